/* Stand-in for Google Mobile Ads (see MobileAds): an ad request, which never fills. */
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
