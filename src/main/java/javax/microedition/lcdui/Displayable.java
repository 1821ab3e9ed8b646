package javax.microedition.lcdui;

import android.view.MotionEvent;

/**
 * Something that can be shown on the screen. On Android it is shown through an AndroidView, which
 * forwards its drawing, sizing, focus and touch to the four methods here.
 */
public abstract class Displayable {

	/**
	 * Draws what the Displayable shows onto the view's canvas.
	 */
	public abstract void onDraw(android.graphics.Canvas canvas);

	public abstract void onSizeChange(int width, int height);

	public abstract void onWindowFocusChanged(boolean hasWindowFocus);

	/**
	 * Returns true when the touch is consumed.
	 */
	public abstract boolean onTouchEvent(MotionEvent event);
}
