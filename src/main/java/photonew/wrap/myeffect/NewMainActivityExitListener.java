/*
 * Dialog button listener that closes NewMainActivity with a slide transition when clicked.
 */
package photonew.wrap.myeffect;

import android.content.DialogInterface;

class NewMainActivityExitListener implements DialogInterface.OnClickListener {
    final NewMainActivity activity;

    NewMainActivityExitListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        // Must follow finish so the slide animations are used for this closing.
        activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }
}
