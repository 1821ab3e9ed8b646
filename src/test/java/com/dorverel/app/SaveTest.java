/*
 * Checks that saving from the system panel writes the view and basic records ending in 1, writes
 * none ending in 2, and leaves the menu closed.
 */
package com.dorverel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;
import com.dorverel.lib.zRMS;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Save from the system panel writes the warrior's records. */
@RunWith(J2meRunner.class)
public class SaveTest {
	@Test
	public void saveFromSystemPanel() throws Exception {
		GameDriver d = new GameDriver().start();
		PanelsTest.toField(d);
		// This null requires that no save exists before the test, so a record left over from an
		// earlier run would fail it.
		assertNull(zRMS.Rms_Read("GZ2-MCVIEW1"));
		d.run(CharSelectTest.SAVE);
		assertNotNull(zRMS.Rms_Read("GZ2-MCVIEW1"));
		assertNotNull(zRMS.Rms_Read("GZ2-MCBA1"));
		assertNull(zRMS.Rms_Read("GZ2-MCVIEW2"));
		assertFalse(zMenu.s_isRunning);
		d.stop();
	}
}
