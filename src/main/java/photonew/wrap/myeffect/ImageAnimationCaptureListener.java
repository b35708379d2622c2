package photonew.wrap.myeffect;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Done button: snapshots the holder's positioned photo and swaps in a mesh view built from it.
 */
class ImageAnimationCaptureListener implements View.OnClickListener {
    final ImageAnimation animation;

    ImageAnimationCaptureListener(ImageAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        animation.showEditMode();
        // The cache is copied before caching is turned off, which releases it.
        animation.imageHolder.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(animation.imageHolder.getDrawingCache());
        // The mesh view gets the copied bitmap, which stays valid once the drawing cache is
        // released below.
        animation.meshView = animation.new MeshView(animation, bitmap);
        animation.imageHolder.setDrawingCacheEnabled(false);
        // SecondActivity plays the warp over this snapshot.
        BitmapHolder.sourceBitmap = bitmap;
        // Clearing the holder first leaves the mesh view as its only child, at index 0.
        animation.imageHolder.removeAllViews();
        animation.imageHolder.addView(animation.meshView, 0);
    }
}
