/*
 * The Wrap and Face buttons each ask the gallery for a photo under their own request code.
 * onActivityResult decodes the picked image into the static BitmapHolder.meshBitmap, which the
 * editors read, and then opens the editor that the code names. Album loads a full-screen ad and
 * shows a paging dialog over the saved JPEGs. A native ad starts loading at creation, and
 * bindNativeAd reveals its title once an ad is handed over.
 */
package photonew.wrap.myeffect;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.InputStream;

/**
 * Launcher: picks a photo from the gallery for the Photo Wrap editor or the face editor, and
 * opens the album of saved images.
 */
public class StartActivity extends Activity implements View.OnClickListener {
	/**
	 * Any request code other than PICK_FACE opens NewMainActivity, so only these two codes should
	 * reach onActivityResult.
	 */
	static final int PICK_WRAP = 1;
	static final int PICK_FACE = 2;

	NativeAd nativeAd;
	private TextView nativeAdTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		nativeAdTitle = findViewById(R.id.nativeAdTitle);
		findViewById(R.id.btnWrap).setOnClickListener(this);
		findViewById(R.id.btnFace).setOnClickListener(this);
		findViewById(R.id.btnAlbum).setOnClickListener(this);

		// The ad unit id comes from string resources, as does the interstitial's below.
		nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
		nativeAd.setAdListener(new StartActivityNativeAdListener(this));
		nativeAd.loadAd();
	}

	public void showFacebookAd() {
		// A new interstitial is made on every Album press, and its listener is handed the ad
		// itself along with the activity.
		InterstitialAd fullAd = new InterstitialAd(this, getResources().getString(R.string.fb_full));
		fullAd.setAdListener(new StartActivityInterstitialAdListener(this, fullAd));
		fullAd.loadAd();
	}

	/**
	 * Shows the loaded native ad's title in the ad's place.
	 */
	void bindNativeAd(NativeAd ad) {
		nativeAdTitle.setText(ad.getAdTitle());
		nativeAdTitle.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnWrap:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_WRAP);
			break;
		case R.id.btnFace:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_FACE);
			break;
		case R.id.btnAlbum:
			showFacebookAd();
			// The "album" tag is the key under which the fragment manager can find this dialog
			// again.
			new AlbumDialogFragment().show(getFragmentManager(), "album");
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one without an image, opens no editor.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			// Any exception from opening, decoding or closing is printed and ends the method
			// without starting an editor.
			InputStream in = getContentResolver().openInputStream(data.getData());
			BitmapHolder.meshBitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// decodeStream gives null for data it cannot read as an image, so only a decoded photo
		// opens an editor.
		if (BitmapHolder.meshBitmap != null) {
			// Example: PICK_FACE (2) opens ImageAnimation, and PICK_WRAP (1) or any other code
			// opens NewMainActivity.
			startActivity(new Intent(this, requestCode == PICK_FACE ? ImageAnimation.class : NewMainActivity.class));
		}
	}

	/**
	 * Pages through the JPEGs saved in Pictures/Face Effect, one image a page.
	 */
	public static class AlbumDialogFragment extends DialogFragment {
		ViewPager pager;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.dialog_album, container, false);
			// This is the same folder SavedImage saves into. The adapter reads it once, so files
			// added while the dialog is open are not paged.
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Face Effect");
			pager = view.findViewById(R.id.pager);
			pager.setAdapter(new AlbumPagerAdapter(dir));
			view.findViewById(R.id.btnPrev).setOnClickListener(new PrevPageListener(this));
			view.findViewById(R.id.btnNext).setOnClickListener(new NextPageListener(this));
			return view;
		}

		/**
		 * ViewPager clamps the item to its pages, so Next on the last page or Prev on the first
		 * leaves the pager where it is.
		 */
		void onNextPage(int page) {
			pager.setCurrentItem(page + 1);
		}

		void onPrevPage(int page) {
			pager.setCurrentItem(page - 1);
		}
	}
}
