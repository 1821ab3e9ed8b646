/*
 * Every helper reads and writes static state shared by the game thread and the input callbacks:
 * the current Graphics g, the key bits, the touch point and the pause flag. Input callbacks only
 * set flags. run reads them during the frame and clears the one-frame ones after painting.
 * Subclasses override Game_Run for logic and Game_update for drawing. Math_Init must run before
 * Math_Sqrt.
 */
package com.dorverel.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;

import com.dorverel.app.Utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.AndroidView;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's base canvas: the game loop and the static drawing, maths, key, touch and resource
 * helpers that the game calls.
 * <p>
 * Loop (run, on its own thread): each frame it delivers the queued input (Canvas.dispatchEvents),
 * runs Game_Run, paints through Game_update into the 800 x 480 back buffer with the static g, and
 * shows the frame on the view. Both see the same s_Tick_Paint_FrameDT, the ms since the previous
 * frame. While k_EnableFPSLimiter is true a frame lasts at least 1000 / zLibConfig.FPSLimiter ms.
 * While paused (Pause, hideNotify) no frame runs. Quit ends the loop and finishes the activity.
 * <p>
 * Keys: Game_TranslateKeyCode turns a J2ME key code into the game's key bits; WasKeyPressed tells
 * whether a key with one of the given bits went down during the current frame. Touch: the current
 * point (getCurPointerX/getCurPoniterY) follows the finger and stays where it was lifted;
 * isTouchPressed is true while a finger is down inside a rectangle {x, y, w, h}, isTouchReleased
 * during the frame in which it was lifted inside it.
 * <p>
 * Fixed point: I2F(i) = i &lt;&lt; 8, F2I(f) = f &gt;&gt; 8.
 * <p>
 * SQRT.ARRAY (read by Math_Init, used by Math_Sqrt): 65536 unsigned bytes; byte i is the whole
 * square root of i (floor(sqrt(i)), 0 to 255).
 * <p>
 * The view: the constructor makes an AndroidView over this canvas when activity is a Context
 * (viewMain is not used); the activity shows getView().
 */
public class GLLib extends Canvas implements Runnable {
	public static Graphics g;
	public static boolean k_EnableFPSLimiter = true;
	public static int s_Tick_Paint_FrameDT;
	public static int s_game_currentFrameNB;
	public static boolean s_game_isPaused;
	/**
	 * True during the first frame after a Resume from a pause.
	 */
	public boolean s_backFromInterrupt;

	private static Object s_activity;
	private static volatile boolean s_quit;
	private static long s_frameTime;

	private static int s_keysNow;
	private static int s_pointerX = -1, s_pointerY = -1;
	private static boolean s_touchDown, s_touchReleased;

	private static byte[] s_sqrtTable;
	private static final Random s_random = new Random();

	private static int s_alphaRectColor;
	private static final Paint s_alphaRectPaint = new Paint();
	private static final Paint s_textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GLLib(Object activity, Object viewMain) {
		s_activity = activity;
		// g starts as the canvas's own m_graphics so the drawing helpers have a target before the
		// first paint hands one in.
		g = m_graphics;
		if (activity instanceof Context) {
			m_view = new AndroidView((Context) activity, this);
		}
	}

	public void Game_Run() throws Exception {
	}

	public void Game_update() {
	}

	public void run() {
		s_quit = false;
		long last = System.currentTimeMillis();
		while (!s_quit) {
			long now = System.currentTimeMillis();
			if (s_game_isPaused) {
				// Moving last along while paused keeps the pause out of the next
				// s_Tick_Paint_FrameDT, so the game does not jump forward after Resume.
				last = now;
				sleep(50);
				continue;
			}
			s_Tick_Paint_FrameDT = (int) (now - last);
			s_frameTime = last = now;
			try {
				// Input goes first so that Game_Run in the same frame sees what was queued since
				// the last frame. An exception here is logged and the frame goes on.
				dispatchEvents();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Game_Run();
			} catch (Exception e) {
				e.printStackTrace();
			}
			repaint();
			s_game_currentFrameNB++;
			// Clearing after the paint makes WasKeyPressed, isTouchReleased and
			// s_backFromInterrupt true for one frame only, until new input sets them again.
			s_keysNow = 0;
			s_touchReleased = false;
			s_backFromInterrupt = false;
			if (k_EnableFPSLimiter) {
				// The sleep subtracts the time this frame already used. With a limit of, say, 20
				// fps the budget is 50 ms, so a 12 ms frame sleeps 38 ms. A frame over budget
				// gives a negative value, which sleep skips.
				sleep(1000 / zLibConfig.FPSLimiter - (System.currentTimeMillis() - now));
			} else {
				Thread.yield();
			}
		}
	}

	private static void sleep(long ms) {
		if (ms > 0) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Paints one frame: Game_update draws with the static g.
	 */
	protected void paint(Graphics gr) {
		// Static helpers such as FillRect draw on g, so it has to point at this paint's Graphics
		// before Game_update runs.
		g = gr;
		try {
			Game_update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void Pause() {
		s_game_isPaused = true;
	}

	public void Resume() {
		// Only a real change from paused to running flags the interrupt; calling Resume while
		// already running leaves s_backFromInterrupt as it is.
		if (s_game_isPaused) {
			s_backFromInterrupt = true;
		}
		s_game_isPaused = false;
	}

	public void hideNotify() {
		Pause();
	}

	public void showNotify() {
		Resume();
	}

	/**
	 * Ends the loop after the current frame and finishes the activity.
	 */
	public static void Quit() {
		s_quit = true;
		if (s_activity instanceof Activity) {
			final Activity a = (Activity) s_activity;
			// Activity.finish has to run on the UI thread, so it is posted there rather than
			// called from the game thread.
			a.runOnUiThread(new Runnable() {
				public void run() {
					a.finish();
				}
			});
		}
	}

	public static void Gc() {
		System.gc();
	}

	/**
	 * The time (ms) at which the current frame started.
	 */
	public static long GetFrameTime() {
		return s_frameTime;
	}

	public static int GetScreenWidth() {
		return CanvasDef.CANVAS_WIDTH;
	}

	public static int GetScreenHeight() {
		return CanvasDef.CANVAS_HEIGHT;
	}

	/**
	 * Opens a shipped file: "/name" is the asset "name". Returns null when it is missing.
	 */
	public static InputStream GetResourceAsStream(String name) {
		try {
			// Android asset paths are relative, so the leading slash is dropped: "/jy.png" opens
			// asset "jy.png". A missing asset throws IOException, which becomes null.
			return Utils.getContext().getAssets().open(name.startsWith("/") ? name.substring(1) : name);
		} catch (IOException e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- keys and touch

	/**
	 * J2ME key code to key bits: up 0x102, down 0x4004, left 0x408, right 0x1010, fire and '5'
	 * 0x820, '0' 0x40, '1' 0x80, '3' 0x200, '7' 0x2000, '9' 0x8000, '*' 0x10000, '#' 0x20000,
	 * left softkey 0x40000, right softkey 0x80000; any other code 0.
	 */
	public int Game_TranslateKeyCode(int keyCode) {
		switch (keyCode) {
		case KEY_NUM2:
		// Each direction sets two bits (up is 0x100 | 0x002), so WasKeyPressed matches it on
		// either one. Keypad 2 and the configured up key give the same value.
		case zLibConfig.keycodeUp:
			return 0x102;
		case KEY_NUM8:
		case zLibConfig.keycodeDown:
			return 0x4004;
		case KEY_NUM4:
		case zLibConfig.keycodeLeft:
			return 0x408;
		case KEY_NUM6:
		case zLibConfig.keycodeRight:
			return 0x1010;
		case KEY_NUM5:
		case zLibConfig.keycodeFire:
			return 0x820;
		case KEY_NUM0:
			return 0x40;
		case KEY_NUM1:
			return 0x80;
		case KEY_NUM3:
			return 0x200;
		case KEY_NUM7:
			return 0x2000;
		case KEY_NUM9:
			return 0x8000;
		case KEY_STAR:
			return 0x10000;
		case KEY_POUND:
			return 0x20000;
		case zLibConfig.keycodeLeftSoftkey:
			return 0x40000;
		case zLibConfig.keycodeRightSoftkey:
			return 0x80000;
		}
		return 0;
	}

	public void keyPressed(int keyCode) {
		// Bits are OR-ed in, so several keys delivered before the same frame are all seen.
		s_keysNow |= Game_TranslateKeyCode(keyCode);
	}

	public static boolean WasKeyPressed(int keyBits) {
		// Any shared bit counts: WasKeyPressed(0x2 | 0x4) is true after either up or down.
		return (s_keysNow & keyBits) != 0;
	}

	protected void pointerPressed(int x, int y) {
		s_pointerX = x;
		s_pointerY = y;
		s_touchDown = true;
	}

	protected void pointerDragged(int x, int y) {
		// A drag moves the point and keeps the finger down, the same as a fresh press.
		pointerPressed(x, y);
	}

	protected void pointerReleased(int x, int y) {
		// The release point is stored too, so isTouchReleased tests where the finger was lifted,
		// not where it last dragged.
		s_pointerX = x;
		s_pointerY = y;
		s_touchDown = false;
		s_touchReleased = true;
	}

	public static int getCurPointerX() {
		return s_pointerX;
	}

	public static int getCurPoniterY() {
		return s_pointerY;
	}

	public static boolean isTouchPressed(int[] rect) {
		return s_touchDown && Math_PointInRect(s_pointerX, s_pointerY, rect);
	}

	public static boolean isTouchReleased(int[] rect) {
		return s_touchReleased && Math_PointInRect(s_pointerX, s_pointerY, rect);
	}

	/**
	 * Forgets the touch: no point (-1, -1), nothing pressed or released.
	 */
	public static void ResetCurPoint() {
		s_pointerX = s_pointerY = -1;
		s_touchDown = s_touchReleased = false;
	}

	// ---------------------------------------------------------------- drawing on g

	public static void SetColor(int rgb) {
		g.setColor(rgb);
	}

	public static void FillRect(int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	public static void DrawRect(int x, int y, int w, int h) {
		g.drawRect(x, y, w, h);
	}

	public static void SetClip(int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}

	/**
	 * Draws a line of text in the current colour with the system font; anchor as Graphics's.
	 */
	public static void DrawString(String s, int x, int y, int anchor) {
		Paint p = s_textPaint;
		// Graphics colours carry no alpha, so the colour is forced opaque for the Paint.
		p.setColor(0xFF000000 | g.getColor());
		p.setTextSize(24);
		// HCENTER wins when both it and RIGHT are set; with neither, the text is left-aligned.
		p.setTextAlign((anchor & Graphics.HCENTER) != 0 ? Paint.Align.CENTER : (anchor & Graphics.RIGHT) != 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
		Paint.FontMetrics fm = p.getFontMetrics();
		// Android draws text at its baseline, and FontMetrics.ascent is negative. Subtracting the
		// ascent therefore moves a top-anchored line down, and anchor 0 is treated as top. BOTTOM
		// lifts the line by the descent, and BASELINE leaves y as given.
		float base = y;
		if ((anchor & Graphics.BOTTOM) != 0) {
			base -= fm.descent;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			base -= (fm.ascent + fm.descent) / 2;
		} else if ((anchor & Graphics.BASELINE) == 0) {
			base -= fm.ascent;
		}
		g.getCanvas().drawText(s, x, base, p);
	}

	/**
	 * The colour of AlphaRect_Draw, 0xAARRGGBB.
	 */
	public static void AlphaRect_SetColor(int argb) {
		s_alphaRectColor = argb;
	}

	public static void AlphaRect_Draw(Graphics gr, int x, int y, int w, int h) {
		s_alphaRectPaint.setColor(s_alphaRectColor);
		// Android's drawRect takes right and bottom, not width and height. The alpha in the colour
		// lets the rectangle blend with what is under it.
		gr.getCanvas().drawRect(x, y, x + w, y + h, s_alphaRectPaint);
	}

	// ---------------------------------------------------------------- maths

	public static int I2F(int i) {
		// There are 8 fractional bits: I2F(3) is 768. F2I(-1) is -1 because the shift keeps the
		// sign and rounds toward minus infinity.
		return i << 8;
	}

	public static int F2I(int f) {
		return f >> 8;
	}

	public static int Math_Abs(int a) {
		return a < 0 ? -a : a;
	}

	/**
	 * A random number, 0 or more.
	 */
	public static int Math_Rand() {
		// Dropping the sign bit with the unsigned shift gives 0 to 2^31 - 1.
		return s_random.nextInt() >>> 1;
	}

	/**
	 * A random number from min to max - 1 (min when max &lt;= min).
	 */
	public static int Math_Rand(int min, int max) {
		return max <= min ? min : min + s_random.nextInt(max - min);
	}

	/**
	 * Loads the square-root table (see the class comment).
	 */
	public static void Math_Init(String path) {
		try {
			DataInputStream in = new DataInputStream(GetResourceAsStream(path));
			byte[] table = new byte[65536];
			// readFully throws EOFException when the file is shorter than 65536 bytes. The table
			// is stored only after a full read, so a failed load leaves the previous table in
			// place.
			in.readFully(table);
			in.close();
			s_sqrtTable = table;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The whole square root of n (n &gt;= 0), from the table; n of 65536 or more is brought under
	 * it by whole powers of 4, and the result is refined by one Newton step.
	 */
	public static int Math_Sqrt(int n) {
		int shift = 0;
		// Each 2-bit shift divides n by 4 and its root by 2; for example, 100000 takes shift 2 to
		// reach 25000.
		while ((n >> shift) >= 65536) {
			shift += 2;
		}
		// The & 0xFF reads the byte as 0 to 255. For 25000 the table gives 158, which is scaled
		// back by one bit to 316.
		int r = (s_sqrtTable[n >> shift] & 0xFF) << (shift >> 1);
		if (shift > 0) {
			// Scaling loses the low bits of n, so one Newton step and a downward check correct the
			// estimate. For 100000 the step gives (316 + 316) / 2 = 316, and 316 * 316 = 99856
			// fits, so 316 is returned.
			r = (r + n / r) >> 1;
			if ((long) r * r > n) {
				r--;
			}
		}
		return r;
	}

	/**
	 * Whether (x, y) is inside rect {x, y, w, h}: left and top edges in, right and bottom out.
	 */
	public static boolean Math_PointInRect(int x, int y, int[] rect) {
		// For example, {10, 20, 30, 40} holds x from 10 to 39 and y from 20 to 59.
		return x >= rect[0] && x < rect[0] + rect[2] && y >= rect[1] && y < rect[1] + rect[3];
	}

	/**
	 * Whether two rectangles given by their corners (left, top, right, bottom) meet; touching
	 * edges count.
	 */
	public static boolean Math_Rect2PointXYIntersect(int ax1, int ay1, int ax2, int ay2, int bx1, int by1, int bx2, int by2) {
		// Touching counts: a right edge at 10 and b left edge at 10 give true.
		return ax1 <= bx2 && ax2 >= bx1 && ay1 <= by2 && ay2 >= by1;
	}

	/**
	 * The same for two rectangles given as x, y, width, height.
	 */
	public static boolean Math_Rect2PointXYWHIntersect(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
		return Math_Rect2PointXYIntersect(ax, ay, ax + aw, ay + ah, bx, by, bx + bw, by + bh);
	}
}
