package javax.microedition.sensor;

/**
 * Receives a sensor's data as it is measured (JSR-256).
 */
public interface DataListener {
	/**
	 * sensor may be null; data holds one Data per channel.
	 */
	void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost);
}
