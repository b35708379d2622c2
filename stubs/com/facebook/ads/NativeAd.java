package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network native ad: it serves no ad. Loading returns
 * without calling the listener, and an ad that never loaded has no title.
 */
public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    public void loadAd() {
    }

    public String getAdTitle() {
        return null;
    }
}
