package javax.microedition.media;

/**
 * Plays a sound (MIDP). getState answers CLOSED, or STARTED while it plays.
 */
public interface Player {
	int CLOSED = 0;
	int STARTED = 400;

	void realize() throws MediaException;

	void prefetch() throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void setLoopCount(int count);

	int getState();

	void deallocate();

	void close();
}
