/*
 * Saves a warrior from the field with 3 written straight into basic[21] and 1234 money added. It
 * then goes back to character select and continues, and checks that the village 1-1 loads with
 * both values and with the player at x 400.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** With a save, the warrior opens menu 99; continue loads the village 1-1 with the level and money. */
@RunWith(J2meRunner.class)
public class ContinueTest {
	@Test
	public void continueLoadsVillageWithSavedLevelAndMoney() throws Exception {
		GameDriver d = new GameDriver().start();
		PanelsTest.toField(d);
		// Index 21 is checked again after loading, so the value read there has to come back from
		// the save.
		zGame.playerMC.getData().getBasic()[21] = 3;
		zGame.playerMC.AddMoney(1234);
		d.run(CharSelectTest.SAVE + CharSelectTest.BACK_TO_WARRIOR);
		assertTrue(zGame.playerMC.HasRMS());
		d.run("tap 400 165\nwait 5");
		assertTrue(d.until(() -> zGame.m_State == zGame.WS_RUNING && zGame.GetChapter() == 1, 100));
		assertEquals(1, zGame.GetStage());
		assertEquals(400, zGame.playerMC.getPosX());
		assertEquals(3, zGame.playerMC.getData().getBasic()[21]);
		assertEquals(1234, zGame.playerMC.GetMoney());
		d.stop();
	}
}
