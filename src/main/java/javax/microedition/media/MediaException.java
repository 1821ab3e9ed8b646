package javax.microedition.media;

/**
 * A player could not do what was asked.
 */
public class MediaException extends Exception {
}
