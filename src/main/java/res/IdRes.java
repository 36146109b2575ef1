/*
 * Holds, as static ints, the view ids that app code reads through this class instead of through
 * the app's R class. Each field is set once, when the class is first loaded, from the R.id field
 * written beside it. Because none is final, code that assigns a field changes what every later
 * reader of it gets, and the change lasts for the life of the process.
 */
package res;

import com.allania.trending.memes.R;

/**
 * View ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class IdRes {

    /**
     * From here to uppercase_button each field has the same name as the R.id field it copies. If a
     * layout id is renamed or removed, this class stops compiling until the matching field is
     * changed too.
     */
    public static int add_text_button = R.id.add_text_button;
    public static int align_button = R.id.align_button;
    public static int align_center_button = R.id.align_center_button;
    public static int align_left_button = R.id.align_left_button;
    public static int align_right_button = R.id.align_right_button;
    public static int background_color_button = R.id.background_color_button;
    public static int background_layout = R.id.background_layout;
    public static int background_switch = R.id.background_switch;
    public static int bottom_margin_seek_bar = R.id.bottom_margin_seek_bar;
    public static int brightness_seek_bar = R.id.brightness_seek_bar;
    public static int cancel_button = R.id.cancel_button;
    public static int color_panel = R.id.color_panel;
    public static int color_panel_switch = R.id.color_panel_switch;
    public static int color_picker_button = R.id.color_picker_button;
    public static int color_picker_panel = R.id.color_picker_panel;
    public static int confirm_button = R.id.confirm_button;
    public static int crop_button = R.id.crop_button;
    public static int delete_text_button = R.id.delete_text_button;
    public static int download_animation = R.id.download_animation;
    /**
     * edit_text, edit_text_button and text_input are three separate ids. A findViewById call given
     * the wrong one returns a different view, or null when no view under the searched root has
     * that id.
     */
    public static int edit_text = R.id.edit_text;
    public static int edit_text_button = R.id.edit_text_button;
    public static int emptyMessage = R.id.emptyMessage;
    public static int font_button = R.id.font_button;
    public static int image_panel = R.id.image_panel;
    public static int logo_image = R.id.logo_image;
    public static int logo_panel_button = R.id.logo_panel_button;
    public static int logo_status_text = R.id.logo_status_text;
    public static int lowercase_button = R.id.lowercase_button;
    public static int main_panel_switch = R.id.main_panel_switch;
    public static int main_tools_panel = R.id.main_tools_panel;
    /**
     * meme_container and meme_image are separate ids as well, so a lookup finds the container or
     * the image depending on which field is passed.
     */
    public static int meme_container = R.id.meme_container;
    public static int meme_image = R.id.meme_image;
    public static int outline_color_button = R.id.outline_color_button;
    public static int outline_seek_bar = R.id.outline_seek_bar;
    public static int outline_size_value = R.id.outline_size_value;
    public static int overlay_layout = R.id.overlay_layout;
    public static int pick_image_button = R.id.pick_image_button;
    public static int pick_logo_button = R.id.pick_logo_button;
    public static int preview_image = R.id.preview_image;
    public static int root_layout = R.id.root_layout;
    public static int rotation_seek_bar = R.id.rotation_seek_bar;
    public static int rotation_value = R.id.rotation_value;
    /**
     * rv1 to rv3 copy the R ids of the same names, and nothing else in this class tells them
     * apart.
     */
    public static int rv1 = R.id.rv1;
    public static int rv2 = R.id.rv2;
    public static int rv3 = R.id.rv3;
    public static int scale_button = R.id.scale_button;
    public static int share_button = R.id.share_button;
    public static int text_background = R.id.text_background;
    public static int text_color_button = R.id.text_color_button;
    public static int text_input = R.id.text_input;
    public static int text_outline = R.id.text_outline;
    public static int text_panel_switch = R.id.text_panel_switch;
    public static int text_size_button = R.id.text_size_button;
    public static int text_size_panel = R.id.text_size_panel;
    public static int text_size_seek_bar = R.id.text_size_seek_bar;
    public static int text_size_value = R.id.text_size_value;
    public static int toolbar = R.id.toolbar;
    public static int top_margin_seek_bar = R.id.top_margin_seek_bar;
    public static int tutorial_button = R.id.tutorial_button;
    public static int uppercase_button = R.id.uppercase_button;
    /**
     * From here on, field names differ from the ids they hold: J1 holds navigationView, c3 holds
     * versionText, and each later field holds one nav item id. When one of those layout ids
     * changes, search for the R name on the right, because the field name will not match it.
     */
    public static int J1 = R.id.navigationView;
    public static int c3 = R.id.versionText;
    public static int w0 = R.id.navFavourites;
    public static int h1 = R.id.navPhotoJoiner;
    public static int o2 = R.id.navUpload;
    public static int Q1 = R.id.navPrivacy;
    public static int g1 = R.id.navShare;
    public static int U1 = R.id.navRate;
}
