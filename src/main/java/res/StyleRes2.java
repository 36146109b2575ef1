package res;

import com.allania.trending.memes.R;

/**
 * Text appearance ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class StyleRes2 {

    public static int toastText = R.style.toastText;
    public static int exit_dialog = R.style.EditorExitDialog;
    public static int a = R.style.dialogTheme;
    public static int d = R.style.ToolbarTitle;
}
