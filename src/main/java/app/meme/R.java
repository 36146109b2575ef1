package app.meme;

/**
 * Resource ids the favourites grids read, each pointing at the app's resource of the same name.
 */
public final class R {

    public static final class layout {
        public static int fragment_meme_grid_view = com.allania.trending.memes.R.layout.fragment_meme_grid_view;
        public static int fragment_meme_grid_two = com.allania.trending.memes.R.layout.fragment_meme_grid_two;
    }

    public static final class id {
        public static int recyclerView = com.allania.trending.memes.R.id.recyclerView;
        public static int empty_text = com.allania.trending.memes.R.id.empty_text;
        public static int recyclerView_one = com.allania.trending.memes.R.id.recyclerView_one;
        public static int empty_text_one = com.allania.trending.memes.R.id.empty_text_one;
        public static int adView = com.allania.trending.memes.R.id.adView;
    }

    public static final class string {
        public static int noInternetConnection = com.allania.trending.memes.R.string.noInternetConnection;
    }
}
