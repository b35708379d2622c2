/*
 * Back button handler that finishes SavedImage's activity field and applies a slide transition to
 * that exit.
 */
package photonew.wrap.myeffect;

import android.view.View;

class SavedImageBackListener implements View.OnClickListener {
    final SavedImage image;

    SavedImageBackListener(SavedImage image) {
        this.image = image;
    }

    public void onClick(View v) {
        image.activity.finish();
        image.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }
}
