package res;

import com.allania.trending.memes.R;

/**
 * Drawable ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class DrawableRes {

    public static int item_diverder_light = R.drawable.item_diverder_light;
    public static int panel_background = R.drawable.panel_background;
    public static int panel_background_checked = R.drawable.panel_background_checked;
    public static int selected_text_background = R.drawable.selected_text_background;
    public static int notificationIcon = R.drawable.notificationicon;
}
