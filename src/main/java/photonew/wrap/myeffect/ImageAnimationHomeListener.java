/*
 * Handles the Yes answer of the editor's dialog. It starts StartActivity with CLEAR_TOP, so the
 * screens stacked above an existing launcher close, and then finishes this editor.
 */
package photonew.wrap.myeffect;

import android.content.DialogInterface;
import android.content.Intent;

class ImageAnimationHomeListener implements DialogInterface.OnClickListener {
    final ImageAnimation animation;

    ImageAnimationHomeListener(ImageAnimation animation) {
        this.animation = animation;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent myIntent = new Intent(animation, StartActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        animation.startActivity(myIntent);
        animation.finish();
    }
}
