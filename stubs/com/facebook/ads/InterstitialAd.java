package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network interstitial: it serves no ad. Loading returns
 * without calling the listener, nothing is ever loaded, and showing does nothing.
 */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    /**
     * Always false, unlike the SDK.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
