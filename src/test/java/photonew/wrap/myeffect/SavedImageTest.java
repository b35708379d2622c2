/*
 * Robolectric tests of SavedImage, which shows BitmapHolder.resultBitmap, set to a blank 40 x 60
 * bitmap before each build. They check saving a JPEG under Pictures/Face Effect, the toast when no
 * card is mounted, sharing, the delete dialog and back.
 */
package photonew.wrap.myeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SavedImageTest {
    /**
     * Save writes under this folder, and the first check expects exactly one file after one press.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    private SavedImage open() {
        BitmapHolder.resultBitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(SavedImage.class).setup().get();
    }

    @Test
    public void saveWritesAJpegOrSaysThereIsNoSdCard() {
        SavedImage activity = open();
        // The storage state is set after the activity is built, so the save reads it when clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.tvSaved).performClick();
        String[] saved = new File(pictures, "Face Effect").list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".jpg"));

        // With the card removed, a second save only shows the toast and the file count stays at
        // one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.findViewById(R.id.tvSaved).performClick();
        assertEquals("You don't have SD card!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(pictures, "Face Effect").list().length);
    }

    @Test
    public void shareWritesAJpegAndOffersIt() {
        SavedImage activity = open();
        activity.findViewById(R.id.tvShare).performClick();
        TestSupport.assertSharedJpeg(activity);
    }

    @Test
    public void deleteAsksAndYesGoesHome() {
        SavedImage activity = open();
        activity.findViewById(R.id.tvDelete).performClick();
        // Delete asks first, so the activity keeps running until Yes sends it home.
        assertFalse(activity.isFinishing());
        TestSupport.answerYes();
        TestSupport.assertWentHome(activity);
    }

    @Test
    public void backFinishes() {
        SavedImage activity = open();
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
