/*
 * Builds the game's static context without a driver and makes a job 1 warrior with an empty pack
 * before every test. Each test then calls the rules directly: the stats with and without the
 * sword, skill points limited by level and prerequisites, and the equipment and material bags
 * filling to their limits.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.J2meRunner;
import com.dorverel.app.PLZFTZJ.JoinGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules behind the character panels, on a warrior made as character select makes one, with
 * an empty bag: equipment bonuses, skill prerequisites and point costs, bag limits.
 */
@RunWith(J2meRunner.class)
public class PanelRulesTest {
	private zMC mc;

	@Before
	public void warrior() {
		Utils.setContext(RuntimeEnvironment.getApplication());
		zGlobal.self = Robolectric.buildActivity(JoinGame.class).get();
		zServiceText.Init();
		zGlobal.game = new zGame(RuntimeEnvironment.getApplication(), null);
		mc = new zMC();
		mc.InitData(1, -1);
		zGame.playerMC = mc;
		zPack.LoadPack(1);
	}

	@Test
	public void equipmentBonusesChangeTheStats() {
		int[] rt = mc.getData().getRunTime();
		assertEquals(20, rt[0]);
		assertEquals(17, rt[4]);
		zPack.AddItem(zItem.GetParam(1820, 1, null));
		mc.EquipItem(0); // the sword: attack +10, strength +5 (attack +1 more from strength)
		// Worked through: rt[0] is 20 + 5 = 25, and rt[4] is 17 + 10 + 1 = 28.
		assertEquals(25, rt[0]);
		assertEquals(28, rt[4]);
		mc.RemoveEquip(0);
		assertEquals(20, rt[0]);
		assertEquals(17, rt[4]);
		assertFalse(zItem.CanEquip(1820, 2, 1)); // a warrior's sword: not for the mage
		assertEquals("攻击\\2+10\\0，攻击\\2+5\\0", mc.getData().ComputeScript(new int[24], "a10|35", null));
	}

	@Test
	public void skillsNeedTheirLevelAndPrerequisitesAndCostAPoint() {
		zPlayerData data = (zPlayerData) mc.getData();
		assertFalse(mc.AddPoint(2)); // no point at level 1
		assertFalse(data.CheckEnable(3)); // needs level 2 and skill 2 at level 1
		mc.LvlUp(1); // level 2: one point
		assertFalse(data.CheckEnable(3));
		assertTrue(mc.AddPoint(2));
		assertEquals(1, data.Get_SkillParam(2)[0]);
		assertEquals(0, data.getBasic()[22]);
		assertTrue(data.CheckEnable(3));
		assertFalse(mc.AddPoint(3));
		mc.LvlUp(6); // level 8: skill 6 still needs skill 3 at level 2
		assertFalse(data.CheckEnable(6));
		assertTrue(mc.AddPoint(3) && mc.AddPoint(3));
		assertTrue(data.CheckEnable(6));
		// Level 8 brings six more points, and two go to skill 3, leaving 4.
		assertEquals(4, data.getBasic()[22]);
		// These four points take skill 2 from 1 to 5 and leave 0 spare.
		assertTrue(mc.AddPoint(2) && mc.AddPoint(2) && mc.AddPoint(2) && mc.AddPoint(2));
		mc.LvlUp(1); // skill 2 at its maximum, 5: the point stays
		assertFalse(mc.AddPoint(2));
		assertEquals(5, data.Get_SkillParam(2)[0]);
		assertEquals(1, data.getBasic()[22]);
	}

	@Test
	public void bagsHoldTheirSlotsAndStacks() {
		// 31 swords fill all but one of the 32 slots. Two armours then do not fit, but one more
		// sword still does.
		for (int i = 0; i < 31; i++) { // equipment: 32 slots, one piece each
			assertTrue(zPack.AddItem(zItem.GetParam(1820, 1, null)));
		}
		assertEquals(zPack.NUMBER_OVER_UPPERLIMIT, zPack.CheckPackState(1200, 2)); // two armours, one slot
		assertTrue(zPack.AddItem(zItem.GetParam(1820, 1, null)));
		assertEquals(zPack.NUMBER_OVER_UPPERLIMIT, zPack.CheckPackState(1820, 1));
		assertFalse(zPack.AddItem(zItem.GetParam(1820, 1, null)));
		// 100 materials take two slots: 99 in slot 0 and 1 in slot 1.
		assertTrue(zPack.AddItem(zItem.GetParam(2020, 100, null))); // materials: 99 a slot
		assertEquals(99, zPack.GetGridItemNum(1, 0));
		assertEquals(1, zPack.GetGridItemNum(1, 1));
		// A request larger than the space left is refused whole, and the count stays at 100.
		assertFalse(zPack.AddItem(zItem.GetParam(2020, 64 * 99, null)));
		assertEquals(100, zPack.GetItemCount(2020));
	}
}
