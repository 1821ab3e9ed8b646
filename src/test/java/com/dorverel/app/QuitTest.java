/*
 * Drives the game to its main menu and taps its quit control twice. The first dialog is closed by
 * the button at 480 268 and the activity keeps running. The second is answered at 322 268, which
 * finishes the activity.
 */
package com.dorverel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(J2meRunner.class)
public class QuitTest {
	@Test
	public void asksThenQuitsOnYes() throws Exception {
		GameDriver d = new GameDriver().start();
		d.run(GameDriver.TO_MENU);
		assertTrue(d.until(() -> zMenu.s_isRunning, 60));
		d.run("tap 400 340\nwait 5");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		d.run("tap 480 268\nwait 5");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Dismissing the dialog must close it without finishing the activity.
		assertFalse(d.current.isFinishing());
		d.run("tap 400 340\nwait 5\ntap 322 268\nwait 5");
		assertTrue(d.current.isFinishing());
		d.stop();
	}
}
