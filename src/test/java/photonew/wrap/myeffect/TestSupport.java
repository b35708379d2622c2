package photonew.wrap.myeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Touch events, dialog answers and mesh vertices for the screen tests. */
final class TestSupport {
    private TestSupport() {
    }

    /** Sends one event with a pointer at each (x, y) pair, pointer ids 0, 1, ... */
    static void send(View view, int action, float... xy) {
        // A trailing odd value has no partner and is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times, meta and button state, device, edge flags, source and flags are
        // all 0; x and y precision are 1.
        MotionEvent event = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch, so a view must not keep it past the call.
        event.recycle();
    }

    /** Presses at (x, y), moves by (dx, dy) and lifts there. */
    static void drag(View view, float x, float y, float dx, float dy) {
        send(view, MotionEvent.ACTION_DOWN, x, y);
        send(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        send(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Presses and lifts at (x, y). */
    static void tap(View view, float x, float y) {
        send(view, MotionEvent.ACTION_DOWN, x, y);
        send(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Answers the dialog on screen with Yes. */
    static void answerYes() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the Yes click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Index of the x of vertex (col, row) in a 91 x 121 mesh; its y follows. */
    static int vertex(int col, int row) {
        // A 90-column mesh has 91 vertices in each row, so (45, 60) gives 2 * (60 * 91 + 45) =
        // 11010.
        return 2 * (row * 91 + col);
    }

    /** Distance of vertex (col, row) of the mesh from (x, y). */
    static double distance(float[] mesh, int col, int row, float x, float y) {
        int i = vertex(col, row);
        return Math.hypot(mesh[i] - x, mesh[i + 1] - y);
    }

    /**
     * Drives the tools of a mesh screen over four parts of the photo, each far from the others:
     * the first tool drags by (dx, dy), then restore, pull-in, push-out and twirl are each tapped.
     */
    static void assertToolsBend(Activity activity, View mesh, float[] origin, float[] current, float dx, float dy,
            int restore, int pullIn, int pushOut, int twirl) {
        // w and h are the width and height of one mesh cell in snapshot pixels.
        float w = BitmapHolder.sourceBitmap.getWidth() / 90f, h = BitmapHolder.sourceBitmap.getHeight() / 120f;
        // The four test spots, (22, 30), (67, 30), (22, 90) and (67, 90), sit far apart, so one
        // tool's change leaves the others' vertices alone.
        int at = vertex(22, 30);
        drag(mesh, 22 * w, 30 * h, dx, dy);
        // Rounding ignores sub-pixel drift, so only the sign of each whole-pixel move is compared.
        assertEquals(Math.signum(dx), Math.signum(Math.round(current[at] - origin[at])), 0f);
        assertEquals(Math.signum(dy), Math.signum(Math.round(current[at + 1] - origin[at + 1])), 0f);

        double pushed = distance(current, 22, 30, origin[at], origin[at + 1]);
        activity.findViewById(restore).performClick();
        tap(mesh, 22 * w, 30 * h);
        // A restore tap on the dragged spot must bring the vertex back nearer its origin.
        assertTrue(distance(current, 22, 30, origin[at], origin[at + 1]) < pushed);

        activity.findViewById(pullIn).performClick();
        tap(mesh, 67 * w, 30 * h);
        // Vertex 70 starts 3 cells right of the tap; pull-in must bring it more than half a pixel
        // nearer.
        assertTrue(distance(current, 70, 30, 67 * w, 30 * h) < 3 * w - 0.5);
        activity.findViewById(pushOut).performClick();
        tap(mesh, 22 * w, 90 * h);
        // Vertex 25 starts 3 cells right of this tap; push-out must move it more than half a pixel
        // away.
        assertTrue(distance(current, 25, 90, 22 * w, 90 * h) > 3 * w + 0.5);

        // A twirl turns the mesh about the touch without moving it nearer or farther.
        activity.findViewById(twirl).performClick();
        tap(mesh, 67 * w, 90 * h);
        int turned = vertex(70, 90);
        // Vertex 70 starts 3 cells right of the touch, level with it, so any turn must change its
        // y.
        assertEquals(3 * w, distance(current, 70, 90, 67 * w, 90 * h), 0.1);
        assertTrue(Math.abs(current[turned + 1] - origin[turned + 1]) > 0.5);
    }

    /** A warp by the left side below row 90 leaves the frame's edge where it was. */
    static void assertLowerEdgeStaysPinned(View mesh, float[] origin, float[] current) {
        // x = 2 is beside the left edge, and row 110 lies below row 90.
        drag(mesh, 2, BitmapHolder.sourceBitmap.getHeight() * 110 / 120f, 20, 0);
        // Column 0 must not move at all, while column 2 moves right with the drag.
        assertEquals(origin[vertex(0, 110)], current[vertex(0, 110)], 0f);
        assertTrue(current[vertex(2, 110)] > origin[vertex(2, 110)]);
    }

    /** The screen wrote a JPEG under Pictures/Face Effect/Share and offered it to send. */
    static void assertSharedJpeg(Activity activity) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Face Effect/Share");
        // Only the first name is checked, and a missing folder makes list() null, which fails the
        // test.
        assertTrue(dir.list()[0].endsWith(".jpg"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
    }

    /** The screen went back to StartActivity over the others and finished. */
    static void assertWentHome(Activity activity) {
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP must be set, so returning home drops the screens above StartActivity.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
