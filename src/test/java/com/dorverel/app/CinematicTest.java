/*
 * Starts a new game and steps through 26-1's opening cinematic by touch. At each stage it checks
 * the dialog, QTE and snow flags, then waits up to 40 frames for the cinematic to end and for 1-1
 * to be unlocked.
 */
package com.dorverel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * 26-1's start cinematic: the elder's line waits for a tap, then a QTE waits for the attack icon
 * (the pad shows for it), then the cinematic ends having unlocked 1-1; snow falls throughout.
 * NATIVE graphics give real frame lengths.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CinematicTest {
	@Test
	public void dialogThenQteThenEnd() throws Exception {
		GameDriver d = new GameDriver().start();
		d.run(CharSelectTest.NEW_GAME);
		assertTrue(zGame.Cinematics.isPlaying());
		assertTrue(zGame.isDialogRunning);
		assertTrue(zParticleSnow.s_particleRunning);
		d.run("tap 400 300\nwait 10\n");
		assertTrue(zQTE.s_isRunning);
		// This tap is the same one FightTest.ATTACK uses, so the QTE is answered by the attack
		// icon.
		d.run("tap 733 378\nwait 10\n");
		assertFalse(zQTE.s_isRunning);
		assertTrue(d.until(() -> !zGame.Cinematics.isPlaying(), 40));
		assertTrue(zGame.IsUnlocked(1, 1));
		d.stop();
	}
}
