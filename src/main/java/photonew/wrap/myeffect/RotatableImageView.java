/*
 * Custom view that draws one bitmap, which the user moves with one finger and scales and rotates
 * with two. Each touch event updates a two-pointer tracker. onTouch turns the tracker's current
 * and previous points into changes of center, scale and rotation, then invalidates the view.
 * onDraw composes those three values into a matrix around the bitmap's middle. The touch points
 * are kept in fields so onDraw can also draw markers and lines for them.
 */
package photonew.wrap.myeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import common.touch.geometry.Vector2D;

public class RotatableImageView extends View implements View.OnTouchListener {
	
	
	
	private final Bitmap bitmap;
	
	private Matrix matrix = new Matrix();
	
	Paint paint = new Paint();
	
	// current position
	private Vector2D center = new Vector2D(0,0);
	/**
	 * Starting scale, so the bitmap first appears at half size.
	 */
	private float scale = .5f;
	/**
	 * Held in radians and converted to degrees only when building the matrix.
	 */
	private float rotation = 0;
	
	// touch stuff
	private PointerTracker touchTracker = new PointerTracker(2);
	
	private final int bitmapWidth;
	private final int bitmapHeight;
	/**
	 * Width and height are known only after layout, so the center is set on the first draw rather
	 * than in the constructor.
	 */
	private boolean initialized = false;
	
	public RotatableImageView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
		
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		
		
		this.setOnTouchListener(this);
	}
	
	private static float radiansToDegrees(float angle)
	{
	  return (float) (180.0 * angle / Math.PI);
	}
	
	private Vector2D firstPoint = null;
	private Vector2D secondPoint = null;
	private Vector2D startFirstPoint = null;
	private Vector2D startSecondPoint = null;

    @Override protected void onDraw(Canvas canvas) 
	{ 
	  super.onDraw(canvas); 
	  
	  if (!initialized)
	  {
			center.set(getWidth()/2, getHeight()/2);
		  initialized = true;
	  }
	  
	  
	  // draw in the center
	  matrix.reset();
	  // Moves the bitmap's middle to the origin, so the rotation and scale that follow pivot about
	  // that middle. Example: a 200x100 bitmap at scale 0.5 with center (540,960) ends up spanning
	  // 490..590 by 935..985.
	  matrix.postTranslate(-bitmapWidth/2.0f, -bitmapHeight/2.0f);
	  matrix.postRotate(radiansToDegrees(rotation));
	  matrix.postScale(scale, scale);
	  matrix.postTranslate(center.getX(),center.getY());
	  
	  canvas.drawBitmap(bitmap, matrix, paint);
	  
	  try {
	  // draw some circles 
	  paint.setColor(Color.RED);
	  // Points are null when fewer fingers are down; the resulting NullPointerException skips the
	  // remaining markers for that frame.
	  canvas.drawCircle(firstPoint.getX(), firstPoint.getY(), 20, paint);
	  
	  paint.setColor(Color.BLUE);
	  canvas.drawCircle(secondPoint.getX(), secondPoint.getY(), 20, paint);
	  
	  // draw line old and new
	  paint.setColor(Color.RED);
	  canvas.drawLine(startFirstPoint.getX(), startFirstPoint.getY(), startSecondPoint.getX(), startSecondPoint.getY(), paint);
	  
	  paint.setColor(Color.YELLOW);
	  canvas.drawLine(firstPoint.getX(), firstPoint.getY(), secondPoint.getX(), secondPoint.getY(), paint);
	  } catch(NullPointerException e) {
		//object not initialized yet
	  }
	} 
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Cleared on every event so markers from an earlier gesture are not redrawn.
		firstPoint = secondPoint = startFirstPoint = startSecondPoint = null;
		
		// Any failure while reading the tracker ends this event without a redraw, and the event is
		// still reported as handled.
		try {  // may not have all the points
		
			touchTracker.update(event);
			
			if (touchTracker.countPointers() == 1)
			{
				firstPoint = touchTracker.pointAt(0);
				startFirstPoint = touchTracker.previousPointAt(0);
				// One finger drags the bitmap by that pointer's movement since the previous event.
				center.add(touchTracker.movementOf(0));
			}
			else if (touchTracker.countPointers() == 2)
			{
				firstPoint =  touchTracker.pointAt(0);
				startFirstPoint = touchTracker.previousPointAt(0);
				secondPoint = touchTracker.pointAt(1);
				startSecondPoint = touchTracker.previousPointAt(1);
				
				Vector2D currentDiff = touchTracker.pointDiff(0, 1);
				
				Vector2D interpolatedDiff = touchTracker.interpolatedDiff(0, 1);
				
				float interpolatedDist = interpolatedDiff.getLength();
				float currentDist = currentDiff.getLength();
				
				if (interpolatedDist != 0) {
					// Scales by the ratio of the current finger distance to the interpolated
					// distance: 150 against 100 multiplies scale by 1.5. A zero distance is
					// skipped to avoid dividing by zero.
					scale *= currentDist / interpolatedDist;
				}
				
				// Subtracts the angle between the current and interpolated finger vectors, in
				// radians.
				rotation = rotation - Vector2D.angleBetween(currentDiff, interpolatedDiff);
			}
			
			invalidate();
		} catch (Throwable e) {
		}
		
		// Returning true keeps the view receiving the rest of the gesture's events.
		return true;
	}

}
