/*
 * Shows that two cParams given the same int array each keep their own values. A write through one
 * reaches neither the other cParam nor the array passed in.
 */
package com.dorverel.lib;

import static org.junit.Assert.*;

import org.junit.Test;

public class cParamTest {

	@Test
	public void slotsFilledFromOneArrayStayApart() {
		int[] shared = new int[6];
		cParam a = cParam.Create();
		cParam b = cParam.Create();
		a.SetIntArray(shared);
		b.SetIntArray(shared);
		a.SetStrArray(new String[] { "S5|" });
		a.GetDataInt()[1] = 42;
		a.SetInt(2, 3);
		assertEquals(42, a.GetInt(1));
		assertEquals(3, a.GetInt(2));
		assertEquals(0, b.GetInt(1));
		assertEquals(0, shared[2]);
		assertEquals("S5|", a.GetStr(0));
	}
}
