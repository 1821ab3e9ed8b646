package javax.microedition.media;

/**
 * Receives what a Recorder records: onStarted when it starts, each full chunk through
 * onRecorded(data, length), the rest through onStoped(data, length) when it stops, and onError.
 */
public interface RecorderListener {
	void onStarted();

	void onRecorded(byte[] data, int length);

	void onStoped(byte[] data, int length);

	void onError(Exception e);
}
