/*
 * Dialog button listener for NewMainActivity that returns at once and changes no activity state.
 */
package photonew.wrap.myeffect;

import android.content.DialogInterface;

class NewMainActivityDismissListener implements DialogInterface.OnClickListener {
    final NewMainActivity activity;

    NewMainActivityDismissListener(NewMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
