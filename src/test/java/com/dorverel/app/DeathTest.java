/*
 * Skips the opening, sets the money by cheat and holds the pad so the warrior walks among the
 * monsters, then waits for his death and the death menu. Revive in place leaves him dead with the
 * menu still open. Going back to the village restores his full HP and takes a tenth of his money.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Death in 26-1: left standing among the monsters, the warrior dies and menu 90 opens; revive in
 * place (purchase 3, unpaid) brings the menu back; back to the village costs a tenth of his money
 * (given by cheat *13#) and warps him to 1-1 whole. NATIVE graphics give real frame lengths.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeathTest {
	@Test
	public void deathMenuRefusesReviveAndGoesBackToTheVillage() throws Exception {
		GameDriver d = new GameDriver().start();
		d.run(CharSelectTest.NEW_GAME + FightTest.SKIP + "key 42\nkey 49\nkey 51\nkey 35\ndown 170 350\nwait 30\nup 170 350\n");
		zMC p = zGame.playerMC;
		assertEquals(1000000, p.GetMoney());
		// The wait can last up to 3000 frames, because the warrior stands still and his death
		// depends on the monsters' attacks.
		assertTrue(d.until(() -> p.isDead() && zMenu.s_isRunning, 3000));
		d.run("tap 400 240\nwait 20\n");
		assertTrue(zMenu.s_isRunning);
		assertTrue(p.isDead());
		d.run("tap 400 290\n");
		assertTrue(d.until(() -> zGame.m_State == zGame.WS_RUNING && zGame.GetChapter() == 1, 200));
		assertFalse(p.isDead());
		assertEquals(p.GetMAX_HP(), p.getHP());
		// This is 1000000 less a tenth (100000).
		assertEquals(900000, p.GetMoney());
		d.stop();
	}
}
