package res;

import com.allania.trending.memes.R;

/**
 * Ids of the tutorial's text colours the app's code reads. The fields are not final, like the other
 * id holders.
 */
public abstract class StyleRes {

    public static int tap_target = R.color.tap_target_text;
}
