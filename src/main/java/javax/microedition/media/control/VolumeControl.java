package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * The volume of a Player (PlayerImpl's VolumeControlWrapper, over the device's music stream).
 */
public interface VolumeControl extends Control {
	void setMute(boolean mute);

	boolean isMuted();

	/** Sets the volume to level percent of the stream's maximum; answers the steps it came to. */
	int setLevel(int level);

	/** The stream's volume, in the device's steps. */
	int getLevel();
}
