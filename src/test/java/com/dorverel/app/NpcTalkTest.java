/*
 * Provides village helpers for the other tests. toVillage makes a new game, runs the caller's
 * setup, then saves and continues into 1-1. walkTo holds a direction key until the player crosses
 * a given x. The test itself talks to the elder twice, checking the dialog, the cinematic flag and
 * a portrait pixel each time.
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
 * Talk: the village elder (1-1, x 600) answers the fire key in his area with a dialog and his
 * portrait (talker 10): first his task's dialog (a cinematic), then his own. The scripts here serve
 * the other village tests.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NpcTalkTest {
	/** In a stage: save, back to the main menu, continue with the warrior: the village 1-1. */
	static final String SAVE_AND_CONTINUE = CharSelectTest.SAVE + CharSelectTest.BACK_TO_WARRIOR + "tap 400 165\nwait 100\n";

	/**
	 * From the start to the village: a new game (26-1, PanelsTest.toField), then, after beforeSave,
	 * save and continue (the village's start cinematic, 1, opens 0-1 and 1-2).
	 */
	static void toVillage(GameDriver d, Runnable beforeSave) throws Exception {
		PanelsTest.toField(d);
		// beforeSave runs before the save, so whatever it gives the player is written into the
		// save and comes back on continue.
		beforeSave.run();
		d.run(SAVE_AND_CONTINUE);
		assertTrue(d.until(() -> zGame.GetChapter() == 1 && zGame.m_State == zGame.WS_RUNING, 100));
	}

	/** The attack button: the fire key. */
	static final String FIRE = "tap 733 378\nwait 20\n";
	/** A touch on the screen: closes a dialog or a hint. */
	static final String CLOSE = "tap 400 240\nwait 10\n";
	/** The elder's portrait colour, left of his face. */
	static final int PORTRAIT = 0x8B5A2B;

	/** Walks with the keys 4 and 6 until the player passes x. */
	static void walkTo(GameDriver d, int x) throws Exception {
		boolean right = zGame.playerMC.getPosX() < x;
		// right is fixed before the key is held, so the stop condition is crossing x in that one
		// direction. Example: with the player at 400 and x at 600, key 54 is held until posX >=
		// 600.
		WorldMapTest.hold(d, right ? 54 : 52, () -> right == zGame.playerMC.getPosX() >= x);
	}

	@Test
	public void elderAnswersWithDialogAndPortrait() throws Exception {
		GameDriver d = new GameDriver().start();
		toVillage(d, () -> {});
		assertEquals(1, zGame.GetChapter());
		walkTo(d, 600);
		d.run(FIRE);
		assertTrue(zGame.isDialogRunning);
		assertTrue(zGame.Cinematics.isPlaying());
		// The mask drops the alpha byte, so only the RGB value is compared with PORTRAIT.
		assertEquals(PORTRAIT, d.shot("village_test_task_dialog").getPixel(690, 200) & 0xFFFFFF);
		d.run(CLOSE + FIRE);
		assertTrue(zGame.isDialogRunning);
		assertFalse(zGame.Cinematics.isPlaying());
		assertEquals(PORTRAIT, d.shot("village_test_talk").getPixel(690, 200) & 0xFFFFFF);
		d.run(CLOSE);
		assertFalse(zGame.isDialogRunning);
		d.stop();
	}
}
