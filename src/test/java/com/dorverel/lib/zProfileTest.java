/*
 * Registers a cheater with zProfile.setCheater and feeds key codes to CheckCheat. It checks that a
 * complete typed code reaches doCheat as a number, and that a sequence broken by a softkey
 * delivers nothing new.
 */
package com.dorverel.lib;

import static org.junit.Assert.*;

import org.junit.Test;

public class zProfileTest {

	@Test
	public void typedCheatReachesTheCheater() {
		// A one-element array lets the anonymous cheater record the code it is given; -1 means no
		// call yet.
		final int[] got = { -1 };
		zProfile.setCheater(new zCheatInterface() {
			public boolean doCheat(int keyCode) {
				got[0] = keyCode;
				return true;
			}
		});
		// * 1 3 # hands 13; a softkey drops an entry
		int[] keys = { 0x10000, 0x80, 0x200, 0x20000 };
		for (int k : keys) {
			zProfile.CheckCheat(k);
		}
		assertEquals(13, got[0]);
		int[] dropped = { 0x10000, 0x80, 0x40000, 0x20000 };
		for (int k : dropped) {
			zProfile.CheckCheat(k);
		}
		// Any other number delivered would have replaced 13, so the broken sequence must have
		// delivered nothing different.
		assertEquals(13, got[0]);
	}
}
