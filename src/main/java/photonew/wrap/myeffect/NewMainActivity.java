/*
 * Hosts a photo warping screen in which a grid of vertices laid over a bitmap is moved by touch
 * and drawn with Canvas.drawBitmapMesh. The inner MeshWarpView fills two static vertex arrays in
 * its constructor. On each touch move or release, warpAt displaces every vertex according to the
 * static mode, which setMode sets from the tapped tool's view id, and the static pixel radius set
 * in onCreate; copyEdgePoints then pins the border. utilMode snapshots the image holder to share
 * it as a JPEG file or to hand it to SavedImage through BitmapHolder.resultBitmap. A shared
 * adCycle counter decides which taps request a Facebook or AdMob interstitial.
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
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class NewMainActivity extends Activity {
	/* A mesh of xDivs x yDivs cells has (xDivs+1)*(yDivs+1) vertices.
	 * X and Y coordinates are interleaved. */
	private static final int xDivs = 90;
	private static final int yDivs = 120;
	/**
	 * With 90 by 120 cells the mesh has 91 * 121 = 11011 vertices and 22022 floats, the exact
	 * count drawBitmapMesh needs for the sizes passed in onDraw.
	 */
	private static final int nVerts = (xDivs+1)*(yDivs+1);
	private static final int nFloats = nVerts * 2;
	/**
	 * Original and warped vertex positions of the mesh.
	 */
	static final float[] gridOrigin = new float[nFloats];
	/**
	 * Both arrays are static, so every MeshWarpView shares one mesh, and building a new view
	 * resets both to the undistorted grid; gridOrigin is read back by the eraser and
	 * copyEdgePoints, and gridCurrent is what onDraw renders.
	 */
	static final float[] gridCurrent = new float[nFloats];

	/**
	 * Id of the selected tool button.
	 */
	static int mode;
	/**
	 * Defines the region that is warped on a touch.
	 */
	static int radius = 66;

	FrameLayout imageHolder;
	LinearLayout menuLayout;
	RotatableImageView rotatableView;

	Button doneButton;
	View meshView;

	Animation slideLeftAnim;
	Animation slideRightAnim;
	Animation slideUpAnim;
	Animation slideDownAnim;

	private ImageView wrapButton;
	private ImageView zoomButton;
	private ImageView zoomOutButton;
	private ImageView eraserButton;
	private TextView titleText;
	private ImageView doneImage;
	private ImageView backButton;
	private ImageView leftButton;
	private ImageView rightButton;

	Activity activity;

	/**
	 * Overwritten in onCreate with the real display density before radius is derived from it.
	 */
	float density = 1.5f;
	boolean edited;
	/**
	 * Volatile so that a value written on one thread is seen by another.
	 */
	volatile boolean running = true;

	/**
	 * Position 1 to 6 in a six-step ad rotation shared by wrap, eraser, reset and done taps; each
	 * of them increments it and sets 7 back to 1.
	 */
	int adCycle = 1;

	// Google Admob Ads
	com.google.android.gms.ads.InterstitialAd fullScreenAd;
	com.google.android.gms.ads.AdRequest adRequest;

	private void loadAdmobInterstitial() {
		// Every call builds a fresh AdMob interstitial and replaces the previous one in
		// fullScreenAd; NewMainActivityAdListener receives its events.
		fullScreenAd = new com.google.android.gms.ads.InterstitialAd(this);
		fullScreenAd.setAdUnitId(getResources().getString(R.string.full));
		adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		fullScreenAd.setAdListener(new NewMainActivityAdListener(this));
		fullScreenAd.loadAd(adRequest);
	}


	/*------------------------------------Edit Ui New UI------------------------------------*/

	final void showEditControls() {
		// Edit state shows the confirm and arrow buttons and hides the menu and done icon;
		// showDoneControls reverses all of these except the menu, which it leaves as it is.
		doneButton.setVisibility(View.VISIBLE);
		menuLayout.setVisibility(View.GONE);
		doneImage.setVisibility(View.GONE);		
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
	}

	final void showDoneControls() {
		doneButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		doneImage.setVisibility(View.VISIBLE);
	}

	//Facebook Ads
	public void showFacebookAd()
	{
		// Offline, nothing is requested; the ad object is held by no field and is handed to its
		// listener as well.
		if(this.isNetworkAvailable())
		{
			InterstitialAd fullAd = new InterstitialAd(this, getResources().getString(R.string.fb_full));	
			fullAd.setAdListener(new NewMainActivityInterstitialAdListener(this, fullAd));	
			fullAd.loadAd();
		}
	}

	public boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports both available and connected; with
		// no active network getActiveNetworkInfo returns null and the check stops there.
		if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
			return true;
		else
			return false;
	}

	/*------------------------------------ Acitity Mehtods ------------------------------------*/

	@Override
	public void onBackPressed() {

		// Only an edited image needs confirmation; the Yes and No handling lives in the two
		// listener classes.
		if (edited) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this)
		    .setMessage("Are you sure you want to go back?")
		    .setPositiveButton("Yes", new NewMainActivityExitListener(this))
		    .setNegativeButton("No", new NewMainActivityCancelListener(this))
		    .setCancelable(true);
		  final AlertDialog quitDialog = dialog.create();
		  quitDialog.show();
		} else {

			// The stored activity reference is this activity, set in onCreate; the transition
			// override slides the screen out.
			activity.finish();
			overridePendingTransition(R.anim.slide_in_right_activity,
					R.anim.slide_out_left_activity);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		activity = this;

		titleText = findViewById(R.id.txtTitle);
		doneImage = findViewById(R.id.imgDone);

		backButton = findViewById(R.id.imgBack);
		backButton.setOnClickListener(new NewMainActivityBackListener(this));

		titleText.setText("Photo Wrap");

//		Edit Mode Ui

		leftButton = findViewById(R.id.imgLeft);
		rightButton = findViewById(R.id.imgRight);
		
		imageHolder = findViewById(R.id.imageHolder);
		doneButton = findViewById(R.id.doneBtn);

		// Takes its bitmap from the static BitmapHolder.meshBitmap; index 0 puts the view beneath
		// the holder's existing children.
		rotatableView = new RotatableImageView(this, BitmapHolder.meshBitmap);

		imageHolder.addView(rotatableView, 0);

		menuLayout = findViewById(R.id.llMenuLayout);

		density = getResources().getDisplayMetrics().density;
		// Radius is in pixels and scales with density, so density 1.5 gives 99; warpAt uses it for
		// both falloff curves.
		radius = (int) (density * 66);

		wrapButton = findViewById(R.id.imgWrap);
		zoomButton = findViewById(R.id.imgZoom);
		zoomOutButton = findViewById(R.id.imgZoomOut);
		eraserButton = findViewById(R.id.imgEraser);


		// Wrap is the starting tool, which matches the selected background given to its button
		// below.
		mode = R.id.imgWrap;

		wrapButton.setBackgroundResource(R.drawable.move1);


		slideLeftAnim = AnimationUtils.loadAnimation(activity, R.anim.moveleft);
		slideRightAnim = AnimationUtils.loadAnimation(activity,
				R.anim.moveright);
		slideUpAnim = AnimationUtils.loadAnimation(activity, R.anim.moveupback);
		slideDownAnim = AnimationUtils
				.loadAnimation(activity, R.anim.movedownback);

		doneButton.setOnClickListener(new NewMainActivityCaptureListener(this));

	}

	/**
	 * Draws the source bitmap through the shared mesh and warps it under the finger; the
	 * constructor starts a thread running NewMainActivityRedrawRunnable, and onDetachedFromWindow
	 * interrupts that thread.
	 */
	class MeshWarpView extends View {
		/**
		 * lastX and lastY hold the previous touch point, and wrap mode moves vertices by the step
		 * from it to the new point.
		 */
		private float lastX = -9999.0f;
		private float lastY;

		float touchX;
		float touchY;

		Paint paint = new Paint();

		private final Bitmap source;
		
		Runnable animTask;
		Thread animThread;

		public MeshWarpView(Context context, Bitmap meshBitmap) {
			super(context);
			setFocusable(true);
			setBackgroundColor(Color.TRANSPARENT);
			source = meshBitmap;

			paint.setColor(Color.RED);

			animTask = new NewMainActivityRedrawRunnable(this, NewMainActivity.this);
			animThread = new Thread(animTask);
			animThread.start();

			float bWidth = source.getWidth();
			float bHeight = source.getHeight();

			int index = 0;
			for (int y = 0; y <= yDivs; y++) {
				// Vertex (x, y) sits at (width * x / 90, height * y / 120) and is stored at index
				// y * 91 + x, so rows run top to bottom; in a 900 px wide bitmap the vertices are
				// 10 px apart.
				float fy = bHeight * y / yDivs;
				for (int x = 0; x <= xDivs; x++) {
					float fx = bWidth * x / xDivs;
					setMeshPoint(gridCurrent, index, fx, fy);
					setMeshPoint(gridOrigin, index, fx, fy);
					index += 1;
				}
			}

		}

		/**
		 * Visits every vertex, measures its distance to the touch point, turns that into a weight
		 * and moves the vertex according to mode; the distance is taken from the already warped
		 * position, so repeated calls compound.
		 */
		final void warpAt(float xw, float yw) {
			// A touch to the right of or below the bitmap changes nothing.
			if (xw > source.getWidth() || yw > source.getHeight()) {
				return;
			}
			float[] origin = gridOrigin;
			float[] current = gridCurrent;
			int j;
			for (j = 0; j < nFloats; j += 2) {
				float currentX = current[j + 0];
				float currentY = current[j + 1];
				float vecX = xw - currentX;
				float vecY = yw - currentY;
				float dist = (float) Math.sqrt(vecX * vecX + vecY * vecY); // Distance
				// between
				// touch
				// point
				// and
				// current
				// point.
				float scale;
				if (mode == R.id.twirl || mode == R.id.twirlcw) {
					// Twirl angle falls off linearly with the distance to the
					// touch point; points lying beyond the radius are untouched.
					if (dist < radius) {
						// With radius 99, a vertex on the touch point turns by (9.95 - 0) / 72 ≈
						// 0.138 rad per call, and one 49.5 px away turns by about 0.069.
						scale = (float) (Math.sqrt(radius) - dist / Math
								.sqrt(radius)) / 72;
						if (scale < 0)
							scale = 0;
					} else
						scale = 0;
				} else {
					// Exponential falloff.
					scale = (float) Math.pow(Math.E, -Math.pow(2.0 * dist
							/ radius, 2.0)) / 10;
				}

				// The exponential weight peaks at 0.1 on the touch point, falls to e^-1 / 10 ≈
				// 0.037 at half the radius and to about 0.002 at the radius; this branch runs only
				// when the weight reaches 1 and snaps the vertex to the touch point or, for the
				// eraser, to its original place.
				if (scale >= 1f) {
					current[j + 0] = xw;
					current[j + 1] = yw;

					if (mode == R.id.imgEraser) {
						current[j + 0] = origin[j + 0];
						current[j + 1] = origin[j + 1];
					}

				} else {

					if (mode == R.id.imgZoomOut) {

						// Pushes the vertex away from the touch point by weight times its offset;
						// a vertex 20 px away with weight 0.05 steps 1 px further out.
						current[j + 0] = currentX - (scale * (vecX));
						current[j + 1] = currentY - (scale * (vecY));
					} else if (mode == R.id.twirl) {
						// atan2 of the reversed vector gives the vertex's angle around the touch
						// point; twirl adds the weight and twirlcw subtracts it, and keeping dist
						// makes vertices circle the finger.
						float theta = (float) Math.atan2(-vecY, -vecX) + scale;
						current[j + 0] = (float) (xw + dist * Math.cos(theta));
						current[j + 1] = (float) (yw + dist * Math.sin(theta));
					} else if (mode == R.id.twirlcw) {
						float theta = (float) Math.atan2(-vecY, -vecX) - scale;
						current[j + 0] = (float) (xw + dist * Math.cos(theta));
						current[j + 1] = (float) (yw + dist * Math.sin(theta));
					} else if (mode == R.id.imgEraser) {
						// Pulls the vertex toward its gridOrigin position; at half the radius the
						// weight is 0.037 * 20 ≈ 0.74 of the remaining gap.
						vecY = origin[j + 1] - current[j + 1];
						vecX = origin[j + 0] - current[j + 0];
						// Factor 20 speeds the restore; the weight is capped at 1 so a vertex near
						// the centre lands on its original position instead of overshooting it.
						current[j + 0] += vecX * Math.min(scale * 20, 1f);
						current[j + 1] += vecY * Math.min(scale * 20, 1f);

					} else if (mode == R.id.imgWrap) {
						// Cos and sin of the step's angle times its length rebuild the finger's
						// step, so each vertex moves by step * weight * 5; at the touch point a 10
						// px step moves it 5 px.
						vecX = xw - lastX;
						vecY = yw - lastY;
						// Only a drag with no movement at all leaves the mesh unchanged.
						if (vecY == 0 && vecX == 0) {
							// nothing
						} else {

							float theta = (float) Math.atan2(vecY, vecX);
							float r = (float) Math.sqrt(vecX * vecX + vecY
									* vecY);
							current[j + 0] = (float) (currentX + Math
									.cos(theta) * r * scale * 5);
							current[j + 1] = (float) (currentY + r * Math
									.sin(theta) * scale * 5);
						}

					} else {
						// Any other mode, such as imgZoom, pulls the vertex toward the touch point
						// by weight times its offset.
						current[j + 0] = currentX + vecX * scale;
						current[j + 1] = currentY + vecY * scale;
					}
				}
			}
			// Runs after every warp so the border stays fixed whatever the mode did to it.
			copyEdgePoints();

		}

		private void setMeshPoint(float[] mesh, int index, float x, float y) {
			// Each vertex takes two floats, x then y.
			int offset = index * 2;
			mesh[offset + 0] = x;
			mesh[offset + 1] = y;

		}

		/**
		 * Pins border vertices back to their original positions.
		 */
		public void copyEdgePoints() {
			// i runs over the columns for the top and bottom edges, then over all yDivs + 1 rows
			// for the left and right edges.
			for (int i = 0; i <= xDivs; i++) {

				// Top x,y

				gridCurrent[(i * 2) + 0] = gridOrigin[(i * 2) + 0];
				gridCurrent[(i * 2) + 1] = gridOrigin[(i * 2) + 1];

				// Bottom x, y

				gridCurrent[((yDivs * (xDivs + 1) * 2) + (i * 2) + 0)] = gridOrigin[((yDivs * (xDivs + 1) * 2) + (i * 2) + 0)];
				// The bottom row starts at float offset 120 * 91 * 2 = 21840, and its last pair is
				// floats 22020 and 22021, the end of the array.
				gridCurrent[((yDivs * (xDivs + 1) * 2) + (i * 2) + 1)] = gridOrigin[((yDivs * (xDivs + 1) * 2) + (i * 2) + 1)];

			}
			for (int i = 0; i <= yDivs; i++) {

				// Left x,y

				gridCurrent[(i * (xDivs + 1) * 2) + 0] = gridOrigin[(i * (xDivs + 1) * 2) + 0];
				gridCurrent[(i * (xDivs + 1) * 2) + 1] = gridOrigin[(i * (xDivs + 1) * 2) + 1];

				// Right x,y

				gridCurrent[((i + 1) * (xDivs + 1) * 2) - 2] = gridOrigin[((i + 1) * (xDivs + 1) * 2) - 2];
				// Row i ends at float (i + 1) * 182, so its right vertex's x and y sit two places
				// and one place before that; for row 0 they are floats 180 and 181.
				gridCurrent[((i + 1) * (xDivs + 1) * 2) - 1] = gridOrigin[((i + 1) * (xDivs + 1) * 2) - 1];

			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Reads the vertex pairs from offset 0 with no colors and stretches each bitmap cell
			// into its warped quad.
			canvas.drawBitmapMesh(source, xDivs, yDivs, gridCurrent, 0,
					null, 0, null);

		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// A removed mesh view is never added again, so its redraw thread ends here.
			animThread.interrupt();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// DOWN only records the start point, MOVE warps and then advances the start point, and
			// UP warps once more without advancing it, so in wrap mode a release where the last
			// move ended adds nothing.
			touchX = event.getX();
			touchY = event.getY();
			// dragging is toggled only outside wrap mode.
			if (mode != R.id.imgWrap) {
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

			case MotionEvent.ACTION_DOWN:

				lastX = touchX;
				lastY = touchY;
				break;
			case MotionEvent.ACTION_MOVE:

				warpAt(touchX, touchY);
				lastX = touchX;
				lastY = touchY;
				break;
			case MotionEvent.ACTION_UP:

				warpAt(touchX, touchY);
				break;
			}

			// Requests a redraw for every event, including DOWN, which warps nothing.
			invalidate();
			return true;

		}

		boolean dragging;

	}

	public void setMode(View view) {
		
		// Setting the shared mode from the view id makes warpAt react on the next touch; ids
		// without a case, such as twirlcw, still change the mode.
		mode = view.getId();

		switch (view.getId()) {

		case R.id.imgWrap:

			  // Starting from adCycle 1, the first wrap tap requests a Facebook ad and moves the
			  // counter to 2; eraser, reset and done taps advance the same counter.
			  if(adCycle==1 || adCycle==4 || adCycle==6)
				  showFacebookAd();
			  
			  adCycle++;

			  if(adCycle==7)
				  adCycle = 1;
			
			wrapButton.setBackgroundResource(R.drawable.move1);

			eraserButton.setBackgroundResource(R.drawable.ic_erase);
			zoomButton.setBackgroundResource(R.drawable.minus_selector);
			zoomOutButton.setBackgroundResource(R.drawable.plus_selector);
			break;
		case R.id.imgZoom:

			wrapButton.setBackgroundResource(R.drawable.moveselected);
			eraserButton.setBackgroundResource(R.drawable.ic_erase);
			zoomButton.setBackgroundResource(R.drawable.minus_selector);
			zoomOutButton.setBackgroundResource(R.drawable.plus_selector);
			break;
		case R.id.imgZoomOut:

			wrapButton.setBackgroundResource(R.drawable.moveselected);
			eraserButton.setBackgroundResource(R.drawable.ic_erase);
			zoomButton.setBackgroundResource(R.drawable.minus_selector);
			zoomOutButton.setBackgroundResource(R.drawable.plus_selector);
			break;
		case R.id.imgEraser:

			eraserButton.setBackgroundResource(R.drawable.eraser1);
			wrapButton.setBackgroundResource(R.drawable.moveselected);
			zoomButton.setBackgroundResource(R.drawable.minus_selector);
			zoomOutButton.setBackgroundResource(R.drawable.plus_selector);
			
			  if(adCycle==2 || adCycle==5 || adCycle==7)
				  loadAdmobInterstitial();
			  
			  adCycle++;

			  if(adCycle==7)
				  adCycle = 1;
			
			break;
		case R.id.twirl:

			break;
		}

	}

	/**
	 * Handles the share, reset and done buttons.
	 *
	 * @param view The button that was pressed.
	 */

	public void utilMode(View view) {
		switch (view.getId()) {
		case R.id.imgShare:

			// The drawing cache is on only long enough to snapshot the holder with everything
			// drawn in it.
			imageHolder.setDrawingCacheEnabled(true);

			Bitmap bitmap = Bitmap.createBitmap(imageHolder.getDrawingCache());

			imageHolder.setDrawingCacheEnabled(false);

			Bitmap smallBitmap = Bitmap.createBitmap(bitmap);

			try {

				// Files go to Pictures/Face Effect/Share, which is created with its parents if
				// absent, and are named with the current millisecond time.
				String path = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
						+ File.separator + "Face Effect"
						+ File.separator + "Share";
				File dir = new File(path);
				if (!dir.exists())
					dir.mkdirs();
				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				smallBitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
				File f = new File(dir.toString(), "Face Effect"
						+ System.currentTimeMillis() + ".jpg");
				FileOutputStream fo = new FileOutputStream(f);
				// finally closes the stream even when write or flush throws; any exception in this
				// block is only printed, with no message to the user.
				try {
					fo.write(ostream.toByteArray());
					fo.flush();
				} finally {
					fo.close();
				}
				Toast.makeText(activity, "Saved Image......." + path,
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/png");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
				startActivity(Intent.createChooser(intent, "Share Image"));

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;



		case R.id.imgReset:

			  // The reset tap advances the ad counter before asking for confirmation;
			  // NewMainActivityResetListener handles Yes.
			  if(adCycle==1 || adCycle==4 || adCycle==6)
				  showFacebookAd();
			  
			  adCycle++;

			  if(adCycle==7)
				  adCycle = 1;

		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
	    .setMessage("Are you sure you want to reset?")
	    .setPositiveButton("Yes", new NewMainActivityResetListener(this))
	    .setNegativeButton("No", new NewMainActivityDismissListener(this))
	    .setCancelable(true);
	  final AlertDialog quitDialog = dialog.create();
	  quitDialog.show();

			break;
		case R.id.imgDone:
			
			  // Done requests an AdMob interstitial at the same cycle positions where wrap and
			  // reset request Facebook ones.
			  if(adCycle==1 || adCycle==4 || adCycle==6)
				  loadAdmobInterstitial();
			  
			  adCycle++;

			  if(adCycle==7)
				  adCycle = 1;

			imageHolder.setDrawingCacheEnabled(true);

			bitmap = Bitmap.createBitmap(imageHolder.getDrawingCache());

			imageHolder.setDrawingCacheEnabled(false);

			// SavedImage shows BitmapHolder.resultBitmap in its onCreate, so it is set before
			// startActivity.
			BitmapHolder.resultBitmap = Bitmap.createBitmap(bitmap);

			Intent i = new Intent(activity, SavedImage.class);
			activity.startActivity(i);

			break;

		}

	}


}
