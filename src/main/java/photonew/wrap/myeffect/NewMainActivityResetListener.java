package photonew.wrap.myeffect;

import android.content.DialogInterface;

/**
 * Dialog button that drops edits and returns the holder to the positioning view.
 */
class NewMainActivityResetListener implements DialogInterface.OnClickListener {
    final NewMainActivity activity;

    NewMainActivityResetListener(NewMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.showEditControls();
        activity.edited = false;
        activity.imageHolder.removeAllViews();
        activity.imageHolder.addView(activity.rotatableView, 0);
    }
}
