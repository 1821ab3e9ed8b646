/*
 * Records 16-bit mono microphone PCM on its own thread in fixed-size chunks and hands each full
 * chunk to a RecorderListener. The constructor fixes the sample rate and chunk length, startRecord
 * starts the thread, and run opens an AudioRecord, then fills a fresh buffer, reports it, and
 * sleeps until m_sampleTime ms have passed since the chunk began. pauseRecord makes the loop idle,
 * and stopRecord ends it, reporting any partial chunk through onStoped. onStarted is only
 * delivered if the listener is set before startRecord.
 */
package javax.microedition.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class Recorder extends Thread {	

	public static final int SAMPLE_TIME_DEF = 1000;
	public static final int RECORDING_TIME_MS = 100;
	public static final int[] SAMPLE_RATE = {11025,8000};
	private AudioRecord m_audioRecorder;
	private byte[] m_recordData;
	private int m_recordOffset;
	private int m_sampleRate;
	private int m_recordTimeLen;
	/**
	 * Starts true, but clear() in the constructor sets it false, so isRunning reports false until
	 * run has an initialized AudioRecord.
	 */
	private volatile boolean m_running = true;
	/**
	 * Kept apart from m_running because run sets m_running to true itself; this flag lets a
	 * stopRecord that comes before that point still stop the loop.
	 */
	private volatile boolean m_stopRequested = false;
    private boolean m_paused = false;
    private RecorderListener m_recorderListener;
    private int m_sampleTime = SAMPLE_TIME_DEF;
    
	
	/**
	 * A non-positive rate becomes 1 Hz and a non-positive length becomes 0 ms; with length 0 the
	 * chunk size in run comes only from getMinBufferSize.
	 */
	public Recorder(int arg_SampleRate, int arg_recordTimeLen) {
		if(arg_SampleRate <=0) {
			Log.w("Warning","sampleRate is nagetive or 0!");
			m_sampleRate = 1;
		}else{
			m_sampleRate = arg_SampleRate;
		}
		
		if(arg_recordTimeLen <=0) {
			Log.w("Warning","recordTimeLen is nagetive or 0!");
			m_recordTimeLen = 0;
		}else{
			m_recordTimeLen = arg_recordTimeLen;
		}
		
		clear();
	}

	public int getSampleRate(){
		return m_sampleRate;
	}
	
	public int getRecordTimeLen() {
		return m_recordTimeLen;
	}
	
    public void setSampleTime(int timeMS) {
        m_sampleTime = timeMS;
    }
    
    public int getSampleTime() {
        return m_sampleTime;
    }
    
    public void setRecorderListener(RecorderListener recorderListener) {
    	m_recorderListener = recorderListener;
    }
    
	
    public boolean isRunning() {
        return m_running;
    }

    public void startRecord() {
        start();
    }

    public void stopRecord() {
        m_stopRequested = true;
        m_running = false;
    }
    
    public boolean isPaused() {
    	return m_paused;
    }
    
    public void pauseRecord() {
    	m_paused = true;
    }
    
    public void resumeRecord() {
    	m_paused = false;
    }
    
    private void clear() {
		m_audioRecorder = null;
		m_recordData = null;
		m_recorderListener = null;
		m_recordOffset = 0;
		m_running = false;
		m_paused = false;
    }

        @Override
        public void run() 
        {
		
		if(m_recorderListener != null) {
			m_recorderListener.onStarted();
		}
		
		// 16-bit mono is 2 bytes per sample: 11025 Hz for 100 ms gives 2*11025*100/1000 = 2205
		// bytes. The product is computed in int, so at 48000 Hz a length above about 22369 ms
		// overflows.
		int buffSize = (2*m_sampleRate*m_recordTimeLen)/(1000);//unit is byte
		
		int needSize = AudioRecord.getMinBufferSize(m_sampleRate, 
		        AudioFormat.CHANNEL_CONFIGURATION_MONO,
		        AudioFormat.ENCODING_PCM_16BIT);
		
		// getMinBufferSize may exceed the requested chunk, making a chunk longer than
		// m_recordTimeLen ms; if it returns a negative error code, the computed size is kept.
		buffSize = Math.max(buffSize, needSize);
		
		try {
			m_audioRecorder = 
					new AudioRecord(	
					// source of the data
					MediaRecorder.AudioSource.MIC,
					//map directly to  SAMPLE_RATE -> sample
					//sample rate expressed in Hertz.
					m_sampleRate,
					// The CHANNEL_CONFIGURATION_MONO
					// indicates NO stereo or surround sound
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					//use pcm encoding (you shouldn't change this)
					AudioFormat.ENCODING_PCM_16BIT,
					//the buffer object
					buffSize);
		} catch (Exception e) {
			// Failure to create the AudioRecord ends the thread before m_running is set, so
			// isRunning stays false.
			if (m_recorderListener != null) {
				m_recorderListener.onError(e);
			} else {
				e.printStackTrace();
			}
			return;
		}

	    // State 1 is AudioRecord.STATE_INITIALIZED; no listener callback reports the other case.
	    if (m_audioRecorder.getState() == 1) 
	    {
            m_running = true;
            if (m_stopRequested) {
                m_running = false;
            }

	    // stopRecord() before this point still ends the loop, as the stop request is checked here.
	    while( m_running ) 
	    {
            	// While paused nothing is recorded; the loop sleeps m_sampleTime and rechecks
            	// m_running, so a stop during a pause takes effect within one sleep.
            	if (m_paused) 
            	{
            		try {
            			Thread.sleep(m_sampleTime);
            		} catch (InterruptedException e) {
            			e.printStackTrace();
            		}
            		
            		continue;
            	}
            
                long beginTime = System.currentTimeMillis();
                
                // A new array per chunk gives each callback its own data, which later chunks do
                // not overwrite.
                m_recordData = new byte[buffSize];
                m_recordOffset = 0;
                
                // Recording starts per chunk and stops after it, so audio between chunks is not
                // captured.
                m_audioRecorder.startRecording();

                while (m_recordOffset < buffSize )
                {
                    if(!m_running) {
                        //should stop now
                        m_audioRecorder.stop();
                        if (m_recorderListener != null) {
                            m_recorderListener.onStoped(m_recordData, m_recordOffset);
                        }
                        break;
                    }
                    
                    // Asks only for the space still free, so the offset never passes buffSize.
                    int readNumber = m_audioRecorder.read(m_recordData, m_recordOffset, buffSize-m_recordOffset);
                    
                    // A negative error code abandons the chunk: the offset stays below buffSize,
                    // so onRecorded is skipped and the loop moves to the next chunk.
                    if(readNumber >=0 ) {
                        m_recordOffset += readNumber;
                    }else {
                        if(readNumber == AudioRecord.ERROR_INVALID_OPERATION) {
                        	Log.e("error", "ERROR_INVALID_OPERATION in recording");
                        }else if(readNumber == AudioRecord.ERROR_BAD_VALUE) {
                        	Log.e("error", "ERROR_BAD_VALUE in recording");
                        }
                        
                        break;
                    }
                }
                
                // Skips stop() when the stop branch above has already stopped recording.
                if(m_audioRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    m_audioRecorder.stop();
                }
                
                if(m_recordOffset >= buffSize && m_recorderListener != null) { //onRecorded
                    m_recorderListener.onRecorded(m_recordData, m_recordOffset);
                }
                
                long endTime = System.currentTimeMillis();
                long timeDT = endTime-beginTime;

                // With m_sampleTime 1000 and a chunk taking 120 ms, the thread sleeps 880 ms, so
                // chunks start about once a second; a chunk longer than m_sampleTime still sleeps
                // 1 ms.
                long timeToSleep = m_sampleTime - timeDT;
                if(timeToSleep <= 0) {
                    timeToSleep = 1;
                }
                
                try {
                    Thread.sleep(timeToSleep);
                } catch (InterruptedException e) {
                   
                    e.printStackTrace();
                }

            }
            
            // Drops the AudioRecord and listener and resets the flags once the loop has ended.
            clear();
	    
    	} else {
            
    		Log.w("Warning", "AudioRecorder is not ready to use, check the permission!");
    		m_audioRecorder = null;
	    }
    }
        
        /**
         * Unlike stopRecord this leaves m_stopRequested unset, so a false written before run sets
         * m_running to true is overwritten there.
         */
        public void setRunning(boolean running)
        {
            m_running = running;
        }

}
