/*
 * Dialog button listener for SavedImage that returns at once and changes no state.
 */
package photonew.wrap.myeffect;

import android.content.DialogInterface;

class SavedImageCancelListener implements DialogInterface.OnClickListener {
    final SavedImage image;

    SavedImageCancelListener(SavedImage image) {
        this.image = image;
    }

    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
