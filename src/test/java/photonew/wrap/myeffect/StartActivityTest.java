/*
 * Robolectric tests of the launcher StartActivity, built fresh for each test through the field
 * initialisers. They check that the buttons show and that a picked photo is decoded into
 * BitmapHolder.meshBitmap and opens the editor matching its button. They also check that cancelled
 * or empty picks open nothing and that the album dialog pages through saved JPEGs. pick() answers
 * the gallery request through the shadow activity.
 */
package photonew.wrap.myeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode lets the PNG written here decode back to a real 30 x 20 bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    private final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);

    @Test
    public void launchShowsTheButtons() {
        assertTrue(activity.findViewById(R.id.btnWrap).isShown());
        assertTrue(activity.findViewById(R.id.btnFace).isShown());
        assertTrue(activity.findViewById(R.id.btnAlbum).isShown());
        // The native ad title starts hidden; only bindNativeAd makes it visible.
        assertFalse(activity.findViewById(R.id.nativeAdTitle).isShown());
    }

    @Test
    public void pickedPhotoBecomesTheMeshBitmapAndOpensTheChosenEditor() throws Exception {
        // A real PNG on disk gives the content resolver a file uri it can open.
        File png = File.createTempFile("picked", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] buttons = {R.id.btnWrap, R.id.btnFace};
        Class<?>[] editors = {NewMainActivity.class, ImageAnimation.class};
        for (int i = 0; i < buttons.length; i++) {
            // The static is cleared each round so the size checks see this pick's decode and not
            // the previous one.
            BitmapHolder.meshBitmap = null;
            pick(buttons[i], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            assertEquals(30, BitmapHolder.meshBitmap.getWidth());
            assertEquals(20, BitmapHolder.meshBitmap.getHeight());
            // The arrays pair up by index: Wrap opens NewMainActivity and Face opens
            // ImageAnimation.
            assertEquals(editors[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cancelledOrEmptyPickOpensNothing() {
        pick(R.id.btnWrap, Activity.RESULT_CANCELED, null);
        // An OK result carrying no intent fails the data == null check, just like a cancel.
        pick(R.id.btnFace, Activity.RESULT_OK, null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void albumPagesThroughTheSavedJpegsWithItsButtons() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Face Effect");
        dir.mkdirs();
        // Two files, a.jpg and b.jpg, give the adapter two pages in that order.
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        activity.findViewById(R.id.btnAlbum).performClick();
        // Idling the main looper lets the dialog's fragment transaction commit, so
        // findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        StartActivity.AlbumDialogFragment album =
                (StartActivity.AlbumDialogFragment) activity.getFragmentManager().findFragmentByTag("album");
        View page = album.getView();
        assertEquals(2, album.pager.getAdapter().getCount());

        // Next from page 0 goes to page 1, and Prev brings the pager back to 0.
        page.findViewById(R.id.btnNext).performClick();
        assertEquals(1, album.pager.getCurrentItem());
        page.findViewById(R.id.btnPrev).performClick();
        assertEquals(0, album.pager.getCurrentItem());
    }

    /** Clicks an editor button and answers its gallery request. */
    private void pick(int button, int resultCode, Intent data) {
        activity.findViewById(button).performClick();
        // The button's request is the next started activity, and receiveResult routes the answer
        // to onActivityResult with that request's code.
        Intent request = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadow.receiveResult(request, resultCode, data);
    }
}
