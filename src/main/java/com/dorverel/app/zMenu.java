/*
 * Menus built from rows of a table that is read once. SetMenu parses a row into a style, a title,
 * items and commands. Show registers the menu for key (2) and touch (3) messages and pushes it
 * onto s_shown, and only the top menu's ProcessMsg reacts, moving m_sel or choosing an item.
 * Choose builds the command message, closing a pop-up first. Draw, ItemAt and GetMenuTouchYRect
 * all place rows through RowY, so what is drawn and what is tapped agree. s_isRunning stays set
 * while s_shown holds any menu.
 */
package com.dorverel.app;

import java.util.Hashtable;
import java.util.Vector;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zgUtil;

/**
 * Menus: a title over a column of items (or, in a cross menu, one item at a time between left and
 * right arrows). Choosing an item sends its command as a system message (code 4, int[0] = the
 * command, then the item's variables, see SetVariable) to the menu's receiver, whose GUID is given
 * to Create or SetReceiver (one that no handler has, such as -1, means the default handler, the
 * world). Keys move the choice and choose (up or left back, down or right on, fire or left soft key
 * choose); a tap on an item chooses it, and in a cross menu zVirtualPad turns taps into keys. While a
 * menu is shown it takes every key and touch, and the game's world stands still.
 * <p>
 * A pop-up menu closes when an item is chosen; a main menu stays, and waits for the title to show
 * its menu step before it shows or takes input.
 * <p>
 * Menus are read from /menu.ini, section MENU (table format in zIni). Each row is a menu: its id,
 * then its style (0 a column, 1 a cross menu), its title (empty for none), then for each item its
 * text and its command (0 for an item that only closes the menu). For example:
 * <pre>
 * [MENU]
 * 90=0,你死了,原地复活,150,回村复活,151
 * 95=0,确定合成吗？,确定,118,取消,0
 * </pre>
 * A scene's main menu is layer record 20, whose payload is the menu's id as a 16-bit number.
 */
public class zMenu extends zObject {
	/** Set while any menu is shown. */
	public static boolean s_isRunning = false;
	/** Index of the item a finger is on in the menu shown last, or -1. */
	public static int s_curIndex = -1;

	/**
	 * The item box size and border, shared by Draw and ItemAt.
	 */
	private static final int ITEM_W = 260;
	private static final int ITEM_H = 50;
	private static final int BORDER = 12;

	/** Definitions by menu id, read once. */
	private static Hashtable s_defs;
	/** The shown menus, in the order shown; the last one takes input. */
	private static Vector s_shown = new Vector();

	private int m_receiver;
	private boolean m_isMain;
	private boolean m_isCross;
	private String m_title;
	private String[] m_items;
	private int[] m_cmds;
	/** Variables sent after the command, by item. */
	private int[][] m_vars;
	/** The item keys move and fire chooses. */
	private int m_sel;

	/**
	 * Menus are made only through Create and Load.
	 */
	private zMenu() {
		SetDesireMsgs(new int[] { 2, 3 });
	}

	/**
	 * Menu id, sending to receiver; isMain makes it a main menu.
	 */
	public static zMenu Create(int id, int receiver, boolean isMain) {
		zMenu menu = new zMenu();
		menu.m_isMain = isMain;
		menu.SetReceiver(receiver);
		// Receiver and main are set first; SetMenu then resets the selection to 0.
		menu.SetMenu(id);
		return menu;
	}

	/**
	 * The menu of the layer record that stream is in, just after its type byte; it sends to the
	 * default handler.
	 */
	public static zMenu Load(zByteArrayStream stream, boolean isMain) {
		return Create(stream.GetShort(), -1, isMain);
	}

	/**
	 * Makes this menu show menu id, from its first item, with no variables.
	 */
	public void SetMenu(int id) {
		if (s_defs == null) {
			// Read on the first SetMenu and kept for every later menu; a null result makes the
			// next call try again.
			s_defs = zIni.LoadAndPickSection("/menu.ini", 0, 3, "MENU", "UTF-8");
		}
		String[] def = s_defs == null ? null : (String[]) s_defs.get(new Integer(id));
		if (def == null) {
			zgUtil.Err("menu " + id + " missing");
			// A missing id gives an untitled column menu with no items, which Draw shows as an
			// empty box.
			def = new String[] { "0", "" };
		}
		m_isCross = def[0].equals("1");
		m_title = def[1].length() > 0 ? def[1] : null;
		// Example: row 95 gives {"0","确定合成吗？","确定","118","取消","0"}, so n = (6 - 2) / 2 = 2, with
		// items 确定 and 取消 and commands 118 and 0; an odd trailing field is dropped by the
		// division.
		int n = (def.length - 2) / 2;
		m_items = new String[n];
		m_cmds = new int[n];
		m_vars = new int[n][0];
		for (int i = 0; i < n; i++) {
			m_items[i] = def[2 + 2 * i];
			// A command that is not a number throws NumberFormatException.
			m_cmds[i] = Integer.parseInt(def[3 + 2 * i]);
		}
		m_sel = 0;
	}

	public void SetReceiver(int receiver) {
		m_receiver = receiver;
	}

	public void SetTitle(String title) {
		m_title = title;
	}

	/**
	 * Sets variable index of item, sent at int[1 + index] of its message (variables not set are 0).
	 */
	public void SetVariable(int item, short value, int index) {
		int[] vars = m_vars[item];
		// The array grows to index + 1 and keeps the earlier values: SetVariable(0, 7, 2) on an
		// empty item gives {0, 0, 7}, sent as {cmd, 0, 0, 7}.
		if (vars.length <= index) {
			vars = new int[index + 1];
			System.arraycopy(m_vars[item], 0, vars, 0, m_vars[item].length);
			m_vars[item] = vars;
		}
		vars[index] = value;
	}

	public void Show() {
		// Showing a menu twice is ignored, so s_shown never holds the same menu twice.
		if (HasFlag(16)) {
			return;
		}
		SetFlag(16, true);
		zMsg.RegisterHandler(this);
		s_shown.addElement(this);
		s_isRunning = true;
		s_curIndex = -1;
	}

	public void Close() {
		if (!HasFlag(16)) {
			return;
		}
		SetFlag(16, false);
		zMsg.UnRegisterHandler(this);
		s_shown.removeElement(this);
		// With menus stacked, s_isRunning stays set until the last one closes.
		s_isRunning = !s_shown.isEmpty();
		s_curIndex = -1;
		// A pop-up opened in play (such as the shop's) hid the HUD: it comes back with the menu gone.
		if (!m_isMain && zGame.Hud.HasFlag(16) && zGame.CanPopIGM()) {
			zGame.SetHudEnable(true);
		}
	}

	/**
	 * True while this main menu waits for the title to reach its menu step.
	 */
	private boolean IsWaiting() {
		return m_isMain && zGame.s_isMainMenu && zGame.s_splashShowStep < zGame.SPLASH_SHOW_MENU;
	}

	private int RowCount() {
		return m_isCross ? 1 : m_items.length;
	}

	/**
	 * The centre line of row i; the title and rows are centred on the screen.
	 */
	private int RowY(int i) {
		int titleH = m_title != null ? ITEM_H : 0;
		// + and - bind tighter than >>, so half of (height - rows * ITEM_H + titleH) is taken. On
		// a 480 screen with a title and 2 rows that is 215, so row 0 is centred at 240 and the
		// block spans 165 to 315, centred.
		return (GLLib.GetScreenHeight() - RowCount() * ITEM_H + titleH >> 1) + i * ITEM_H + (ITEM_H >> 1);
	}

	public void Draw() {
		if (!HasFlag(16) || IsWaiting()) {
			return;
		}
		int cx = GLLib.GetScreenWidth() >> 1;
		int titleH = m_title != null ? ITEM_H : 0;
		// Top of the title, or of row 0 when there is no title.
		int top = RowY(0) - (ITEM_H >> 1) - titleH;
		zDlg.DrawBox(cx - (ITEM_W >> 1) - BORDER, top - BORDER, ITEM_W + 2 * BORDER, titleH + RowCount() * ITEM_H + 2 * BORDER, 0xAF000000, true, true);
		zGame.MainFont.SetCurrentPalette(0);
		if (m_title != null) {
			zGame.MainFont.DrawString(GLLib.g, m_title, cx, top + (ITEM_H >> 1), 3);
		}
		if (m_items.length == 0) {
			return;
		}
		if (m_isCross) {
			// A cross menu shows only the selected item, between the two arrows.
			zGame.MainFont.DrawString(GLLib.g, "<", cx - (ITEM_W >> 1) + BORDER, RowY(0), 3);
			zGame.MainFont.DrawString(GLLib.g, ">", cx + (ITEM_W >> 1) - BORDER, RowY(0), 3);
			zGame.MainFont.DrawString(GLLib.g, m_items[m_sel], cx, RowY(0), 3);
			return;
		}
		for (int i = 0; i < m_items.length; i++) {
			if (i == m_sel) {
				GLLib.SetColor(0x806020);
				// The highlight is inset 2 pixels at the top and bottom.
				GLLib.FillRect(cx - (ITEM_W >> 1), RowY(i) - (ITEM_H >> 1) + 2, ITEM_W, ITEM_H - 4);
			}
			zGame.MainFont.DrawString(GLLib.g, m_items[i], cx, RowY(i), 3);
		}
	}

	/**
	 * The item of a column menu at x, y, or -1.
	 */
	private int ItemAt(int x, int y) {
		// The same left edge Draw uses: 270 on an 800-wide screen.
		int left = (GLLib.GetScreenWidth() - ITEM_W) >> 1;
		for (int i = 0; i < m_items.length; i++) {
			// The ranges are half-open, so a point on the line between two rows belongs only to
			// the lower row.
			if (x >= left && x < left + ITEM_W && y >= RowY(i) - (ITEM_H >> 1) && y < RowY(i) + (ITEM_H >> 1)) {
				return i;
			}
		}
		return -1;
	}

	public boolean ProcessMsg(zMsg msg) {
		// Only the menu shown last takes input, and none takes it under the about, help and option
		// screens.
		if (s_shown.isEmpty() || s_shown.lastElement() != this || IsWaiting()
				|| zAbout.s_isRunning || zHelp.s_isRunning || zOption.s_isRunning) {
			// Returning false leaves the message to other handlers.
			return false;
		}
		int[] p = msg.getInts();
		int n = m_items.length;
		if (msg.getMsgCode() == 2) {
			// p[0] 1 is a press, of the key bits p[1]; a third value is the item a tap chose.
			if (p[0] == 1) {
				if (p.length > 2) {
					Choose(p[2]);
				} else if ((p[1] & 0x40820) != 0) {
					Choose(m_sel);
				} else if (n > 0 && (p[1] & 0x50A) != 0) {
					// Adding n keeps the operand non-negative, so going back from 0 of 3 items
					// wraps to 2; the n > 0 tests avoid taking % 0.
					m_sel = (m_sel + n - 1) % n;
				} else if (n > 0 && (p[1] & 0x5014) != 0) {
					// Going on from 2 of 3 items wraps to 0.
					m_sel = (m_sel + 1) % n;
				}
			}
		} else if (!m_isCross) {
			// A touch: p[0] 1 down or moving, 0 lifted, at p[1], p[2]. Lifting on the item the finger
			// went down on chooses it, unless zVirtualPad has already chosen it by a key.
			int item = ItemAt(p[1], p[2]);
			if (p[0] == 1) {
				s_curIndex = item;
				if (item >= 0) {
					m_sel = item;
				}
			} else {
				if (item >= 0 && item == s_curIndex) {
					Choose(item);
				}
				s_curIndex = -1;
			}
		}
		// Every message is claimed while this menu is on top, including touches outside it and any
		// touch on a cross menu.
		return true;
	}

	/**
	 * Sends the command of item (none for command 0), after closing a pop-up menu.
	 */
	private void Choose(int item) {
		// Cleared first, so even an out-of-range choice ends the touch.
		s_curIndex = -1;
		if (item < 0 || item >= m_items.length) {
			return;
		}
		m_sel = item;
		int[] ints = new int[1 + m_vars[item].length];
		ints[0] = m_cmds[item];
		System.arraycopy(m_vars[item], 0, ints, 1, m_vars[item].length);
		// A pop-up leaves s_shown before its message goes out.
		if (!m_isMain) {
			Close();
		}
		if (ints[0] != 0) {
			// Sent as system code 4 from this menu's GUID to m_receiver.
			zMsg.SendMsg(zMsg.Create(4, ints, null, GetGUID(), m_receiver));
		}
	}

	/**
	 * The x of the middle of the menu shown last.
	 */
	public static int GetMenuPosX() {
		// Every menu is centred, so this is the screen's centre whichever menu is shown.
		return GLLib.GetScreenWidth() >> 1;
	}

	public static int GetMenuItemWidth() {
		return ITEM_W;
	}

	/**
	 * The centre line of each row of the menu shown last (one row in a cross menu), or none.
	 */
	public static short[] GetMenuTouchYRect() {
		if (s_shown.isEmpty()) {
			// An empty array rather than null when no menu is shown.
			return new short[0];
		}
		zMenu menu = (zMenu) s_shown.lastElement();
		short[] ys = new short[menu.RowCount()];
		for (int i = 0; i < ys.length; i++) {
			ys[i] = (short) menu.RowY(i);
		}
		return ys;
	}

	/**
	 * True when the menu shown last is a cross menu.
	 */
	public static boolean IsCrossMenu() {
		return !s_shown.isEmpty() && ((zMenu) s_shown.lastElement()).m_isCross;
	}
}
