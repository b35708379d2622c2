/*
 * Handles Google interstitial ad events for NewMainActivity. A failed load requests another ad
 * with the activity's stored request. A loaded ad is shown only while the activity's running flag
 * is set.
 */
package photonew.wrap.myeffect;

class NewMainActivityAdListener extends com.google.android.gms.ads.AdListener {
    final NewMainActivity activity;

    NewMainActivityAdListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Reloads at once with the same request, so each failure starts another load.
        activity.fullScreenAd.loadAd(activity.adRequest);
    }

    @Override
    public void onAdLoaded() {
        if (activity.running) {
            activity.fullScreenAd.show();
        }
    }
}
