/*
 * Drives the game from its opening show to the main menu and the options, checking which sound
 * players run at each step. It then pauses and resumes the activity.
 */
package com.dorverel.app;

import static org.junit.Assert.*;

import android.app.Instrumentation;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(J2meRunner.class)
public class zSoundTest {
	/** Whether sound id plays, through its MediaPlayer; loop tells whether it must loop. */
	static boolean plays(int id, boolean loop) {
		// A null array or slot means the sound was never loaded, which counts as not playing.
		PlayerImpl p = zSound.s_sndPlayer == null ? null : (PlayerImpl) zSound.s_sndPlayer[id];
		// The J2ME player state and the underlying MediaPlayer must both report playing, and
		// looping must match: music 0 loops, while the item sound 9 does not.
		return p != null && p.getState() == Player.STARTED && p.m_player.isPlaying() && p.m_player.isLooping() == loop;
	}

	@Test
	public void musicFollowsScenesOptionsAndPause() throws Exception {
		GameDriver d = new GameDriver().start();
		d.run("tap 400 240\nwait 20");
		// The opening show runs with its music; skipping it loads the title, in silence.
		assertTrue(plays(0, true));
		d.run("tap 740 40");
		boolean loaded = false;
		// The loop runs up to 60 single frames. loaded turns true on the first loading frame, and
		// the loop ends once the game is running after that.
		for (int i = 0; i < 60 && !(loaded && zGame.m_State == zGame.WS_RUNING); i++) {
			d.frames(1);
			if (zGame.m_State == zGame.WS_LOADING) {
				loaded = true;
				// Silence is checked on every loading frame, not just the first one.
				assertFalse(zSound.IsPlaying());
			}
		}
		assertTrue(loaded);
		// These taps reach the main menu, whose music is sound 0 again.
		d.run("wait 60\ntap 415 405\nwait 30");
		assertTrue(d.until(() -> zMenu.s_isRunning, 60));
		assertTrue(plays(0, true));

		// Options: music off and on; effects off, then on, which plays the item sound once.
		d.run("tap 400 290\nwait 5\ntap 515 180\nwait 5");
		assertFalse(zSound.IsPlaying());
		d.run("tap 515 180\nwait 5");
		assertTrue(plays(0, true));
		d.run("tap 515 255\nwait 5");
		assertFalse(zGame.s_isSoundEnabled);
		d.run("tap 515 255\nwait 5");
		// Turning effects back on plays sound 9 once, without looping.
		assertTrue(plays(9, false));
		d.run("tap 712 342\nwait 5");

		// Leaving the app stops all sound; coming back starts the music again.
		new Instrumentation().callActivityOnPause(d.current);
		assertFalse(zSound.IsPlaying());
		new Instrumentation().callActivityOnResume(d.current);
		assertTrue(plays(0, true));
		d.stop();
	}
}
