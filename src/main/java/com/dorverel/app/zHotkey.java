/*
 * Keeps six hotkey slots (the keys 1, 3, 7, 9, * and #), each bound to a medicine or a skill and
 * held as a seven-int record of type, id, cooldown, cooldown length, icon sprite, icon anim and
 * medicine count. Show stores a pending type and id, lays out the slot rectangles and registers
 * for messages. A key press or touch then picks a slot, and SetHotKey(int) binds the pending pair
 * there and clears it from every other slot before Close unregisters. Bindings are saved per job
 * as a byte type and a short id per slot.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zRMS;
import com.dorverel.lib.zSprite;
import com.dorverel.lib.zgUtil;

public class zHotkey extends zObject {

	/**
	 * Set by Show and cleared by Close only while flag 16 is set, so it is true exactly while the
	 * dialog is open.
	 */
	public static boolean isRunning = false;
	public static final int TYPE_MEDICINE = 1;
	public static final int TYPE_SKILL = 2;
	
	public static final int IDX_TYPE = 0;
	public static final int IDX_ID = 1;
	public static final int IDX_CD_TIME = 2;
	public static final int IDX_CD_TIME_DEFINE = 3;
	public static final int IDX_ICON_SPR = 4;
	public static final int IDX_ICON_ANIM = 5;
	public static final int IDX_MEDICINE_COUNT = 6;

	public static final int HK_NUM1 = 0;
	public static final int HK_NUM3 = 1;
	public static final int HK_NUM7 = 2;
	public static final int HK_NUM9 = 3;
	public static final int HK_STAR = 4;
	public static final int HK_POUND = 5;
	public static final int HK_COUNT = HK_POUND + 1;
	public static final int HK_IDX_COUNT = 7;
	public static String[] tmpWord = { "1", "3", "7", "9", "*", "#" };
	private static int[] s_hotKeyPos = null;
	/**
	 * Rows are indexed by the HK_* slot and columns by IDX_*. A freshly allocated row is all
	 * zeros, and Draw treats any id of zero or less as an empty slot.
	 */
	private int[][] hotKeys = new int[HK_COUNT][HK_IDX_COUNT];

	public static final int BORDER_SPACE = 2;
	public static final int BORDER_CORLOR_1 = 0x8c928c;
	public static final int BORDER_CORLOR_2 = 0x727272;

	public static final int TILE = 20;
	public static final int HK_W = 140;
	public static final int HK_H = 40;
	
	public static final int HOT_KEY_RECT_H = 140; 
	public static final int ICON_SIZE = 60;
	private static final int ICON_BIG_SIZE = 40;
	public static final int ICON_OFFSET_Y = 50;
	public static final int ICON_SPACE_X = 25;
	public static final int TITLE_OFFSET_Y = 10;
	public static final int TITLE_TO_HK_SPACE = 18;

	public static int s_hotKeyBGRectW;
	public static int s_hotKeyBGRectH;
	public static int s_hotKeyBGRectX;
	public static int s_hotKeyBGRectY;
	public static int s_hotKeyX;
	public static int s_hotKeyY;
	public static int[][] s_hotKeyRect = null;
	/**
	 * Draw paints frame 122 here, or 123 while touched, at x+40, y+40; in DoAction a touch release
	 * here closes the dialog without binding.
	 */
	public static int[] s_buttonOKRect = { 600, 260, 80, 80 };// {x,y,w,h}
	public static final int OFFSET_X = 10;
	
	// pairs of {original icon anim, replacement icon anim}
	public static final int[] MEDICINE_ICON_MAP = { 1, 165, 2, 168, 3, 166,
			4, 169, 5, 170, 6, 167, 97, 171, 98, 172 };

	public static final int STATE_SET = 1;
	public static final int STATE_SELECT = 2;
	public static int s_state = STATE_SET;
	/**
	 * The slot cursor, where -1 means no slot is chosen yet.
	 */
	private int m_index;
	private int m_hkX;
	private int m_hkY;
	/**
	 * The pending binding set by Show and cleared to 0 by Close.
	 */
	private int m_type;
	private int m_id;
	zSprite m_hotKeySpr = null;
	zAnimPlayer[] m_iconAnimPlayer = new zAnimPlayer[HK_COUNT];
	

	public zHotkey() {
		int[] desires = { 2, 8, 3 };
		SetDesireMsgs(desires);
		zGlobal.AddObj(this);
	}

	/**
	 * Does nothing for a negative index, so confirming before the cursor has moved binds nothing.
	 * Skips a slot that already holds the pending pair, and otherwise Resets any other slot with
	 * the same pair, so a binding lives in at most one slot.
	 */
	private void SetHotKey(int index) {
		if (index>=0) {
			int[] hotKey=hotKeys[index];
			int hkType=hotKey[IDX_TYPE];
			int hkID=hotKey[IDX_ID];
			if(hkType!=m_type||hkID!=m_id){
				SetHotKey(index, m_type, m_id);
				for (int i = 0; i < HK_COUNT; i++) {
					if(i!=index){
						int[] tempHotKey=hotKeys[i];
						if(tempHotKey[IDX_TYPE]==m_type&&tempHotKey[IDX_ID]==m_id){
							Reset(i);
						}
					}
				}
			}
		}
	}

	/**
	 * Type and id are always stored. Icon data is filled only when both are positive: a medicine
	 * takes columns 1 and 2 of its item def and its count from the pack, while a skill takes
	 * columns 5 and 6 and a cooldown length from column 11. IDX_CD_TIME is left untouched.
	 */
	public void SetHotKey(int index, int type, int id) {
		int[] hotKey = hotKeys[index];
		hotKey[IDX_TYPE] = type;
		hotKey[IDX_ID] = id;
		if (id > 0 && type > 0) {
			if (type == zHotkey.TYPE_MEDICINE) {
				short[] itemdef = zItem.GetDef(id);
				hotKey[IDX_ICON_SPR] = itemdef[1];

				hotKey[IDX_ICON_ANIM] = itemdef[2];
				hotKey[IDX_MEDICINE_COUNT] = zPack.GetItemCount(id);
			} else {
				short[] sklDef = zCharData.GetSkillDef(id);
				hotKey[IDX_ICON_SPR] = sklDef[5];
				hotKey[IDX_ICON_ANIM] = sklDef[6];
				// The mask reads the short as unsigned, so a stored -1 becomes 65535.
				hotKey[IDX_CD_TIME_DEFINE] = (int) (sklDef[11] & 0xFFFF);
			}
			// Each slot's player is created lazily and reused on rebinding.
			if (m_iconAnimPlayer[index] == null) {
				m_iconAnimPlayer[index] = zAnimPlayer.Create();
			}
			m_iconAnimPlayer[index].SetSprite(zServiceSprite
					.Get(hotKey[IDX_ICON_SPR]));
			int oldAnim = hotKey[IDX_ICON_ANIM];
			// fixed item anims 130..141 are shifted to the 153.. range
			if (oldAnim >= 130
					&& oldAnim <= 141) {
				// For example, anim 135 becomes 158.
				oldAnim =oldAnim-130 + 153;
			} else {
				// Walks the map in pairs, and the len-1 bound keeps i+1 in range. An anim with no
				// match is kept unchanged.
				for (int i = 0, len = MEDICINE_ICON_MAP.length; i < len - 1; i += 2) {
					if (oldAnim == MEDICINE_ICON_MAP[i]) {
						oldAnim = MEDICINE_ICON_MAP[i + 1];
						break;
					}
				}
			}
			m_iconAnimPlayer[index].SetAnim(oldAnim, -1);
		}
	}
	
	/**
	 * Returns the live row, not a copy, or null when none of the six key bits is set.
	 */
	public int[] getHotKey(int key) {
		int hotkey = transKey(key);
		return hotkey<0 ? null : hotKeys[hotkey];
	}
	public int[] getHK(int idx) {
		return hotKeys[idx];
	}
	
	/**
	 * Requires the slot's anim player to exist already. The cooldown countdown is not cleared.
	 */
	public void Reset(int idx) {
		hotKeys[idx][IDX_TYPE] = -1;
		hotKeys[idx][IDX_ID] = -1;
		hotKeys[idx][IDX_CD_TIME_DEFINE] = -1;
		hotKeys[idx][IDX_ICON_ANIM] = -1;
		hotKeys[idx][IDX_ICON_SPR] = -1;
		hotKeys[idx][IDX_MEDICINE_COUNT] = -1;
		m_iconAnimPlayer[idx].SetSprite(null);
	}

	/**
	 * Only skill slots (type 2) count down. The last step can go below zero, after which the >0
	 * test stops it.
	 */
	public void UpdateCDTime() {
		for (int i = 0; i < HK_COUNT; i++) {
			int[] hotKey = hotKeys[i];
			if (hotKey[IDX_TYPE] == 2 && hotKey[IDX_CD_TIME] > 0) {
				hotKey[IDX_CD_TIME] -= GLLib.s_Tick_Paint_FrameDT;
			}
		}
	}
	/**
	 * Also zeroes the player character's HP and MP medicine cooldowns.
	 */
	public void ResetCDTime() {
		for (int i = 0; i < HK_COUNT; i++) {
			int[] hotKey = hotKeys[i];
			if (hotKey[IDX_TYPE] == 2 && hotKey[IDX_CD_TIME] > 0) {
				hotKey[IDX_CD_TIME] = 0;
			}
		}
		zMC.s_useMPMedicineCD=0;
		zMC.s_useHPMedicineCD=0;
	}

	/**
	 * Flag 16 marks the dialog as visible, and both Draw and Close test it. Sprite 4 is loaded
	 * only once.
	 */
	public void Show(int id, int type) {
		zgUtil.Dbg("进入热键设置:id" + id + " 内型：" + (type==TYPE_MEDICINE ? "药水":"技能"));
		SetFlag(16, true);
		m_id = id;
		m_type = type;
		if (m_hotKeySpr == null) {
			m_hotKeySpr = zServiceSprite.Get(4);
		}
		Init();
		s_state = STATE_SET;
		m_index = -1;
		isRunning=true;
		zMsg.RegisterHandler(this);
	}

	// maps key state bits to hotkey slots
	private int transKey(int key) {
		// The first matching bit wins: a key carrying both 0x80 and 0x200 maps to HK_NUM1.
		int hotkey = -1;
		if ((key & 0x80) != 0)
			hotkey = HK_NUM1;
		else if ((key & 0x200) != 0)
			hotkey = HK_NUM3;
		else if ((key & 0x2000) != 0)
			hotkey = HK_NUM7;
		else if ((key & 0x8000) != 0)
			hotkey = HK_NUM9;
		else if ((key & 0x10000) != 0)
			hotkey = HK_STAR;
		else if ((key & 0x20000) != 0)
			hotkey = HK_POUND;
		return hotkey;
	}
	// maps hotkey slots to canvas key codes ('1','3','7','9','*','#')
	public static int getCanvasKey(int hotkey){
		// Returns the character codes of '1', '3', '7', '9', '*' and '#', or -1 for any other
		// slot.
		int key=-1;
		switch (hotkey) {
		case zHotkey.HK_NUM1:
			key = 49;
			break;
		case zHotkey.HK_NUM3:
			key = 51;
			break;
		case zHotkey.HK_NUM7:
			key = 55;
			break;
		case zHotkey.HK_NUM9:
			key = 57;
			break;
		case zHotkey.HK_STAR:
			key = 42;
			break;
		case zHotkey.HK_POUND:
			key = 35;
			break;
		}
		return key;
	}

	/**
	 * Slots are zeroed rather than set to -1 as Reset does. The players are kept but lose their
	 * sprites.
	 */
	public void ResetHotKey(){
		hotKeys=new int[HK_COUNT][HK_IDX_COUNT];
		if (m_iconAnimPlayer != null) {
			for (int i=HK_COUNT-1;i >= 0;i--) {
				if(m_iconAnimPlayer[i] != null){
					m_iconAnimPlayer[i].SetSprite(null);
				}
			}
		}
	}
	public static final int HK_TYPE_LEN = 1;
	public static final int HK_ID_LEN = 2;
	public static final int HK_PARAM_LEN = HK_TYPE_LEN + HK_ID_LEN;
	/**
	 * 3 bytes × 6 slots = 18 bytes.
	 */
	public static final int HK_RMS_LEN = HK_PARAM_LEN * HK_COUNT;
	/**
	 * If the record is missing, the current bindings stay as they are. Otherwise the slots are
	 * read in order, and SetHotKey rebuilds their icons and medicine counts.
	 */
	public void RMS_Load(int job) {
		byte[] bs = zRMS.Rms_Read("GZ-RMSHK" + job);
		if (bs != null) {
			zByteArrayStream bas = new zByteArrayStream(bs);
			for (int i = 0; i < HK_COUNT; i++) {
				int type=bas.GetByte();
				int id=bas.GetShort();
				SetHotKey(i, type,id );
			}
		}
	}

	/**
	 * Only type and id are written; the icon data and counts are derived again on load.
	 */
	public void RMS_Save(int job) {
		byte[] bs = new byte[HK_RMS_LEN];
		zByteArrayStream bas = new zByteArrayStream(bs);
		int[][] hk=hotKeys;
		for (int i = 0; i < HK_COUNT; i++) {
			bas.SetByte(hk[i][0]);
			bas.SetShort(hk[i][1]);
		}
		zRMS.Rms_Write("GZ-RMSHK" + job, bs);
	}

	public void RMS_Delete(int job) {
		zRMS.Rms_Delete("GZ-RMSHK" + job);
	}

	/**
	 * With an 800×480 screen, the background is 580 wide at x 110 and y 170. Since 360 is six
	 * 60-pixel icons, the 485-pixel row is centred at x 157, and slot k sits at x 157+85k, y 220.
	 */
	public void Init() {
		s_hotKeyBGRectW = zGame.GetScreenWidth() - 220;
		s_hotKeyBGRectX = (zGame.GetScreenWidth() - s_hotKeyBGRectW) >> 1;
		s_hotKeyBGRectY = (zGame.GetScreenHeight() - HOT_KEY_RECT_H) >> 1;
		s_hotKeyBGRectH = HOT_KEY_RECT_H;
		
		int hotkeyW = 360;
		int offSetX = (zGame.GetScreenWidth() - hotkeyW - 5 * ICON_SPACE_X) >> 1;
		int offSetY = s_hotKeyBGRectY + ICON_OFFSET_Y;
		int x = offSetX;
		int y = offSetY;
		s_hotKeyRect = new int[][] { { x, y, ICON_SIZE, ICON_SIZE },
				{ x + ICON_SPACE_X + ICON_SIZE, y, ICON_SIZE, ICON_SIZE },
				{ x + ICON_SPACE_X * 2 +  2 * ICON_SIZE, y, ICON_SIZE, ICON_SIZE },
				{ x + ICON_SPACE_X * 3 + 3 * ICON_SIZE, y, ICON_SIZE, ICON_SIZE },
				{ x + ICON_SPACE_X * 4 + 4 * ICON_SIZE, y, ICON_SIZE, ICON_SIZE },
				{ x + ICON_SPACE_X * 5 + 5 * ICON_SIZE, y, ICON_SIZE, ICON_SIZE } };
	}

	@Override
	public void Draw() {
		if (HasFlag(16)) {
			int w=s_hotKeyBGRectW;
			int x = s_hotKeyBGRectX;
			int y = s_hotKeyBGRectY;
			int h =s_hotKeyBGRectH;
			// Dims a band of the screen behind the dialog.
			bPanel.DrawAlphaBox(s_hotKeyBGRectY, s_hotKeyBGRectH);
			int f = 122;
			if (zGame.isTouchPressed(s_buttonOKRect)) {
				f = 123;
			}
			if (m_hotKeySpr != null) {
				m_hotKeySpr.PaintFrame(GLLib.g, f, s_buttonOKRect[0]
						+ ICON_BIG_SIZE, s_buttonOKRect[1] + ICON_BIG_SIZE, 0);
			}
			zGame.MainFont.SetCurrentPalette(0);
			zGame.MainFont.DrawString(GLLib.g, "请选择一个快捷键",
					zGame.GetScreenWidth() >> 1, y + TITLE_OFFSET_Y,
					17);

			int i = (zGame.GetScreenWidth() - 360 - 5 * ICON_SPACE_X) >> 1;

			for (int slot = 0; slot < HK_COUNT; slot++) {
				x = s_hotKeyRect[slot][0];
				y = s_hotKeyRect[slot][1];
				if( m_hotKeySpr != null )
				{
					m_hotKeySpr.PaintFrame(GLLib.g, 114, x, y, 0);
				}
				// Slots with an id of zero or less, whether Reset or zeroed, draw only their
				// frame.
				int id = hotKeys[slot][IDX_ID];
				if (id > 0) {
					zAnimPlayer iconPlayer = m_iconAnimPlayer[slot];
					if (iconPlayer != null) {
						int anim = iconPlayer.GetAnim();
						iconPlayer.GetSprite().PaintAFrame(anim, 0,
								x, y,0);
					}
				}
			}
		}
	}
	
	/**
	 * Only resets isRunning and s_state if the dialog was open, so calling it twice is harmless.
	 */
	private void Close() {
		zMsg.UnRegisterHandler(this);
		m_index = -1;
		m_id = 0;
		m_type = 0;
		if (HasFlag(16)) {
			SetFlag(16, false);
			isRunning=false;
			s_state = STATE_SET;
		}
	}

	@Override
	public boolean ProcessMsg(zMsg msg) {
		// During a cinematic with no QTE running, every message is swallowed.
		if (zGame.Cinematics.isPlaying()&&!zQTE.s_isRunning) return true;
		int[] param = msg.getInts();
		switch (msg.getMsgCode()) {
		// The left and right masks wrap the cursor modulo 6: from -1, left gives (−1+6−1)%6 = 4
		// (*) and right gives 0 (1).
		case 2: {
			int key = param[1];
			if (param[0] == 1) {
				if ((key & 0x408) != 0) {
					m_index = (m_index + HK_COUNT - 1) % HK_COUNT;
				} else if ((key & 0x1010) != 0) {
					m_index = (m_index + HK_COUNT + 1) % HK_COUNT;
				} else if ((key & 0x40820) != 0) {
					// Binds the cursor slot, closes the dialog, then shows a 1000-tick hint at the
					// screen centre.
					SetHotKey(m_index);
					String hint = "热键设置成功！";						
					Close();
					zGame.HintStart(hint, 1000);
					zGame.HintSetParams(zGame.GetScreenWidth()>>1, zGame.GetScreenHeight()>>1, 33);

				} else if ((key & 0x80000) != 0){
					// Cancels without binding.
					Close();
				}
			}
			break;
		}
		case 3: {
			DoAction();
			break;
		}
		case 4: {
			// Message 200 carries an item id. Every medicine slot bound to it rereads its count
			// from the pack.
			if (param[0] == 200) {
				int id = param[1];
				for (int i = HK_COUNT-1; i >= 0; i--) {
					if (hotKeys[i][IDX_TYPE] == zHotkey.TYPE_MEDICINE
							&& id == hotKeys[i][IDX_ID]) {
						hotKeys[i][IDX_MEDICINE_COUNT] = zPack.GetItemCount(id);
					}
				}
			}
			break;
		}
		}
		// Runs after every message type, so a closable QTE is dismissed on any input.
		if (zQTE.s_isRunning&&zQTE.s_canClose)
			zGame.QTE.Close();
		return true;
	}

	/**
	 * The first touched slot rectangle wins. s_state is set to STATE_SELECT, but Close sets it
	 * back to STATE_SET because the dialog flag is still on.
	 */
	public void DoAction() {
		int index = -1;
		for (int i = 0; i < HK_COUNT; i++) {
			if (zGame.isTouchPressed(s_hotKeyRect[i])) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			m_index = index;
			s_state = STATE_SELECT;
			SetHotKey(m_index);
			zGame.HintStart("热键设置成功！", 1000);
			zGame.HintSetParams(zGame.GetScreenWidth()>>1, zGame.GetScreenHeight()>>1, 33);

			Close();
		} else if (zGame.isTouchReleased(s_buttonOKRect)) {
			Close();
		}
	}
	/**
	 * Returns null until SetHotKeyArea has been called.
	 */
	public static int[] getHotKeyPos() {
		return (s_hotKeyPos != null ? s_hotKeyPos : null);
	}

	/**
	 * Stores x at 2i and y at 2i+1 in an array of 12 created on the first call, so i must be in
	 * 0..5.
	 */
	public static final void SetHotKeyArea(int i, int x, int y) {
		if (s_hotKeyPos == null) {
			s_hotKeyPos = new int[zHotkey.HK_COUNT << 1];
		}
		s_hotKeyPos[i << 1] = x;
		s_hotKeyPos[(i << 1) + 1] = y;
	}
}
