/*
 * Shared base of the panels. Show and Close switch the static isPanelRunning and the shown flag
 * 16, and SetLayout always places the panel at PANEL_RECT. Draw paints the common background, then
 * the panel's own frame picked by SetCurPanel or SetCurFrame, then the title bar and title, then
 * the close button. PreEquip runs the bonus scripts of the worn item and the offered item through
 * zCharData.ComputeScript into scratch totals and compares them entry by entry. The number helpers
 * turn each character into a frame and lay the frames out 1 pixel apart. LoadPanelSprite must run
 * before any drawing, because both static sprites stay null until then.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zSprite;

/**
 * Base of the full-screen panels (character, pack, skills, tasks, system, shop, combine, storage,
 * character select, job up, item description): the panel's place on the screen, its background and
 * title, the shared panel sprites and the drawing helpers the panels use, and the comparison of an
 * item's bonuses with the equipment the player wears.
 * <p>
 * Two sprites serve every panel, loaded by LoadPanelSprite: s_view_Sprite, sprite 4 (the panel
 * sprite, frames named in Panel.java: slots, borders, coloured digits, arrows, the help, about and
 * option frames) and s_panelUISprite, sprite 5 (the UI sprite, frames named in UI.java: the panel
 * backgrounds, buttons, bars and more digits). Both draw their frames about the frame's origin.
 * <p>
 * Digit colours are those of zHud's PANEL_NUM_COLOR_*: 0 red, 1 blue, 2 green, 3 white, 4 yellow,
 * 5 white on black, 6 red on black, 7 red on white.
 */
public abstract class bPanel extends zObject {
	/** Sprite id of s_panelUISprite. */
	static final int UI_SPRITE_ID = 5;
	/** Sprite id of s_view_Sprite (PANEL_SPRITE_ID of zEngConfigrationDefault). */
	static final int VIEW_SPRITE_ID = 4;

	/** UI frame of the panel background that every panel draws under its own frame. */
	private static final int FRAME_PANEL_BG = 187;
	/** UI frame of the close button, drawn when it is not pressed. */
	private static final int FRAME_CLOSE = 23;
	/** UI frame of each panel's background, by panel number (see SetCurPanel). */
	private static final int[] PANEL_FRAMES = { 2, 3, 4, 5, 6, 0, 8, 7, 9, 10 };
	/** First digit frame (digit 0) of each colour in s_panelUISprite; blue and red on white, which it lacks, use red. */
	private static final int[] UI_DIGITS = { 110, 110, 99, 132, 121, 143, 88, 110 };
	/** First digit frame of each colour in s_view_Sprite; red on black, which it lacks, uses red. */
	private static final int[] VIEW_DIGITS = { 20, 31, 42, 53, 64, 74, 20, 160 };
	/** Slash frame of each colour in s_view_Sprite (the frame before its digit 0, or red's or white's where none is). */
	private static final int[] VIEW_SLASHES = { 19, 30, 41, 52, 63, 52, 19, 19 };
	/** Where every panel lies: x, y, width, height. */
	private static final int[] PANEL_RECT = { 40, 90, 720, 380 };
	/** Centre line of the panel title. */
	private static final int TITLE_Y = 50;
	/** Number of bonus entries compared and kept (those of the bonus scripts: 0 STR ... 9 tenacity, 10 max HP, 11 max MP). */
	private static final int ATTR_NUM = 12;

	/** Set while a panel is shown; the game holds its world still meanwhile. */
	public static boolean isPanelRunning = false;
	/** The close button's touch rectangle: x, y, width, height. */
	public static int[] s_buttonCloseRect = { 700, 14, 80, 64 };
	/** UI frame drawn for the close button while it is pressed, or -1. */
	public static int s_buttonPressFrame = -1;
	/** Number of the panel shown last: 0 character, 1 pack, 2 skills, 3 tasks, 4 system, 5 character select, 6 buy, 7 sell, 8 combine, 9 combine query. */
	public static int s_curPanel = 0;
	public static zSprite s_panelUISprite;
	public static zSprite s_view_Sprite;

	/**
	 * Set by SetLayout, always to PANEL_RECT, so the panel covers x 40 to 759 and y 90 to 469.
	 */
	public int m_panelX, m_panelY, m_panelW, m_panelH;
	/** Set when the right soft key may close the panel at once. */
	public boolean m_rskDirectClose = false;
	/** Vending (shop or recipe list) id the panel shows. */
	public int m_curVending;
	/** The player's attributes by bonus index, as ComputeSecAttr read them. */
	public int[] m_secAttr = new int[ATTR_NUM];
	/** By bonus index, what wearing the item given to PreEquip changes: -1 less, 0 the same, 1 more. */
	public int[] m_attrState = new int[ATTR_NUM];
	/** Equipment slot that item would go to, or -1. */
	public int m_curEquipType = -1;
	/** Plays item icons. */
	public zAnimPlayer s_itemAnimPlayer;
	/** Plays the panel's view animation (a cursor); SetBoxParam gives it its sprite. */
	public zAnimPlayer s_view_AniPlayer = zAnimPlayer.Create();

	/** UI frame drawn over the common background, or -1. */
	private int m_curFrame = -1;
	/**
	 * Drawn centred on TITLE_Y; while null, no title is drawn.
	 */
	private String m_title;
	/**
	 * While null, Draw skips the whole title bar.
	 */
	private zSprite m_titleBarSprite;
	/** Left, middle and right frames of the title bar. */
	private int[] m_titleBarFrames;

	public static void LoadPanelSprite() {
		s_view_Sprite = zServiceSprite.Get(VIEW_SPRITE_ID);
		s_panelUISprite = zServiceSprite.Get(UI_SPRITE_ID);
	}

	public void Show() {
		isPanelRunning = true;
		// Flag 16 is the same shown mark that zHelp and zMenu check.
		SetFlag(16, true);
		// A panel opens in state 1, whatever its own SwitchState does.
		super.SwitchState(1);
	}

	public void Close() {
		// isPanelRunning is shared by all panels, so it follows whichever panel was last shown or
		// closed.
		isPanelRunning = false;
		SetFlag(16, false);
	}

	/**
	 * Places the panel. Every layout of this 800 x 480 screen is the same panel, so layout only
	 * names it.
	 */
	public void SetLayout(int layout) {
		m_panelX = PANEL_RECT[0];
		m_panelY = PANEL_RECT[1];
		m_panelW = PANEL_RECT[2];
		m_panelH = PANEL_RECT[3];
	}

	/**
	 * Makes panel number panel (see s_curPanel) the current one and shows its background.
	 */
	public void SetCurPanel(int panel) {
		s_curPanel = panel;
		SetCurFrame(panel);
	}

	/**
	 * Shows the background of panel number panel, leaving the current panel as it is.
	 */
	public void SetCurFrame(int panel) {
		// panel must be 0 to 9 or the lookup throws; for example, panel 5 (character select) gives
		// UI frame 0.
		m_curFrame = PANEL_FRAMES[panel];
	}

	public void SetTitle(String title) {
		m_title = title;
	}

	/**
	 * Gives the panel a title bar drawn with frames left, mid and right of spr.
	 */
	public void SetTitleBarParam(zSprite spr, byte left, byte mid, byte right) {
		m_titleBarSprite = spr;
		m_titleBarFrames = new int[] { left, mid, right };
	}

	/**
	 * Sets the sprite of the panel's box, whose side and top borders are frames side and top; the
	 * panel draws the box itself, so only its view animation takes the sprite here.
	 */
	public void SetBoxParam(zSprite spr, int side, int top) {
		s_view_AniPlayer.SetSprite(spr);
	}

	public void SetVending(int vending) {
		m_curVending = vending;
	}

	/**
	 * Draws the background, the title bar and title, and the close button.
	 */
	public void Draw() {
		// Both backgrounds are painted at the screen centre, with the panel's own frame over the
		// common one.
		int cx = GLLib.GetScreenWidth() >> 1;
		s_panelUISprite.PaintFrame(FRAME_PANEL_BG, cx, GLLib.GetScreenHeight() >> 1, 0);
		if (m_curFrame >= 0) {
			s_panelUISprite.PaintFrame(m_curFrame, cx, GLLib.GetScreenHeight() >> 1, 0);
		}
		if (m_titleBarSprite != null) {
			zSprite s = m_titleBarSprite;
			int[] f = m_titleBarFrames;
			// The middle frame sits on cx, and each end frame is set half the sum of its width and
			// the middle's width away. With frames centred on their origin, their edges meet: a
			// middle frame 200 wide and a left frame 40 wide put the left frame's centre at cx -
			// 120.
			int midW = s.GetFrameWidth(f[1]);
			s.PaintFrame(f[0], cx - ((midW + s.GetFrameWidth(f[0])) >> 1), TITLE_Y, 0);
			s.PaintFrame(f[1], cx, TITLE_Y, 0);
			s.PaintFrame(f[2], cx + ((midW + s.GetFrameWidth(f[2])) >> 1), TITLE_Y, 0);
		}
		if (m_title != null) {
			zGame.MainFont.SetCurrentPalette(0);
			zGame.MainFont.DrawString(GLLib.g, m_title, cx, TITLE_Y, 3);
		}
		int[] r = s_buttonCloseRect;
		// The close button is centred in its touch rectangle, at 700 + 40, 14 + 32 = (740, 46).
		s_panelUISprite.PaintFrame(s_buttonPressFrame >= 0 ? s_buttonPressFrame : FRAME_CLOSE, r[0] + (r[2] >> 1), r[1] + (r[3] >> 1), 0);
	}

	/**
	 * Reads the player's attributes into m_secAttr.
	 */
	public void ComputeSecAttr() {
		// Copies the first ATTR_NUM entries of the run-time data, taken to be in bonus-index
		// order; a shorter array makes arraycopy throw.
		System.arraycopy(zGame.playerMC.getData().getRunTime(), 0, m_secAttr, 0, ATTR_NUM);
	}

	/**
	 * Clears what PreEquip found.
	 */
	public void ResetEquipPack() {
		m_curEquipType = -1;
		for (int i = 0; i < ATTR_NUM; i++) {
			m_attrState[i] = 0;
		}
	}

	/**
	 * Compares the bonuses of item (an item's data: its bonus script and its id, GetStr(0) and
	 * GetInt(1)) with those of the equipment the player wears in the slot the item would go to, into
	 * m_attrState and m_curEquipType. Anything but a piece of equipment leaves them clear.
	 */
	public void PreEquip(cParam item) {
		ResetEquipPack();
		// A null item or an unknown id leaves everything as ResetEquipPack set it.
		short[] def = item == null ? null : zItem.GetDef(item.GetInt(1));
		// Only weapons and types from TYPE_ARMOUR upward count as equipment; everything else
		// returns with the slot -1 and every state 0.
		if (def == null || (def[zItem.IDX_TYPE] != zItem.TYPE_WEAPON && def[zItem.IDX_TYPE] < zItem.TYPE_ARMOUR)) {
			return;
		}
		zCharData data = zGame.playerMC.getData();
		m_curEquipType = zItem.GetEquipPos(item.GetInt(1));
		// worn is an item id, negative for an empty slot. In that case now stays all zero, so
		// every positive bonus of the offered item counts as more.
		int worn = data.Equips[m_curEquipType];
		// Fresh scratch totals on each call, so each script's bonuses are counted from zero; only
		// the first ATTR_NUM entries are compared.
		int[] now = new int[24];
		int[] then = new int[24];
		if (worn >= 0) {
			AddBonus(data, now, zPack.GetItemData(0, worn).GetStr(0));
		}
		AddBonus(data, then, item.GetStr(0));
		for (int i = 0; i < ATTR_NUM; i++) {
			// Example: worn STR 5 against offered STR 8 gives 1; worn max HP 40 against offered 30
			// gives -1.
			m_attrState[i] = then[i] > now[i] ? 1 : then[i] < now[i] ? -1 : 0;
		}
	}

	private static void AddBonus(zCharData data, int[] bonus, String script) {
		if (script != null) {
			// A null script adds nothing, so an item without bonuses compares as all zeros.
			data.ComputeScript(bonus, script, null);
		}
	}

	/**
	 * Darkens the whole width from y, h pixels high, with a light border.
	 */
	public static void DrawAlphaBox(int y, int h) {
		zDlg.DrawBox(0, y, GLLib.GetScreenWidth(), h, 0xAF000000, true, true);
	}

	/**
	 * Draws num in digits of colour color, from x rightwards (anchor 0) or up to x (anchor 1).
	 */
	public void DrawNum(int x, int y, int num, int color, int anchor) {
		// color indexes UI_DIGITS and must be 0 to 7; the number goes through DrawDigits as text.
		DrawDigits(s_panelUISprite, "" + num, UI_DIGITS[color], 0, x, y, anchor);
	}

	/**
	 * Draws "num/max" in digits of colour color, from x rightwards (anchor 0) or up to x (anchor 1).
	 */
	public static void DrawNumAndLine(int x, int y, int num, int max, int color, int anchor) {
		// Example: 35, 100 and colour 2 give "35/100", drawn as frames 45, 47, 41, 43, 42, 42.
		DrawDigits(s_view_Sprite, num + "/" + max, VIEW_DIGITS[color], VIEW_SLASHES[color], x, y, anchor);
	}

	/**
	 * Draws the digits and slashes of text with frames digit0 + digit and slash, 1 pixel apart.
	 */
	private static void DrawDigits(zSprite spr, String text, int digit0, int slash, int x, int y, int anchor) {
		int n = text.length();
		int[] frames = new int[n];
		// w also counts the 1-pixel gap after the last character, so with anchor 1 the text stops
		// 1 pixel short of x.
		int w = 0;
		for (int i = 0; i < n; i++) {
			char c = text.charAt(i);
			// A digit c takes frame digit0 + (c - '0'), so '7' with digit0 110 gives frame 117;
			// '/' takes the slash frame.
			frames[i] = c == '/' ? slash : digit0 + c - '0';
			w += spr.GetFrameWidth(frames[i]) + 1;
		}
		if (anchor == 1) {
			x -= w;
		}
		for (int i = 0; i < n; i++) {
			spr.PaintFrame(frames[i], x, y, 0);
			x += spr.GetFrameWidth(frames[i]) + 1;
		}
	}

	/**
	 * Draws bar frame bar over frame back at x, y, cut to the share value / max of its width.
	 */
	public void DrawNumBar(int x, int y, int value, int max, int bar, int back) {
		zSprite spr = s_panelUISprite;
		spr.PaintFrame(back, x, y, 0);
		// Multiplying before dividing keeps the precision: a bar 100 wide at 30 of 120 shows 100 *
		// 30 / 120 = 25 pixels. A max of 0 or less shows no bar at all.
		int w = max > 0 ? spr.GetFrameWidth(bar) * value / max : 0;
		GLLib.SetClip(x, y, w, spr.GetFrameHeight(bar));
		spr.PaintFrame(bar, x, y, 0);
		// Restores a full-screen clip so that later drawing is not cut to the bar.
		GLLib.SetClip(0, 0, GLLib.GetScreenWidth(), GLLib.GetScreenHeight());
	}

	/**
	 * Draws the icon of item itemID (its sprite and anim from item.ini); nothing for an unknown id
	 * such as that of an empty slot.
	 */
	public void DrawItemIcon(int itemID, int x, int y) {
		short[] def = zItem.GetDef(itemID);
		if (def == null) {
			return;
		}
		if (s_itemAnimPlayer == null) {
			// Created on the first icon and reused for every icon after it, so the sprite,
			// position and anim are set again on each call.
			s_itemAnimPlayer = zAnimPlayer.Create();
		}
		s_itemAnimPlayer.SetSprite(zServiceSprite.Get(def[zItem.IDX_SPRITE]));
		s_itemAnimPlayer.SetPos(x, y);
		s_itemAnimPlayer.SetAnim(def[zItem.IDX_ANIM]);
		s_itemAnimPlayer.Update();
		s_itemAnimPlayer.Render();
	}

	/** Draws an item slot. */
	public void DrawItemFrame(int x, int y) {
		s_view_Sprite.PaintFrame(0, x, y, 0);
	}

	/** Draws the frame of the chosen slot. */
	public void DrawSelectFrame(int x, int y) {
		s_view_Sprite.PaintFrame(1, x, y, 0);
	}

	/** Draws the frame under a title. */
	public void DrawTitleFrame(int x, int y) {
		s_view_Sprite.PaintFrame(11, x, y, 0);
	}

	/** Draws the mark of an item the player wears. */
	public void DrawEquipTagIcon(int x, int y) {
		s_view_Sprite.PaintFrame(106, x, y, 0);
	}

	/**
	 * Draws a scroll bar in x, y, w, h for a list of total rows of which show are seen, at row index.
	 */
	public void DrawListBar(int x, int y, int w, int h, int index, int show, int total) {
		GLLib.SetColor(0x404040);
		GLLib.FillRect(x, y, w, h);
		// Example: a track 200 high showing 5 of 20 rows gets a bar 50 high; at index 19 the bar
		// sits at y + 150 * 19 / 19 = y + 150, at the bottom. A list that fits fills the track,
		// and a total of 1 or less keeps the bar at the top.
		int barH = total > show ? h * show / total : h;
		int barY = total > 1 ? y + (h - barH) * index / (total - 1) : y;
		GLLib.SetColor(0xFFF222);
		GLLib.FillRect(x, barY, w, barH);
	}
}
