package javax.microedition.sensor;

/**
 * The unit of a channel's values (JSR-256); the accelerometer's channels give one with nothing in
 * it.
 */
public class Unit {
}
