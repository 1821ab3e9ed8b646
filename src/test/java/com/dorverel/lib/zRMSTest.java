/*
 * Takes zRMS through write, read, overwrite and delete on one record name built by
 * zgUtil.CombinStringInt, under Robolectric with the app context set.
 */
package com.dorverel.lib;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dorverel.J2meRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorverel.app.Utils;

@RunWith(J2meRunner.class)
public class zRMSTest {

	@Test
	public void writeReadReplaceDelete() {
		Utils.setContext(RuntimeEnvironment.getApplication());
		String name = zgUtil.CombinStringInt("GZ2-MCBA", 1);
		// Reading a name never written gives null rather than throwing.
		assertNull(zRMS.Rms_Read(name));
		zRMS.Rms_Write(name, new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, zRMS.Rms_Read(name));
		// A second write replaces the whole record, so the shorter array comes back with no
		// leftover bytes from the first.
		zRMS.Rms_Write(name, new byte[] { 9 });
		assertArrayEquals(new byte[] { 9 }, zRMS.Rms_Read(name));
		zRMS.Rms_Delete(name);
		assertNull(zRMS.Rms_Read(name));
	}
}
