package javax.microedition.media;

import com.dorverel.app.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Makes Players. Each player copies its sound into a temp file of its own, "player&lt;n&gt;.tmp",
 * in the app's private storage; the first call deletes the temp files left by an earlier run.
 */
public class Manager {
	private static int s_count = -1;

	/**
	 * A PlayerImpl for the sound in stream; type is not used (MediaPlayer finds the format).
	 */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		synchronized (Manager.class) {
			if (s_count < 0) {
				PlayerImpl.cleanTempFiles(Utils.getContext());
			}
			s_count++;
			return new PlayerImpl("player" + s_count + ".tmp", stream);
		}
	}
}
