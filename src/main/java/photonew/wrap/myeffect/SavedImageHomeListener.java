/*
 * Dialog button listener that sends the user from SavedImage back to StartActivity and then
 * finishes the current activity.
 */
package photonew.wrap.myeffect;

import android.content.DialogInterface;
import android.content.Intent;

class SavedImageHomeListener implements DialogInterface.OnClickListener {
    final SavedImage image;

    SavedImageHomeListener(SavedImage image) {
        this.image = image;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent myIntent = new Intent(image.activity, StartActivity.class);
        // CLEAR_TOP removes activities above an existing StartActivity in the task instead of
        // stacking a new copy on top.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        image.activity.startActivity(myIntent);
        image.activity.finish();
    }
}
