/*
 * Interstitial ad listener from the com.facebook.ads library, used by SavedImage. It shows its
 * stored ad once loading completes. Every other callback is empty, so errors, display, dismissal,
 * clicks and impressions are ignored.
 */
package photonew.wrap.myeffect;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

class SavedImageInterstitialAdListener implements InterstitialAdListener {
        final SavedImage image;
        final InterstitialAd ad;

        SavedImageInterstitialAdListener(SavedImage image, InterstitialAd ad) {
            this.image = image;
            this.ad = ad;
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Tests the ad passed to the constructor, not the callback argument, and shows it only
            // if present and loaded.
            if (this.ad != null && this.ad.isAdLoaded()) {
                this.ad.show();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }
