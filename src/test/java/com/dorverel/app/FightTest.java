/*
 * Plays the first stage by input alone. A held pad walks the warrior right, two quick taps rush
 * him, and repeated attacks run until the stage's count reaches 2, which clears portal flag 4. He
 * then walks to a drop and learns and casts a skill. His rage gauge is filled directly to trigger
 * the helper, and the pad is held right until the chapter becomes 1.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The fight in 26-1: the pad moves and rushes the warrior, the fire icon attacks until the two
 * kills the stage asks for open the portal and level him up; he picks up a drop, casts a skill
 * from a hotkey (learned and set in the skill panel), calls the helper's support skill with the
 * rage gauge full, and walks through the portal to 1-1.
 * NATIVE graphics give frames of real length (50 ms); the legacy canvas takes most of a second
 * of game time a frame.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightTest {
	/** Skips the start cinematic. */
	static final String SKIP = "tap 740 40\nwait 10\n";
	/**
	 * Fires once and waits 8 frames. towardADrop also returns this when no item is lying on the
	 * ground.
	 */
	static final String ATTACK = "tap 733 378\nwait 8\n";
	/** The skill panel: 重斩 gets a point and hotkey 1; the panel closes. */
	static final String LEARN_SKILL = "tap 60 45\nwait 10\ntap 398 48\nwait 10\ntap 517 430\nwait 5\ntap 400 430\nwait 10\n"
			+ "tap 185 248\nwait 5\ntap 640 300\nwait 5\ntap 740 46\nwait 10\n";

	@Test
	public void fightDropsLevelUpSkillAndPortal() throws Exception {
		GameDriver d = new GameDriver().start();
		d.run(CharSelectTest.NEW_GAME + SKIP + "down 170 350\nwait 20\nup 170 350\n");
		zMC p = zGame.playerMC;
		int x = p.getPosX();
		// Holding the pad for 20 frames has carried him past x 400 from where the skipped
		// cinematic left him.
		assertTrue(x > 400);
		d.run("tap 170 350\ntap 170 350\nwait 10\n");
		assertTrue(p.getPosX() > x + 60);
		zObject portal = zGlobal.GetLayerObj(4);
		assertTrue(portal.HasFlag(4));
		// The loop is capped at 150 rounds so that a stage which never counts two kills fails the
		// checks instead of hanging.
		for (int i = 0; i < 150 && zGame.s_StageOption[zGame.IDX_SO_CUR_COUNT] < 2; i++) {
			d.run(ATTACK);
		}
		assertFalse(portal.HasFlag(4));
		assertTrue(p.GetLevel() >= 2);
		// Either item 2000 or item 1800 counts as the drop. Each round searches again, since a
		// pickup or a new drop changes the objects on the map.
		for (int i = 0; i < 40 && zPack.GetItemCount(2000) + zPack.GetItemCount(1800) == 0; i++) {
			d.run(towardADrop(p));
		}
		assertTrue(zPack.GetItemCount(2000) + zPack.GetItemCount(1800) > 0);
		d.run(LEARN_SKILL);
		int mp = p.getMP();
		d.run("tap 255 428\nwait 3\n");
		assertEquals(mp - 10 - 20, p.getMP()); // 重斩's 10, and 20 a level
		p.AddAngry(zMC.MAX_ANGRY); // as a hundred hits do (zCreature: a point a hit)
		d.run("wait 20\ntap 100 140\nwait 2\n"); // the full rage gauge: the helper's support skill
		assertEquals(0, p.GetAngry());
		assertTrue(zGame.playerHelp.HasFlag(16));
		assertTrue(d.until(() -> !zGame.playerHelp.HasFlag(16), 200));
		zGame.s_loadingTip = null; // the loading screen sets it again
		// Right to the portal: a weapon picked up on the way stops the warrior (zItem.PickUpToPack
		// shows it), so the pad is pressed again.
		for (int i = 0; i < 10 && zGame.GetChapter() == 26; i++) {
			d.run("down 170 350\nwait 40\nup 170 350\n");
		}
		assertTrue(d.until(() -> zGame.m_State == zGame.WS_RUNING && zGame.GetChapter() == 1, 200));
		assertTrue(zGame.s_loadingTip.startsWith("提示"));
		d.stop();
	}

	/** Holds the pad toward the first item lying on the ground, long enough to reach it. */
	private static String towardADrop(zMC p) {
		for (int k : zGlobal.GetObjHashMap().keys()) {
			Object o = zGlobal.GetObjById(k);
			if (o instanceof zItem && ((zItem) o).getState() == 2) {
				// Example: an item at x 492 and the player at 400 give dx 100. The right pad (x
				// 170) is then held for 100 / 8 + 1 = 13 frames. A negative dx uses the left pad
				// at x 50 instead.
				int dx = ((zItem) o).getPosX() + 8 - p.getPosX();
				int px = dx < 0 ? 50 : 170;
				return "down " + px + " 350\nwait " + (Math.abs(dx) / 8 + 1) + "\nup " + px + " 350\nwait 12\n";
			}
		}
		// When no item is in state 2, it attacks, and a kill can leave a drop for the next round.
		return ATTACK;
	}
}
