/*
 * Back button handler that finishes the activity held in NewMainActivity's activity field, with a
 * slide transition.
 */
package photonew.wrap.myeffect;

import android.view.View;

class NewMainActivityBackListener implements View.OnClickListener {
    final NewMainActivity activity;

    NewMainActivityBackListener(NewMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.activity.finish();
        // Called after finish so that the slide animations apply to this exit.
        activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }
}
