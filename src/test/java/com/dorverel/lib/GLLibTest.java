/*
 * Runs a small GLLib game for three frames and checks the loop's frame counting, frame timing, key
 * and touch input, and scaling. A second test checks the integer square root loaded from the
 * shipped table.
 */
package com.dorverel.lib;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.dorverel.J2meRunner;
import com.dorverel.app.Utils;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GLLibTest {
	/** Records, for each of three frames, the frame time seen by Game_Run and Game_update, and the input; paints green. */
	static class Game extends GLLib {
		int runs, paints;
		int[] runDT = new int[3], paintDT = new int[3];
		boolean[] fire = new boolean[3], pressed = new boolean[3], released = new boolean[3];
		int[] rect = { 90, 40, 20, 20 };

		Game() {
			super(RuntimeEnvironment.getApplication(), null);
		}

		public void Game_Run() {
			// s_Tick_Paint_FrameDT is recorded in both callbacks so that the test can check that
			// each frame's run and paint see the same value.
			runDT[runs] = s_Tick_Paint_FrameDT;
			fire[runs] = WasKeyPressed(0x820);
			pressed[runs] = isTouchPressed(rect);
			released[runs] = isTouchReleased(rect);
			// Quitting on the third run is what ends run() in the test below.
			if (++runs == 3) {
				Quit();
			}
		}

		public void Game_update() {
			paintDT[paints++] = s_Tick_Paint_FrameDT;
			SetColor(0x00FF00);
			FillRect(0, 0, 800, 480);
		}
	}

	@Test
	public void loopRunsAndPaintsEachFrameWithItsInput() {
		Game game = new Game();
		// The view is laid out at twice the 800 × 480 canvas, so touches and pixels are scaled by
		// 2.
		game.getView().layout(0, 0, 1600, 960);
		// The key and both touches are queued before run(). The press shows in frame 1, and the
		// release only in frame 2.
		game.publicKeyPressed(Canvas.KEY_NUM5);
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 100, 0));
		int frame = GLLib.s_game_currentFrameNB;
		// With the limiter on, frames 2 and 3 each see at least 45 ms; the time for frame 1 is not
		// checked.
		GLLib.k_EnableFPSLimiter = true;
		game.run();

		assertEquals(frame + 3, GLLib.s_game_currentFrameNB);
		assertArrayEquals(game.runDT, game.paintDT);
		assertTrue(game.runDT[1] >= 45 && game.runDT[2] >= 45);
		assertArrayEquals(new boolean[] { true, false, false }, game.fire);
		assertArrayEquals(new boolean[] { true, false, false }, game.pressed);
		assertArrayEquals(new boolean[] { false, true, false }, game.released);
		// The touch at 200, 100 on the 1600 × 960 view halves to 100, 50 on the canvas, which lies
		// inside the rect 90, 40, 20, 20.
		assertEquals(100, GLLib.getCurPointerX());
		assertEquals(50, GLLib.getCurPoniterY());
		Bitmap shot = Bitmap.createBitmap(1600, 960, Bitmap.Config.ARGB_8888);
		game.getView().draw(new android.graphics.Canvas(shot));
		// The green fill of 800 × 480 reaches the view's far corner, so the canvas is drawn scaled
		// over the whole view.
		assertEquals(0xFF00FF00, shot.getPixel(1590, 950));
		// Soft key code -6 and KEY_NUM2 translate to the game's key bits 0x40000 and 0x102.
		assertEquals(0x40000, game.Game_TranslateKeyCode(-6));
		assertEquals(0x102, game.Game_TranslateKeyCode(Canvas.KEY_NUM2));
	}

	@Test
	public void sqrtComesFromTheShippedTable() {
		Utils.setContext(RuntimeEnvironment.getApplication());
		GLLib.Math_Init("/SQRT.ARRAY");
		// Each result is the floor of the root: 3² = 9 ≤ 15 < 16; 932² = 868624 ≤ 870400 < 933² =
		// 870489; and 46340² is the largest square not above Integer.MAX_VALUE.
		assertEquals(3, GLLib.Math_Sqrt(15));
		assertEquals(255, GLLib.Math_Sqrt(65535));
		assertEquals(932, GLLib.Math_Sqrt(870400));
		assertEquals(46340, GLLib.Math_Sqrt(Integer.MAX_VALUE));
	}
}
