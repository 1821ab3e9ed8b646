package javax.microedition.midlet;

import android.app.Activity;

/**
 * Base of the game's activity, in place of a J2ME MIDlet.
 */
public class MIDlet extends Activity {
	/**
	 * When true, a player's VolumeControl leaves the device's music volume as it is.
	 */
	public static boolean m_forceUseDeviceSoundVolume = false;
}
