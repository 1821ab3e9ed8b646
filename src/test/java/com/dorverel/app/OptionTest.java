/*
 * Opens the options from the main menu and taps the music toggle twice, turning the static music
 * flag off and back on. A last tap closes the options.
 */
package com.dorverel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(J2meRunner.class)
public class OptionTest {
	@Test
	public void musicOffAndOn() throws Exception {
		GameDriver d = new GameDriver().start();
		d.run(GameDriver.TO_MENU);
		assertTrue(d.until(() -> zMenu.s_isRunning, 60));
		d.run("tap 400 290\nwait 5");
		assertTrue(zOption.s_isRunning);
		d.run("tap 515 180\nwait 5");
		assertFalse(zGame.s_isMusicEnabled);
		d.run("tap 515 180\nwait 5");
		assertTrue(zGame.s_isMusicEnabled);
		d.run("tap 712 342\nwait 5");
		assertFalse(zOption.s_isRunning);
		d.stop();
	}
}
