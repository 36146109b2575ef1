package ui;

import com.allania.trending.memes.R;

/**
 * Layout ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class LayoutRes {

    public static int p = R.layout.item_font;
}
