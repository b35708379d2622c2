package photonew.wrap.myeffect;

/**
 * Ad listener that retries the load on failure and shows the ad only while running.
 */
class SavedImageAdListener extends com.google.android.gms.ads.a_2 {
    final SavedImage image;

    SavedImageAdListener(SavedImage image) {
        this.image = image;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int i) {
        super.a(i);
        image.fullScreenAd.a(image.adRequest);
    }

    @Override
    public void d() {
        if (image.running) {
            image.fullScreenAd.b();
        }
    }
}
