/*
 * Starts a new game to the field and checks chapter 26, stage 1, the initial job 1, the layout
 * position (300, 340) and flag 16 on both the player and the HUD.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** New game: 26-1 loads, the warrior stands in it where its layout puts him, with the HUD. */
@RunWith(J2meRunner.class)
public class NewGameTest {
	@Test
	public void newGameLoads26_1WithPlayerAndHud() throws Exception {
		GameDriver d = new GameDriver().start();
		PanelsTest.toField(d);
		// toField ends on a fixed wait, so this waits up to 100 more frames for the stage to be
		// running.
		assertTrue(d.until(() -> zGame.m_State == zGame.WS_RUNING && zGame.GetChapter() == 26, 100));
		assertEquals(1, zGame.GetStage());
		assertEquals(1, zGame.playerMC.GetInitialJob());
		assertEquals(300, zGame.playerMC.getPosX());
		assertEquals(340, zGame.playerMC.getPosY());
		assertTrue(zGame.playerMC.HasFlag(16));
		assertTrue(zGame.Hud.HasFlag(16));
		d.stop();
	}
}
