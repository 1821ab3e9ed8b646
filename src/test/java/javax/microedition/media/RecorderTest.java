/*
 * Records through Recorder from Robolectric's shadowed AudioRecord, whose source here fills every
 * buffer with 7. A listener pushes each event onto a blocking queue, so the test thread can wait
 * on the recorder's own thread. It expects onStarted, then a chunk of sound, then a stop that lets
 * the thread end.
 */
package javax.microedition.media;

import static org.junit.Assert.*;

import com.dorverel.J2meRunner;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(J2meRunner.class)
public class RecorderTest {
	@Test
	public void recordsTheMicrophoneInChunksUntilStopped() throws Exception {
		// The microphone hears a steady 7 in every byte.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				Arrays.fill(data, offset, offset + size, (byte) 7);
				return size;
			}
		});
		final BlockingQueue<Object> heard = new LinkedBlockingQueue<Object>();
		// 8000 is the sample rate in Hz and 100 the chunk length in ms, as the size check below
		// reckons.
		Recorder r = new Recorder(8000, 100);
		r.setSampleTime(20);
		r.setRecorderListener(new RecorderListener() {
			public void onStarted() {
				heard.add("started");
			}

			public void onRecorded(byte[] data, int length) {
				// Copying only length bytes keeps each queued chunk separate from the buffer the
				// recorder passes in.
				heard.add(Arrays.copyOf(data, length));
			}

			public void onStoped(byte[] data, int length) {
			}

			public void onError(Exception e) {
				heard.add(e);
			}
		});
		r.startRecord();
		// A poll with a timeout makes a recorder that never starts fail the test instead of
		// hanging it.
		assertEquals("started", heard.poll(5, TimeUnit.SECONDS));
		// An exception queued by onError would surface here as a ClassCastException.
		byte[] chunk = (byte[]) heard.poll(5, TimeUnit.SECONDS);
		// 100 ms of 16-bit samples at 8000 Hz is 1600 bytes, or the device's minimum buffer if larger.
		assertTrue(chunk.length >= 1600);
		// A last byte of 7 shows the chunk was filled from the source right to its end.
		assertEquals(7, chunk[chunk.length - 1]);
		assertTrue(r.isRunning());
		r.stopRecord();
		// join waits up to 5 s for the recorder thread to finish after stopRecord before isAlive
		// is checked.
		r.join(5000);
		assertFalse(r.isAlive());
	}
}
