package com.dorverel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(J2meRunner.class)
public class AboutTest {
	@Test
	public void aboutThenBack() throws Exception {
		GameDriver d = new GameDriver().start();
		d.run(GameDriver.TO_MENU);
		assertTrue(d.until(() -> zMenu.s_isRunning, 60));
		d.run("tap 400 240\nwait 5");
		assertTrue(zAbout.s_isRunning);
		d.run("tap 715 340\nwait 5");
		assertFalse(zAbout.s_isRunning);
		d.stop();
	}
}
