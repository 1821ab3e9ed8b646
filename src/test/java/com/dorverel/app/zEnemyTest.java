/*
 * Calls the private zEnemy.DropItem twenty times on an enemy whose drop slots are set by
 * reflection. It then counts the items those calls left in the global object map.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;

import com.dorverel.J2meRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A dead enemy rolls each drop on its own: odds 100 always drop, odds 0 never. */
@RunWith(J2meRunner.class)
public class zEnemyTest {
	@Test
	public void dropsAtOdds100AndNeverAt0() throws Exception {
		Utils.setContext(RuntimeEnvironment.getApplication());
		zServiceText.Init();
		zEnemy e = new zEnemy(30);
		set(e, "m_dropItemID", new int[] { 2000, 1800, 2000, 1800, 2000, 1800 });
		set(e, "m_dropItemPro", new int[] { 100, 0, 100, 0, 0, 0 });
		Method drop = zEnemy.class.getDeclaredMethod("DropItem");
		drop.setAccessible(true);
		for (int i = 0; i < 20; i++) {
			drop.invoke(e);
		}
		// Every item in the map is counted, so the totals assume no earlier test left items there.
		int fangs = 0, swords = 0;
		for (int k : zGlobal.GetObjHashMap().keys()) {
			Object o = zGlobal.GetObjById(k);
			if (o instanceof zItem) {
				if (((zItem) o).GetItemID() == 2000) {
					fangs++;
				} else {
					swords++;
				}
			}
		}
		// 2 sure drops per call × 20 calls gives 40. Any item other than 2000 would be counted as
		// a sword.
		assertEquals(40, fangs);
		assertEquals(0, swords);
	}

	private static void set(zEnemy e, String name, int[] v) throws Exception {
		Field f = zEnemy.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(e, v);
	}
}
