package javax.microedition.sensor;

/**
 * The values measured on one channel (JSR-256); DataImpl is the one used.
 */
public interface Data {
}
