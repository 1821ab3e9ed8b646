/*
 * Bridges J2ME drawing and input to an Android view. The game's thread paints into a bitmap under
 * a lock that onDraw also takes, and onDraw stretches that bitmap over the view. Input flows the
 * other way: onTouchEvent scales coordinates to the fixed screen and passes them to cTouch, while
 * the public* methods queue events in m_events. dispatchEvents drains that queue into the
 * overridable key and pointer hooks, so subclasses override only those hooks and call
 * dispatchEvents once per frame.
 */
package javax.microedition.lcdui;

import java.util.ArrayList;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dorverel.lib.CanvasDef;
import com.dorverel.lib.cTouch;

/**
 * A J2ME game canvas on Android. The game paints into an 800 x 480 back buffer (CanvasDef) with
 * Graphics; onDraw draws that buffer scaled to the view. Touches on the view are scaled to the
 * 800 x 480 screen and handed to cTouch.publicOnTouch, which calls back publicPointer* on the
 * canvas on screen (cTouch.TargetCanvas, set when a canvas is created). The positions of the
 * first two fingers are kept in s_curMultiPointX/Y; a slot with no finger holds -1.
 * <p>
 * Key and pointer events reach the canvas through the public* methods, from any thread. They are
 * queued and delivered to keyPressed, pointerPressed and the rest by dispatchEvents, which the
 * game loop calls before each frame, so the game sees them on its own thread. A release (key or
 * pointer) is delivered alone, as the last event of its frame, so a press and its release never
 * fall in the same frame.
 */
public abstract class Canvas extends Displayable {
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	public static boolean s_isMultiPointTouch = false;
	/**
	 * Written only by onTouchEvent, which never clears a slot; slots go back to -1 only through
	 * ResetPoint and ResetAllPoint.
	 */
	public static int[] s_curMultiPointX = { -1, -1 };
	public static int[] s_curMultiPointY = { -1, -1 };

	/**
	 * Event types, kept as element 0 of each queued {type, a, b}.
	 */
	private static final int EV_KEY_PRESSED = 0, EV_KEY_RELEASED = 1, EV_KEY_REPEATED = 2;
	private static final int EV_POINTER_PRESSED = 3, EV_POINTER_DRAGGED = 4, EV_POINTER_RELEASED = 5;
	/**
	 * Filled from input threads and drained by the game thread; every access holds its lock.
	 */
	private final ArrayList<int[]> m_events = new ArrayList<int[]>();

	/**
	 * Fixed in size whatever the view's size, so the game always paints at CanvasDef's resolution.
	 */
	private final Bitmap m_buffer = Bitmap.createBitmap(CanvasDef.CANVAS_WIDTH, CanvasDef.CANVAS_HEIGHT, Bitmap.Config.ARGB_8888);

	/**
	 * The Graphics of the back buffer.
	 */
	protected final Graphics m_graphics = new Graphics(new android.graphics.Canvas(m_buffer));
	/**
	 * Bitmap filtering smooths the buffer when it is scaled.
	 */
	private final Paint m_bufferPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/**
	 * The view that shows this canvas (GLLib makes it); null until then.
	 */
	protected View m_view;

	protected Canvas() {
		// The canvas created last is the one that receives touches.
		cTouch.TargetCanvas = this;
	}

	public View getView() {
		return m_view;
	}

	/**
	 * Paints one frame into the given Graphics (the back buffer).
	 */
	protected abstract void paint(Graphics g);

	/**
	 * Paints a frame into the back buffer at once, with the clip reset to the whole screen, then
	 * asks the view to show it.
	 */
	public void repaint() {
		// Holding the buffer's lock while painting keeps onDraw from copying a half-painted frame.
		synchronized (m_buffer) {
			m_graphics.setClip(0, 0, CanvasDef.CANVAS_WIDTH, CanvasDef.CANVAS_HEIGHT);
			paint(m_graphics);
		}
		if (m_view != null) {
			// postInvalidate may be called off the UI thread, so repaint can run on the game's
			// thread.
			m_view.postInvalidate();
		}
	}

	@Override
	public void onDraw(android.graphics.Canvas canvas) {
		synchronized (m_buffer) {
			// The buffer stretches over the whole view, with width and height scaled separately;
			// before layout, the Android canvas's size is used.
			canvas.drawBitmap(m_buffer, null, new Rect(0, 0, viewWidth(canvas.getWidth()), viewHeight(canvas.getHeight())), m_bufferPaint);
		}
	}

	/**
	 * The view's size is read when drawing and touching, so nothing is kept here.
	 */
	@Override
	public void onSizeChange(int width, int height) {
	}

	/**
	 * Losing the window's focus hides the canvas; getting it back shows it.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			showNotify();
		} else {
			hideNotify();
		}
	}

	/**
	 * Records the first two fingers, then hands the action and the acting finger's position, both
	 * in screen pixels, to cTouch.publicOnTouch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: a 1600 x 960 view maps a touch at 400, 240 to 200, 120. With no sized view, w
		// and h are 800 and 480 and the scale is 1.
		int w = viewWidth(CanvasDef.CANVAS_WIDTH), h = viewHeight(CanvasDef.CANVAS_HEIGHT);
		// Fingers past the second are not recorded; with a single finger, slot 1 keeps its last
		// value.
		for (int i = 0; i < s_curMultiPointX.length && i < event.getPointerCount(); i++) {
			s_curMultiPointX[i] = (int) (event.getX(i) * CanvasDef.CANVAS_WIDTH / w);
			s_curMultiPointY[i] = (int) (event.getY(i) * CanvasDef.CANVAS_HEIGHT / h);
		}
		int index = event.getActionIndex();
		// getAction is passed whole, so for a second finger the action value also carries its
		// pointer index bits.
		cTouch.publicOnTouch(event.getAction(), event.getX(index) * CanvasDef.CANVAS_WIDTH / w, event.getY(index) * CanvasDef.CANVAS_HEIGHT / h);
		return true;
	}

	private int viewWidth(int otherwise) {
		// Falls back when there is no view or it has no width yet, as before layout.
		return m_view != null && m_view.getWidth() > 0 ? m_view.getWidth() : otherwise;
	}

	private int viewHeight(int otherwise) {
		return m_view != null && m_view.getHeight() > 0 ? m_view.getHeight() : otherwise;
	}

	public static void ResetAllPoint() {
		for (int i = 0; i < s_curMultiPointX.length; i++) {
			ResetPoint(i);
		}
	}

	public static void ResetPoint(int index) {
		s_curMultiPointX[index] = -1;
		s_curMultiPointY[index] = -1;
	}

	public void hideNotify() {
	}

	public void showNotify() {
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	public void publicKeyPressed(int keyCode) {
		post(EV_KEY_PRESSED, keyCode, 0);
	}

	public void publicKeyReleased(int keyCode) {
		post(EV_KEY_RELEASED, keyCode, 0);
	}

	public void publicKeyRepeated(int keyCode) {
		post(EV_KEY_REPEATED, keyCode, 0);
	}

	public void publicPointerPressed(int x, int y) {
		post(EV_POINTER_PRESSED, x, y);
	}

	public void publicPointerDragged(int x, int y) {
		post(EV_POINTER_DRAGGED, x, y);
	}

	public void publicPointerReleased(int x, int y) {
		post(EV_POINTER_RELEASED, x, y);
	}

	private void post(int type, int a, int b) {
		synchronized (m_events) {
			// Only adds to the queue; the hooks run later, on the thread that calls
			// dispatchEvents.
			m_events.add(new int[] { type, a, b });
		}
	}

	/**
	 * Delivers the queued events in order, stopping at a release: a release that is not first
	 * waits for the next call, and one that is first is the only event delivered.
	 */
	protected void dispatchEvents() {
		for (int count = 0;; count++) {
			int[] e;
			boolean release;
			synchronized (m_events) {
				if (m_events.isEmpty()) {
					return;
				}
				e = m_events.get(0);
				release = e[0] == EV_KEY_RELEASED || e[0] == EV_POINTER_RELEASED;
				// A release behind other events stays queued for the next call. Example: the queue
				// press, drag, release, press is delivered as press and drag, then release alone,
				// then press.
				if (release && count > 0) {
					return;
				}
				m_events.remove(0);
			}
			// The hooks run outside the lock, so input threads are not held up and a hook may post
			// events itself.
			switch (e[0]) {
			case EV_KEY_PRESSED:
				keyPressed(e[1]);
				break;
			case EV_KEY_RELEASED:
				keyReleased(e[1]);
				break;
			case EV_KEY_REPEATED:
				keyRepeated(e[1]);
				break;
			case EV_POINTER_PRESSED:
				pointerPressed(e[1], e[2]);
				break;
			case EV_POINTER_DRAGGED:
				pointerDragged(e[1], e[2]);
				break;
			case EV_POINTER_RELEASED:
				pointerReleased(e[1], e[2]);
				break;
			}
			if (release) {
				return;
			}
		}
	}
}
