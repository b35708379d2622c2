package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network load error; the stand-in ads never report one.
 */
public class AdError {
}
