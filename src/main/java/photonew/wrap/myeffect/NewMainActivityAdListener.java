package photonew.wrap.myeffect;

/**
 * Ad listener that requests another full-screen ad on failure and shows one once it loads.
 */
class NewMainActivityAdListener extends com.google.android.gms.ads.a_2 {
    final NewMainActivity activity;

    NewMainActivityAdListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int i) {
        super.a(i);
        // After a load failure another load is requested with the same request.
        activity.fullScreenAd.a(activity.adRequest);
    }

    @Override
    public void d() {
        // Shows the ad only while the activity is marked as running.
        if (activity.running) {
            activity.fullScreenAd.b();
        }
    }
}
