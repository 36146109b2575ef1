package resources;

import com.allania.trending.memes.R;

/**
 * Drawable ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class DrawableRes {

    public static int placeholder = R.drawable.placeholder;
    public static int tutorialIcon = R.drawable.tutorial_icon;
    public static int selectedBorder = R.drawable.frame;
}
