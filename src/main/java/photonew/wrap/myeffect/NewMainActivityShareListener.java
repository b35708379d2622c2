package photonew.wrap.myeffect;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Share button: snapshots the holder's current image and swaps in a new warp view built from it.
 */
class NewMainActivityShareListener implements View.OnClickListener {
    final NewMainActivity activity;

    NewMainActivityShareListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFacebookAd();
        activity.showDoneControls();
        // The drawing cache must be enabled before getDrawingCache, and the bitmap is copied
        // before the cache is disabled again.
        activity.imageHolder.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(activity.imageHolder.getDrawingCache());
        activity.spareView = activity.new MeshWarpView(activity.activity, bitmap);
        activity.imageHolder.setDrawingCacheEnabled(false);
        // The snapshot also becomes the shared source bitmap for later screens.
        BitmapHolder.sourceBitmap = bitmap;
        activity.imageHolder.removeAllViews();
        activity.imageHolder.addView(activity.spareView, 0);
        activity.menuLayout.setVisibility(View.VISIBLE);
        activity.menuLayout.startAnimation(activity.slideLeftAnim);
        activity.edited = true;
    }
}
