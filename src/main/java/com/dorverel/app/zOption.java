/*
 * Runs the options overlay that lets the player toggle music and sound effects by touch. Show
 * marks it visible, registers it for touch messages and clears the soft keys after saving them;
 * Close undoes each step and restores the saved keys. While visible, Draw paints a backdrop and a
 * panel frame picked from the two global on/off flags. ProcessMsg flips those same flags when a
 * touch lands in the music or effects rectangle, or closes the overlay on the back rectangle.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zgUtil;

public class zOption extends zObject
{
	public static final int RECT_W				= 80;
	public static final int RECT_H				= 40;
	public static final int RECT_SPACE_X		= 10;
	public static final int RECT_OFFSET_X		= 20;
	public static final int LINE_SPACE			= 20;
	/**
	 * Computed once at class load from the screen size, and the shift binds after the additions,
	 * so an 800-wide screen gives ((800 - 160 + 10) >> 1) + 20 = 345.
	 */
	public static final int RECT_X				= (zGame.GetScreenWidth() - (RECT_W << 1) + RECT_SPACE_X >> 1) + RECT_OFFSET_X;
	/**
	 * Same layout for the height: a 480-high screen gives (480 - 80 + 20) >> 1 = 210.
	 */
	public static final int RECT_Y				= (zGame.GetScreenHeight() - (RECT_H << 1) + LINE_SPACE >> 1);

	public static final int OPTION_TITLE_OFFSET_Y		= 15;

	public static final int PANEL_OFFSET_Y		= 80;

	public static final int[] MUSIC_RECT		= {455, 150, 120, 60};
	public static final int[] SFX_RECT			= {455, 225, 120, 60};
	public static final int[] BACK_RECT			= {665, 295, 95, 95};

	private int[] m_lastSoftKey				= new int[2];

	private int[] m_soundPosRect			= new int[4];
	private int[] m_musicPosRect			= new int[4];

	public static boolean s_isRunning = false;

	public zOption()
	{
		SetFlag(32, true);
		SetDesireMsgs(new int [] {3});
	}

	public void SetSoundPosRect(int x, int y, int w, int h)
	{
		m_soundPosRect[0] = x;
		m_soundPosRect[1] = y;
		m_soundPosRect[2] = w;
		m_soundPosRect[3] = h;
	}

	public void SetMusicPosRect(int x, int y, int w, int h)
	{
		m_musicPosRect[0] = x;
		m_musicPosRect[1] = y;
		m_musicPosRect[2] = w;
		m_musicPosRect[3] = h;
	}

	/**
	 * Returns the stored array itself, so a caller's writes change this object's rectangle.
	 */
	public int[] GetSoundPosRect()
	{
		return m_soundPosRect;
	}

	public int[] GetMusicPosRect()
	{
		return m_musicPosRect;
	}

	/**
	 * Builds a new array on each call, in the order listed below.
	 */
	public int[] GetParam()
	{
		int[] param = {RECT_X,		// option rect's x position.
					   RECT_Y,		// option rect's y position.
					   RECT_W,		// option rect's width.
					   RECT_H,		// option rect's height.
					   RECT_SPACE_X, // radio button's space.
					   LINE_SPACE	// line space.
						};
		return param;
	}

	public void Draw()
	{
		if (!HasFlag(16)) return;
		if (zGame.m_splashPlayer != null)
		{
			zGame.m_splashPlayer.GetSprite().PaintFrame(0, -20, 0, 0);
		}
		else
		{
			zgUtil.DrawBox(0, 0, zGame.GetScreenWidth(), zGame.GetScreenHeight(), 0xAF000000, true, false);
		}

		zGame.SetColor(0x727272);
		// panel frame depends on the music / sound on-off combination
		int tframe = -1;
		if (zGame.s_isMusicEnabled) {
			if (zGame.s_isSoundEnabled) {
				tframe = 128;
			} else {
				tframe = 127;
			}
		} else {
			if (zGame.s_isSoundEnabled) {
				tframe = 125;
			} else {
				tframe = 126;
			}
		}
		if (tframe != -1) {
			bPanel.s_view_Sprite.PaintFrame(tframe, zGame.GetScreenWidth() >> 1, 80, 0);
		}
	}

	public void Show()
	{
		SetFlag(16, true);
		zMsg.RegisterHandler(this);

		// Saved before the soft keys are cleared, so Close can put back the keys that were active.
		m_lastSoftKey = zGame.SoftKeys_GetCurKey();
		zGame.Softkeys_Set(-1, -1, true);

		s_isRunning = true;
	}

	public void Close()
	{
		// Keeps a second Close from unregistering the handler or restoring the soft keys twice.
		if (!HasFlag(16)) return;

		s_isRunning = false;

		SetFlag(16, false);
		zMsg.UnRegisterHandler(this);

		zGame.Softkeys_Set(m_lastSoftKey, true);
	}

	public boolean ProcessMsg(zMsg msg)
	{
		int[] tInts = msg.getInts();
		switch (msg.getMsgCode())
		{
		case 3:
			{
				int event = tInts[0];
				int x = tInts[1];
				int y = tInts[2];
				// Only event 0 is acted on, and the rectangles are tested in order, so the first
				// hit wins.
				if (event == 0)
				{
					if (GLLib.Math_PointInRect(x, y, BACK_RECT))
					{
						Close();
						zVirtualPad.ResetVirtualPad();
						zVirtualPad.s_dragged = false;
						zVirtualPad.s_pressed = false;
						zMenu.s_curIndex = -1;
						break;
					}
					if (GLLib.Math_PointInRect(x, y, MUSIC_RECT))
					{
						if (!zGame.s_isMusicEnabled) {
							zGame.s_isMusicEnabled = true;
							zSound.StopAll();
							zSound.Play(0, -1);
						} else {
							zGame.s_isMusicEnabled = false;
							zSound.StopAll();
						}
						break;
					}
					if (GLLib.Math_PointInRect(x, y, SFX_RECT))
					{
						if (!zGame.s_isSoundEnabled) {
							zGame.s_isSoundEnabled = true;
							zSound.Play(9, 1);
						} else {
							zGame.s_isSoundEnabled = false;
						}
						break;
					}
				}
			}
			break;
		}
		return true;
	}
}
