/*
 * Dialog button listener for NewMainActivity that returns at once; the click changes no activity
 * state.
 */
package photonew.wrap.myeffect;

import android.content.DialogInterface;

class NewMainActivityCancelListener implements DialogInterface.OnClickListener {
    final NewMainActivity activity;

    NewMainActivityCancelListener(NewMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
