package resources;

import com.allania.trending.memes.R;

/**
 * Theme ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class StyleRes2 {

    public static int dialogTheme = R.style.dialogTheme;
}
