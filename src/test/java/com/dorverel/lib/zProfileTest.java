package com.dorverel.lib;

import static org.junit.Assert.*;

import org.junit.Test;

public class zProfileTest {

	@Test
	public void checkCheatReachesTheCheater() {
		final int[] got = { 0 };
		zProfile.setCheater(new zCheatInterface() {
			public boolean doCheat(int keyCode) {
				got[0] = keyCode;
				return true;
			}
		});
		zProfile.CheckCheat(12);
		assertEquals(12, got[0]);
	}
}
