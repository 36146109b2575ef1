/*
 * Holds the string ids that app code reads through this class, as static ints set when the class
 * is first loaded. The short-named fields each copy the R.string id written beside them.
 */
package res;

import com.allania.trending.memes.R;

/**
 * String ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class StringRes {

    public static int interstitial_ad_unit_id = R.string.interstitial_ad_unit_id;
    public static int logo_added = R.string.logo_added;
    public static int logo_not_added = R.string.logo_not_added;
    public static int a = R.string.app_name;
    /**
     * f and interstitial_ad_unit_id hold the same id. Assigning a new value to one of them leaves
     * the other unchanged.
     */
    public static int f = R.string.interstitial_ad_unit_id;
    public static int h = R.string.navigationDrawerClose;
    public static int i = R.string.navigationDrawerOpen;
    public static int j = R.string.noInternetConnection;
    public static int n = R.string.rateMessage;
    public static int o = R.string.rateTitle;
    public static int p = R.string.rateNoThanks;
    public static int q = R.string.rateLater;
    public static int r = R.string.rateNow;
    public static int notificationChannelId = R.string.default_notification_channel_id;
}
