package resources;

import com.allania.trending.memes.R;

/**
 * Colour ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class ColorRes {

    public static int tutorialCircle = R.color.tutorialCircle;
    public static int tutorialFirstCircle = R.color.tutorialFirstCircle;
}
