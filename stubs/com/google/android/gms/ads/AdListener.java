package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener base: no ad is ever served, so nothing calls these
 * back.
 */
public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
