package res;

/**
 * Resource ids the app's code reads, by type. The fields are not final, like the other id holders.
 */
public final class R {

    public static final class color {
        public static int tab_text = com.allania.trending.memes.R.color.tab_text;
        public static int tab_text_selected = com.allania.trending.memes.R.color.tab_text_selected;
        public static int white = com.allania.trending.memes.R.color.white;
    }

    public static final class drawable {
        public static int selected_option_bg = com.allania.trending.memes.R.drawable.selected_option_bg;
    }

    public static final class id {
        public static int fragment_container = com.allania.trending.memes.R.id.fragment_container;
        public static int tabs = com.allania.trending.memes.R.id.tabs;
        public static int toolbar_font = com.allania.trending.memes.R.id.toolbar_font;
        public static int viewPager = com.allania.trending.memes.R.id.viewPager;
    }

    public static final class layout {
        public static int activity_font = com.allania.trending.memes.R.layout.activity_font;
    }
}
