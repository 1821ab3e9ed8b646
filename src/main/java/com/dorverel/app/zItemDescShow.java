/*
 * Shows one item's details in a pop-up panel. Show stores the item's cParam, turns on visibility
 * flag 16, resets the shared timer, then calls SetInfo (reads the item definition and checks the
 * player's level and job) and SetLayer (computes layout). Each frame, Draw counts the timer down
 * and renders the panel. It draws the name and grade, a row of level/job/type/property values, and
 * then either positive bonus attributes or the wrapped description. Unless the panel is show-only,
 * it registers with zMsg, and ProcessMsg swallows every message. Messages are acted on only after
 * the timer reaches zero; they can close the panel through DoAction or an enabled key press.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zJYLib;

public class zItemDescShow extends bPanel {
	/**
	 * Horizontal gap from an attribute label's left edge to its value; arrows are placed relative
	 * to the value position.
	 */
	private static final int ATTR_VALUE_OFFSET_X = 50;
	private static final int ITEM_RIGHT_COL_DESE_OFFSET_X = 75;
	private static final int ITEM_DESC_LINE_SPACE = 14;
	/**
	 * Line-break table produced by WraptextB for m_strDesc; SetInfo fills it and reads entry 0 to
	 * size the description, and Draw rewraps it at 400 pixels.
	 */
	private short[] m_formate = null;
	private int[] m_lastSoftKey = new int[2];

	/**
	 * Bit mask of buttons that close the panel on a press; the default 524288 has neither bit of
	 * 0x820, so no press prompt is created for it.
	 */
	private int m_enableKey = 524288;
	/**
	 * Set by SetInfo when the player's level reaches the item level; Draw uses palette 8 for the
	 * level value when this is false and palette 0 when it is true.
	 */
	public boolean m_mcLevelOK = false;
	public boolean m_mcJobOK = false;
	private static final int ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_X = 32;
	private static final int ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_Y = 2;

	/**
	 * Flag 32 is set once here, and message code 3 is listed as desired, which is the code
	 * ProcessMsg forwards to DoAction.
	 */
	public zItemDescShow() {
		SetFlag(32, true);
		SetDesireMsgs(new int[] { 3 });
	}

	/**
	 * Clamps to SHOW_TIME_MIN, so SetShowTime(500) still leaves s_showTime at 1000.
	 */
	public void SetShowTime(int time) {
		s_showTime = time;
		if (s_showTime < SHOW_TIME_MIN) {
			s_showTime = SHOW_TIME_MIN;
		}
	}

	@Override
	public void Draw() {

		// Flag 16 is the visibility flag set by Show and cleared by Close; nothing is drawn or
		// counted down without it.
		if (HasFlag(16)) {
			// The timer drops by the frame's paint delta; a show-only panel closes itself when it
			// expires, while an interactive one just starts accepting input.
			if (s_showTime > 0) {
				s_showTime -= GLLib.s_Tick_Paint_FrameDT;
				if (s_showTime <= 0) {
					s_showTime = 0;
					if (m_onlyShow) {

						Close();
					}
				}
			}
			// SetInfo and Close leave m_itemID at zero or below for no item, which skips all
			// drawing below.
			if (m_itemID > 0) {

				DrawBox();

				int titleY = BG_Y + 10;

				int titleX = zGame.GetScreenWidth() >> 1;

				zGame.MainFont.SetCurrentPalette(0);

				int infoRightX = m_infoX + m_infoW - ITEM_RIGHT_COL_DESE_OFFSET_X;

				zGame.MainFont.DrawString(GLLib.g, m_strName, titleX, titleY, 17);
				
				int offsetX = 100;
				// An empty grade (def[12] outside 1..5) draws the plain label; otherwise the grade
				// letter plus a suffix is drawn 100 pixels right of the title centre.
				if(m_class.equals("")){
					zGame.MainFont.DrawString(GLLib.g, "普通", titleX+offsetX, titleY, 24);
				}else{
					zGame.MainFont.DrawString(GLLib.g, m_class+"级", titleX+offsetX, titleY, 24);
				}
				
	    		

				// 等级|职业
				
				int paramX = 150;
				int paramY = titleY+25;
				
				int paramInterX = 120;
				zGame.MainFont.SetCurrentPalette(6);
				zGame.MainFont.DrawString(GLLib.g, "等级：", paramX, paramY, 20);
				
				
				zGame.MainFont.DrawString(GLLib.g, "职业：", paramX+paramInterX, paramY, 20);
				
				
				zGame.MainFont.DrawString(GLLib.g, "类型：", paramX+paramInterX*2, paramY, 20);
				
				
				zGame.MainFont.DrawString(GLLib.g, "属性：", paramX+paramInterX*3, paramY, 20);
				
				m_strType = zItem.GetTypeString(m_type);
				
				offsetX = 53;
				
				if (!m_mcLevelOK) {
					zGame.MainFont.SetCurrentPalette(8);

				} else {

					zGame.MainFont.SetCurrentPalette(0);
				}
				zGame.MainFont.DrawString(GLLib.g, "" + m_level, paramX+offsetX, paramY, 20);
				
				if (!m_mcJobOK) {
					zGame.MainFont.SetCurrentPalette(8);
				}else{
					zGame.MainFont.SetCurrentPalette(0);
				}
				zGame.MainFont.DrawString(GLLib.g, m_strJob, offsetX+paramX+paramInterX, paramY, 20);
				

				zGame.MainFont.SetCurrentPalette(0);
				zGame.MainFont.DrawString(GLLib.g, m_strType, offsetX+paramX+paramInterX*2, paramY, 20);
				
				zGame.MainFont.DrawString(GLLib.g, m_strProperty, offsetX+paramX+paramInterX*3, paramY, 20);

				paramY = paramY+25;
				int len = m_bonus.length;
				int count = 0;
				String str = "";
				int infoTopY = m_infoY + 1;
				int infoX = m_infoX;
				// Items with type 1 to 4 show their text description; every other type lists its
				// positive bonus values instead.
				if (m_type > 4 || m_type < 1) {
					int tempX = 0;
					for (int i = 0; i < len; i++) {
						int bonus = m_bonus[i];
						if (bonus > 0) {
							offsetX = m_infoX;
							if (count % 2 != 0) {
							}

							int y = paramY;
							// Each positive bonus advances the column by 120 pixels from x = 150,
							// so the first three land at 150, 270 and 390 on the same row.
							int x = tempX + 150;
							tempX += 120;

							switch (i) {
							case 0:
								str = "力量";

								break;
							case 1:
								str = "敏捷";
								break;
							case 2:
								str = "体力";
								break;
							case 3:
								str = "幸运";
								break;
							case 4:
								str = "攻击";
								break;
							case 5:
								str = "防御";
								break;
							case 6:
								str = "闪避";
								break;
							case 7:
								str = "命中";
								break;
							case 8:
								str = "暴击";
								break;
							case 9:
								str = "韧性";
								break;
							case 10:
								str = "血量";
								break;
							case 11:
								str = "蓝量";
								break;
							default:
								break;
							}
							
							zGame.MainFont.SetCurrentPalette(0);
							if (!str.equals("")) {
								
								count++;
								
								zGame.MainFont.DrawString(GLLib.g, str + "：", x, y, 20);
								x += ATTR_VALUE_OFFSET_X;
								// m_attrState may be shorter than m_bonus; indexes past its end
								// draw the value with the current palette and no arrow.
								if (i < m_attrState.length) {
									// State -1 draws arrow frame 91 with palette 1, and state 1
									// draws frame 90 with palette 2, each 32 pixels right and 2
									// pixels below the value start.
									switch (m_attrState[i]) {
									case -1:
										zGame.MainFont.SetCurrentPalette(1);
										s_view_Sprite.PaintFrame(GLLib.g, 91, x+ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_X, y+ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_Y, 0);
										break;
									case 0:
										zGame.MainFont.SetCurrentPalette(0);
										break;
									case 1:
										zGame.MainFont.SetCurrentPalette(2);

										s_view_Sprite.PaintFrame(GLLib.g, 90, x+ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_X, y+ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_Y, 0);
										break;
									default:
										break;
									}
								}
								zGame.MainFont.DrawString(GLLib.g, bonus + "", x, y, 20);
							}
						}
					}
				} else {
					int y = paramY;
					int x = paramX;
					int width = 400;
					switch (m_type) {
					case 1:
						// Only drawn when SetInfo has already built m_formate; the text is
						// rewrapped to 400 pixels every frame before paging it out.
						if (m_strDesc != "") {
							if (m_formate != null) {
								zGame.MainFont.SetCurrentPalette(0);
								m_formate = zGame.MainFont.WraptextB(m_strDesc, width, -1);
								zGame.MainFont.DrawPageB(GLLib.g, m_strDesc, m_formate, x, y, 0, -1,
										20);
							}
						}
						break;
					case 2:
						if (m_strDesc != "") {
							if (m_formate != null) {
								zGame.MainFont.SetCurrentPalette(0);
								m_formate = zGame.MainFont.WraptextB(m_strDesc, width, -1);
								zGame.MainFont.DrawPageB(GLLib.g, m_strDesc, m_formate, x, y, 0, -1,
										20);
							}
						}

						break;
					case 3:
						if (m_strDesc != "") {
							if (m_formate != null) {
								zGame.MainFont.SetCurrentPalette(0);
								m_formate = zGame.MainFont.WraptextB(m_strDesc, width, -1);
								zGame.MainFont.DrawPageB(GLLib.g, m_strDesc, m_formate, x, y, 0, -1,
										20);
							}
						}
						break;
					case 4:
						if (m_strDesc != "") {
							if (m_formate != null) {
								zGame.MainFont.SetCurrentPalette(0);
								m_formate = zGame.MainFont.WraptextB(m_strDesc, width, -1);
								zGame.MainFont.DrawPageB(GLLib.g, m_strDesc, m_formate, x, y, 0, -1,
										20);
							}
						}
						break;
					}
				}
				if (s_press5Player != null) {
					// the press prompt is only shown for these keys
					if((m_enableKey & 0x820) != 0){
						// The prompt sits horizontally centred on the bottom edge of the fixed
						// background box and is advanced one step per drawn frame.
						s_press5Player.SetPos((zGame.GetScreenWidth() >> 1), BG_Y + BG_H);
						s_press5Player.Render();
						s_press5Player.Update();
					}
				}
			}

		}
	}

	/**
	 * SetInfo must run before SetLayer, because SetLayer reads m_bonus, m_type and m_descH that
	 * SetInfo fills in.
	 */
	public void Show(cParam itemParam, boolean onlyShow) {

		SetFlag(16, true);
		m_itemParam = itemParam;

		s_showTime = SHOW_TIME_MIN;

		SetInfo();
		SetLayer();
		m_onlyShow = onlyShow;
		// Show-only panels never register, so Close must know m_onlyShow to avoid unregistering a
		// handler that was never added.
		if (!m_onlyShow) {
			zMsg.RegisterHandler(this);
		}
		
		
	}

	@Override
	public void Close() {
		// Closing twice is harmless because everything is guarded by flag 16; the timer is reset
		// so the next Show starts with input blocked again.
		if (HasFlag(16)) {

			SetFlag(16, false);
			m_itemID = -1;

			s_showTime = SHOW_TIME_MIN;

			if (!m_onlyShow) {
				zMsg.UnRegisterHandler(this);
			}
			m_onlyShow = false;

		}
	}

	/**
	 * Keys that include bit 0x20 or 0x800 lazily create the press prompt animation once; later
	 * calls reuse it.
	 */
	public void SetEnableKey(int key) {
		m_enableKey = key;
		if((m_enableKey & 0x820) != 0){
			if(s_press5Player == null){
				s_press5Player = zAnimPlayer.Create();
				s_press5Player.SetSprite(zServiceSprite.Get(117));
				s_press5Player.SetAnim(16);

			}
		}
	}

	// / <summary>
	// / 处理消息
	// / </summary>
	@Override
	public boolean ProcessMsg(zMsg msg) {
		boolean eatMsg = true;
		// While the timer runs, or for a show-only panel, every message is still reported as
		// consumed but ignored, so nothing behind the panel receives input.
		if (s_showTime > 0 || m_onlyShow) {
			return eatMsg;
		}

		int[] param = msg.getInts();
		int msgCode = msg.getMsgCode();
		switch (msgCode) {
		case 3:
			DoAction(param);
			break;
		case 2:
			int button = param[1];
			// A key message closes only when param[0] is 1 and the pressed button's bit is in
			// m_enableKey, e.g. mask 0x800 with button 0x800.
			if (param[0] == 1 && (m_enableKey & button) != 0) {
				Close();
				// Restoring the default mask after closing means the press prompt stays hidden
				// until SetEnableKey enables those keys again.
				SetEnableKey(524288);
			}
			break;
		default:
			break;
		}
		return eatMsg;

	}

	// / <summary>
	// / 消息处理
	// / </summary>
	public void DoAction(int[] param) {

		// Arrays shorter than three entries are ignored; only state 0 closes the panel, the other
		// two entries are read but unused.
		if (param == null || param.length < 3) {
			return;
		}
		int state = param[0];
		int toggleKey = param[1];
		int key = param[2];
		if (state == 0) {
			Close();

		} 
	}

	
	
	
	public void SetLayer() {
		int len = m_bonus == null ? 0 : m_bonus.length;
		int count = 0;
		if (m_type > 4 || m_type < 1) {
			for (int i = 0; i < len; i++) {
				int bonus = m_bonus[i];
				if (bonus > 0) {
					count++;
				}
			}
		}

		// Three bonuses give (1 + 3 + 1) * 14 = 70, so the height is m_descH + 78; only
		// non-description types count bonuses.
		m_bgH = m_descH + 8 + (((count / 2) + 3 + (count % 2)) * ITEM_DESC_LINE_SPACE);

		// Subtraction binds before the shift, so this centres vertically as (screenHeight - m_bgH)
		// / 2.
		m_bgY = (zJYLib.GetScreenHeight() - m_bgH >> 1);

		m_bgX = zJYLib.GetScreenWidth() - BG_W >> 1;
		m_infoW = BG_W - 2 * BORDER_SPACE;
		m_infoX = m_bgX + BORDER_SPACE;
		m_infoY = m_bgY + BORDER_SPACE;

	}

	/**
	 * 设置显示信息
	 */
	public void SetInfo() {
		m_itemID = m_itemParam.GetInt(1);
		if (m_itemID > 0) {

			ResetEquipPack();
			PreEquip(m_itemParam);

			short[] def = zItem.GetDef(m_itemID);
			m_strName = zServiceText.GetString(def[10]);
			m_strDesc = zServiceText.GetString(def[11]);
			m_formate = zGame.MainFont.WraptextB(m_strDesc, BG_W - 2 * BORDER_SPACE, -1);
			// Description height is the height of the first wrapped entry plus one line spacing.
			m_descH = zGame.MainFont.GetTextHeight(m_formate[0]) + zGame.MainFont.GetLineSpacing();

			m_level = def[4];
			// The level check uses the raw def[4] value, before the clamp to 1 below, which only
			// affects the displayed number.
			if (zGame.playerMC.GetLevel() >= m_level) {
				m_mcLevelOK = true;
			} else {
				m_mcLevelOK = false;
			}
			
			int cla = def[12];
			switch(cla){
			case 1:
				m_class = "D";
				break;
			case 2:
				m_class = "C";
				break;
			case 3:
				m_class = "B";
				break;
			case 4:
				m_class = "A";
				break;
			case 5:
				m_class = "S";
				break;
			default :
				m_class = "";
			}
			if (m_level < 1) {
				m_level = 1;
			}

			int propety = 0;

			m_bonus = new int[24];

			// Bonuses are computed only when the item has an attribute entry and the param carries
			// a script string; otherwise all 24 stay zero and the property index is 0.
			String[] desc = zItem.GetAttr(def[14]);
			String awards = m_itemParam.GetStr(0);
			if (desc != null && awards != null) {
				zPlayerData data = (zPlayerData) zGame.playerMC.getData();
				data.ComputeScript(m_bonus, awards, null);

				// Throws NumberFormatException if the third attribute entry is not a decimal
				// integer.
				propety = Integer.valueOf(desc[2]);

			}

			m_strProperty = zItem.getStringPropety(propety);

			m_type = def[0];
			m_strType = zItem.GetTypeString(m_type);
			int job = def[5];
			int jobId = zGame.playerMC.getData().getRunTime()[20];
			// Job requirement is a bit mask: job 5 matches a runtime job of 1 because 5 & 1 is
			// nonzero, while job 0 never matches.
			if((jobId & job) != 0){
				m_mcJobOK = true;
			}else{
				m_mcJobOK = false;
			}
			
			// Only exact mask values get a name; any other combination falls back to the default
			// label.
			switch (job) {
			
			case 0:
				m_strJob = "初心者";
				break;
			case 1:
				m_strJob = "战士";
				break;
			case 2:
				m_strJob = "法师";
				break;
			case 5:
				m_strJob = "怒战士";
				break;
			case 9:
				m_strJob = "狂战士";
				break;

			case 17:
				m_strJob = "冰魔剑士";
				break;

			case 33:
				m_strJob = "火魔勇士";
				break;

			case 65:
				m_strJob = "混沌骑士";
				break;

			case 129:
				m_strJob = "狂魔斗士";
				break;

			case 257:
				m_strJob = "狂战士";
				break;

			case 513:
				m_strJob = "魔战士";
				break;

			case 1026:
				m_strJob = "寒冰魔导";
				break;

			case 2050:
				m_strJob = "火焰魔导";
				break;
			default:
				m_strJob = "任意";
			}

		} else {
			// Other fields keep values from the previous item, but Draw shows nothing because
			// m_itemID is not positive.
			m_strDesc = "";
		}

	}

	// / <summary>
	// / 绘制背景
	// / </summary>
	public void DrawBox() {
		// Uses the fixed BG_Y and BG_H rather than the values computed by SetLayer.
		DrawAlphaBox(BG_Y, BG_H);
	}

	// 常量
	private static final int BG_W = zGame.GetScreenWidth() - 200;
	private static final int BG_H = 100;
	private static final int BG_X = 100;
	/**
	 * Evaluated once at class load, so the screen size must be known by then; a 480-pixel-high
	 * screen gives (380 >> 1) - 80 = 110.
	 */
	private static final int BG_Y = (zGame.GetScreenHeight() - BG_H >> 1) - 80;
	private static final int BORDER_SPACE = 4;

	private int m_bgY;
	private int m_bgX;
	private int m_bgH;
	private int m_infoY;
	private int m_infoX;
	private int m_infoW;

	public static final int SHOW_TIME_MIN = 1000;
	/**
	 * Static, so every instance shares one timer; Show, Close and SetShowTime all write it.
	 */
	public static int s_showTime = SHOW_TIME_MIN;
	public static long s_startTime = 0;
	public static boolean s_needPress = false;
	private boolean m_onlyShow;

	// 字段
	private String m_strDesc = "";// 物品的描述
	private String m_strName = "";// 物品的名字
	private String m_strType = "";// 物品的类型
	private String m_strJob = "";// 物品的职业
	private String m_strProperty = "";// 物品的属性
	private String m_class = "";// 物品的装备的等级

	/**
	 * One slot per bonus kind, filled by ComputeScript; Draw labels indexes 0 to 11.
	 */
	private int[] m_bonus = null;
	private int m_type;

	private int m_itemID;
	private int m_level;
	private int m_descH;
	private zAnimPlayer s_press5Player;
	private cParam m_itemParam;
}
