package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener base (obfuscated name a_2): no ad is ever
 * served, so nothing calls these back.
 */
public class a_2 {
    /** Ad closed. */
    public void a() {
    }

    /** Ad failed to load with an error code. */
    public void a(int errorCode) {
    }

    /** Ad loaded. */
    public void d() {
    }
}
