/*
 * Walks the player from the village onto the world map and tries two of its points. It moves by
 * holding keys until a position or scene condition holds. TaskTest reuses hold to reach 26-1 the
 * same way.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * World map: the village's left door (x 40) leads to 0-1; there the point of chapter 2 (x 400,
 * y 180) is locked and stays put, and the village's (x 200, y 240) takes the player back to 1-1.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy canvas keeps every drawing: a long run slows down and fails
public class WorldMapTest {
	/** Holds a key (2 up, 4 left, 6 right, 8 down) until the condition holds. */
	static void hold(GameDriver d, int key, BooleanSupplier until) throws Exception {
		// The keys are character codes: 50, 52, 54 and 56 are the keys 2, 4, 6 and 8.
		d.run("keydown " + key);
		// The condition gets up to 300 of the driver's steps. If it never holds, the assert fails
		// with the key still down.
		assertTrue(d.until(until, 300));
		// Releasing the key and waiting 5 leaves the player standing before the next move.
		d.run("keyup " + key + "\nwait 5");
	}

	@Test
	public void travelToAnUnlockedChapterNotToALockedOne() throws Exception {
		GameDriver d = new GameDriver().start();
		NpcTalkTest.toVillage(d, () -> {});
		hold(d, 52, () -> zGame.GetChapter() == 0 && zGame.m_State == zGame.WS_RUNING);
		assertEquals(1, zGame.GetStage());
		// Chapter 2 must still be locked here, or the fire below would travel there.
		assertFalse(zGame.IsUnlocked(2, 1));
		hold(d, 50, () -> zGame.playerMC.getPosY() <= 210);
		// Fire is pressed on the locked point, and after 20 waits the map must still be chapter 0.
		d.run(NpcTalkTest.FIRE + "wait 20\n");
		assertEquals(0, zGame.GetChapter());
		hold(d, 56, () -> zGame.playerMC.getPosY() >= 240);
		hold(d, 52, () -> zGame.playerMC.getPosX() <= 220);
		d.run(NpcTalkTest.FIRE);
		assertTrue(d.until(() -> zGame.GetChapter() == 1 && zGame.m_State == zGame.WS_RUNING, 100));
		assertEquals(1, zGame.GetStage());
		// The village is entered at x 160, not at the left door at x 40 where the player left it.
		assertEquals(160, zGame.playerMC.getPosX());
		d.stop();
	}
}
