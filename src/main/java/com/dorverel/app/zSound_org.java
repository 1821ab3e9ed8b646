/*
 * Plays game sounds listed in a SOUND section of /sound.ini, keeping at most one active Player in
 * s_player. Sound_LoadDef caches the section as a table keyed by Integer index; Init then copies
 * the first string of each entry into s_soundName. Sound_Play loads a sound through Sound_Load,
 * closes the previous player and records the playing index and loop count. Sound_Pause remembers
 * the interrupted index, and Sound_Update replays it once the game is unpaused. Init must run
 * before the index-based calls, since the name arrays stay null until then.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zgUtil;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class zSound_org {
	public final static String SOUND_FILE_NAME = "/sound.ini";
	public final static String SOUND_SECTION_NAME = "SOUND";
	public final static int SOUND_INDEX_MM = 0;
	public static String[] s_soundName;
	public static int[] s_soundIndex;
	
    public static final String	SOUND_TYPE_WAV	= "audio/x-wav";
    public static final String	SOUND_TYPE_MID	= "audio/midi";
    
    public static byte[] s_data;
    public static Player	s_player;
    public static Player[] s_players;
    /**
     * -1 means no sound has started yet, so the first Sound_Play of any index loads a player.
     */
    public static int		s_currentID		= -1;
    public static int       s_currentLoop	=  1;
    /**
     * -1 means nothing is waiting to be resumed by Sound_Update.
     */
    public static int		s_interruptSoundID = -1;
    public static long		s_interruptSoundResumeTime = 0;
    private static Hashtable s_soundHashTable;

    public static void Init() {
    	if (!s_inited) {
    		Sound_LoadDef();
    		s_inited = true;
    	}
    	
    	// The definition table loads only once, but the arrays are rebuilt on each call; keys must
    	// run from 0 to size-1 without gaps, or a missing entry makes sound[0] throw.
    	int LEN = s_soundHashTable.size();
    	s_soundName = new String[LEN];
    	s_soundIndex = new int[LEN];
    	for (int i=0; i<LEN; i++) {
    		Integer key = new Integer(i);
    		String[] sound = (String[]) s_soundHashTable.get( key );
    		s_soundName[i] = sound[0];
    		s_soundIndex[i] = i;
    	}
    }
    private static boolean s_inited = false;

	public static void Sound_LoadDef() {
		if (s_soundHashTable == null) {
			s_soundHashTable = zIni.LoadAndPickSection(SOUND_FILE_NAME, SOUND_INDEX_MM, 3, SOUND_SECTION_NAME, "UTF-8");
		}
	}

	public static Player Sound_Load(int index) {
		if (!Sound_IsEnable()) {
			return null;
		}
		return Sound_Load(s_soundName[index]);
	}

	public static Player Sound_Load(String fileName) {
		if (!Sound_IsEnable()) {
			return null;
		}
		String type;
		// The match ignores case, so "Hit.WAV" plays as audio/x-wav, while "bgm.mid" or any other
		// extension is treated as audio/midi.
		if (fileName.toLowerCase().endsWith(".wav")) {
			type = SOUND_TYPE_WAV;
		} else {
			type = SOUND_TYPE_MID;
		}

		Player ret;
		try {
			ret = Manager.createPlayer(GLLib.GetResourceAsStream("/" + fileName), type);
			// Prefetching acquires resources now so that start() in Sound_Play begins with less
			// delay.
			ret.prefetch();
		} catch (IOException e) {
			zgUtil.Dbg("io异常：" + e.toString());
			// Any failure returns null, so callers must check before using the player.
			ret = null;
		} catch (MediaException e) {
			zgUtil.Dbg("media异常：" + e.toString());
			ret = null;
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	public static void Sound_LoadInMenu() {
		if (!Sound_IsEnable()) {
			return;
		}
	}

	public static void Sound_LoadInGame() {
		if (!Sound_IsEnable()) {
			return;
		}
	}

	public static void Sound_LoadAll()
    {
		if (!Sound_IsEnable()) {
			return;
		}
	}

	public static void Sound_Play(int index, int loop) {
		if (!Sound_IsEnable() || !zGame.s_isSoundEnabled) {
			return;
		}
		// reload when the sound changes or the player was released by Sound_StopAll
		if (index != s_currentID || s_player == null) {
			int idx = s_soundIndex[index];
			if (s_player != null) {
				s_player.close();
			}
				s_player = Sound_Load(idx);
		} else {
			// A sound that is already playing is not restarted; a stopped player for the same
			// index is started again.
			if (s_player.getState() == Player.STARTED) {
				return;
		    }			
		}

		if (s_player != null) {
			try {
				// Under the Mobile Media API, a loop count of -1 repeats without end.
				s_player.setLoopCount(loop);
				s_player.start();
				// The index and loop are recorded only after start succeeds, so Sound_Update later
				// replays with the last loop count that worked.
				s_currentID = index;
				s_currentLoop = loop;
			} catch (MediaException e) {
				zgUtil.Dbg("播放异常：" + e.toString());
			}
		}

	}
	
	public static void Sound_Stop() {
		if (!Sound_IsEnable()) {
			return;
		}
		if (s_player != null) {
			try {
				s_player.stop();
			} catch (MediaException e) {
				zgUtil.Dbg("停止player异常：" + e.toString());
			}
		}
	}

	public static void Sound_StopAll() {
		if (!Sound_IsEnable()) {
			return;
		}
		Sound_Stop();
		if (s_player != null) {
			// Closing and nulling the player forces the next Sound_Play to load a fresh one.
			s_player.close();
		}
		s_player = null;
	}

	public static void Sound_Pause() {
		if (!Sound_IsEnable()) {
			return;
		}
		// The index is recorded only if the sound was actually playing, so Sound_Update does not
		// bring back a sound that had already stopped.
		if (s_player != null && s_player.getState() == Player.STARTED) {
			s_interruptSoundID = s_currentID;
			Sound_Stop();
		}
		zgUtil.Dbg("声音pause：" + s_interruptSoundID);
	}

	public static void Sound_Resume() {
		if (!Sound_IsEnable()) {
			return;
		}
	}
	
	public static void Sound_Update() {
		if (GLLib.s_game_isPaused) {  return;  }
		if (s_interruptSoundID >= 0) {
			Sound_Play(s_interruptSoundID, s_currentLoop);
			// Cleared after one attempt, even when Sound_Play returns early because sound is
			// turned off in the game.
			s_interruptSoundID = -1;
		}
	}

	public static boolean Sound_IsEnable() {
		// Every method in this class checks this gate, and it returns true, so the gate never
		// blocks.
		return true;
	}

	
}
