package javax.microedition.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.dorverel.app.Utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

/**
 * MIDP-style player backed by a MediaPlayer whose data comes from a file in the app's private
 * storage.
 */
public class PlayerImpl implements Player, Controllable {
	public final static int UNREALIZED = 100;
	public final static int REALIZED = 200;
	public final static int PREFETCHED = 300;
	public final static int STARTED = 400;
	public final static int CLOSED = 0;
	public final static long TIME_UNKNOWN = -1L;

	/** reset and prepare the player again on every start **/
	public static boolean RESET_BEFORE_START = false;

	/**
	 * State values are ordered so start() can compare them; CLOSED is 0 and below the rest.
	 */
	public int currentState = CLOSED;
	public MediaPlayer m_player = null;

	/** buffers **/
	private static final byte FOS_BUFFER[] = new byte[4096];
	/**
	 * Must match the length of FOS_BUFFER; the buffer is static, so concurrent constructors would
	 * share it.
	 */
	private static final int FOS_BUFFER_SIZE = 4096;

	/** parameters to controle loop **/
	protected boolean isLoop = false;

	/** name of the temp file holding the sound data **/
	private String fileName;

	protected PlayerImpl(String fileName, InputStream is) {
		this.fileName = fileName;
		m_player = new MediaPlayer();
		// On completion the state drops back to PREFETCHED and the position rewinds, so the next
		// start() plays from the beginning without preparing again.
		m_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				currentState = PREFETCHED;
				mp.seekTo(0);
			}
		});
		// try an existing file first
		try {
			// A file already stored under this name is reused and the stream is not read.
			FileInputStream in = Utils.getContext().openFileInput(fileName);
			// Set the data source to the input stream
			m_player.setDataSource(in.getFD());
		} catch (Exception e) {
			// second try out temp file
			/** create temp file **/
			FileOutputStream fos = null;

			// If opening the output fails, fos stays null and the copy below throws, which is
			// reported only as a copy failure.
			try {
				/** create FOS object **/
				fos = Utils.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
			} catch (Exception Ex) {
				if (Utils.debugEnabled) {
					Log.d("Player ERROR", "FileOutputStream FAILED!");
				}
			}
			try {
				int tmp = 0;
				// Copies the stream in 4096-byte chunks until read() returns -1.
				while ((tmp = is.read(FOS_BUFFER)) >= 0) {
					fos.write(FOS_BUFFER, 0, tmp);
				}
				/** close fos **/
				fos.close();
			} catch (Exception ioEx) {
				if (Utils.debugEnabled) {
					Log.d("Player ERROR", "temp file creation FAILED");
				}
			}

			// The data source is set from the copied file even when the copy failed; setDS logs
			// and swallows that error.
			setDS(fileName);
		}
	}

	/**
	 * This method deletes all the '*.tmp' files in the app files folder.
	 */
	public static void cleanTempFiles(Context ctx) {
		Log.d("CLEAN", "Cleaning temp files...");
		try {
			// Deletes only names ending in ".tmp"; other stored files, including sound files under
			// other names, stay.
			String[] file = ctx.fileList();
			if (file != null) {
				for (int i = 0; i < file.length; i++) {
					System.out.println("file found: " + file[i]);
					String f = file[i]; // filename
					if (f != null) {
						if (f.endsWith(".tmp")) {
							if (ctx.deleteFile(f)) {
								Log.d("CLEAN", "Cleaning temp file " + f);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("CLEAN ERROR", "Error while cleaning temp files: " + e);
			e.printStackTrace();
		}
		Log.d("CLEAN", "Cleaning done.");
	}

        /**
         * Any error opening the file or setting the source is swallowed, leaving the player
         * without a data source.
         */
        private void setDS(String fileName){
			try{
		FileInputStream src = Utils.getContext().openFileInput(fileName);
			// Set the data source to the input stream
			m_player.setDataSource(src.getFD());
			src.close();
} catch(Exception e) {
				if (Utils.debugEnabled) {
					Log.d("Player ERROR", "setDataSource FAILED");
				}
			}
        }

    
	/**
	 * This method releases the MediaPlayer and deletes the tmp file created.
	 */
	public void close() {
		/** release the player **/
		try {
			isLoop = false;
			 // After release the MediaPlayer cannot be reused, although m_player still points to
			 // it and getState() will return currentState.
			 m_player.release();

			currentState = CLOSED;
			
			// delete the temp file
			Utils.getContext().deleteFile(this.fileName);
			if (Utils.debugEnabled) {
				Log.d("Player close", "Deleted temp file " + this.fileName);
			}
		} catch (Exception ex) {
			if (Utils.debugEnabled) {
				Log.e("Sound Player", "player.close() FAILED");
			}
		}
	}

	public void deallocate() {
		try {
			 m_player.reset();
			setDS(fileName);

			isLoop = false;
			currentState = REALIZED;
		} catch (Exception Ex) {
			if (Utils.debugEnabled) {
				Log.e("Sound Player", "player.deallocate() FAILED");
			}
		}
	}

	/**
	 * Add a PlayerListener object to the current Player. The MediaPlayer
	 * OnCompletionListener cannot be combined with a PlayerListener, so for
	 * the moment this method does nothing.
	 * 
	 * @param arg0
	 *            PlayerListener
	 */
	public void addPlayerListener(PlayerListener arg0) {
	}

	/**
	 * getContentType method: it should return the content-type of the media
	 * currently at this Player. For the moment it always returns null.
	 */
	public String getContentType() {
		return null;
	}

	/**
	 * Return the DURATION
	 */
	public long getDuration() {
		// the MediaPlayer should be in the Prepared or Started place to allow
		// use of this method.
		return (long) m_player.getDuration();
	}

	/**
	 * Return the MEDIA TIME, the current position of the MediaPlayer.
	 */
	public long getMediaTime() {
		// the MediaPlayer should be in the Prepared or Started place to allow
		// use of this method.
		return m_player.getCurrentPosition();
	}

	/**
	 * Return CURRENT STATE
	 */
	public int getState() {
		// Reports CLOSED only when there is no MediaPlayer object.
		if (m_player != null) {
			return currentState;
		} else {
			return CLOSED;
		}
	}

	/**
	 * This method obtains the resources. We have used the componet method
	 * prepare() since it blocks until the MediaPlayer is ready for playback. In
	 * this way we can't use any listener to the notify, the notification
	 * happens to be after the end of the prepare() method execution
	 */
	public void prefetch() throws MediaException {
                try{
		// prepare() blocks until ready; calling it a second time throws and is only logged, so
		// currentState is set only on success.
		m_player.prepare();
		currentState = PREFETCHED;
                } catch (Exception e) {
					if (Utils.debugEnabled) {
						Log.d("Player ERROR", "Prefetch FAILED. don't call it more than ONCE!");
					}
				}
	}

	/**
	 * Not implemented, does nothing.
	 */
	public void realize() throws MediaException {
	}

	/**
	 * Remove a PlayerListener object from the current Player. The MediaPlayer
	 * OnCompletionListener cannot be combined with a PlayerListener, so for
	 * the moment this method does nothing.
	 * 
	 * @param arg0
	 *            PlayerListener
	 */
	public void removePlayerListener(PlayerListener arg0) {
	}

        public boolean isLooping() {
            return isLoop;
        }
	/**
	 * the loop count: -1 means loop until close
	 */
	public void setLoopCount(int count) {
		// While looping is on, a count above 1 is ignored; counts of 1 or less are always applied.
		if (!isLoop || count <= 1) { //If is already looping, don't set loop
			if (count == -1) { // Loop infinitely
				isLoop = true;
				 m_player.setLooping(true);
			} else if (count > 1) {
				isLoop = true;
				 m_player.setLooping(true);
			} else {
				isLoop = false;
				 m_player.setLooping(false);
			}
		}
	}

	/**
	 * MEDIA TIME. It seeks the MediaPlayer to the given time in milliseconds
	 * and returns the resulting media time.
	 */
	public long setMediaTime(long ms) throws MediaException {
		int currMS = (int) ms;
                try{
		 m_player.seekTo(currMS);
		
                } catch(Exception e) {
				if (Utils.debugEnabled) {
					Log.e("Player ERROR", "setMediaTime FAILED");
				}
			}
		return getMediaTime();
	}

	/**
	 * State switch to STARTED and start.
	 */
	public void start() throws MediaException {
		if (  m_player != null) {
			try {
				// Without reset, preparation happens only if the state is below PREFETCHED; with
				// RESET_BEFORE_START the file is reloaded and prepared every time.
				if(!RESET_BEFORE_START) {
					if (currentState < PREFETCHED) {
						prefetch();
					}
				} else {
					m_player.reset();
					setDS(fileName);
					 m_player.prepare();
				}
				 m_player.start();
				
				currentState = STARTED;
			} catch (Exception ex) {
				if (Utils.debugEnabled) {
					Log.e("Sound Wrapper", "Player has not been Prefetched");
				}
			}
		} else {
			if (Utils.debugEnabled) {
				Log.e("Sound Wrapper", " Trying to play a NULL PLAYER!");
			}
		}
	}

	/**
	 * Stop method: pauses the player if it is playing, otherwise resets it
	 * and prepares it again.
	 */
	public void stop() throws MediaException {
		
		isLoop = false;
		// A playing player is only paused, keeping its position; otherwise it is reset and
		// prepared again from the file.
		if ( m_player.isPlaying()) {
			 m_player.pause();
		} else {
			 m_player.reset();
			setDS(fileName);
			try {
				 m_player.prepare();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		currentState = PREFETCHED;
	}
        
        

	/**
	 * Get a control. Only VolumeControl is supported.
	 */

	public Control getControl(String controlType) {
		if ("VolumeControl".equals(controlType)) {
  	            Object obj = Utils.getContext().getSystemService(
		                          Context.AUDIO_SERVICE);
		    return new VolumeControlWrapper(obj);		
		}
		return null;
	}

	public Control[] getControls() {
		 Control ctrl = this.getControl("VolumeControl");
         // The array always has one entry, which is null if getControl returns null.
         Control[] controls = {ctrl};
 		 return controls;
    }


	private static final class VolumeControlWrapper implements VolumeControl {
		AudioManager manager;
		public VolumeControlWrapper(Object arg_manager) {
			manager = (AudioManager) arg_manager;
		}
		private static final int VOLUME_ID = AudioManager.STREAM_MUSIC;
		
		public void setMute(boolean mute) {
			manager.setStreamMute(VOLUME_ID, mute);
		}

		public int setLevel(int v) {
			int old = getLevel();
				// The target is a percentage, compared with getLevel on the same scale.
				int turn = v;		
				if(turn<old){
					// Steps one unit at a time and stops if a step leaves the level unchanged, so
					// it cannot loop forever when adjustment is disabled or at a limit.
					while (turn<(old = getLevel())) {
						if (!MIDlet.m_forceUseDeviceSoundVolume) {
							manager.adjustStreamVolume(VOLUME_ID, AudioManager.ADJUST_LOWER,0);
						}
						if (old==getLevel()) return old;
					}
				} else if (turn>old) {
					while (turn>(old = getLevel())) {
						if (!MIDlet.m_forceUseDeviceSoundVolume) {
							manager.adjustStreamVolume(VOLUME_ID, AudioManager.ADJUST_RAISE,0);
						}
						if (old==getLevel()) return old;
					}
				}

			return old;
		}

		public boolean isMuted() {
			return manager.isStreamMute(VOLUME_ID);
		}

		public int getLevel() {
			return (manager.getStreamVolume(VOLUME_ID)*100)/manager.getStreamMaxVolume(VOLUME_ID);
		}
	}
}
