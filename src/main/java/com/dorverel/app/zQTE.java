/*
 * Runs quick-time events: a queue of six-int records holding three keys, a text ID, a sprite ID
 * and an animation, with at most one active event, guarded by the static s_isRunning. UpdateQTE
 * pops the front record into the given instance when no dialog is running. Start registers the
 * instance for messages, loads the text and animation, clears player flag 64 and enables the
 * virtual pad. ProcessMsg walks through the keys as matching key messages arrive and sets
 * s_canClose once the sequence ends. Close undoes Start, and Draw renders the animation at the
 * player's screen position plus a blinking description.
 */
package com.dorverel.app;

import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zSprite;
import com.dorverel.lib.zgUtil;

import java.util.Vector;

public class zQTE extends zObject {

	public static final int QTE_DESCRIPTION_Y = 40;
	public static boolean s_isRunning;
	public static boolean s_canClose;
	/**
	 * Holds int[6] records in the order key1, key2, key3, txt, sprite, anim. AddToQTEQue adds
	 * records only while no event is running.
	 */
	private static Vector s_QTE = new Vector(2);

	private String m_description;
	private zAnimPlayer m_player;
	private int m_anim;
	private int m_curIndex;
	private final int MAX_QTE_KEY = 3;
	private int m_keys[] = new int[3];

	/**
	 * Does nothing while an event runs, and removes at most one record per call.
	 */
	public static void UpdateQTE(zQTE qte) {
		if (s_isRunning) {
			zgUtil.DBG_PrintStackTrace("qte\u6B63\u5728\u8FD0\u884C\uFF0C\u4E0D\u80FD\u518D\u5F00\u4E00\u4E2A\u3002");
			return;
		}
		if (!zGame.isDialogRunning && s_QTE != null && s_QTE.size() > 0) {
			int qteData[] = (int[]) s_QTE.elementAt(0);
			s_QTE.removeElementAt(0);
			int key1 = qteData[0];
			int key2 = qteData[1];
			int key3 = qteData[2];
			int txt = qteData[3];
			int sprite = qteData[4];
			int anim = qteData[5];
			qte.Start(key1, key2, key3, txt, sprite, anim);
		}
	}

	public zQTE() {
		// Message codes 2 and 3 are the ones requested here; ProcessMsg acts only on 2.
		SetFlag(32, true);
		SetDesireMsgs(new int[] { 2, 3 });
	}

	public void AddToQTEQue(int key1, int key2, int key3, int txt, int sprite,
			int anim) {
		if (s_isRunning) {
			zgUtil.DBG_PrintStackTrace("qte\u6B63\u5728\u8FD0\u884C\uFF0C\u4E0D\u80FD\u518D\u5F00\u4E00\u4E2A\u3002");
			return;
		} else {
			int qteData[] = { key1, key2, key3, txt, sprite, anim };
			s_QTE.addElement(qteData);
			return;
		}
	}

	private void Start(int key1, int key2, int key3, int txt, int sprite,
			int anim) {
		if (s_isRunning) {
			zgUtil.DBG_PrintStackTrace("qte\u6B63\u5728\u8FD0\u884C\uFF0C\u4E0D\u80FD\u518D\u5F00\u4E00\u4E2A\u3002");
			return;
		}
		// Flag 16 marks the instance as active; Update, Draw and Close all test it. The animation
		// starts at the screen centre until Draw moves it to the player, and it is set only when
		// anim is 0 or more.
		SetFlag(16, true);
		zMsg.RegisterHandler(this);
		m_keys[0] = key1;
		m_keys[1] = key2;
		m_keys[2] = key3;
		m_description = zServiceText.GetString(txt);
		int px = zGame.GetScreenWidth() >> 1;
		int py = zGame.GetScreenHeight() >> 1;
		zSprite spr = zServiceSprite.Get(sprite);
		if (spr != null) {
			m_player = new zAnimPlayer(spr, px, py);
			m_anim = anim;
			if (m_player != null && anim >= 0) {
				m_player.SetAnim(anim);
			}
		}
		if (zGame.playerMC != null) {
			zGame.playerMC.SetFlag(64, false);
		}
		s_isRunning = true;
		zVirtualPad.setEnable(true);
		zgUtil.Dbg("\u5F00\u542FQTE!!!");
	}

	/**
	 * Both branches return, so there is no per-frame work here.
	 */
	public void Update() {
		if (!HasFlag(16)) {
			return;
		} else {
			return;
		}
	}

	/**
	 * Does nothing unless active. Resetting m_curIndex makes the next Start begin at the first
	 * key. The virtual pad is switched off only when a cinematic is playing and a dialog is
	 * running; otherwise it stays enabled.
	 */
	public void Close() {
		if (!HasFlag(16)) {
			return;
		}
		SetFlag(16, false);
		zMsg.UnRegisterHandler(this);
		m_description = null;
		m_player = null;
		m_curIndex = 0;
		zGame.CameraSetMapLimit();
		if (zGame.playerMC != null) {
			zGame.playerMC.SetFlag(64, true);
		}
		s_isRunning = false;
		s_canClose = false;
		zgUtil.Dbg("\u5173\u95EDQTE!!!");
		if (zGame.Cinematics.isPlaying() && zGame.isDialogRunning) {
			zVirtualPad.setEnable(false);
		}
	}

	public void Draw() {
		if (!HasFlag(16)) {
			return;					
		}
		if (m_player != null) {
			m_player.Update();
			if (zGame.playerMC != null) {
				m_player.SetPos(zGame.playerMC.m_screenX,
						zGame.playerMC.m_screenY);
			}
			m_player.Render();
		}
		// In each 40-frame cycle, counts 0 to 10 only set a colour and draw nothing, which hides
		// the text. Counts 11 to 39 draw a black strip from y 38, line height plus 4 tall, and
		// then the text. Anchor 17 is HCENTER | TOP in MIDP Graphics, so the text is centred
		// horizontally at y 40.
		if (zGame.s_game_currentFrameNB % 40 <= 10) {
			zGame.SetColor(0xffffff);

		} else {
			zGame.SetColor(0);
			zGame.FillRect(0, 38, zGame.GetScreenWidth(),
					zGame.MainFont.GetLineHeight() + 4);
			zGame.MainFont.SetCurrentPalette(17);
			zGame.MainFont.DrawString(zJYLib.g, m_description,
					zGame.GetScreenWidth() >> 1, 40, 17);
		}
	}

	/**
	 * Only code 2 with param[0] == 1 is examined, and param[1] is tested as a bit mask against the
	 * current key. With keys {4, 8, 0}, a match on 4 moves to index 1, and a match on 8 moves to
	 * index 2, where key 0 is at most 1, so s_canClose is set. Returns false when a key is
	 * consumed and true otherwise, including for every other code.
	 */
	public boolean ProcessMsg(zMsg msg) {
		boolean handle = true;
		switch (msg.getMsgCode()) {
		 case 2:
		 int param[] = msg.getInts();
		 if (param[0] == 1) {
		 boolean available = false;
		 if ((param[1] & m_keys[m_curIndex]) != 0) {
		 zgUtil.Dbg("\u5904\u7406QTE!!!" + (m_curIndex + 1));
		 available = true;
		 if (m_curIndex >= m_keys.length - 1) {
		 s_canClose = true;
		 } else {
		 m_curIndex++;
		 if (m_keys[m_curIndex] <= 1) {
		 s_canClose = true;
		 }
		 }
		 }
		 if (available) {
		 handle = false;
		 } else {
		 handle = true;
		 }
		 }
		 break;
		}

		return handle;
	}

}
