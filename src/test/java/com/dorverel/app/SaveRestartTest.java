/*
 * Sets a level and a sum of money on the field and saves them through the system panel. It then
 * ends the activity and builds a fresh zMC to read the save back from storage.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A save outlives its activity: once the game is gone, as when the phone ends the app, the game's
 * own load code (a new zMC, as character select builds) reads the level and money back.
 */
@RunWith(J2meRunner.class)
public class SaveRestartTest {
	@Test
	public void saveReadBackAfterTheActivityIsGone() throws Exception {
		GameDriver d = new GameDriver().start();
		PanelsTest.toField(d);
		// Index 21 of the basic data holds the level. The value 4 is chosen so the read-back can
		// be told apart from the starting value.
		zGame.playerMC.getData().getBasic()[21] = 4;
		zGame.playerMC.AddMoney(567);
		d.run(CharSelectTest.SAVE);
		d.stop();
		// The driver is stopped and the activity finished first, so the read below can only come
		// from stored records and not from live game objects.
		d.current.finish();
		zMC mc = new zMC();
		mc.InitData(1, -1);
		assertTrue(mc.HasRMS());
		assertEquals(4, mc.getData().getBasic()[21]);
		assertEquals(567, mc.GetMoney());
	}
}
