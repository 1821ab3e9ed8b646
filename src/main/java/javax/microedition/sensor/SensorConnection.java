package javax.microedition.sensor;

import javax.microedition.io.Connection;

/**
 * A connection to a sensor (JSR-256); SensorConnectionAcceleration is the one used.
 */
public interface SensorConnection extends Connection {
}
