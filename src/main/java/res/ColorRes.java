package res;

import com.allania.trending.memes.R;

/**
 * Colour ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class ColorRes {

    public static int toastBackground = R.color.toastBackground;
    public static int tap_target_circle = R.color.tap_target_circle;
    public static int g = R.color.drawerArrow;
}
