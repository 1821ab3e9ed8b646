package javax.microedition.media;

/**
 * Receives a Player's events (PlayerImpl sends none).
 */
public interface PlayerListener {
}
