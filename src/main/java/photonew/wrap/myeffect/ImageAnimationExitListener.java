/*
 * Dialog button listener that closes the ImageAnimation screen by calling finish on it when
 * clicked.
 */
package photonew.wrap.myeffect;

import android.content.DialogInterface;

class ImageAnimationExitListener implements DialogInterface.OnClickListener {
    final ImageAnimation animation;

    ImageAnimationExitListener(ImageAnimation animation) {
        this.animation = animation;
    }

    public void onClick(DialogInterface dialog, int which) {
        animation.finish();
    }
}
