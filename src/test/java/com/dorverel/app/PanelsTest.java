/*
 * Provides the helpers the other tests use to reach the field and to tap the character panel. It
 * then runs one long test that uses every panel by touch, after the cheats and pack items have set
 * the warrior up. The checks read pack counts, the run-time stats, skill levels, the spare points
 * in basic[22] and saved records. Later steps depend on what the earlier ones left, so the order
 * of the steps matters.
 */
package com.dorverel.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;
import com.dorverel.lib.zRMS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The character panels, by touch: stats; the bag's equip, unequip, use (at full HP, a notice that
 * stays until a tap), discard (refused for a task item), describe and hotkey; the skills' learn,
 * add a point, a missing prerequisite, hotkey and reset; the tasks; the HUD's hotkey slots; the
 * system tab. The items are put in the bag with zPack.AddItem, as a pickup does (no user path
 * gives a task item; the village's shop gives the others, see src/test/play/panels-bag.txt).
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelsTest {
	/** Cheats *10# (invincible) and *12# (5 levels). */
	static final String CHEATS = "key 42\nkey 49\nkey 48\nkey 35\nkey 42\nkey 49\nkey 50\nkey 35\nwait 5\n";

	/** A new game, its start cinematic skipped or played through (dialogs tapped, QTEs hit): the field. */
	static void toField(GameDriver d) throws Exception {
		d.run(CharSelectTest.NEW_GAME);
		skipOpening(d);
		d.run("wait 10\n");
	}
	/** 26-1's start cinematic: skipped, or played through (dialogs tapped, QTEs hit). */
	static void skipOpening(GameDriver d) throws Exception {
		// The loop is capped at 40 rounds. A running QTE gets key 53; otherwise both the skip icon
		// and a tap for any dialog are sent, so a cinematic ends whether it is skipped or played
		// through.
		for (int i = 0; i < 40 && (zGame.Cinematics.isPlaying() || zGame.isDialogRunning || zQTE.s_isRunning); i++) {
			d.run(zQTE.s_isRunning ? "key 53\nwait 5\n" : "tap 750 43\nwait 5\ntap 400 300\nwait 5\n");
		}
	}
	/** The portrait, then a tab: 0 stats, 1 bag, 2 skills, 3 tasks, 4 system. */
	static String tab(int i) {
		// The tabs are 90 px apart starting at x 219, so tab 2 is tapped at x 399.
		return "tap 60 45\nwait 10\ntap " + (219 + 90 * i) + " 50\nwait 10\n";
	}
	/** In the bag: a bag (0 equipment .. 4 treasures), its first item twice (its menu), a menu row's y. */
	static String item(int bag, int row) {
		// The bags are 85 px apart starting at x 235. The first item is tapped twice to open its
		// menu, then the menu row at y is tapped. Example: item(2, 140) taps the bag at x 405 and
		// the row at y 140.
		return "tap " + (235 + 85 * bag) + " 256\nwait 5\ntap 189 298\nwait 5\ntap 189 298\nwait 5\ntap 400 " + row + "\nwait 10\n";
	}
	/**
	 * Equips and then unequips the first piece of equipment, so the stats end as they were before.
	 */
	static final String EQUIP_UNEQUIP = item(0, 165) + item(0, 190);
	static final String CLOSE = "tap 740 45\nwait 10\n";

	@Test
	public void panelsByTouch() throws Exception {
		GameDriver d = new GameDriver().start();
		toField(d);
		d.run(CHEATS);
		// Adds a sword, 3 of item 1, 5 of item 2020 and one task item 2210; the counts checked
		// later start from these.
		for (int[] it : new int[][] { { 1820, 1 }, { 1, 3 }, { 2020, 5 }, { 2210, 1 } }) {
			assertTrue(zPack.AddItem(zItem.GetParam(it[0], it[1], null)));
		}
		zMC mc = zGame.playerMC;
		int[] rt = mc.getData().getRunTime();
		// These are read after the cheats, so atk and hp are the cheated warrior's values before
		// any equipment.
		int atk = rt[4], hp = mc.getHP();
		d.run(tab(1) + item(0, 165)); // 装备
		assertTrue(bPanel.isPanelRunning);
		assertTrue(rt[4] > atk);
		d.run(item(0, 190)); // 卸下: the stats come back, and the HP the sword gave goes
		assertEquals(atk, rt[4]);
		assertTrue(mc.getHP() < hp);
		d.run(item(2, 140)); // 使用: heals
		assertEquals(hp, mc.getHP());
		// Three potions less the one used.
		assertEquals(2, zPack.GetItemCount(1));
		d.run(item(2, 140)); // 使用 at full HP: a notice says so, until a tap
		assertTrue(zGame.isDialogRunning);
		d.run("tap 400 240\nwait 5\n");
		assertFalse(zGame.isDialogRunning);
		d.run(item(1, 240) + "tap 490 243\nwait 2\ntap 490 243\nwait 2\ntap 400 290\nwait 10\n"); // 丢弃 2
		// Five less the 2 discarded.
		assertEquals(3, zPack.GetItemCount(2020));
		d.run(item(3, 240)); // a task item: the counter shows, its result is refused
		assertTrue(zGame.Counter.HasFlag(16));
		d.run("tap 490 243\nwait 2\ntap 400 290\nwait 10\n");
		assertEquals(1, zPack.GetItemCount(2210));
		d.run(item(0, 215)); // 描述
		assertTrue(zGame.ItemDesc.HasFlag(16));
		d.run("wait 30\ntap 400 240\nwait 5\n" + EQUIP_UNEQUIP + item(2, 190) + "tap 272 250\nwait 30\n");
		// Skills: add 2 points to skill 2; skill 6 lacks its prerequisite; skill 2 to a hotkey.
		zPlayerData data = (zPlayerData) mc.getData();
		d.run(tab(2) + "tap 518 430\nwait 30\ntap 518 430\nwait 30\ntap 339 269\nwait 5\ntap 518 430\nwait 30\n"
				+ "tap 339 125\nwait 5\ntap 400 430\nwait 10\ntap 187 250\nwait 30\n");
		assertEquals(2, data.Get_SkillParam(2)[0]);
		assertEquals(0, data.Get_SkillParam(6)[0]);
		// The five cheat levels gave five points, and two went to skill 2, leaving 3.
		assertEquals(3, data.getBasic()[22]);
		// Reset points (menu 51, which keys open; the bus hands keys to the player, not the panel)
		// asks for purchase 8, which the stand-in refuses: nothing changes.
		for (int i = 0; i < 2; i++) {
			zGame.Panel.ProcessMsg(zMsg.Create(2, new int[] { 1, 0x820 }, null, -1, -1));
		}
		d.run("wait 5\ntap 400 290\nwait 20\n");
		assertEquals(2, data.Get_SkillParam(2)[0]);
		Bitmap tasks = d.run(CLOSE + tab(3)).shot("panels_test_tasks");
		assertNotEquals(tasks.getPixel(600, 140), tasks.getPixel(616, 140)); // its arrows are drawn
		// The HUD: the potion (slot 1, after its 5 s) heals, the skill (slot 0) casts.
		d.run(CLOSE);
		// The cooldown from the earlier potion has to run out, within 300 frames, before slot 1
		// will use the potion.
		assertTrue(d.until(() -> zMC.s_useHPMedicineCD <= 0, 300));
		d.run("tap 321 428\nwait 10\n");
		assertEquals(hp, mc.getHP());
		// One potion is left of the three.
		assertEquals(1, zPack.GetItemCount(1));
		int mp = mc.getMP();
		d.run("tap 255 428\nwait 10\n");
		assertTrue(mc.getMP() < mp);
		// System: save (with the hotkeys: type byte, id short), help, options, back to the menu.
		d.run(tab(4) + "tap 400 216\nwait 10\n");
		// Each slot is read as a type byte, then an id short with the high byte first. Slot 0 is
		// type 2, id 2 (skill 2), and slot 1 is type 1, id 1 (the potion).
		assertArrayEquals(new byte[] { 2, 0, 2, 1, 0, 1 }, java.util.Arrays.copyOf(zRMS.Rms_Read("GZ-RMSHK1"), 6));
		d.run("tap 400 256\nwait 10\n");
		assertTrue(zHelp.s_isRunning);
		d.run("tap 715 340\nwait 10\ntap 400 296\nwait 10\n");
		assertTrue(zOption.s_isRunning);
		// Closes the options, then picks back to the menu and confirms; the 80 frames give chapter
		// 0 time to load.
		d.run("tap 712 342\nwait 10\ntap 400 336\nwait 5\ntap 400 240\nwait 80\n");
		assertEquals(0, zGame.GetChapter());
		assertFalse(bPanel.isPanelRunning);
		d.stop();
	}
}
