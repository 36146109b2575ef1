package res;

import com.allania.trending.memes.R;

/**
 * Layout ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class LayoutRes {

    public static int activity_editor = R.layout.activity_editor;
    public static int dialog_edit_text = R.layout.dialog_edit_text;
    public static int dialog_exit = R.layout.dialog_exit;
    public static int fragment_file_fonts = R.layout.fragment_file_fonts;
    public static int fragment_system_fonts = R.layout.fragment_system_fonts;
    public static int fragment_tamil_fonts = R.layout.fragment_tamil_fonts;
    public static int item_text_layer = R.layout.item_text_layer;
}
