/*
 * Dialog button listener bound to an ImageAnimation whose click handler does no work of its own.
 */
package photonew.wrap.myeffect;

import android.content.DialogInterface;

class ImageAnimationCancelListener implements DialogInterface.OnClickListener {
    final ImageAnimation animation;

    ImageAnimationCancelListener(ImageAnimation animation) {
        this.animation = animation;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
