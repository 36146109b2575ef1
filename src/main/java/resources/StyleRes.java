package resources;

import com.allania.trending.memes.R;

/**
 * Text colour ids the app's code reads (the tutorial's text colour). The fields are not final,
 * like the other id holders.
 */
public abstract class StyleRes {

    public static int tutorialText = R.color.tutorialText;
}
