/*
 * Interstitial ad listener from the com.facebook.ads library, used by NewMainActivity. It shows
 * its stored ad once loading completes. Every other callback is empty, so errors, display,
 * dismissal, clicks and impressions cause no action.
 */
package photonew.wrap.myeffect;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

class NewMainActivityInterstitialAdListener implements InterstitialAdListener {
        final NewMainActivity activity;
        final InterstitialAd ad;

        NewMainActivityInterstitialAdListener(NewMainActivity activity, InterstitialAd ad) {
            this.activity = activity;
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
            // Checks the ad given at construction rather than the callback argument; show runs
            // only when that ad exists and reports itself loaded.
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
