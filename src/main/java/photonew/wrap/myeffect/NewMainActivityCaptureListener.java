/*
 * Freezes what the holder currently renders into a bitmap and swaps in a MeshWarpView over it. The
 * same bitmap is published through BitmapHolder.sourceBitmap. The menu is then revealed with a
 * slide animation and the activity is marked as edited.
 */
package photonew.wrap.myeffect;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Done button: snapshots the holder's current image and swaps in a new warp view built from it.
 */
class NewMainActivityCaptureListener implements View.OnClickListener {
    final NewMainActivity activity;

    NewMainActivityCaptureListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFacebookAd();
        activity.showDoneControls();
        activity.imageHolder.setDrawingCacheEnabled(true);
        // The drawing cache is read while caching is enabled; caching is switched off only after
        // this bitmap has been made from it.
        Bitmap bitmap = Bitmap.createBitmap(activity.imageHolder.getDrawingCache());
        activity.meshView = activity.new MeshWarpView(activity.activity, bitmap);
        activity.imageHolder.setDrawingCacheEnabled(false);
        BitmapHolder.sourceBitmap = bitmap;
        // Clearing first leaves the mesh view as the holder's only child, at index 0.
        activity.imageHolder.removeAllViews();
        activity.imageHolder.addView(activity.meshView, 0);
        activity.menuLayout.setVisibility(View.VISIBLE);
        activity.menuLayout.startAnimation(activity.slideLeftAnim);
        activity.edited = true;
    }
}
