/*
 * Interstitial ad listener from the com.facebook.ads library, used by StartActivity. It shows the
 * ad it was built with as soon as loading finishes. Every other callback is empty, so failures,
 * display, dismissal, clicks and impressions lead to no action.
 */
package photonew.wrap.myeffect;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

class StartActivityInterstitialAdListener implements InterstitialAdListener {
        final StartActivity activity;
        final InterstitialAd ad;

        StartActivityInterstitialAdListener(StartActivity activity, InterstitialAd ad) {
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
            // Uses the field set at construction; the null and isAdLoaded checks keep show from
            // running on a missing or unloaded ad.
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
