/*
 * Reads the element table from the app's assets through zAttRestrain.GetAtt and checks the
 * percentage it gives for an attacker element against a defender element.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;

import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The element table (/att_restrain.ini) scales damage; an element with no row deals 100%. */
@RunWith(J2meRunner.class)
public class zAttRestrainTest {
	@Test
	public void restraintComesFromTheTableAndDefaultsTo100() {
		Utils.setContext(RuntimeEnvironment.getApplication());
		assertEquals(150, zAttRestrain.GetAtt(4, 1)); // the fire sword against the gold chief
		// Swapping the pair looks up a different entry: 4 against 1 is 150, but 1 against 4 is 75.
		assertEquals(75, zAttRestrain.GetAtt(1, 4));
		assertEquals(100, zAttRestrain.GetAtt(4, 2));
		assertEquals(100, zAttRestrain.GetAtt(0, 1)); // no element: no row
		assertEquals(100, zAttRestrain.GetAtt(7, 6));
	}
}
