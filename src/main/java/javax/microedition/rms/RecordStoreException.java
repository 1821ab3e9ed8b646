package javax.microedition.rms;

/**
 * A record store could not do what was asked (for example: no store of that name).
 */
public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		super(message);
	}
}
