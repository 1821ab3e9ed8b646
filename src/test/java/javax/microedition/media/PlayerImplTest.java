/*
 * Drives PlayerImpl over Robolectric's shadowed MediaPlayer and AudioManager. One test plays a
 * bundled ogg once and then looped, idling the main looper so playback time passes. It then closes
 * the player and checks that the file it wrote into app storage is gone. The other test checks
 * that VolumeControl maps levels 0..100 onto the music stream's volume range and back.
 */
package javax.microedition.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.dorverel.J2meRunner;
import com.dorverel.app.Utils;
import com.dorverel.lib.GLLib;

import java.time.Duration;
import java.util.Arrays;

import javax.microedition.media.control.VolumeControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(J2meRunner.class)
public class PlayerImplTest {
	@Test
	public void playsOnceOrLoopsAndStopsAndCloses() throws Exception {
		Utils.setContext(RuntimeEnvironment.getApplication());
		// Every source is a 200 ms clip, so idling 300 ms lets a single play finish.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		PlayerImpl p = (PlayerImpl) Manager.createPlayer(GLLib.GetResourceAsStream("/09_getItem.ogg"), "audio/x-wav");
		p.realize();
		p.prefetch();
		assertEquals(PlayerImpl.PREFETCHED, p.getState());

		// Loop count 1 plays once: at the end the player is ready to start again.
		p.setLoopCount(1);
		p.start();
		assertEquals(Player.STARTED, p.getState());
		// m_player is the wrapped Android MediaPlayer, reachable because the test shares the
		// package.
		assertTrue(p.m_player.isPlaying());
		// Completion is delivered on the main looper, and under Robolectric time moves only when
		// the test idles it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(PlayerImpl.PREFETCHED, p.getState());
		assertFalse(p.m_player.isPlaying());

		// Loop count -1 plays until stopped.
		p.setLoopCount(-1);
		p.start();
		// 700 ms is over three clip lengths, so the player still playing here means it loops.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertTrue(p.m_player.isLooping());
		assertEquals(Player.STARTED, p.getState());
		assertTrue(p.m_player.isPlaying());
		p.stop();
		assertEquals(PlayerImpl.PREFETCHED, p.getState());
		assertFalse(p.m_player.isPlaying());

		// The first app file is taken as the player's copy of the stream, read before close so its
		// name is known.
		String file = RuntimeEnvironment.getApplication().fileList()[0];
		p.close();
		assertEquals(Player.CLOSED, p.getState());
		assertFalse(Arrays.asList(RuntimeEnvironment.getApplication().fileList()).contains(file));
	}

	@Test
	public void volumeControlSetsTheMusicStream() throws Exception {
		Utils.setContext(RuntimeEnvironment.getApplication());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		PlayerImpl p = (PlayerImpl) Manager.createPlayer(GLLib.GetResourceAsStream("/00_menu.ogg"), "audio/x-wav");
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Starting the stream at 1 makes a change by setLevel visible.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		VolumeControl v = (VolumeControl) p.getControl("VolumeControl");
		v.setLevel(100);
		assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		v.setLevel(50);
		// Level 50 maps to max × 50 / 100, rounding down; a max of 15, for example, gives 7.
		assertEquals(max * 50 / 100, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// getLevel scales the stream back to 0..100, so 7 of 15 reads as 46, not 50, and the test
		// compares against that.
		assertEquals(am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max, v.getLevel());
		// Asking for ToneControl gives null.
		assertNull(p.getControl("ToneControl"));
	}
}
