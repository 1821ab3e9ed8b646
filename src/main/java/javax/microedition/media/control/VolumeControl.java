package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * The volume of a Player (PlayerImpl's VolumeControlWrapper).
 */
public interface VolumeControl extends Control {
}
