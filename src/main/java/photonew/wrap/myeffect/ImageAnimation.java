/*
 * Lets the user warp a picture by touch through a grid of 91 by 121 mesh points. MeshView fills
 * the two static mesh arrays with the same even grid. On each drag, warpAt moves points of
 * warpedMesh around the touch according to currentMode and radius. onDraw then draws the bitmap
 * stretched over those points. The activity's buttons pick the tool through setMode, and utilMode
 * handles home, reset, passing both arrays to SecondActivity, and toggling the toolbars. The
 * editing flag set by that toggle makes the back key ask for confirmation.
 */
package photonew.wrap.myeffect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ImageAnimation extends Activity {


    /**
     * Reach of a warp in pixels; onCreate replaces the default with 66 density-independent pixels,
     * e.g. density 1.5 gives 99.
     */
    static int radius = 66;

    /**
     * Holds the view id of the selected tool, such as R.id.move or R.id.twirl; warpAt and
     * onTouchEvent branch on it.
     */
    static int currentMode = 0;

    LinearLayout bottomButtons;
    LinearLayout topButtons;

    ImageView twirlButton;
    ImageView twirlCwButton;
    ImageView moveButton;
    ImageView removeButton;
    ImageView growButton;
    ImageView shrinkButton;
    ImageView leftCornerButton;
    ImageView editButton;
    ImageView faceImage;

    /**
     * True while the toolbars are shown; onBackPressed asks before leaving only in that state.
     */
    boolean editing;

    /**
     * Loaded in onCreate; the left and right slides play when the toolbars appear, the up and down
     * ones when they hide.
     */
    Animation moveLeftAnim;
    Animation moveRightAnim;

    Animation moveUpAnim;
    Animation moveDownAnim;

    /**
     * Undeformed grid: 91 * 121 = 11011 points, stored as interleaved x,y pairs, so 22022 floats
     * in row-major order.
     */
    final static float[] originalMesh = new float[22022];
    /**
     * Same layout as originalMesh, but warpAt moves its points in place and onDraw draws from it.
     */
    final static float[] warpedMesh = new float[22022];

    FrameLayout imageHolder;

    View meshView;

    RotatableImageView rotatableView;

    Button doneButton;

    SeekBar radiusBar;

    /**
     * Screen density scale; onCreate overwrites this default with the device's value before radius
     * is derived from it.
     */
    float density = 1.5f;

    /**
     * Swaps the toolbars and edit controls for the done button and the face image.
     */
    final void showFaceMode() {
        doneButton.setVisibility(View.VISIBLE);
        bottomButtons.setVisibility(View.GONE);
        topButtons.setVisibility(View.GONE);
        leftCornerButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        faceImage.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showFaceMode except for the toolbars, whose visibility stays under the edit toggle in
     * utilMode.
     */
    final void showEditMode() {
        doneButton.setVisibility(View.GONE);
        leftCornerButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        faceImage.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While editing, the dialog's listeners take over leaving or staying instead of the
        // default back handling.
        if (editing) {
            AlertDialog dialogBack = new AlertDialog.Builder(ImageAnimation.this)
                    .setMessage("Are you sure you want to go back?")
                    .setPositiveButton("Yes", new ImageAnimationExitListener(this))
                    .setNegativeButton("No", new ImageAnimationCancelListener(this))
                    .setCancelable(true).create();
            dialogBack.show();
            return;
        }
        super.onBackPressed();

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_animation);

        imageHolder = findViewById(R.id.imageHolder);
        faceImage = findViewById(R.id.face);

        doneButton = findViewById(R.id.doneBtn);

        // The positioning view goes in at index 0 so it sits beneath the other children of
        // imageHolder.
        rotatableView = new RotatableImageView(this, BitmapHolder.meshBitmap);
        imageHolder.addView(rotatableView, 0);

        bottomButtons = findViewById(R.id.btnHolder);
        topButtons = findViewById(R.id.topbtnHolder);
        radiusBar = findViewById(R.id.radiusBar);
        radiusBar.setProgress(1);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        density = metrics.density;
        // Converts the 66 dp base radius into pixels, the unit of touch coordinates and mesh
        // points.
        radius = (int) (density * 66.0f);

        moveButton = findViewById(R.id.move);
        removeButton = findViewById(R.id.remove);
        twirlButton = findViewById(R.id.twirl);
        twirlCwButton = findViewById(R.id.twirlcw);
        growButton = findViewById(R.id.grow);
        shrinkButton = findViewById(R.id.shrink);
        leftCornerButton = findViewById(R.id.leftcorner);
        editButton = findViewById(R.id.editBtn);

        // Makes move the starting tool, so the first setMode call restores the move icon to its
        // unselected image.
        currentMode = R.id.move;

        moveLeftAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moveleft);
        moveRightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moveright);
        moveUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moveupback);
        moveDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movedownback);



        doneButton.setOnClickListener(new ImageAnimationCaptureListener(this));

        Log.v("radius=",String.valueOf(radius));
        radiusBar.setOnSeekBarChangeListener(new ImageAnimationRadiusListener(this));
    }


    public void setMode(View view) {

        // First restores the unselected icon of the tool being left, then highlights the new one.
        // Only move and remove swap icons; any other view id is still stored as the mode.
        switch (this.currentMode) {
            case R.id.move:
                moveButton.setImageResource(R.drawable.move1);
                break;

            case R.id.remove:
                removeButton.setImageResource(R.drawable.eraser1);
                break;
        }

        // Any id can end up in currentMode, so warpAt's final else branch covers every id it does
        // not name.
        switch (view.getId()) {
            case R.id.move:
                moveButton.setImageResource(R.drawable.moveselected);
                break;

            case R.id.remove:
                removeButton.setImageResource(R.drawable.eraserselected);
                break;

        }
        this.currentMode = view.getId();

    }

    /**
     * Ids not listed here fall through the switch and do nothing.
     */
    public void utilMode(View view) {
        switch (view.getId()) {
            case R.id.home:

                AlertDialog dialogHome = new AlertDialog.Builder(ImageAnimation.this)
                        .setMessage("Are you sure you want to go to Home Screen?")
                        .setPositiveButton("Yes", new ImageAnimationHomeListener(this))
                        .setNegativeButton("No", new ImageAnimationDismissListener(this))
                        .setCancelable(true).create();
                dialogHome.show();
                break;

            case R.id.setting:

                AlertDialog dialogReset = new AlertDialog.Builder(ImageAnimation.this)
                        .setMessage("Are you sure you want to reset?")
                        .setPositiveButton("Yes", new ImageAnimationResetListener(this))
                        .setNegativeButton("No", new ImageAnimationDismissListener(this))
                        .setCancelable(true).create();
                dialogReset.show();
                break;

            case R.id.dn:
                Intent intent= new Intent(ImageAnimation.this, SecondActivity.class);
                // Both arrays travel as float array extras, so SecondActivity receives the current
                // grid and the warped one.
                intent.putExtra("src",originalMesh);
                intent.putExtra("dst",warpedMesh);
                startActivity(intent);
                break;
            case R.id.editBtn:

                // The toggle's edit state follows the editing flag, so pressing the edit button
                // twice returns to where it started.
                if (this.editing) {

                    this.bottomButtons.startAnimation(moveDownAnim);
                    this.topButtons.startAnimation(moveUpAnim);
                    this.bottomButtons.setVisibility(View.GONE);
                    this.topButtons.setVisibility(View.GONE);
                    this.editing = false;
                } else {
                    this.bottomButtons.setVisibility(View.VISIBLE);
                    this.topButtons.setVisibility(View.VISIBLE);
                    this.bottomButtons.startAnimation(moveLeftAnim);
                    this.topButtons.startAnimation(moveRightAnim);
                    this.editing = true;
                }
        }

    }

    /**
     * Draws the bitmap through warpedMesh and warps that mesh as the finger moves.
     */
    class MeshView extends View {

        private final Bitmap bitmap;

        Runnable refreshTask;
        Thread thread;
        Paint paint;
        float touchX;
        float touchY;

        /**
         * Reset by each ACTION_DOWN to the touch point. During ACTION_MOVE it then trails one
         * event behind, so move mode works on per-event deltas.
         */
        private float anchorX = -9999;
        private float anchorY;

        boolean dragging;

        public MeshView(Context context, Bitmap bitmap) {
            super(context);
            this.paint = new Paint();

            setFocusable(true);
            setBackgroundColor(Color.TRANSPARENT);

            this.bitmap = bitmap;
            this.paint.setColor(Color.RED);

            // The redraw runnable runs on its own thread from construction; onDetachedFromWindow
            // interrupts it.
            refreshTask = new ImageAnimationRedrawRunnable(this, ImageAnimation.this);
            thread = new Thread(refreshTask);
            thread.start();


            int index = 0;
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            // Spaces 121 rows over the bitmap height and 91 columns over its width. For a 900 px
            // wide bitmap, column 45 sits at x 450; row j, column i lands at point j * 91 + i.
            for (int j = 0; j <= 120; j++) {
                float fy = h * j / 120.0f;
                for (int i = 0; i <= 90; i++) {
                    float fx = w * i / 90.0f;
                    setMeshPoint(warpedMesh, index, fx, fy);
                    setMeshPoint(originalMesh, index, fx, fy);
                    index += 1;
                }
            }

        }

        // Deforms the mesh around the given point according to the current mode.
        final void warpAt(float x, float y) {
            // Only touches past the right or bottom edge are skipped; everywhere else the whole
            // mesh is scanned.
            if (x > bitmap.getWidth() || y > bitmap.getHeight()) {
                return;
            }
            final float[] src = originalMesh, dst = warpedMesh;

            for (int i = 0; i < 22022; i += 2) {

                // The distance is taken to each point's current warped position, so repeated
                // strokes compound.
                float dx = x - dst[i];
                float dy = y - dst[i + 1];

                float dist = (float) Math.sqrt(dx * dx + dy * dy);

                float offsetX = 0.0f, offsetY = 0.0f;

                float displacement = 0.0f;


                if (currentMode == R.id.twirl || currentMode == R.id.twirlcw) {
                    if (dist < radius) {

                        // Twirl strength falls linearly from sqrt(radius)/72 at the touch to 0 at
                        // the radius. With radius 99, the centre gets about 9.95 / 72 ≈ 0.138
                        // radians and points outside get none.
                        double maxDisplacement = Math.sqrt(radius);
                        displacement = (float) (maxDisplacement - dist / Math.sqrt(radius)) / 72f;
                    }
                } else {
                    // Other modes use a Gaussian falloff with peak 0.1 at the touch. For radius
                    // 99, that is about 0.037 at 49.5 px and 0.0018 at 99 px, so it never quite
                    // reaches zero.
                    displacement = (float) Math.pow(Math.E, -Math.pow((dist * 2.0 / radius), 2)) / 10f;
                }

                if (displacement < 0) {
                    displacement = 0f;
                }

                if (displacement >= 1.0f) {
                    dst[i] = x;
                    dst[i + 1] = y;

                    if (currentMode == R.id.remove) {
                        dst[i] = src[i];
                        dst[i + 1] = src[i+1];

                    }
                } else {
                    float theta;

                    // Since dx points from the point to the touch, subtracting it pushes points
                    // away. At weight 0.1, a point 10 px out moves 1 px further.
                    if (currentMode == R.id.grow) {
                        dst[i] = dst[i] - (dx) * displacement;
                        dst[i + 1] = dst[i + 1] - (dy) * displacement;

                    } else if (currentMode == R.id.twirl) {
                        // Angle of the point as seen from the touch; adding the weight rotates it
                        // about the touch while keeping its distance.
                        theta = (float) Math.atan2(-dy, -dx);
                        dst[i] = (float) (x + dist * Math.cos(theta + displacement));
                        dst[i + 1] = (float) (y + dist * Math.sin(theta + displacement));
                    } else if (currentMode == R.id.twirlcw) {
                        // Same rotation as twirl but by a negative angle, so points turn the other
                        // way.
                        theta = (float) Math.atan2(-dy, -dx);
                        dst[i] = (float) (x + dist * Math.cos(theta - displacement));
                        dst[i + 1] = (float) (y + dist * Math.sin(theta - displacement));
                    } else if (currentMode == R.id.remove) {
                        offsetX = (src[i] - dst[i]);
                        offsetY = (src[i + 1] - dst[i + 1]);
                        // Pulls the point back toward its original position, scaled by 20 so
                        // restoring outpaces the small weights, but never past it.
                        dst[i] += (offsetX * Math.min(displacement * 20, 1f));
                        dst[i + 1] += (offsetY * Math.min(displacement * 20, 1f));

                    } else if (currentMode == R.id.move) {

                        // Drag direction since the last touch position
                        float moveX = x - anchorX;
                        float moveY = y - anchorY;
                        // Only a drag with no movement at all leaves the mesh unchanged.
                        if ((moveY != 0) || (moveX != 0)) {
                            theta = (float) Math.atan2(moveY, moveX);
                            float dragLength = (float) Math.sqrt(moveX * moveX + moveY * moveY);
                            // The cosine and sine rebuild the drag vector, scaled by 5 times the
                            // weight. At the touch that is 0.5, so the nearest points follow half
                            // the drag.
                            dst[i] = (float) (dst[i] + (dragLength * Math.cos(theta) * displacement * 5));
                            dst[i + 1] = (float) (dst[i + 1] + (dragLength * Math.sin(theta) * displacement * 5));

                        }


                    } else {
                        // Shrink and any other unnamed mode pull points toward the touch by the
                        // weight times their offset.
                        offsetX = dx;
                        offsetY = dy;
                        dst[i] = dst[i] + offsetX * displacement;
                        dst[i + 1] = dst[i + 1] + offsetY * displacement;

                    }

                }

            }

            // Runs after every warp so the image border stays fixed to the bitmap edges.
            copyEdgePoints();
        }

        private void setMeshPoint(float[] points, int index, float fx, float fy) {
            // Converts a point number to the slot of its x value; y follows in the next slot.
            index *= 2;
            points[index + 0] = fx;
            points[index + 1] = fy;
        }

        // Pins the border points of the mesh to their original positions.
        public void copyEdgePoints() {
            // The first loop restores top row point i and bottom row point i (21840 is 120 rows *
            // 91 * 2, the start of the last row); the second, left and right column point i of
            // all 121 rows.
            for (int i = 0; i <= 90; i++) {
                warpedMesh[i * 2] = originalMesh[i * 2];
                warpedMesh[i * 2 + 1] = originalMesh[i * 2 + 1];
                warpedMesh[21840 + (i * 2)] = originalMesh[21840 + (i * 2)];
                warpedMesh[21840 + (i * 2) + 1] = originalMesh[21840 + (i * 2) + 1];
            }
            for (int i = 0; i <= 120; i++) {
                warpedMesh[i * 2 * 91] = originalMesh[i * 2 * 91];
                warpedMesh[i * 2 * 91 + 1] = originalMesh[i * 2 * 91 + 1];
                warpedMesh[((i + 1) * 2 * 91) - 2] = originalMesh[((i + 1) * 2 * 91) - 2];
                warpedMesh[((i + 1) * 2 * 91) - 1] = originalMesh[((i + 1) * 2 * 91) - 1];
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A mesh of 90 by 120 cells needs (90 + 1) * (120 + 1) * 2 = 22022 floats, matching
            // the arrays' length.
            canvas.drawBitmapMesh(bitmap, 90, 120, warpedMesh, 0, null, 0, null);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // A removed mesh view is never added again, so its redraw thread ends here.
            thread.interrupt();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            touchX = event.getX();
            touchY = event.getY();

            // The dragging flag is tracked only outside move mode.
            if (currentMode != R.id.move) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dragging = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        dragging = false;
                        break;
                }
            }

            switch (event.getAction()) {
                // A press only sets the anchor; nothing warps until the finger moves or lifts.
                case MotionEvent.ACTION_DOWN:
                    anchorX = touchX;
                    anchorY = touchY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    warpAt(touchX, touchY);
                    anchorX = touchX;
                    anchorY = touchY;
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting warps once more without moving the anchor. In move mode this usually
                    // repeats the last position, giving a zero drag and no change.
                    warpAt(touchX, touchY);
                    break;
            }
            invalidate();
            // Consuming the event keeps the rest of the gesture coming to this view.
            return true;
        }
    }
}
