package photonew.wrap.myeffect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

/**
 * Plays the face warp: draws BitmapHolder.sourceBitmap through a 90 x 120 mesh that moves back
 * and forth between the "src" and "dst" meshes.
 */
public class SecondActivity extends Activity {
	/**
	 * Time for one pass from src to dst, in milliseconds.
	 */
	static final long DURATION = 1500;

	float[] src;
	float[] dst;
	MeshAnimationView animationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		src = getIntent().getFloatArrayExtra("src");
		dst = getIntent().getFloatArrayExtra("dst");
		animationView = new MeshAnimationView(this);
		setContentView(animationView);
	}

	class MeshAnimationView extends View {
		/**
		 * The size is taken from src, so onCreate must read the extras before building this view;
		 * dst must be at least as long.
		 */
		final float[] mesh = new float[src.length];
		private final long start = SystemClock.uptimeMillis();

		MeshAnimationView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// t runs 0..1 over one pass and back to 0 over the next.
			long elapsed = (SystemClock.uptimeMillis() - start) % (2 * DURATION);
			// With a 1500 ms pass, elapsed 750 gives t = 0.5, and elapsed 2250 gives 2 - 1.5 = 0.5
			// on the way back.
			float t = elapsed <= DURATION ? elapsed / (float) DURATION : 2 - elapsed / (float) DURATION;
			for (int i = 0; i < mesh.length; i++) {
				mesh[i] = src[i] + (dst[i] - src[i]) * t;
			}
			// 90 x 120 cells need 91 x 121 vertices of two floats each, so src and dst must hold
			// at least 22022 values.
			canvas.drawBitmapMesh(BitmapHolder.sourceBitmap, 90, 120, mesh, 0, null, 0, null);
			// Invalidating from onDraw asks for the next frame, so the warp keeps playing while
			// the view is shown.
			invalidate();
		}
	}
}
