package app;

/**
 * Resource ids the app's code reads, by type. The fields are not final, like the other id holders.
 */
public final class R {

    public static final class drawable {
        public static int highlight = com.allania.trending.memes.R.drawable.frame;
    }

    public static final class id {
        public static int noSubmitBtn = com.allania.trending.memes.R.id.noSubmitBtn;
        public static int yesSubmitBtn = com.allania.trending.memes.R.id.yesSubmitBtn;
        public static int saveItem = com.allania.trending.memes.R.id.action_save;
        public static int swapItem = com.allania.trending.memes.R.id.action_swap;
        public static int positionItem = com.allania.trending.memes.R.id.action_reset;
        public static int editItem = com.allania.trending.memes.R.id.action_edit;
        public static int colorItem = com.allania.trending.memes.R.id.action_color;
    }

    public static final class layout {
        public static int dialog_exit = com.allania.trending.memes.R.layout.alert_dialog;
    }

    public static final class menu {
        public static int photo_joiner_menu = com.allania.trending.memes.R.menu.photo_joiner_menu;
    }

    public static final class string {
        public static int interstitialAdUnit = com.allania.trending.memes.R.string.interstitialAdUnitId;
    }

    public static final class style {
        public static int alertDialogTheme = com.allania.trending.memes.R.style.whiteRoundedCornerDialog;
    }
}
