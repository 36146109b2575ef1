package ui;

import com.allania.trending.memes.R;

/**
 * View ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class IdRes {

    public static int s0 = R.id.font_name;
}
