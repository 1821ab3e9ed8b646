package javax.microedition.rms;

/**
 * The record store has no record with that id.
 */
public class InvalidRecordIDException extends RecordStoreException {
	public InvalidRecordIDException(String message) {
		super(message);
	}
}
