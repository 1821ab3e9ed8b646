package javax.microedition.sensor;

/**
 * Describes a sensor (JSR-256); SensorInfoImpl is the one used.
 */
public interface SensorInfo {
}
