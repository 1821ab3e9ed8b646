/*
 * Drives one game from the main menu into a new warrior's field and types cheats as key events. It
 * checks first that *13# (money) typed before any player exists still leaves the menu working. It
 * then checks that the four cheats change the money, the level and the two static cheat flags.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Cheats typed on the phone's keys as '*', the code, '#': 10 invincible, 11 ghost, 12 five levels,
 * 13 money.
 */
@RunWith(J2meRunner.class)
public class CheatTest {
	@Test
	public void typedCheatsWork() throws Exception {
		GameDriver d = new GameDriver().start();
		// Money at the main menu, with no player yet, throws while the key is handled: the game goes
		// on, and a tap on the menu still opens character select. (One game a test: a second start
		// in the same test class would find the first one's statics.)
		d.run(GameDriver.TO_MENU);
		assertNull(zGame.playerMC);
		d.run("key 42\nkey 49\nkey 51\nkey 35\nwait 5\ntap 400 140\nwait 40\n");
		assertTrue(zGame.SelectChar.m_loadFinish);
		d.run(CharSelectTest.WARRIOR + "tap 400 215\nwait 80\n");
		PanelsTest.skipOpening(d);
		zMC mc = zGame.playerMC;
		// These values are read before the cheats, so the checks below compare changes, not
		// absolute values: the money grows by 1000000 and the level by 5.
		int money = mc.GetMoney(), level = mc.GetLevel();
		d.run("key 42\nkey 49\nkey 51\nkey 35\nkey 42\nkey 49\nkey 50\nkey 35\n"
				+ "key 42\nkey 49\nkey 48\nkey 35\nkey 42\nkey 49\nkey 49\nkey 35\nwait 5\n");
		assertEquals(money + 1000000, mc.GetMoney());
		assertEquals(level + 5, mc.GetLevel());
		assertTrue(zMC.s_cheatInvincible && zMC.s_cheatGhostMode);
		d.stop();
	}
}
