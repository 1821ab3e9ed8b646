package com.dorverel.app;

import com.dorverel.lib.GLLib;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * One cached Player per sound ID, for IDs 0 to 38. A sound that fails to load stays null and is
 * retried on the next Play.
 */
class zSound {
	public static void LoadFromFile(int id) {
		if (s_sndPlayer == null)
			s_sndPlayer = new Player[39];
		if (id < 0 || id >= 39 || s_sndPlayer[id] != null
				|| ISoundList.SOUND_CFG[id] == null)
			return;

		Player player = null;
		try {
			InputStream is = GLLib.GetResourceAsStream("/"
					+ ISoundList.SOUND_CFG[id]);
			player = Manager.createPlayer(is, "audio/x-wav");
			player.realize();
			player.prefetch();
			// Looping is set here as a default; Play overrides it with the requested loop count on
			// every start.
			player.setLoopCount(-1);
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		s_sndPlayer[id] = player;
	}

	/**
	 * Release all sound player.
	 * 
	 */
	public static void FreeAll() {
		for (int i = 0; i < 39; i++) {
			Free(i);
		}
	}

	/**
	 * Release a sound by ID
	 * 
	 * @param id
	 */
	private static void Free(int id) {
		if (s_sndPlayer == null || s_sndPlayer[id] == null) {
			return;
		}
		Player player = s_sndPlayer[id];
		try {
			// Stop failures are ignored so that freeing still goes on to deallocate and close.
			if (player.getState() == Player.STARTED) {
				player.stop();
			}
		} catch (Exception ex) {

		}
		// deallocate must happen before close: a closed player rejects it
		if (player.getState() != Player.CLOSED) {
			player.deallocate();
			player.close();
		}
		s_sndPlayer[id] = null;

	}

	/**
	 * Play a sound by ID , as the sound effect.
	 * 
	 * @param id
	 */
	public static void PlaySfx(int id) {
		Play(id, 1);
	}

	/**
	 * Play a sound by ID , as the background music.
	 * 
	 * @param id
	 */
	public static void PlayBGM(int id) {
		Play(id, -1);
	}

	/**
	 * Play a sound by ID. If loop is 1, then play once. If loop is -1, play
	 * forever.
	 * 
	 * @param id
	 * @param loop
	 */
	public static void Play(int id, int loop) {
		if (!s_enable || id < 0 || id >= 39) {
			return;
		}
		if (s_sndPlayer == null || s_sndPlayer[id] == null) {
			LoadFromFile(id);
		}
		if (s_sndPlayer[id] == null) {
			return;
		}

		// A sound already playing is not restarted, so repeated calls do not cut it off.
		if (s_sndPlayer[id].getState() != Player.STARTED) {
			try {
				s_sndPlayer[id].setLoopCount(loop);
				s_sndPlayer[id].start();
			} catch (Exception ioe) {
				ioe.printStackTrace();
			}
		}
	}

	public static void StopAll() {
		for (int i = 0; i < 39; i++) {
			Stop(i);
		}
	}

	/**
	 * Stop a sound player by ID
	 * 
	 * @param id
	 */
	public static void Stop(int id) {
		if (id < 0 || id >= 39) {
			return;
		}
		if (s_sndPlayer == null || s_sndPlayer[id] == null) {
			return;
		}
		Player player = s_sndPlayer[id];
		try {
			player.stop();
		} catch (MediaException ex) {
			ex.printStackTrace();
		}

	}

	public static boolean IsPlaying(int id) {
		// The ID is not range-checked, so an ID outside 0 to 38 throws once the array exists.
		return s_sndPlayer != null && s_sndPlayer[id] != null
				&& s_sndPlayer[id].getState() == Player.STARTED;
	}

	public static boolean IsPlaying() {
		if (s_sndPlayer != null) {
			for (int i = 0; i < s_sndPlayer.length; i++) {
				if (s_sndPlayer[i] != null
						&& s_sndPlayer[i].getState() == Player.STARTED) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean Sound_IsEnable() {
		return true;
	}

	static Player[] s_sndPlayer = null;
	static boolean s_enable = true;
}
