/*
 * From the village, holds key 54 ('6') so the warrior walks right through the door to 1-2. The
 * unpaid purchase sends the game back to the title. A tap there opens the main menu, and purchase
 * 0 still reads unpaid.
 */
package com.dorverel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The full-version gate: the village's right door (x 1560) leads to 1-2, which asks for purchase 0;
 * the stand-in answers unpaid, and the game goes back to the title and its main menu.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy canvas keeps every drawing: a long run slows down and fails
public class FullVersionGateTest {
	@Test
	public void unpaidDoorTo1_2LeadsBackToTheMainMenu() throws Exception {
		GameDriver d = new GameDriver().start();
		NpcTalkTest.toVillage(d, () -> {});
		assertTrue(zGame.IsUnlocked(1, 2));
		d.run("keydown 54");
		// The key stays held through the whole walk and is released only once the title is
		// running.
		assertTrue(d.until(() -> zGame.s_isMainMenu && zGame.m_State == zGame.WS_RUNING, 400));
		d.run("keyup 54\nwait 40\ntap 415 405\nwait 30");
		assertTrue(zMenu.s_isRunning);
		assertFalse(zPayPoint.CheckPayed(0));
		d.stop();
	}
}
