/*
 * Shows a text dialog with an optional talker portrait, in six layout types: top and bottom bars,
 * a centred box, a timed hint, and text scrolling up or down. Init stores the text, resets the
 * reveal state and then calls InitUI. InitUI builds the portrait player and calls SetParams, which
 * word-wraps the text into text_format and fills the Ints layout slots with box, text and name
 * positions. Each frame, Draw paints the box, the portrait, the text and the press icon;
 * GetShowStr reveals the text one character at a time, and Update counts down timed hints.
 * ProcessMsg and DoAction finish a page, turn to the next page or close the dialog. Exit releases
 * the portrait and posts an exit message.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zSprite;
import com.dorverel.lib.zgUtil;

import java.util.Hashtable;

/**
 * Flag 16 lets Update run and picks text palette 0; flag 2 lets Draw run. Ints is the layout array
 * indexed by the IDX_ constants below.
 */
public class zDlg extends  zObject
{
	/**
	 * Indices 0 to 4 follow the order of Init's parameters: type, string, talk, talker name and
	 * key flag.
	 */
	public static final int Dlg_String = 1;
	public static final int Dlg_Talk = 2;
	public static final int Dlg_needKey = 4;
	public static final int Dlg_talkerName = 3;
	public static final int Dlg_Type = 0;

	//type
	public static final int TYPE_HINT = 0x2A;
	/**
	 * Each type code is a bit mix. TYPE_MID 0x29 is 0x20 | 8 | 1, TYPE_TOP 0x15 is 0x10 | 4 | 1,
	 * TYPE_ROLL_UP 0x81 is 0x80 | 1. Bit 1 is set in every type but TYPE_HINT and makes Draw show
	 * the press icon. Bit 2 is set only in TYPE_HINT (0x2A) and makes the dialog timed rather than
	 * key-driven.
	 */
	public static final int TYPE_MID = 0x29;
	public static final int TYPE_BOTTOM = 0x45;
	public static final int TYPE_TOP = 0x15;
	public static final int TYPE_ROLL_UP = 0x81;
	public static final int TYPE_ROLL_DOWN = 0x101;
	/**
	 * Set by SetFromQTE. While a cinematic plays and the QTE is no longer running, ProcessMsg
	 * swallows messages for such a dialog.
	 */
	private boolean m_enterFromQTE = false;
	//key flag
	private static final int KEY_NEED_YES = 1;
	/**
	 * The String Init compares keyNeed only with KEY_NEED_YES. For the timed type the same
	 * argument is the hint lifetime instead.
	 */
	private static final int KEY_NEED_NO = 2;
	private static final int POSITION_MID = 0x20;
	private static final int POSITION_BOTTOM = 0x40;
	private static final int POSITION_TOP = 0x10;
	private static final int ROLL_DIR_UP = 0x80;
	private static final int ROLL_DIR_DOWN = 0x100;

	private static final int HEIGHT_IS_CONSTANT = 4;
	private static final int HEIGHT_IS_COMPUTEED = 8;

	/**
	 * 85 is 0x55, the OR of TYPE_TOP and TYPE_BOTTOM, and the same mask InitUI tests for line
	 * spacing.
	 */
	public static final int TOP_BOTTOM = 85;

	//////////////////////////////////////////////////////////////////////////////

	//layout
	public static final int ALPHA_BOX_W = 510;
	/**
	 * Some of these are also passed to SetParams as anchor masks. 20 is top|left (0x10|4) and 40
	 * is bottom|right (0x20|8), of which a name anchor uses only the right bit.
	 */
	public static final int DLG_BORDER_SPACE = 2;
	public static final int DLG_BOTT0M_TALK_X = 0;
	public static final int DLG_BOTTOM_BAR_HEIGHT = 20;
	public static final int DLG_BOTTOM_X = 0;
	public static final int DLG_MID_HINT_MINI_W = 160;
	public static final int DLG_MID_HINT_SPLIT_W = 320;
	public static final int DLG_NAME_OFFSET = 40;
	public static final int DLG_TB_H = 98;
	public static final int DLG_TOP_OFFSET = 20;
	public static final int DLG_TOP_X = 0;

	public static final int TALKER_TO_TEXT_SPACE_X = 20;
	public static final int TEXT_TO_SCREEN_BOTTOM_SPACE = 30;


	// Ints
	public static final int IDX_BOX_X = 0;
	/**
	 * Slots of Ints, written by SetParams and read by Draw and by the press-icon placement;
	 * IDX_PARAM_NUMBER is the array length.
	 */
	public static final int IDX_BOX_Y = 1;
	public static final int IDX_BOX_W = 2;
	public static final int IDX_BOX_H = 3;
	public static final int IDX_TEXT_X = 4;
	public static final int IDX_TEXT_Y = 5;
	public static final int IDX_TEXT_W = 6;
	public static final int IDX_NAME_X = 7;
	public static final int IDX_NAME_Y = 8;
	public static final int IDX_NAME_ANCHOR = 9;
	public static final int IDX_PARAM_NUMBER = 10;
	//zAnimPlayer talkPlayers
	static final int IDX_TALK_SPRITE     = 0;
	/**
	 * Positions in the short[] row that getTalk returns: the sprite id, the anim used for
	 * TYPE_TOP, and the anim used for every other type.
	 */
	static final int IDX_TALK_TOP_ANIM   = 1;
	static final int IDX_TALK_BOTTOM_ANIM = 2;
	//PortraitRes
	private static Hashtable TalkDef;
	
	/**
	 * Portrait id; 0 or less means no portrait.
	 */
	private int m_talkID;
	/**
	 * Width of the portrait's first frame, or 0 without a portrait. It narrows the text of the TOP
	 * and BOTTOM bars.
	 */
	private  int talkW;
	private  zAnimPlayer m_talkPlayer;

	/**
	 * When false, Draw paints no box background. Roll types still get a black fill.
	 */
	private boolean m_drawBox;

	/**
	 * Text anchor bits from SetParams. Draw uses them to centre the text and passes them to
	 * DrawPageB.
	 */
	private int m_anchor = 3;

	//QTE
	public static boolean s_detailsShow = false;
	/**
	 * True only while a TOP or BOTTOM dialog is set up. Init sets or clears it and Exit clears it.
	 */
	public static boolean s_needHideHUD = false; // NOTE: 要隐藏的HUD

	//press5 key
	public static final int PRESS_5_ICON_SIZE = 20;
	public static final int PRESS_5_KEY_TO_SCREEN_BOTTOM_SPACE = 10;


	/**
	 * ProcessMsg returns this for keys in the 0xc0000 mask that this dialog has not enabled.
	 */
	private static boolean m_lockLRSoftKey = true;
	/**
	 * Created by the first InitUI and shared by every dialog; each InitUI moves it.
	 */
	public static  zAnimPlayer s_press5Player;
	
	private boolean m_needKey;
	/**
	 * For the timed type, this is the lifetime that Update counts down. -1 means Update never
	 * closes it, and 0 means the next Update calls Exit.
	 */
	private int m_hintExistTime;
	private String m_String;
	private String m_talkName;
	private int m_type;
	/**
	 * Number of characters of m_String revealed so far, compared against the line end indices in
	 * text_format.
	 */
	private int m_curLineIndex;
	/**
	 * Together with m_maxLineShow, this gives the first line and the line count of the visible
	 * page.
	 */
	private int m_startLine;
	private int m_maxLineShow;
	/**
	 * One character is revealed every this many GetShowStr calls. It is used as a modulus, so it
	 * must not be 0.
	 */
	private int m_literallySpeed;
	private int m_paintCount;
	/**
	 * Full wrapped text height from SetParams. Draw uses it to tell when scrolled text has fully
	 * passed.
	 */
	private int m_textHeigth;
	private int m_textStartY;
	private int m_rollOffsetY;
	private boolean m_isShowAll;
	/**
	 * Time left, after scrolled text has passed, before Draw calls Exit.
	 */
	private long m_showFinishDelayTime;
	/**
	 * Key bits this dialog reacts to. Init sets 2080, which is 0x820, the same mask ProcessMsg
	 * checks on key release.
	 */
	private int m_enableKey;
	/**
	 * Own copy of the wrap table. Entry 0 is the line count, and entry 2n-1 is the character count
	 * up to the end of line n (counting from 1).
	 */
	private short[] text_format;
	/**
	 * Set by SetParams for TYPE_MID when the last line comes within 20 pixels of the text width.
	 * Draw and InitUI then add one line height below the box.
	 */
	public boolean m_isExBoxH = false;

	public void setEnalbeKey(int v){
		m_enableKey = v;
	}

	/**
	 * Sets the dialog up from text ids, and the order of steps is needed. m_String must be set
	 * before InitLine, whose ShowAll reads its length. InitUI runs last because it reads m_type,
	 * m_talkID and m_String.
	 */
	public void Init(int type, int string, int talk, int talkerID, int keyNeed)
	{
		m_String = zServiceText.GetString(string);
		zgUtil.Dbg(type+" "+m_String+" talk:"+talk +" talkName:"+talkerID);
		InitLine();
		m_talkName = zServiceText.GetString(talkerID);
		m_talkID = talk;
		m_type = type;
		if (type == TYPE_TOP || type == TYPE_BOTTOM) {
			s_needHideHUD = true;
		} else {
			s_needHideHUD = false;
		}
		// Only TYPE_HINT has bit 2. It becomes timed, with keyNeed as its lifetime, and registers
		// no handler. Other types register for message code 3 and wait for input.
		if ((type & 2) != 0) {
			m_hintExistTime = keyNeed;
			m_needKey = false;
		} else {
			int[] msgCanDealWith = {3};
			SetDesireMsgs(msgCanDealWith);
			zMsg.RegisterHandler(this);
			m_hintExistTime = 0;
			m_needKey = (keyNeed == KEY_NEED_YES);
			m_needKey = true;
		}
		SetFlag(16, true);
		SetFlag(2, true);
		InitUI();
		setEnalbeKey(2080);
	}

	
	public void SetFromQTE(boolean isQTE){
		m_enterFromQTE = isQTE;
	}

	/**
	 * Same setup as the id overload, except that the text is passed directly and keyNeed ==
	 * KEY_NEED_YES alone sets m_needKey. m_needKey gates DoAction for code 3 messages.
	 */
	public void Init(int type, String string, int talk, int talkerID, int keyNeed)
	{
		m_String = string;
		zgUtil.Dbg(type+" "+m_String+" talk:"+talk +" talkName:"+talkerID);
		InitLine();
		m_talkName = zServiceText.GetString(talkerID);
		m_talkID = talk;
		m_type = type;
		if (type == TYPE_TOP || type == TYPE_BOTTOM) {
			s_needHideHUD = true;
		} else {
			s_needHideHUD = false;
		}
		if ((type & 2) != 0) {
			m_hintExistTime = keyNeed;
			m_needKey = false;
		} else {
			int[] msgCanDealWith = {3};
			SetDesireMsgs(msgCanDealWith);
			zMsg.RegisterHandler(this);
			m_hintExistTime = 0;
			m_needKey = (keyNeed == KEY_NEED_YES);
		}
		SetFlag(16, true);
		SetFlag(2, true);
		InitUI();
		setEnalbeKey(2080);
	}

	/**
	 * Clamps the page to the wrapped line count. With 5 lines, start 3 and 3 lines to show, the
	 * count drops to 2, and a start past the end is set to the end. Without a wrap table it only
	 * stores the values.
	 */
	private void SetTextShowLineRan(int startLine, int maxLineShow) {
		m_startLine = startLine;
		m_maxLineShow = maxLineShow;
		if (text_format == null) {
			zgUtil.Dbg("还没有初始化字符串，不能设置这个。");
		} else {
			int totalLine = text_format[0];
			if (m_startLine + m_maxLineShow > totalLine) {
				m_maxLineShow = totalLine - m_startLine;
			}
			if (m_startLine > totalLine) {
				m_startLine = totalLine;
			}
		}
	}

	/**
	 * Every layout branch calls SetParams, which wraps and measures the text. The line spacing set
	 * first therefore affects only the measurement made here, since it is reset to 0 at the end.
	 */
	private void InitUI()
	{
		//init para
		if (Ints == null)
		{
			Ints = new int[IDX_PARAM_NUMBER];
		}
		//font
		if ((m_type & (TYPE_TOP | TYPE_BOTTOM)) != 0)
		{
			// The mask 0x55 shares bit 1 with TYPE_MID and both roll types, so among the declared
			// types only TYPE_HINT (0x2A & 0x55 == 0) gets spacing 2.
			zGame.MainFont.SetLineSpacing(0);
		}
		else
		{
			zGame.MainFont.SetLineSpacing(2);
		}
		//press icon
		if (s_press5Player == null)
		{
			s_press5Player = zAnimPlayer.Create();
			s_press5Player.SetSprite(zServiceSprite.Get(117));
			s_press5Player.SetAnim(16);
		}

		//talk sprite
		if (m_talkID > 0)
		{
			// Row of the portrait definition: a sprite id, then the anim for the layout.
			short talk[] = getTalk(m_talkID);
			zSprite talkSprite = zServiceSprite.Get(talk[IDX_TALK_SPRITE]);
			if (talkSprite == null)
			{
				m_talkPlayer = null;
				this.talkW = 0;
				zgUtil.DBG_PrintStackTrace("有头像定义，没有sprite支持！" + m_talkID);
			}
			else
			{
				if (m_talkPlayer != null)
				{
					zServiceSprite.ForceClear(m_talkPlayer.GetSprite());
				}
				short anim;
				if (m_type == TYPE_TOP)
				{
					anim = talk[IDX_TALK_TOP_ANIM];
				}
				else
				{
					anim = talk[IDX_TALK_BOTTOM_ANIM];
				}
				m_talkPlayer = zAnimPlayer.Create();
				m_talkPlayer.SetSprite(talkSprite);
				m_talkPlayer.SetAnim(anim, -1);
				int[] rect = m_talkPlayer.GetFrameRect(anim, 0);
				// Width is rect[2] minus rect[0] of frame 0. A frame spanning 10 to 110 gives
				// talkW 100.
				this.talkW = rect[2] - rect[0];
			}
		}
		else
		{
			m_talkPlayer = null;
			this.talkW = 0;
		}

		zAnimPlayer p = m_talkPlayer;

		//text box
		switch (m_type)
		{
		case TYPE_TOP:
			{
				// Example on a 640x360 screen with talkW 100: dlgY is 160 and boxY is 62. The box
				// is 640x102 at (0,60), and the text is 536 wide at (2,62). The name goes to
				// (40,58), the portrait to (640,160) and the press icon to (540,162).
				int dlgY = (zGame.GetScreenHeight() >> 1) - DLG_TOP_OFFSET;
				int boxY = dlgY - DLG_TB_H;
				int textX = 0;
				int textW =-this.talkW - (DLG_BORDER_SPACE << 1);
				SetParams(zGame.GetScreenWidth(), DLG_TB_H + (DLG_BORDER_SPACE << 1), DLG_BOTT0M_TALK_X,
						boxY - DLG_BORDER_SPACE,
						textX,
						textW,
						DLG_TOP_OFFSET, DLG_TOP_OFFSET, 36,
						true);
				//talk pos
				if (p != null)
				{
					p.SetPos(zGame.GetScreenWidth(),
							dlgY);
				}
				//press
				if (s_press5Player != null)
				{
					if (p != null)
					{
						s_press5Player.SetPos(zGame.GetScreenWidth() - this.talkW,
								Ints[IDX_BOX_Y] + Ints[IDX_BOX_H]);
					}
					else
					{
						s_press5Player.SetPos(Ints[IDX_BOX_X] + Ints[IDX_BOX_W] - PRESS_5_ICON_SIZE,
								Ints[IDX_BOX_Y] + Ints[IDX_BOX_H]);
					}
				}
			}
			break;
		case TYPE_MID:
			{
				int boxStaticWidth = zGame.GetScreenWidth() >> 1;
				if (zGame.GetScreenWidth() < 320)
				{
					boxStaticWidth = DLG_MID_HINT_MINI_W;
				}
				int boxY = zGame.GetScreenHeight() >> 1;
				if (p != null)
				{
					// With a portrait, the box is top-left anchored at (25, half height) and is
					// half the height minus 30 high, with its text top-centred and no box drawn.
					// SetParams still replaces the width with 510.
					int boxX = 25;
					int boxW = zGame.GetScreenWidth() - (boxX << 1);

					SetParams(boxW, boxY - TEXT_TO_SCREEN_BOTTOM_SPACE,
							boxX, boxY,
							0, 0,
							20,
							17,
							33,
							false);
					p.SetPos(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1);
					p.SetLoop(1);
					m_literallySpeed = 3;
				}
				else
				{
					int textX = zGame.GetScreenWidth() >> 1;
					int textY = zGame.GetScreenHeight() >> 1;
					// A height of -1 makes SetParams size the box to the text. Anchor 3 centres
					// the box on the screen, and the text is 60 pixels narrower than the box.
					SetParams(boxStaticWidth, -1,
							textX, textY,
							0, -60, 3, 3, 33, true);
				}
				// TYPE_MID shows its whole text at once, with no character reveal.
				ShowAll();
				int ofay = 0;
				if (m_isExBoxH){
					ofay = zGame.MainFont.GetLineHeight();
				}

				//press
				if (s_press5Player != null)
				{
					s_press5Player.SetPos(
							Ints[IDX_BOX_X] + Ints[IDX_BOX_W] - PRESS_5_KEY_TO_SCREEN_BOTTOM_SPACE,
							Ints[IDX_BOX_Y] + Ints[IDX_BOX_H] + ofay);
				}
			}
			break;
		case TYPE_HINT:
			{
				int boxStaticWidth = zGame.GetScreenWidth() >> 1;
				if (zGame.GetScreenWidth() < 320)
				{
					boxStaticWidth = DLG_MID_HINT_MINI_W;
				}
				// For a boxed hint without a portrait, SetParams moves this Y to exactly a third
				// of the screen height.
				int boxY = zGame.GetScreenHeight() / 3 - DLG_BORDER_SPACE;
				int textX = zGame.GetScreenWidth() >> 1;
				SetParams(boxStaticWidth, -1,
						textX, boxY,
						0, 0, 3, 3, -1, true);
				// Reveals everything up to the end of the page at once. It needs text_format, so
				// it must follow SetParams.
				CompleteShow(m_startLine + m_maxLineShow);
			}
			break;
		case TYPE_BOTTOM:
			{
				// Example on 640x360 with talkW 100: the box is 640x102 at (0,240), and the text
				// is 520 wide starting at x 122. The name's right-anchored x is 600 at y 238, the
				// portrait is at (0,340) and the press icon at (102,342).
				int dlgY = zGame.GetScreenHeight() - DLG_BOTTOM_BAR_HEIGHT;
				int boxY = dlgY - DLG_TB_H;
				int textX = this.talkW + TALKER_TO_TEXT_SPACE_X;
				int textW =-this.talkW - TALKER_TO_TEXT_SPACE_X;
				SetParams(zGame.GetScreenWidth(), DLG_TB_H + (DLG_BORDER_SPACE << 1), DLG_BOTTOM_X,
						boxY - DLG_BORDER_SPACE,
						textX, textW, DLG_BOTTOM_BAR_HEIGHT, DLG_BOTTOM_BAR_HEIGHT,
						DLG_NAME_OFFSET, true);
				//talk pos
				if (p != null)
				{
					p.SetPos(DLG_BOTTOM_X, dlgY);
				}
				//press
				if (s_press5Player != null)
				{
					s_press5Player.SetPos(
							Ints[IDX_TEXT_X] - PRESS_5_KEY_TO_SCREEN_BOTTOM_SPACE - PRESS_5_KEY_TO_SCREEN_BOTTOM_SPACE,
							Ints[IDX_BOX_Y] + Ints[IDX_BOX_H]);
				}
			}
			break;
		case TYPE_ROLL_UP:
			{
				// NOTE: 从下向上滚
				int boxStaticWidth = zGame.GetScreenWidth() >> 1;
				if (zGame.GetScreenWidth() < 320)
				{
					boxStaticWidth = DLG_MID_HINT_MINI_W;
				}
				// Scrolling starts at normal speed, moving up; the finish delay starts counting
				// only after the text has passed.
				m_rollSpeed = ROLL_SPEED_NORMAL;
				m_rollDir = ROLL_UP;
				m_showFinishDelayTime = SHOW_FINISH_DELAY_TIME;
				int midy = zGame.GetScreenHeight() >> 1;
				int midx = zGame.GetScreenWidth() >> 1;
				if (p != null)
				{
					int boxX = 200;
					int boxW = zGame.GetScreenWidth() - (boxX << 1);
					SetParams(boxW, midy - TEXT_TO_SCREEN_BOTTOM_SPACE - DLG_BOTTOM_BAR_HEIGHT,
							boxX, midy + DLG_BOTTOM_BAR_HEIGHT + DLG_BOTTOM_BAR_HEIGHT,
							0, 0, 20,
							17, 33, false);
					p.SetPos(midx, midy);
					p.SetLoop(1);
				}
				else
				{
					int textX = midx;
					SetParams(boxStaticWidth, midy, textX, midy, 0, 0, 3, 3, 33, true);
				}
				ShowAll();
				// All wrapped lines are drawn, and the clip set in Draw hides whatever lies
				// outside the box.
				m_maxLineShow = text_format[0];

				//press
				if (s_press5Player != null)
				{
					s_press5Player.SetPos(midx,
							zGame.GetScreenHeight() - PRESS_5_KEY_TO_SCREEN_BOTTOM_SPACE);
				}
			}
			break;
		case TYPE_ROLL_DOWN:
			{
				// NOTE: 从上往下滚
				int boxStaticWidth = zGame.GetScreenWidth() >> 1;
				if (zGame.GetScreenWidth() < 320)
				{
					boxStaticWidth = DLG_MID_HINT_MINI_W;
				}
				m_rollSpeed = ROLL_SPEED_NORMAL;
				// Same as TYPE_ROLL_UP, but the text moves down and the portrait layout uses the
				// 25-pixel margin at the screen's centre line.
				m_rollDir = ROLL_DOWN;
				m_showFinishDelayTime = SHOW_FINISH_DELAY_TIME;
				int midy = zGame.GetScreenHeight() >> 1;
				int midx = zGame.GetScreenWidth() >> 1;
				if (p != null)
				{
					int boxX = 25;
					int boxW = zGame.GetScreenWidth() - (boxX << 1);
					SetParams(boxW, midy - TEXT_TO_SCREEN_BOTTOM_SPACE,
							boxX, midy, 0, 0,
							20, 17,
							33, false);
					p.SetPos(midx, midy);
					p.SetLoop(1);
				}
				else
				{
					int textX = midx;
					SetParams(boxStaticWidth, midy, textX, midy, 0, 0, 3, 3, 33, true);
				}
				ShowAll();
				m_maxLineShow = text_format[0];
				//press
				if (s_press5Player != null)
				{
					s_press5Player.SetPos(midx,
							zGame.GetScreenHeight() - PRESS_5_KEY_TO_SCREEN_BOTTOM_SPACE);
				}
			}
			break;
		default:
			break;
		}
		zGame.MainFont.SetLineSpacing(0);
	}

	/**
	 * Wraps m_String to the text width and converts anchor masks into Ints. Y bits 0x10, 0x20 and
	 * 2 mean top, bottom and centre; X bits 4, 8 and 1 mean left, right and centre, each checked
	 * in that order. The width must be fixed first because the wrap depends on it.
	 */
	public void SetParams(int boxW,
			int boxH, int boxAnchorX, int boxAnchorY,
			int offsetTextX, int offsetTextW,
			int boxAnchor, int textAnchor,
			int nameAnchor, boolean drawBox)
	{
		// TYPE_MID, and TYPE_HINT without a portrait, get the 510-pixel width whatever the caller
		// passed.
		if (m_type == TYPE_MID || (m_type == TYPE_HINT && m_talkPlayer==null)) {
			boxW = ALPHA_BOX_W;
			if (m_type == TYPE_HINT && drawBox)
				boxAnchorY = zGame.GetScreenHeight() / 3;
		}

		Ints[IDX_BOX_W] = boxW;
		// offsetTextW is usually negative: it takes the portrait or the margins off the box width.
		Ints[IDX_TEXT_W] = Ints[IDX_BOX_W] + offsetTextW;

		short[] formate = zGame.MainFont.WraptextB(m_String, Ints[IDX_TEXT_W], -1);
		int textH = zGame.MainFont.GetTextHeight(formate[0]) + zGame.MainFont.GetLineSpacing();
		m_textHeigth = textH;

		m_isExBoxH = false;
		if (m_type == TYPE_MID){
			// formate[count*2] is the second value of the last line's pair, which is compared with
			// the text width.
			int lastSize = formate[formate[0]*2];
			if ( lastSize + 20 >= Ints[IDX_TEXT_W]){ //触发框子自动扩大
				m_isExBoxH	 = true;
			}
		}

		if (boxH < 0)
		{
			// A negative boxH sizes the box to the text plus a 2-pixel border at the top and at
			// the bottom.
			Ints[IDX_BOX_H] = textH + (DLG_BORDER_SPACE << 1);
		}
		else
		{
			Ints[IDX_BOX_H]     = boxH;
		}
		//box
		if ((boxAnchor & 0x10) != 0)
		{
			Ints[IDX_BOX_Y] = boxAnchorY;
		}
		else if ((boxAnchor & 0x20) != 0)
		{
			Ints[IDX_BOX_Y] = boxAnchorY - Ints[IDX_BOX_H];
		}
		else if ((boxAnchor & 2) != 0)
		{
			Ints[IDX_BOX_Y] = boxAnchorY - (Ints[IDX_BOX_H] >> 1);
		}

		if ((boxAnchor & 4) != 0)
		{
			Ints[IDX_BOX_X] = boxAnchorX;
		}
		else if ((boxAnchor & 8) != 0)
		{
			Ints[IDX_BOX_X] = boxAnchorX - Ints[IDX_BOX_W];
		}
		else if ((boxAnchor & 1) != 0)
		{
			Ints[IDX_BOX_X] = boxAnchorX - (Ints[IDX_BOX_W] >> 1);
		}

		//set y
		if ((textAnchor & 0x10) != 0)
		{
			Ints[IDX_TEXT_Y] = Ints[IDX_BOX_Y] + DLG_BORDER_SPACE;
		}
		else if ((textAnchor & 0x20) != 0)
		{
			Ints[IDX_TEXT_Y] = Ints[IDX_BOX_Y] + Ints[IDX_BOX_H]
			        - DLG_BORDER_SPACE;
		}
		else if ((textAnchor & 2) != 0)
		{
			// With the centre bits the text starts at the box's top or left edge; Draw adds half
			// the box size later.
			Ints[IDX_TEXT_Y] = Ints[IDX_BOX_Y];
		}
		//set x
		if ((textAnchor & 4) != 0)
		{
			Ints[IDX_TEXT_X] = Ints[IDX_BOX_X] + DLG_BORDER_SPACE;
		}
		else if ((textAnchor & 8) != 0)
		{
			Ints[IDX_TEXT_X] = Ints[IDX_BOX_X] + Ints[IDX_BOX_W]
			        - DLG_BORDER_SPACE;
		}
		else if ((textAnchor & 1) != 0)
		{
			Ints[IDX_TEXT_X] = Ints[IDX_BOX_X];
		}

		// A non-positive nameAnchor leaves the name slots unchanged. Otherwise the name sits 2
		// pixels above the box, at the screen's centre x unless an X bit matches.
		if (nameAnchor > 0)
		{
			Ints[IDX_NAME_ANCHOR] = nameAnchor;
			Ints[IDX_NAME_Y]     = Ints[IDX_BOX_Y] - DLG_BORDER_SPACE;
			Ints[IDX_NAME_X] = zGame.GetScreenWidth() >> 1;
			//x
			if ((nameAnchor & 4) != 0)
			{
				Ints[IDX_NAME_X] = Ints[IDX_BOX_X] + DLG_NAME_OFFSET;
			}
			else if ((nameAnchor & 8) != 0)
			{
				Ints[IDX_NAME_X] = Ints[IDX_BOX_X] + Ints[IDX_BOX_W]
				        - DLG_NAME_OFFSET;
			}
			else if ((nameAnchor & 1) != 0)
			{
				Ints[IDX_NAME_X] = Ints[IDX_BOX_X] + (Ints[IDX_BOX_W] >> 1);
			}
		}

		// The X offset is added after anchoring, so it shifts the text without changing the box.
		Ints[IDX_TEXT_X] += offsetTextX; // 修正一下位置以便微调效果。

		// NOTE: 字符串框赋值
		m_anchor = textAnchor;
		m_drawBox = drawBox;
		//set text
		this.text_format       = new short[formate.length];
		System.arraycopy(formate, 0, this.text_format, 0, formate.length);
		SetTextShowLineRan(0, zGame.MainFont.GetTextLineShow(Ints[IDX_BOX_H]));
	}

	/**
	 * Example: a lifetime of 100 with a frame delta of 40 goes to 60, then 20, then is clamped to
	 * 0, and the next Update calls Exit.
	 */
	@Override
	protected void Update()
	{
		if (HasFlag(16))
		{
			// 提示框的消失时间
			if (m_hintExistTime == -1 || (m_type & 2) == 0)
			{
				// NOTE: 不处理
			}
			else if (m_hintExistTime > 0)
			{
				m_hintExistTime -= zJYLib.s_Tick_Paint_FrameDT;
				if (m_hintExistTime < 0)
				{
					m_hintExistTime = 0;
				}
			}
			else
			{
				m_hintExistTime = 0;
				Exit();
			}
		}
	}

	/**
	 * Releases the portrait, clears every flag and the per-dialog state, and unregisters the
	 * message handler. It then posts exit message 4 with ints {130, 0}.
	 */
	public void Exit()
	{
		if (m_talkPlayer != null)
		{
			zServiceSprite.ForceClear(m_talkPlayer.GetSprite());
			m_talkPlayer.Reset();
			m_talkPlayer = null;
		}
		ClearFlag();
		m_needKey = false;
		m_isShowAll = false;
		m_hintExistTime = 0;
		m_type = 0;
		s_detailsShow = false;
		m_rollOffsetY = 0;
		s_needHideHUD = false;
		//reset line space
		zGame.MainFont.SetLineSpacing(0);
		zMsg.UnRegisterHandler(this);
		ExcExit(0);
	}

	/**
	 * param becomes the second int of the message, which is sent from this object's GUID.
	 */
	private void ExcExit(int param)
	{
		int[] as = { 130, 0};
		as[1] = param;
		zMsg msg = zMsg.Create(4, as, null, GetGUID(), -1);
		zMsg.SendMsg(msg);
	}

	@Override
	protected void Draw()
	{
		if (HasFlag(2))
		{
			//注意：提示框子的高度默认不同的字符串是单行的高度，而多行，居中的临时需要主动加一行文字高度。
			int ofay = 0;
			// Only the DrawBox path and the press icon use this extra line height; the alpha panel
			// for MID and HINT does not.
			if (m_isExBoxH){
				ofay = zGame.MainFont.GetLineHeight();
			}
			int boxX = Ints[IDX_BOX_X];
			int boxY = Ints[IDX_BOX_Y];
			int boxW = Ints[IDX_BOX_W];
			int boxH = Ints[IDX_BOX_H];
			//box
			if (m_drawBox)
			{
				if (m_type == TYPE_MID || m_type == TYPE_HINT)
				{
					bPanel.DrawAlphaBox(boxY, boxH);
				}
				else
				{
					DrawBox(boxX, boxY, boxW, boxH+ofay, 0xAF000000, true, true);
				}

				if (m_type == TYPE_BOTTOM ||
				        m_type == TYPE_TOP)
				{
					// split line
					bPanel.s_panelUISprite.PaintFrame(201, zGame.GetScreenWidth() >> 1, boxY, 0);
				}
			}
			// Roll types get a solid black background even when m_drawBox is false.
			if (m_type == TYPE_ROLL_DOWN ||
			        m_type == TYPE_ROLL_UP)
			{
				GLLib.SetColor(0);
				GLLib.FillRect(boxX, boxY, boxW, boxH);
			}
			if (m_talkID > 0)
			{
				if (m_talkPlayer != null)
				{
					m_talkPlayer.Render();
					m_talkPlayer.Update();
				}
			}
			// NOTE: 字符串
			if (m_String != null)
			{
				int textX = Ints[IDX_TEXT_X];
				int textY = Ints[IDX_TEXT_Y];
				if ((m_anchor & 1) != 0)
				{
					textX += Ints[IDX_BOX_W] >> 1;
				}
				if ((m_anchor & 2) != 0)
				{
					textY += Ints[IDX_BOX_H] >> 1;
				}
				if (m_type == TYPE_ROLL_DOWN ||
				        m_type == TYPE_ROLL_UP)
				{
					// Scrolled text starts 20 pixels above the box bottom. ROLL_UP's direction of
					// -1 moves it up as m_rollOffsetY grows.
					m_textStartY = Ints[IDX_BOX_H] - DLG_BOTTOM_BAR_HEIGHT;
					textY = Ints[IDX_TEXT_Y] + m_textStartY;

					// NOTE: 这样滚动速度没跟这帧率来计算，这样就不精确，到时再改
					if (s_rollFrameCount % (ROLL_FRAME_SPACE) == 0)
					{
						s_rollFrameCount = 0;
						m_rollOffsetY += m_rollSpeed;
					}
					s_rollFrameCount++;
					textY += m_rollDir * m_rollOffsetY;
					// Example: with a box height of 150 the start offset is 130. Text 200 high
					// then finishes when the offset reaches 330, which at speed 3 is 110 steps, or
					// about 220 frames.
					if ((m_rollOffsetY - m_textStartY) >=  m_textHeigth){
						m_showFinishDelayTime -= (long)GLLib.s_Tick_Paint_FrameDT;
						if ( m_showFinishDelayTime <= 0){
							Exit();
						}
					}
					zJYLib.SetClip(Ints[IDX_TEXT_X], Ints[IDX_TEXT_Y], Ints[IDX_BOX_W], Ints[IDX_BOX_H]);
				}
				// Without flag 16, which happens after a TOP or BOTTOM dialog is dismissed, the
				// text uses palette 14 with slash palette switching off.
				if (HasFlag(16))
				{
					zGame.MainFont.SetCurrentPalette(0);
				}
				else
				{
					zGame.MainFont.SetCurrentPalette(14);
					zGame.MainFont.SetFontSlashChangePalette(false);
				}
				// GetShowStr also advances the reveal, so drawing drives the character speed frame
				// by frame.
				zGame.MainFont.DrawPageB(GLLib.g,GetShowStr(), this.text_format, textX, textY,
				        m_startLine,m_maxLineShow,m_anchor);
				zGame.MainFont.SetFontSlashChangePalette(true);
				if (m_type == TYPE_ROLL_DOWN ||
				        m_type == TYPE_ROLL_UP)
				{
					// 上下罩两块半透明区域
					GLLib.AlphaRect_SetColor(0xAF000000);
					GLLib.AlphaRect_Draw(GLLib.g, Ints[IDX_TEXT_X],
					        Ints[IDX_TEXT_Y], Ints[IDX_BOX_W], 30);
					GLLib.AlphaRect_Draw(GLLib.g, Ints[IDX_TEXT_X],
					        Ints[IDX_TEXT_Y] + Ints[IDX_BOX_H] - 30,
					        Ints[IDX_BOX_W], 30);
					// 恢复到整个屏幕
					zJYLib.SetClip(0, 0, zJYLib.GetScreenWidth(), zJYLib.GetScreenHeight());
				}
			}
			//ICON
			if (s_press5Player != null)
			{
				// Bit 1 of the type decides whether the press icon is drawn, so TYPE_HINT never
				// shows it.
				if ((m_type & 1) != 0)
				{
					s_press5Player.Render();
					s_press5Player.Update();
				}
			}
		}
	}

	public static void LockLRSoftKey()
	{
		m_lockLRSoftKey = true;
	}

	public static void UnlockLRSoftKey()
	{
		m_lockLRSoftKey = false;
	}

	//action
	public void DoAction(int[] param)
	{
		// param holds a message code in [0], key bits in [1] and a key flag in [2]; shorter arrays
		// are ignored.
		if (param == null || (param.length < 3))
			return;
		int msgCode = param[0];
		int keyIdx = param[1];
		int keyFlag = param[2];

		if (msgCode == 0)
		{
			switch (m_type)
			{
			case TYPE_TOP:
			case TYPE_BOTTOM:
				if (m_startLine + m_maxLineShow < text_format[0]){
					// NOTE: 直接show完当前这一页
					if ( IsShowComplete(m_startLine + m_maxLineShow) ){ // next line
						SetTextShowLineRan(m_startLine + m_maxLineShow, m_maxLineShow);
					}else{
						CompleteShow(m_startLine + m_maxLineShow);
					}
				}else{  // for complete all
					if (IsShowAll())
					{
						if (m_type == TYPE_TOP ||
						        m_type == TYPE_BOTTOM)
						{
							// Closing clears flag 16 but sets flag 2 again, and posts a second
							// exit message with 1 as its parameter.
							Exit();
							SetFlag(16, false);
							SetFlag(2, true);
							ExcExit(1);
						}
					}
					else
					{
						ShowAll();
					}
				}
				break;
			case TYPE_MID:
				Exit();
				break;
			case TYPE_ROLL_DOWN:
			case TYPE_ROLL_UP:
				m_rollSpeed = ROLL_SPEED_NORMAL;
				break;
			default:
				break;
			}
		}
		else if (msgCode == 1)
		{

			switch (m_type)
			{
			case TYPE_ROLL_DOWN:
			case TYPE_ROLL_UP:
				m_rollSpeed = ROLL_SPEED_FAST;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * For code 2, param[0] is 1 on press and 0 on release, and param[1] holds the key bits. Code 3
	 * goes to DoAction only when a key is needed. The early returns also skip the QTE close at the
	 * end.
	 */
	@Override
	public boolean ProcessMsg(zMsg msg)
	{
		boolean ret = true;
		int msgCode = msg.getMsgCode();
		int[] param = msg.getInts();
		int keyIdx = 0;
		switch (msgCode){
		case 2:
			keyIdx = param[1];
			// Keys in 0xc0000 that are not enabled stop here, and the result is the shared lock
			// state.
			if ((keyIdx & 0xc0000) != 0 && (m_enableKey & 0xc0000) == 0 ){
				return m_lockLRSoftKey;
			}
			if (zGame.Cinematics.isPlaying()) {
				// 524288 is 0x80000, one of the 0xc0000 bits.
				if (zGame.Cinematics.EnableSkip() && m_enableKey == 524288){
					return false;
				}else if (m_enterFromQTE && !zQTE.s_isRunning) {
					// 当第二场动画进来时需要无效掉消息
					return true;
				}
			}
			if (param[0] == 1){
				if ((m_enableKey & keyIdx) != 0){
					switch (m_type){
					case TYPE_TOP:
					case TYPE_BOTTOM:
						if (m_startLine + m_maxLineShow < text_format[0]){
							// NOTE: 直接show完当前这一页
							if ( IsShowComplete(m_startLine + m_maxLineShow) ){ // next line
								SetTextShowLineRan(m_startLine + m_maxLineShow, m_maxLineShow);
							}else{
								CompleteShow(m_startLine + m_maxLineShow);
							}
						}else{  // for complete all
							if (IsShowAll())
							{
								if (m_type == TYPE_TOP ||
										m_type == TYPE_BOTTOM)
								{
									Exit();
									SetFlag(16, false);
									SetFlag(2, true);
									ExcExit(1);
								}
							}
							else
							{
								ShowAll();
							}
						}
						break;
					case TYPE_MID:
						Exit();
						break;
					case TYPE_ROLL_DOWN:
					case TYPE_ROLL_UP:
						// Holding the key scrolls fast, and releasing a key in 0x820 restores
						// normal speed.
						m_rollSpeed = ROLL_SPEED_FAST;
						break;
					default:
						break;
					}
				}
			}else{
				// keyup
				if (param[0] == 0 && (keyIdx & 0x820) != 0){
					switch (m_type){
					case TYPE_ROLL_DOWN:
					case TYPE_ROLL_UP:
						m_rollSpeed = ROLL_SPEED_NORMAL;
						break;
					default:
						break;
					}
				}
			}
			break;
		case 3:
			if (m_needKey)
			{
				DoAction(param);
			}
			if (zGame.Cinematics.isPlaying()) {
				if (zGame.Cinematics.EnableSkip() ){
					return false;
				}else if (m_enterFromQTE && !zQTE.s_isRunning) {
					// 当第二场动画进来时需要无效掉消息
					return true;
				}
			}
			break;
		}
		// 消除QTE的虚框
		if ((zQTE.s_isRunning) && zQTE.s_canClose) {
			zGame.QTE.Close();
		}
		return ret;
	}

	//for roll
	public static final int ROLL_SPEED_FAST = 6;
	public static final int ROLL_SPEED_NORMAL = 3;
	public static final int ROLL_UP = -1;
	public static final int ROLL_DOWN = 1;
	public static final int ROLL_FRAME_SPACE = 2; //每隔 2帧刷新一次滚动
	public static final int SHOW_FINISH_DELAY_TIME = 1000;

	private int m_rollSpeed = ROLL_SPEED_NORMAL;
	private int m_rollDir = ROLL_UP;

	public static int s_rollFrameCount = 0;

	/**
	 * While a QTE runs the text appears whole; otherwise the reveal starts from 0 at one character
	 * per paint.
	 */
	private void InitLine()
	{
		if ( zQTE.s_isRunning == true){
			ShowAll();
		}else{
			m_curLineIndex = 0;
			m_paintCount = 0;
			m_literallySpeed = 1;
		}
	}

	private void ShowAll()
	{
		if (m_String != null) m_curLineIndex = m_String.length();
	}

	private void CompleteShow(int lineIndex){
		m_curLineIndex = text_format[(lineIndex-1)*2 + 1];
	}

	private boolean IsShowAll()
	{
		int strLen = 0;
		if (m_String != null) strLen = m_String.length();
		return (m_curLineIndex >= strLen);
	}

	private boolean IsShowComplete(int lineId)
	{
		return m_curLineIndex >= text_format[(lineId-1)*2 + 1];
	}

	private String GetShowStr()
	{
		String showStr=null;
		if(m_curLineIndex>=0 && m_curLineIndex<m_String.length()){
			StringBuffer buffer = new StringBuffer(m_String.substring(0, m_curLineIndex));
			buffer.setLength(m_String.length());
			showStr = buffer.toString();
			m_paintCount ++;
			if (m_curLineIndex < text_format[(m_startLine + m_maxLineShow -1)*2 + 1] && m_paintCount % m_literallySpeed == 0)
				m_curLineIndex++;
		} else {
			showStr = m_String;
		}
		return showStr;
	}

	//PortraitRes
	private static void LoadTalk()
	{
		// The TALK section of /talker.ini is loaded once and cached in the static table.
		if ( TalkDef == null ){
			TalkDef = zIni.LoadAndPickSection( "/talker.ini" , 0, 1, "TALK", "UTF-8");
		}
	}

	/**
	 * Rows are keyed by the Integer id. The result is null for a missing id or a failed load, and
	 * a failed load is tried again on every call.
	 */
	public static short[] getTalk(int portraitID)
	{
		if ( TalkDef == null){
			LoadTalk();
		}
		if (TalkDef == null){
			zgUtil.DBG_PrintStackTrace("没有头像机缘资源。");
			return null;
		}
		return (short[])TalkDef.get(new Integer(portraitID));
	}


	/**
	 * Fills the box and then draws a white frame just outside its fill: the bottom edge at y+h,
	 * the left at x-1 and the right at x+w.
	 */
	public static void DrawBox(int x, int y, int w, int h, int color, boolean isAlpha, boolean drawBorder)
	{
		if (isAlpha){
			GLLib.AlphaRect_SetColor(color);
			GLLib.AlphaRect_Draw(GLLib.g, x,y,w,h);
		}else {
			GLLib.SetColor(color);
			GLLib.FillRect(x,y,w,h);
		}
		if (drawBorder) {
			GLLib.SetColor(0xFFFFFF);

			GLLib.FillRect(x, y, w, 1); // top
			GLLib.FillRect(x, y + h, w, 1); // bot
			GLLib.FillRect(x-1, y, 1, h); // left
			GLLib.FillRect(x + w, y, 1, h); // right

			GLLib.SetColor(0x727272);
			// When x is not positive, only the two horizontal inner lines are drawn, starting at
			// column 0 across the full width.
			if (x>0){
				GLLib.FillRect(x+1, y+1, w-2,1); //inner
				GLLib.FillRect(x+1, y+h-1, w-2,1); //inner
				GLLib.FillRect(x+1, y+1, 1,h-2); //inner
				GLLib.FillRect(x+w-1, y-1, 1,h-2); //inner
			} else {
				GLLib.FillRect(0, y+1, w,1); //inner
				GLLib.FillRect(0, y+h-1, w,1); //inner
			}

		}
	}
	            
}
