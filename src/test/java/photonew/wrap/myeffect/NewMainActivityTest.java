/*
 * Robolectric tests of the Photo Wrap editor NewMainActivity, seeded through
 * BitmapHolder.meshBitmap with a red 200 x 200 photo. Before Done, the photo sits in a rotatable
 * view that one finger moves and two fingers scale. Done puts a MeshWarpView in the holder, whose
 * tools bend the static gridOrigin and gridCurrent meshes. Further tests cover reset, back, share,
 * the end of the redraw thread, and imgDone handing BitmapHolder.resultBitmap to SavedImage.
 */
package photonew.wrap.myeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private NewMainActivity open() {
        BitmapHolder.meshBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A red photo lets rendered pixels tell the photo apart from the background in the touch
        // test.
        BitmapHolder.meshBitmap.eraseColor(Color.RED);
        return Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    /** Presses Done and returns the warp view that it puts in the holder. */
    private View done(NewMainActivity activity) {
        activity.findViewById(R.id.doneBtn).performClick();
        return activity.imageHolder.getChildAt(0);
    }

    private static Bitmap render(View view) {
        // Draws the view at its laid-out size into a fresh bitmap, so pixels can be read at view
        // coordinates.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void oneFingerMovesAndTwoFingersScaleThePhoto() {
        View view = open().rotatableView;
        int cx = view.getWidth() / 2, cy = view.getHeight() / 2;
        // At half size the 200 px photo spans 50 px each side of the centre.
        Bitmap before = render(view);
        assertEquals(Color.RED, before.getPixel(cx, cy));
        // 70 px right of centre lies past the 50 px half-width, so that pixel is background.
        assertNotEquals(Color.RED, before.getPixel(cx + 70, cy));

        // The first move after a press only records where the finger is.
        TestSupport.send(view, MotionEvent.ACTION_DOWN, cx, cy);
        // Moves go to +20, +40 and +60. The first only records, so the photo shifts 40 px and now
        // spans cx - 10 to cx + 90.
        for (int x = 20; x <= 60; x += 20) {
            TestSupport.send(view, MotionEvent.ACTION_MOVE, cx + x, cy);
        }
        TestSupport.send(view, MotionEvent.ACTION_UP, cx + 60, cy);
        Bitmap moved = render(view);
        assertEquals(Color.RED, moved.getPixel(cx + 70, cy));
        assertNotEquals(Color.RED, moved.getPixel(cx - 45, cy));
        assertNotEquals(Color.RED, moved.getPixel(cx + 40, cy - 90));

        // c is the moved photo's centre, and the two fingers start 60 px apart around it.
        int c = cx + 40;
        TestSupport.send(view, MotionEvent.ACTION_DOWN, c - 30, cy);
        // POINTER_DOWN with index 1 shifted into the action marks the second finger landing.
        TestSupport.send(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                c - 30, cy, c + 30, cy);
        // The fingers spread 80, 120, 160 and 200 px apart. Afterwards the photo must reach 90 px
        // above c, past its 50 px half-height before the pinch.
        for (int d = 40; d <= 100; d += 20) {
            TestSupport.send(view, MotionEvent.ACTION_MOVE, c - d, cy, c + d, cy);
        }
        TestSupport.send(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                c - 100, cy, c + 100, cy);
        TestSupport.send(view, MotionEvent.ACTION_UP, c - 100, cy);
        assertEquals(Color.RED, render(view).getPixel(c, cy - 90));
    }

    @Test
    public void doneSwapsInTheMeshAndEachToolBendsIt() {
        NewMainActivity activity = open();
        View mesh = done(activity);
        assertTrue(mesh instanceof NewMainActivity.MeshWarpView);
        assertTrue(activity.menuLayout.isShown());
        assertTrue(activity.findViewById(R.id.imgDone).isShown());
        assertFalse(activity.doneButton.isShown());
        // The first tool drags by (20, 0), so at vertex (22, 30) only x should change.
        TestSupport.assertToolsBend(activity, mesh, NewMainActivity.gridOrigin, NewMainActivity.gridCurrent, 20, 0,
                R.id.imgEraser, R.id.imgZoom, R.id.imgZoomOut, R.id.twirl);
    }

    @Test
    public void warpNearTheLowerSideKeepsTheFrameEdgePinned() {
        NewMainActivity activity = open();
        TestSupport.assertLowerEdgeStaysPinned(done(activity), NewMainActivity.gridOrigin, NewMainActivity.gridCurrent);
    }

    @Test
    public void closingTheScreenEndsTheMeshRedrawThread() throws InterruptedException {
        BitmapHolder.meshBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity.MeshWarpView mesh = (NewMainActivity.MeshWarpView) done(controller.get());
        // Destroying the activity must let the warp view's animation thread end within two
        // seconds.
        assertTrue(mesh.animThread.isAlive());
        controller.pause().stop().destroy();
        mesh.animThread.join(2000);
        assertFalse(mesh.animThread.isAlive());
    }

    @Test
    public void resetAsksAndYesBringsBackPositioning() {
        NewMainActivity activity = open();
        done(activity);
        // Reset asks first. Yes restores the positioning view as the only child and hides the tool
        // menu.
        activity.findViewById(R.id.imgReset).performClick();
        TestSupport.answerYes();
        assertSame(activity.rotatableView, activity.imageHolder.getChildAt(0));
        assertEquals(1, activity.imageHolder.getChildCount());
        assertTrue(activity.doneButton.isShown());
        assertFalse(activity.menuLayout.isShown());
    }

    @Test
    public void backLeavesAtOnceUntilEditedThenAsks() {
        // Before Done nothing has been edited, so back finishes at once.
        NewMainActivity untouched = open();
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        NewMainActivity edited = open();
        done(edited);
        // After Done, back raises a dialog, and only Yes finishes.
        edited.onBackPressed();
        assertFalse(edited.isFinishing());
        TestSupport.answerYes();
        assertTrue(edited.isFinishing());
    }

    @Test
    public void shareWritesAJpegAndOffersIt() {
        NewMainActivity activity = open();
        done(activity);
        activity.findViewById(R.id.imgShare).performClick();
        TestSupport.assertSharedJpeg(activity);
    }

    @Test
    public void doneImageOpensSavedImageShowingTheResult() {
        NewMainActivity activity = open();
        done(activity);
        activity.findViewById(R.id.imgDone).performClick();
        // Done image stores the result in the static resultBitmap. SavedImage, built from the next
        // intent, must show that same bitmap object.
        assertNotNull(BitmapHolder.resultBitmap);
        Intent next = shadowOf(activity).getNextStartedActivity();
        SavedImage saved = Robolectric.buildActivity(SavedImage.class, next).setup().get();
        ImageView shown = saved.findViewById(R.id.imgSaved);
        assertSame(BitmapHolder.resultBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
