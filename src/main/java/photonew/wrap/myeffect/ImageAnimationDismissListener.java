/*
 * Dialog button listener bound to an ImageAnimation; its click handler is empty, so the click
 * changes no screen state.
 */
package photonew.wrap.myeffect;

import android.content.DialogInterface;

class ImageAnimationDismissListener implements DialogInterface.OnClickListener {
    final ImageAnimation animation;

    ImageAnimationDismissListener(ImageAnimation animation) {
        this.animation = animation;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
