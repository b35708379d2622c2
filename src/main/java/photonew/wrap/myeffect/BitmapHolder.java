/*
 * Keeps bitmaps in static fields so any class can read or replace them.
 */
package photonew.wrap.myeffect;

import android.graphics.Bitmap;

public class BitmapHolder {
    public static Bitmap sourceBitmap;
    public static Bitmap meshBitmap;
    public static Bitmap resultBitmap;
}
