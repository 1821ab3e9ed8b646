/*
 * Creates a player from an in-memory stream with Manager.createPlayer and takes it through
 * realize, prefetch, start and stop. It checks the type returned and the state after start and
 * after stop.
 */
package javax.microedition.media;

import static org.junit.Assert.*;

import com.dorverel.app.Utils;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dorverel.J2meRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(J2meRunner.class)
public class ManagerTest {
	@Test
	public void createsAPlayerThatStartsAndStops() throws Exception {
		Utils.setContext(RuntimeEnvironment.getApplication());
		// Robolectric's shadowed MediaPlayer needs media info for any source it plays. Here every
		// source is a 1000 ms clip with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Player p = Manager.createPlayer(new ByteArrayInputStream(new byte[64]), "audio/x-wav");
		assertTrue(p instanceof PlayerImpl);
		p.realize();
		p.prefetch();
		p.start();
		assertEquals(Player.STARTED, p.getState());
		p.stop();
		// Stopping returns the player to PREFETCHED, not REALIZED.
		assertEquals(PlayerImpl.PREFETCHED, p.getState());
	}
}
