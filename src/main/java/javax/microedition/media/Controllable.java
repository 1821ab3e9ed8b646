package javax.microedition.media;

/**
 * Something that hands out Controls (PlayerImpl.getControl).
 */
public interface Controllable {
}
