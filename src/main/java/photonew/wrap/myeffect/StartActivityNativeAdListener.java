/*
 * Native ad listener from the com.facebook.ads library for StartActivity. When a load finishes it
 * passes the activity's current native ad to bindNativeAd. Every other callback is empty.
 */
package photonew.wrap.myeffect;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class StartActivityNativeAdListener implements NativeAdListener {
        final StartActivity activity;

        StartActivityNativeAdListener(StartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMediaDownloaded(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {
            // If the activity holds no native ad, nothing is bound.
            if (activity.nativeAd != null) {
                // Ignores a load callback for any ad other than the one the activity currently
                // holds.
                if (activity.nativeAd != ad) {
                    return;
                }
                activity.bindNativeAd(activity.nativeAd);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }
