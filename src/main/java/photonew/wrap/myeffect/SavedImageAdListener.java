/*
 * Handles Google interstitial ad events for SavedImage. A failed load requests another ad with the
 * stored request. A loaded ad is shown only while the running flag is set.
 */
package photonew.wrap.myeffect;

class SavedImageAdListener extends com.google.android.gms.ads.AdListener {
    final SavedImage image;

    SavedImageAdListener(SavedImage image) {
        this.image = image;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Reloads at once with the same request, so each failure starts another load.
        image.fullScreenAd.loadAd(image.adRequest);
    }

    @Override
    public void onAdLoaded() {
        if (image.running) {
            image.fullScreenAd.show();
        }
    }
}
