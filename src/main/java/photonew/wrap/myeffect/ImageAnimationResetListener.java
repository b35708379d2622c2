package photonew.wrap.myeffect;

import android.content.DialogInterface;

/**
 * Dialog button that drops the current edit and puts the positioning view back as the only child
 * of the holder.
 */
class ImageAnimationResetListener implements DialogInterface.OnClickListener {
    final ImageAnimation animation;

    ImageAnimationResetListener(ImageAnimation animation) {
        this.animation = animation;
    }

    public void onClick(DialogInterface dialog, int which) {
        animation.showFaceMode();
        animation.editing = false;
        // Clearing first ensures the holder ends up with exactly one child, the positioning view at
        // index 0.
        animation.imageHolder.removeAllViews();
        animation.imageHolder.addView(animation.rotatableView, 0);
    }
}
