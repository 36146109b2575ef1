package res;

import com.allania.trending.memes.R;

/**
 * String ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class StringRes {

    public static int interstitial_ad_unit_id = R.string.interstitial_ad_unit_id;
    public static int logo_added = R.string.logo_added;
    public static int logo_not_added = R.string.logo_not_added;
}
