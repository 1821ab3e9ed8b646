/*
 * Help overlay. Show loads the pages once, registers for touch messages, saves and clears the soft
 * keys and opens page 0; Close undoes each of these steps. Draw paints a backdrop, the help frame,
 * any held arrow and the current page using the line layout that SetPage computes. ProcessMsg acts
 * only when a finger lifts, closing the screen or turning the page. s_isRunning lets zMenu keep
 * its menus from taking input while help is shown.
 */
package com.dorverel.app;

import java.util.Hashtable;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zgUtil;

/**
 * Help screen overlay. It draws one page of help text at a time over the help frame; tapping the
 * arrows turns the pages and tapping the back area closes it.
 * <p>
 * The pages are read from /txthelp.ini, section HELP (table format in zIni), when the screen is first
 * shown: one row per page, keyed 0, 1, 2, ... in page order, whose first field is the page's text
 * (quoted when it holds a comma; a "\n" in it ends a line). For example:
 * <pre>
 * [HELP]
 * 0="Move with the pad, attack with the fire button."
 * 1="Tap the portrait to open the character panels."
 * </pre>
 */
public class zHelp extends zObject
{
	/**
	 * Tap areas as x, y, width and height in screen coordinates: back closes the screen, previous
	 * and next turn the page.
	 */
	public static final int[] BACK_RECT = new int[] { 660, 285, 110, 110 };
	public static final int[] PREV_RECT = new int[] { 30, 180, 90, 90 };
	public static final int[] NEXT_RECT = new int[] { 680, 180, 90, 90 };
	/** The width in pixels that a page is wrapped to. */
	public static final int DRA_W = 500;
	/**
	 * The y at which help frame 129 is drawn, centred across the screen.
	 */
	public static final int PANEL_OFFSET_Y = 80;

	/**
	 * Read by zMenu.ProcessMsg, which ignores input while this is set.
	 */
	public static boolean s_isRunning = false;

	/** The pages, read by the first Show; empty when the file or section is missing. */
	private String[] m_pages = null;
	private int m_page;
	/**
	 * Line layout of the current page from WraptextB, passed to DrawPageB.
	 */
	private short[] m_formate;
	/** The soft keys saved by Show, which Close restores. */
	private int[] m_lastSoftKey = new int[2];

	public zHelp()
	{
		// Flag 32 keeps the screen through scene changes; flag 16 marks it as shown.
		SetFlag(32, true);
		// Code 3, the touch messages ProcessMsg reads, is the only message code asked for.
		SetDesireMsgs(new int[] { 3 });
	}

	public void Show()
	{
		if (m_pages == null)
		{
			LoadPages();
		}
		SetFlag(16, true);
		zMsg.RegisterHandler(this);
		// The soft keys are set to -1, -1 while help is shown.
		m_lastSoftKey = zGame.SoftKeys_GetCurKey();
		zGame.Softkeys_Set(-1, -1, true);
		// Help always reopens at the first page.
		SetPage(0);
		s_isRunning = true;
	}

	public void Close()
	{
		// The flag check makes a second Close harmless.
		if (HasFlag(16))
		{
			SetFlag(16, false);
			zMsg.UnRegisterHandler(this);
			zGame.Softkeys_Set(m_lastSoftKey, true);
			s_isRunning = false;
		}
	}

	public void Draw()
	{
		if (!HasFlag(16))
		{
			return;
		}
		if (zGame.m_splashPlayer != null)
		{
			// The title splash's first frame serves as the backdrop while the splash player
			// exists; otherwise the screen is darkened.
			zGame.m_splashPlayer.GetSprite().PaintFrame(0, -20, 0, 0);
		}
		else
		{
			zgUtil.DrawBox(0, 0, zGame.GetScreenWidth(), zGame.GetScreenHeight(), 0xAF000000, true, false);
		}
		bPanel.s_view_Sprite.PaintFrame(129, zGame.GetScreenWidth() >> 1, PANEL_OFFSET_Y, 0);
		// The arrows show pressed while held.
		if (zGame.isTouchPressed(PREV_RECT))
		{
			bPanel.s_view_Sprite.PaintFrame(137, PREV_RECT[0] + (PREV_RECT[2] >> 1), PREV_RECT[1] + (PREV_RECT[3] >> 1), 0);
		}
		if (zGame.isTouchPressed(NEXT_RECT))
		{
			bPanel.s_view_Sprite.PaintFrame(136, NEXT_RECT[0] + (NEXT_RECT[2] >> 1), NEXT_RECT[1] + (NEXT_RECT[3] >> 1), 0);
		}
		// With no pages, only the frame and the arrows are drawn.
		if (m_pages.length > 0)
		{
			zGame.MainFont.SetCurrentPalette(0);
			zGame.MainFont.DrawPageB(GLLib.g, m_pages[m_page], m_formate, zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 0, -1, 3);
		}
	}

	private void LoadPages()
	{
		Hashtable table = zIni.LoadAndPickSection("/txthelp.ini", 0, 3, "HELP", "UTF-8");
		int n = 0;
		// Counts keys from 0 up to the first gap, so keys 0, 1 and 3 give 2 pages; a null table
		// gives 0 pages.
		while (table != null && table.get(new Integer(n)) != null)
		{
			n++;
		}
		m_pages = new String[n];
		for (int i = 0; i < n; i++)
		{
			m_pages[i] = ((String[]) table.get(new Integer(i)))[0];
		}
	}

	private void SetPage(int page)
	{
		m_page = page;
		// With no pages, SetPage(0) leaves m_formate as it is, and Draw skips the text.
		if (page < m_pages.length)
		{
			m_formate = zGame.MainFont.WraptextB(m_pages[page], DRA_W, -1);
		}
	}

	public boolean ProcessMsg(zMsg msg)
	{
		int[] parms = msg.getInts();
		// Only releases act, on the point parms[1], parms[2]; every touch counts as handled.
		if (msg.getMsgCode() == 3 && parms[0] == 0)
		{
			if (GLLib.Math_PointInRect(parms[1], parms[2], BACK_RECT))
			{
				Close();
				// As on the about screen: the closing tap must not carry over to the pad or a menu.
				zVirtualPad.ResetVirtualPad();
				zVirtualPad.s_dragged = false;
				zVirtualPad.s_pressed = false;
				zMenu.s_curIndex = -1;
			}
			else if (GLLib.Math_PointInRect(parms[1], parms[2], PREV_RECT) && m_page > 0)
			{
				// Page turns stop at the ends: previous on page 0, or next on the last page, does
				// nothing.
				SetPage(m_page - 1);
			}
			else if (GLLib.Math_PointInRect(parms[1], parms[2], NEXT_RECT) && m_page < m_pages.length - 1)
			{
				SetPage(m_page + 1);
			}
		}
		return true;
	}
}
