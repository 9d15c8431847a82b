package com.solvetec.funacademy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reconnait les balayages et le double tap parmi les évènements tactiles qu'une activité lui
 * passe, et les annonce à son SimpleGestureListener.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	public final static int SWIPE_UP = 1;
	public final static int SWIPE_DOWN = 2;
	// Le doigt va de droite a gauche
	public final static int SWIPE_LEFT = 3;
	// Le doigt va de gauche a droite
	public final static int SWIPE_RIGHT = 4;

	// Distance (en pixels) et vitesse (en pixels par seconde) minimales d'un balayage
	private int swipe_min_distance = 100;
	private int swipe_min_velocity = 100;

	private GestureDetector detector;
	private SimpleGestureListener listener;

	/**
	 * The activity must pass its touch events to onTouchEvent, or no swipe or double tap is ever
	 * reported.
	 */
	public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
		this.detector = new GestureDetector(context, this);
		this.listener = sgl;
	}

	public void onTouchEvent(MotionEvent event) {
		this.detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The first event can be null when the detector never saw the gesture's down event.
		if (e1 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		// Le sens dominant du geste decide s'il est horizontal ou vertical
		if (Math.abs(dx) >= Math.abs(dy)) {
			// Both limits are strict: exactly 100 px or 100 px/s is not a swipe.
			if (Math.abs(dx) > swipe_min_distance && Math.abs(velocityX) > swipe_min_velocity) {
				// Example: x from 500 to 100 gives dx = -400, so SWIPE_LEFT.
				listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
				return true;
			}
		}
		else if (Math.abs(dy) > swipe_min_distance && Math.abs(velocityY) > swipe_min_velocity) {
			listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
			return true;
		}
		// Too short or too slow: the fling is left unconsumed.
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		listener.onDoubleTap();
		return true;
	}

	public interface SimpleGestureListener {
		void onSwipe(int direction);
		void onDoubleTap();
	}
}
