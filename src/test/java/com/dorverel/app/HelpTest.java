/*
 * Opens help from the main menu and pages forward and back by touch, comparing a crop of the page
 * text across screenshots. The second page differs from the first, and the first comes back pixel
 * for pixel. A last tap closes help.
 */
package com.dorverel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest {
	@Test
	public void pagesThenBack() throws Exception {
		GameDriver d = new GameDriver().start();
		d.run(GameDriver.TO_MENU);
		assertTrue(d.until(() -> zMenu.s_isRunning, 60));
		d.run("tap 400 190\nwait 5");
		assertTrue(zHelp.s_isRunning);
		Bitmap first = page(d.shot("help1"));
		d.run("tap 725 225\nwait 5");
		assertFalse(first.sameAs(page(d.shot("help2"))));
		d.run("tap 75 225\nwait 5");
		assertTrue(first.sameAs(page(d.shot("help1again"))));
		d.run("tap 715 340\nwait 5");
		assertFalse(zHelp.s_isRunning);
		d.stop();
	}

	/** The page's text, below the profile timings. */
	private static Bitmap page(Bitmap screen) {
		// The crop is 540 by 200 pixels from (130, 150), so changes elsewhere on the screen do not
		// affect the comparison.
		return Bitmap.createBitmap(screen, 130, 150, 540, 200);
	}
}
