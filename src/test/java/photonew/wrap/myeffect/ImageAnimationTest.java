/*
 * Robolectric tests of the face editor ImageAnimation. Each test seeds BitmapHolder.meshBitmap
 * with a blank 200 x 200 bitmap, builds the activity and presses Done to snapshot the photo into a
 * MeshView. From there the tests drive the edit toggle, the tools, the radius bar, the dialogs and
 * the hand-off to SecondActivity. Results are read from the static originalMesh and warpedMesh
 * arrays and from which views are shown. TestSupport supplies the touches, the dialog answers and
 * the vertex indices.
 */
package photonew.wrap.myeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photonew.wrap.myeffect.TestSupport.vertex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageAnimationTest {

    /**
     * The static is set first so the activity starts from a known photo rather than one left
     * behind by another test.
     */
    private ImageAnimation open() {
        BitmapHolder.meshBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(ImageAnimation.class).setup().get();
    }

    /** Presses Done and returns the mesh view that it puts in the holder. */
    private View done(ImageAnimation activity) {
        activity.findViewById(R.id.doneBtn).performClick();
        // Done clears the holder and adds the mesh view at index 0, so child 0 is the mesh.
        return activity.imageHolder.getChildAt(0);
    }

    @Test
    public void doneSwapsInTheMeshAndEditOpensAndClosesTheToolBars() {
        ImageAnimation activity = open();
        View mesh = done(activity);
        assertTrue(mesh instanceof ImageAnimation.MeshView);
        assertEquals(1, activity.imageHolder.getChildCount());
        // The snapshot comes from the holder's drawing cache, so its width matches the holder's
        // width rather than the 200 px photo's.
        assertEquals(activity.imageHolder.getWidth(), BitmapHolder.sourceBitmap.getWidth());
        assertTrue(activity.findViewById(R.id.editBtn).isShown());
        assertFalse(activity.findViewById(R.id.face).isShown());
        assertFalse(activity.doneButton.isShown());

        // Edit toggles: the first click shows both tool bars, and the second hides them again.
        activity.findViewById(R.id.editBtn).performClick();
        assertTrue(activity.bottomButtons.isShown());
        assertTrue(activity.topButtons.isShown());
        activity.findViewById(R.id.editBtn).performClick();
        assertFalse(activity.bottomButtons.isShown());
        assertFalse(activity.topButtons.isShown());
    }

    @Test
    public void eachToolChangesTheMeshAndTheBarSetsTheRadius() {
        ImageAnimation activity = open();
        View mesh = done(activity);
        activity.findViewById(R.id.editBtn).performClick();
        // The first tool drags by (0, 20), so at vertex (22, 30) only y should change.
        TestSupport.assertToolsBend(activity, mesh, ImageAnimation.originalMesh, ImageAnimation.warpedMesh, 0, 20,
                R.id.remove, R.id.shrink, R.id.grow, R.id.twirl);

        // Progress 3 gives (3 + 1) * 33 = 132 dp, scaled by density and truncated to an int.
        activity.radiusBar.setProgress(3);
        assertEquals((int) (activity.density * 4 * 33), ImageAnimation.radius);
    }

    @Test
    public void closingTheScreenEndsTheMeshRedrawThread() throws InterruptedException {
        BitmapHolder.meshBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ActivityController<ImageAnimation> controller = Robolectric.buildActivity(ImageAnimation.class).setup();
        ImageAnimation.MeshView mesh = (ImageAnimation.MeshView) done(controller.get());
        // The mesh view runs its own redraw thread, which must end within two seconds of the
        // activity being destroyed.
        assertTrue(mesh.thread.isAlive());
        controller.pause().stop().destroy();
        mesh.thread.join(2000);
        assertFalse(mesh.thread.isAlive());
    }

    @Test
    public void warpNearTheLowerSideKeepsTheFrameEdgePinned() {
        ImageAnimation activity = open();
        TestSupport.assertLowerEdgeStaysPinned(done(activity), ImageAnimation.originalMesh, ImageAnimation.warpedMesh);
    }

    @Test
    public void settingAsksAndYesBringsBackPositioning() {
        ImageAnimation activity = open();
        done(activity);
        activity.findViewById(R.id.editBtn).performClick();
        activity.findViewById(R.id.setting).performClick();
        // Yes on the settings dialog puts the positioning view back as the holder's only child and
        // restores the Done button.
        TestSupport.answerYes();
        assertSame(activity.rotatableView, activity.imageHolder.getChildAt(0));
        assertEquals(1, activity.imageHolder.getChildCount());
        assertTrue(activity.doneButton.isShown());
        assertTrue(activity.findViewById(R.id.face).isShown());
        assertFalse(activity.bottomButtons.isShown());
    }

    @Test
    public void backAsksWhileTheToolBarsAreOpenAndHomeAsksBeforeLeaving() {
        ImageAnimation activity = open();
        done(activity);
        activity.findViewById(R.id.editBtn).performClick();
        // With the tool bars open, back raises a dialog instead of finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.home).performClick();
        TestSupport.answerYes();
        TestSupport.assertWentHome(activity);
    }

    @Test
    public void dnPlaysTheWarpBackAndForthBetweenBothMeshes() {
        ImageAnimation activity = open();
        View mesh = done(activity);
        // These are the width and height of one cell, since the snapshot is split into 90 x 120
        // cells; vertex (45, 60) therefore sits at the photo's centre.
        float w = BitmapHolder.sourceBitmap.getWidth() / 90f, h = BitmapHolder.sourceBitmap.getHeight() / 120f;
        TestSupport.drag(mesh, 45 * w, 60 * h, 20, 0);
        activity.findViewById(R.id.editBtn).performClick();
        activity.findViewById(R.id.dn).performClick();
        // SecondActivity is built from this very intent, so it plays the "src" and "dst" extras
        // that dn sent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());

        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, next).setup().get();
        // vertex(45, 60) = 2 * (60 * 91 + 45) = 11010, the index of the centre vertex's x.
        int at = vertex(45, 60);
        float from = ImageAnimation.originalMesh[at], to = ImageAnimation.warpedMesh[at];
        // The drag must move the vertex by more than 5 px so that the 1 px margins below can tell
        // the midway frame from either end.
        assertTrue(to > from + 5);
        // Advancing half of DURATION (750 ms) puts t near 0.5 in onDraw, so the drawn vertex lies
        // strictly between its src and dst positions.
        shadowOf(Looper.getMainLooper()).idleFor(SecondActivity.DURATION / 2, TimeUnit.MILLISECONDS);
        second.animationView.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        float mid = second.animationView.mesh[at];
        assertTrue(from + 1 < mid && mid < to - 1);
    }
}
