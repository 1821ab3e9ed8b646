/*
 * Saves from the field, goes back to character select and deletes the save. It checks that both
 * records read back as null and that the money is 0. A later tap finds the warrior with no save
 * and the menu open again.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;
import com.dorverel.lib.zRMS;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Delete save (menu 99) drops the records and the warrior's progress; he opens menu 59 again. */
@RunWith(J2meRunner.class)
public class DeleteSaveTest {
	@Test
	public void deleteSaveThenMenu59() throws Exception {
		GameDriver d = new GameDriver().start();
		PanelsTest.toField(d);
		zGame.playerMC.AddMoney(1234);
		d.run(CharSelectTest.SAVE + CharSelectTest.BACK_TO_WARRIOR);
		assertTrue(zGame.playerMC.HasRMS());
		d.run("tap 400 265\nwait 10");
		assertFalse(zMenu.s_isRunning);
		// These are the record names the save writes; null means the record is gone.
		assertNull(zRMS.Rms_Read("GZ2-MCVIEW1"));
		assertNull(zRMS.Rms_Read("GZ2-MCBA1"));
		assertEquals(0, zGame.playerMC.GetMoney());
		d.run("wait 30\ntap 400 436\nwait 10");
		assertFalse(zGame.playerMC.HasRMS());
		assertTrue(zMenu.s_isRunning);
		d.stop();
	}
}
