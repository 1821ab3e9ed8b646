package javax.microedition.io;

/**
 * A connection to something outside the program (here only the accelerometer's
 * SensorConnection).
 */
public interface Connection {
}
