package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Character select: both roles load; the second is refused (purchase 1 answers unpaid) with a hint;
 * the first, with no save, opens menu 59. The scripts here serve the other tests of these jobs.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CharSelectTest {
	/** From the start to the loaded character select. */
	static final String TO_SELECT = GameDriver.TO_MENU + "tap 400 140\nwait 40\n";
	/** On character select: the warrior, confirmed (menu 59 or 99). */
	static final String WARRIOR = "tap 280 200\nwait 5\ntap 400 436\nwait 10\n";
	/** From the start to 26-1 with the warrior (menu 59, 开始新游戏). */
	static final String NEW_GAME = TO_SELECT + WARRIOR + "tap 400 215\nwait 80\n";
	/** In a stage: the portrait, the system tab, 保存游戏. */
	static final String SAVE = "tap 60 45\nwait 10\ntap 580 48\nwait 10\ntap 400 216\nwait 5\n";
	/** On the system tab: back to the main menu, then character select and the warrior. */
	static final String BACK_TO_WARRIOR = "tap 400 336\nwait 5\ntap 400 240\nwait 80\ntap 415 405\nwait 30\n"
			+ "tap 400 140\nwait 40\n" + WARRIOR;

	@Test
	public void secondRoleRefusedFirstOpensMenu59() throws Exception {
		GameDriver d = new GameDriver().start();
		d.run(TO_SELECT);
		assertTrue(zGame.SelectChar.m_loadFinish);
		d.run("tap 520 200\nwait 5");
		int before = d.shot("charsel_test_mage").getPixel(20, 149);
		d.run("tap 400 436\nwait 10");
		int after = d.shot("charsel_test_refused").getPixel(20, 149);
		assertFalse(zGame.s_isActivateNewRole);
		assertNull(zGame.playerMC);
		assertFalse(zMenu.s_isRunning);
		assertNotEquals(before, after); // the hint's band across the screen
		d.run("wait 50\n" + WARRIOR);
		assertEquals(1, zGame.playerMC.GetInitialJob());
		assertEquals(2, zGame.playerHelp.GetInitialJob());
		assertFalse(zGame.playerMC.HasRMS());
		assertTrue(zMenu.s_isRunning);
		// Keys reach the panel only when handed to it (the bus sends it code 3 alone): confirm
		// (state 2), back (state 1) and right (state 3) move its players.
		for (int key : new int[] { 0x820, 0x80000, 0x1010 }) {
			zGame.SelectChar.ProcessMsg(zMsg.Create(2, new int[] { 1, key }, null, -1, -1));
		}
		assertEquals(3, zGame.SelectChar.getState());
		d.stop();
	}
}
