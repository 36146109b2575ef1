package resources;

import com.allania.trending.memes.R;

/**
 * String ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class StringRes {

    public static int interstitialAdUnitId = R.string.interstitialAdUnitId;
    public static int noInternetConnection = R.string.noInternetConnection;
}
