/*
 * Shows the finished image held in BitmapHolder.resultBitmap and lets the user save, share or
 * delete it. onCreate wires the three buttons to onClick, which switches on the view id. Save
 * requests a Facebook ad and writes a JPEG to the public Pictures folder when external storage is
 * mounted. Share writes one under a Share subfolder and opens a chooser, and delete loads an AdMob
 * interstitial before asking for confirmation. Ads are requested the same way as in the editing
 * screen.
 */
package photonew.wrap.myeffect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SavedImage extends android.support.v7.app.AppCompatActivity implements View.OnClickListener{

	Activity activity;

	private ImageView backButton;
	private TextView titleText;
	private Button savedButton;
	private Button shareButton;
	private Button deleteButton;
	private ImageView savedImageView;

	volatile boolean running = true;

	// Google Admob Ads
	com.google.android.gms.ads.InterstitialAd fullScreenAd;
	com.google.android.gms.ads.AdRequest adRequest;

	private void loadAdmobInterstitial() {
		// Each call replaces fullScreenAd with a new interstitial; SavedImageAdListener receives
		// its events.
		fullScreenAd = new com.google.android.gms.ads.InterstitialAd(this);
		fullScreenAd.setAdUnitId(getResources().getString(R.string.full));
		adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		fullScreenAd.setAdListener(new SavedImageAdListener(this));
		fullScreenAd.loadAd(adRequest);
	}

	public void showFacebookAd()
	{
		// Without a connected network no Facebook request is made.
		if(this.isNetworkAvailable())
		{
			InterstitialAd fullAd = new InterstitialAd(this, getResources().getString(R.string.fb_full));	
			fullAd.setAdListener(new SavedImageInterstitialAdListener(this, fullAd));	
			fullAd.loadAd();
		}
	}

	public boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
			return true;
		else
			return false;
	}

	@Override
	public void onBackPressed() {

		// Back leaves at once, with no confirmation, using the same slide transition as the
		// editor.
		activity.finish();
		overridePendingTransition(R.anim.slide_in_right_activity,
				R.anim.slide_out_left_activity);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved_image);

		activity = this;

		titleText = findViewById(R.id.txtTitle);

		backButton = findViewById(R.id.imgBack);
		backButton.setOnClickListener(new SavedImageBackListener(this));

		titleText.setText("Image Saved");

		savedImageView = findViewById(R.id.imgSaved);
		// The editor's done action sets resultBitmap before it starts this activity.
		savedImageView.setImageBitmap(BitmapHolder.resultBitmap);

		savedButton = findViewById(R.id.tvSaved);
		shareButton = findViewById(R.id.tvShare);
		deleteButton = findViewById(R.id.tvDelete);



		// All three buttons share this activity as listener, and onClick tells them apart by id.
		savedButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);  
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tvSaved: 
		{
									Bitmap bitmap = BitmapHolder.resultBitmap;

									// The Facebook ad is requested before the file work, whatever
									// the outcome of the save.
									showFacebookAd();
									
									try {

										// Any other storage state falls to the no SD card message.
										if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
											// mkdir creates only the last folder, so it succeeds
											// only if Pictures already exists; the share path uses
											// mkdirs instead.
											String path = Environment
													.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
													+ File.separator + "Face Effect";
											File dir = new File(path);
											if (!dir.exists())
												dir.mkdir();
											ByteArrayOutputStream ostream = new ByteArrayOutputStream();
											bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
											File f = new File(dir.toString(), "Face Effect"
													+ System.currentTimeMillis() + ".jpg");
											// finally closes the stream even when write or flush
											// throws; the catch below only prints the exception.
											FileOutputStream fo = new FileOutputStream(f);
											try {
												fo.write(ostream.toByteArray());
												fo.flush();
											} finally {
												fo.close();
											}
											// The message follows the write, so a failed write shows
											// none.
											Toast.makeText(activity, "Saved Image......." + path,
													Toast.LENGTH_SHORT).show();
											// Sends ACTION_MEDIA_MOUNTED for the external storage
											// root, a broadcast that the system media scanner
											// listens for.
											sendBroadcast(new Intent(
													Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" 
															+ Environment
															.getExternalStorageDirectory())));
										} else {
											Toast.makeText(activity, "You don't have SD card!!",
													Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
			break;
		}
		case R.id.tvShare: 
		{
							Bitmap bitmap = BitmapHolder.resultBitmap;

							try {

								// Takes the same steps as the editor's share button, but uses the
								// stored result instead of a fresh snapshot.
								String path = Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
										+ File.separator + "Face Effect"
										+ File.separator + "Share";
								File dir = new File(path);
								if (!dir.exists())
									dir.mkdirs();
								ByteArrayOutputStream ostream = new ByteArrayOutputStream();
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
								File f = new File(dir.toString(), "Face Effect"
										+ System.currentTimeMillis() + ".jpg");
								FileOutputStream fo = new FileOutputStream(f);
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
		}

		case R.id.tvDelete : 
			// The AdMob request starts before the dialog; SavedImageHomeListener and
			// SavedImageCancelListener handle Yes and No.
			loadAdmobInterstitial();

			new AlertDialog.Builder(this).setMessage("Are you sure you want to delete?")
					.setPositiveButton("Yes", new SavedImageHomeListener(this))
					.setNegativeButton("No", new SavedImageCancelListener(this)).setCancelable(true)
					.create().show();

			break;
		}

	}

}
