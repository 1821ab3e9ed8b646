/*
 * Lets the player pick a job to advance into. The choices are the jobs in
 * zCharData.JOB_DATA_Defines whose column 12 equals the player's current job. Show guards on flag
 * 16, registers for messages, enters STATE_SELECT and calls Init, which builds the candidate
 * arrays or closes the panel if there are none. Draw dispatches on the state: selection draws the
 * description and portraits, STATE_CHANGE fades a white overlay in, holds it and then moves to
 * STATE_SHOW, and STATE_SHOW draws the chosen character. ProcessMsg turns key and touch input into
 * selection changes, a confirmation popup or Close, which undoes Show and drops the arrays.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zJYLib;

import java.util.Enumeration;
import java.util.Hashtable;

public class zPanel_JobUp extends bPanel{

	public final static int STATE_SELECT = 1;
	public final static int STATE_SHOW  = 2;
	public final static int STATE_CHANGE  = 3;
	/**
	 * Frame-delta units for the overlay to go from alpha 0 to 255. CH_EXIST_TIME is how long the
	 * fully white overlay is held before STATE_SHOW.
	 */
	private final int CH_CHANGE_TIME = 1000;
	private final int CH_EXIST_TIME = 1500;
	private final int CH_START_COLOR = 0xffffff;
	private final int CH_MAX_ALPHA = 255;
	/**
	 * Overlay alpha, kept within 0..CH_MAX_ALPHA by DrawChange.
	 */
	private int m_colorA;
	/**
	 * Fixed-point alpha gained per unit of frame delta, set when STATE_CHANGE is entered.
	 */
	private int m_rate;
	private zMC m_parent;
	private zObject[] m_chars;
	private zAnimPlayer[] m_charPlayer;
	private zAnimPlayer mcAnimPlayer;
	private int m_whiteTime;
	private int titleBx = -1,titleBy = -1,titleBw = -1,titleBh = -1;
	private String m_tileTxt = "请选择要转的职业";
	private int m_tileTxtW = -1;
	private short[] m_jobUpID;
	private String[] m_d;
	private short[][] m_d_f;
	/**
	 * m_index is the shared position in m_jobUpID, m_chars, m_charPlayer and the first rows of
	 * m_jobUpData. m_charName is the text ID from column 20 of that row, used in the popup title.
	 */
	private int m_index,m_charName;
	private boolean m_isRunning;
	private zAnimPlayer m_UISelectPlayer;
	private short[][] m_jobUpData;
	/**
	 * Touch rectangles checked with Math_PointInRect. OK and Cancel act in the select and show
	 * states. INDEX0 and INDEX1 pick the first or second candidate.
	 */
	public final int[] SELECT_OK = new int[]{350,395,115,70};
	public final int[] SELECT_CANCEL = new int[]{630,380,95,95};
	public final int[] SELECT_INDEX1 = new int[]{485,120,165,185};//选第二个角色 
	public final int[] SELECT_INDEX0 = new int[]{175,120,165,185};//选第一个角色
	/**
	 * 0 means no button is held; otherwise PRESS_OK or PRESS_CANCEL, which DrawBack highlights.
	 */
	public int m_pressedIndex = 0;
	public final int PRESS_OK = 1;
	public final int PRESS_CANCEL = 2;
	private final int S_W = 240;
	private final int S_H = 320;
	private final int MIN_VIEW_W = 176;
	private final int MIN_VIEW_H = 200;
	private final int BOX_W = 170;//框的大小
	private final int BOX_H = 80;
	private final int BOX_S_X = 35;//框的坐标
	private final int BOX_S_Y = 180;
	private final int TITLE_Y = 60;
	private final int TITLE_X = 120;
	/**
	 * Origin of a centred 240x320 layout; Init recomputes it so it follows the screen size at the
	 * time of Show.
	 */
	private int s_x = (zGame.GetScreenWidth() - S_W) / 2;
	private int s_y = (zGame.GetScreenHeight() - S_H) / 2;
	private final int CHAR_SKETCH_Y = 180;//角色头像的高度
	private final int CHAR_SKETCH_CUSOR_Y = 110;//角色头像的高度
	private final int CHAR_SHOW_Y = 150;//角色的展示的高度
	private final int _2CHAR_OFFSET = 34;
	private final int _2CHAR1_S_X = 66;
	private final int _2CHAR2_S_X = 174;//第二个的x坐标
	private final int _1CHAR_S_X = TITLE_X;
	private final int _3CHAR_MID_S_X = TITLE_X;
	private final int _3CHAR_LEFT_S_X = 62;
	private final int _3CHAR_RIGHT_S_X = 178;
	
	public zPanel_JobUp(){

		// Code 3 is the touch message handled in ProcessMsg.
		SetDesireMsgs(new int[]{3});
	}
	public void Show()
	{
		// Flag 16 marks the panel as open, so a second Show while it is open does nothing.
		if (!HasFlag(16))
		{
			isPanelRunning = true;
			m_parent  = zGame.playerMC;
			m_isRunning = true;
			SetFlag(16,true);
			zMsg.RegisterHandler(this);
			// The state is set before Init, so when Init finds no candidate its Close call still
			// undoes everything set just above.
			SwitchState(STATE_SELECT);
			zVirtualPad.setEnable(false);
			Init();
		}
	}
	public void SwitchState(int state)
	{
		switch (state) {
		
		case STATE_CHANGE:
			m_colorA = 0;
			// 255 converted to fixed point and spread over 1000 units, so summed frame deltas of
			// about 1000 take the alpha from 0 to 255.
			m_rate = (zGame.I2F(255) / CH_CHANGE_TIME);
			m_whiteTime = 0;
			break;
		case STATE_SHOW:
			zGame.Softkeys_Set(3,-1,true);
			break;
		}
		super.SwitchState(state);
	}
	public void Close()
	{
		// Closing twice is harmless because the flag check skips the second call.
		if (HasFlag(16))
		{
			SetFlag(16,false);
			isPanelRunning = false;
			zGame.Softkeys_Set(11,12,true);
			zMsg.UnRegisterHandler(this);
			m_charPlayer = null;
			m_chars = null;
			m_jobUpID = null;
			m_d = null;
			m_d_f = null;
			// Rows are cleared one by one before the outer array is dropped; the per-candidate
			// caches m_d and m_d_f are reset above.
			if (null != m_jobUpData) {
				for ( int i = m_jobUpData.length - 1; i >= 0; i--)
				{
					m_jobUpData[i] = null;
				}
				m_jobUpData = null;
			}
			m_isRunning = false;
			zVirtualPad.setEnable(true);
			if (null != m_UISelectPlayer) {
				zServiceSprite.ForceClear(m_UISelectPlayer.GetSprite());
				m_UISelectPlayer = null;
			}
			mcAnimPlayer = null;
		}
	}
	public boolean IsRunning() {
		return m_isRunning;
	}
	private void Init(){

		s_view_AniPlayer.SetAnim(0);
		SetBoxParam(s_view_Sprite, 3, 5);
		s_x = (zGame.GetScreenWidth() - S_W) / 2;
		s_y = (zGame.GetScreenHeight() - S_H) / 2;
		// Runtime slot 20 holds the current job, which is matched against column 12 of each job
		// row.
		int job = m_parent.getData().getRunTime()[20];
		m_parent.getData();
		Hashtable table = zCharData.JOB_DATA_Defines;
		int count = table.size();
		short[] tmps = new short[count];
		byte[] indexs = new byte[count];
		int i ;
		m_jobUpData = new short[count][];
		int index = 0;
		// collect the jobs that follow from the current one
		for (Enumeration keys = table.keys(); keys.hasMoreElements();)
		{
			Integer _idx = (Integer)keys.nextElement();
			m_jobUpData[index] = (short[])table.get(_idx);
			// index only advances on a match. Rows 0..index-1 therefore hold the matching jobs in
			// the same order as tmps and indexs, and a non-matching row is overwritten at the next
			// step.
			if (m_jobUpData[index][12] == job) {
				tmps[index] = _idx.shortValue();
				indexs[index] = (byte) m_jobUpData[index][13];
				index++;
			}
		}
		if(index > 0){
			m_jobUpID = new short[index];
			System.arraycopy(tmps, 0, m_jobUpID, 0, index);
			m_chars = new zMC[index];
			m_charPlayer = new zAnimPlayer[index];
			short[] jupIDs = m_jobUpID;
			zObject[] chars = m_chars;
			zAnimPlayer[] players = m_charPlayer;
			for (i = 0; i < index; i++) {
				int indx = indexs[i];
				// The candidate whose column 13 is 0 becomes the initial selection.
				if(indx == 0) m_index = i;
				short mcID = jupIDs[i];
				chars[i] = new zMC();
				// Columns 4 and 9 set the character view. Columns 21 and 22 choose the sprite and
				// the looping animation of its player.
				chars[i].View_SetView(m_jobUpData[i][4],null,m_jobUpData[i][9]);
				chars[i].m_screenX = zGame.GetScreenWidth() >> 1;
				chars[i].m_screenY = s_y + CHAR_SHOW_Y;
				players[i] = zAnimPlayer.Create();
				players[i].SetSprite(zServiceSprite.Get(m_jobUpData[i][21]));
				players[i].SetAnim(m_jobUpData[i][22], -1);
				players[i].SetPos(zGame.GetScreenWidth() >> 1, CHAR_SHOW_Y);
			}
			m_charName = m_jobUpData[m_index][20];
			if(m_UISelectPlayer == null){
				m_UISelectPlayer = zAnimPlayer.Create();
				m_UISelectPlayer
						.SetSprite(zServiceSprite.Get(22));
			}
		}else{
			// No job follows from the current one, so a message is shown and the panel closes at
			// once.
			zGame.MidStart("暂时没有新的职业可供转职！");
			Close();
		}
	}
	public void Draw(){
		if (HasFlag(16))
		{
			// The virtual pad is disabled again on every frame it appears while the panel is open.
			if (zVirtualPad.isShow()) {
				zVirtualPad.setEnable(false);
			}
			int state = getState();
			switch (state) {
			case STATE_SELECT:
				DrawBox();
				DrawSketch();
				break;
			case STATE_CHANGE:
				DrawBox();
				DrawSketch();
				DrawChange();
				break;
			case STATE_SHOW:
				DrawBox();
				DrawChar();
				break;

			default:
				break;
			}
		}
	}
	private void DrawChange(){
		zGame.Softkeys_Set(-1, -1, false);
		// Alpha goes in the top byte over white. For example, m_colorA 128 gives 0x80FFFFFF.
		zGame.AlphaRect_SetColor((m_colorA << 24) | CH_START_COLOR);
		zGame.AlphaRect_Draw(zGame.g, 0, 0, zGame.GetScreenWidth(), zGame.GetScreenHeight());
		if (m_colorA < CH_MAX_ALPHA) {
			// The step is converted back to an integer and clamped, so a long frame cannot push
			// the alpha past 255.
			m_colorA += zGame.F2I(m_rate * zGame.s_Tick_Paint_FrameDT);
			if (m_colorA > CH_MAX_ALPHA)
			{
				m_colorA = CH_MAX_ALPHA;	
			}
		}
		// The hold countdown runs before the hold is armed below, so the frame that arms it does
		// not also decrement it.
		if (m_whiteTime > 0) {
			m_whiteTime -= zGame.s_Tick_Paint_FrameDT;
			if (m_whiteTime <= 0) {
				m_whiteTime = 0;
				SwitchState(STATE_SHOW);
				return;
			}
		}
		// Once the overlay is fully white and no hold is running, a 1500-unit hold starts; when it
		// expires, STATE_SHOW begins.
		if (m_whiteTime == 0 && m_colorA == CH_MAX_ALPHA)
		{
			m_whiteTime = CH_EXIST_TIME;
		}
	}
	private void DrawSketch(){
		
		int s_frame = 2,s_q = 3;
		
		int _2CHAR1_S_X2 = s_x + _2CHAR2_S_X;
		// the portrait frames depend on the starting job and the current choice
		int job = m_parent.GetInitialJob();
		// Initial jobs 1 and 2 get their own left and right portrait frames for each selection;
		// any other job keeps frames 2 and 3.
		if (job == 1) {
			if (m_index == 0) {
				s_frame = 5;
				s_q = 0;
			} else {
				s_frame = 1;
				s_q = 4;
			}
		} else if (job == 2) {
			if (m_index == 0) {
				s_frame = 6;
				s_q = 3;
			} else {
				s_frame = 2;
				s_q = 7;
			}
		}
		
		int sketch1X = (zGame.GetScreenWidth() >> 1) - 155;
		int sketch2X = (zGame.GetScreenWidth() >> 1) + 155;
		int sketch1Y = (zGame.GetScreenHeight() >> 1) - 30;
		m_UISelectPlayer.GetSprite().PaintFrame(s_frame, sketch1X, sketch1Y,
				0);
		m_UISelectPlayer.GetSprite().PaintFrame(s_q, sketch2X, sketch1Y, 0);
		s_view_AniPlayer.Update(zJYLib.s_Tick_Paint_FrameDT);
		s_view_AniPlayer.SetPos(_2CHAR1_S_X2, s_y + CHAR_SKETCH_CUSOR_Y);
		s_view_AniPlayer.Render();
		zAnimPlayer player = this.mcAnimPlayer;
		// The player's animation is created on the first call and only updated and rendered from
		// the next frame on.
		if (player == null) {
			player = zAnimPlayer.Create();
			mcAnimPlayer = player;
			player.SetSprite(zGame.playerMC.view_AniPlayer.GetSprite());
			player.SetAnim(2);
			player.SetPos(
					zGame.GetScreenWidth() >> 1,
					(zGame.GetScreenHeight() >> 1) - 30);
		} else {
			player.Update();
			player.Render();
		}
	}
	
	private void DrawChar() {

		m_chars[m_index].View_Update();
		m_chars[m_index].View_Draw();
		m_charPlayer[m_index].Update(zGame.s_Tick_Paint_FrameDT);
		m_charPlayer[m_index].Render();

	}
	private void DrawBack(){
		// 画背景and按钮
		int len = zGame.GetSceneWidth() / 50 + 1;
		for (int i = 0; i < len; i++) {
			m_UISelectPlayer.GetSprite().PaintFrame(8, i * 50,
					zGame.GetScreenHeight() >> 1, 0);
		}
		m_UISelectPlayer.GetSprite().PaintFrame(9, zGame.GetScreenWidth() >> 1,
				(zGame.GetScreenHeight() >> 1) - 30, 0);
		s_panelUISprite.PaintFrame(187, zGame.GetScreenWidth() >> 1, zGame
				.GetScreenHeight() >> 1, 0);
		s_panelUISprite.PaintFrame(194, zGame.GetScreenWidth() >> 1, zGame
				.GetScreenHeight() >> 1, 0);
		int state = getState();
		// Button highlights are hidden while the overlay fades.
		if (state != STATE_CHANGE) {
			if (m_pressedIndex == PRESS_CANCEL) {
				s_panelUISprite.PaintFrame(196, zGame.GetScreenWidth() >> 1,
						zGame.GetScreenHeight() >> 1, 0);
			} else if (m_pressedIndex == PRESS_OK) {
				s_panelUISprite.PaintFrame(195, zGame.GetScreenWidth() >> 1,
						zGame.GetScreenHeight() >> 1, 0);
			}

		}
	}
	private void DrawBox(){
		DrawBack();
		int state = getState();
		switch (state) {
		case STATE_SELECT:
			// Description strings and their wrap data are cached per candidate, so the text is
			// fetched and wrapped only once per index while the panel is open.
			if (null == m_d) {
				int length = m_jobUpID.length;
				m_d = new String[length];
				m_d_f = new short[length][];
			}
			if (null == m_d[m_index]) {
				m_d[m_index] = zServiceText
						.GetString(m_jobUpData[m_index][19]);
				// The text is wrapped to 500 by 80 and the returned buffer copied into the cache
				// slot.
				short[] testBuf = zGame.MainFont.WraptextB(m_d[m_index],
						500, 80);
				m_d_f[m_index] = new short[testBuf.length];
				System.arraycopy(testBuf, 0, m_d_f[m_index], 0, testBuf.length);
			}
			zGame.MainFont.SetCurrentPalette(0);
			zGame.MainFont.SetLineSpacing(1);
			zGame.MainFont.DrawPageB(zJYLib.g, m_d[m_index], m_d_f[m_index],
					zGame.GetScreenWidth() >> 1, (zGame.GetScreenHeight() >> 1)
							+ 140, 0, -1, 3);
			zGame.MainFont.SetLineSpacing(0);
			break;
		case STATE_SHOW:
			zGame.MainFont.SetCurrentPalette(0);
			zGame.MainFont.DrawString(zGame.g, "恭喜,转职成功!", s_x + BOX_S_X + (BOX_W >> 1), s_y + BOX_S_Y + (BOX_H >> 1), 3);
			break;
		default:
			break;
		}
	}
	public boolean ProcessMsg(zMsg msg){
		boolean handled = true;
		int msgcode = msg.getMsgCode();
		int[] ps = msg.getInts();
		switch (msgcode) {
		case 2:
			if (ps[0] == 1)
			{
				int key = ps[1];
				switch (getState()) {
				case STATE_SELECT:
					if ((key & 0x80000) != 0)
					{
						Close();
						break;
					}
					if ((key & 0x408) != 0)
					{
						// Adding the length before the modulo keeps the value non-negative. With 2
						// candidates, index 0 becomes (0+2-1)%2 = 1, and index 1 moving forward
						// becomes (1+2+1)%2 = 0.
						m_index = (m_index + m_jobUpID.length - 1) % m_jobUpID.length;
						m_charName = m_jobUpData[m_index][20];
						break;
					}
					if ((key & 0x1010) != 0)
					{
						m_index = (m_index + m_jobUpID.length + 1) % m_jobUpID.length;
						m_charName = m_jobUpData[m_index][20];
						break;
					}
					// Confirming opens popup 68 with the chosen job ID in variable 0 and the job
					// name in the title.
					if ((key & 0x40820) != 0) {
						zGame.PopMenu(68, -1);
						zGame.POPMenu.SetVariable(0, m_jobUpID[m_index], 0);
						zGame.POPMenu.SetTitle("转职" + zServiceText.GetString(m_charName) + "?");
					}
					break;
				case STATE_SHOW:
					if ((key & 0x40000) != 0)
					{
						Close();
					}
					break;

				}
			}
			break;
		case 3:
			// Phase 0 acts on OK and Cancel. Phase 1 below changes the selection and records which
			// button is held.
			if (0 == ps[0]) {
				int state = getState();
				switch (state) {
				case STATE_SELECT:
					if (GLLib.Math_PointInRect(ps[1], ps[2], SELECT_CANCEL)) {
						Close();
					}
					else if (GLLib.Math_PointInRect(ps[1], ps[2], SELECT_OK)) {
						zGame.PopMenu(68,-1);
						zGame.POPMenu.SetVariable(0, m_jobUpID[m_index], 0);
						zGame.POPMenu.SetTitle("转职" + zServiceText.GetString(m_charName) + "?");
					}
					
					break;
				case STATE_SHOW:
					if (GLLib.Math_PointInRect(ps[1], ps[2], SELECT_CANCEL)
							|| GLLib.Math_PointInRect(ps[1], ps[2], SELECT_OK))
					{
						Close();
					}
					break;
				default:
					break;
				}
			} else if (1 == ps[0]) 
			{
				switch (getState()) {
				case STATE_SELECT:
					if(GLLib.Math_PointInRect(ps[1], ps[2], SELECT_INDEX0))
					{
						if(m_index != 0){
							m_index = 0;
							m_charName = m_jobUpData[m_index][20];
						}
					}else if(GLLib.Math_PointInRect(ps[1], ps[2], SELECT_INDEX1))
					{
						// The second slot is only taken when there is a second candidate.
						if(m_index != 1 && m_jobUpID.length > 1){
							m_index = 1;
							m_charName = m_jobUpData[m_index][20];
						}	
					}
						break;
					default:
						break;
				}

				// This runs in every state, so the highlight follows the touch even outside
				// selection.
				if (GLLib.Math_PointInRect(ps[1], ps[2], SELECT_CANCEL)) {
					m_pressedIndex = PRESS_CANCEL;
				} else if (GLLib.Math_PointInRect(ps[1], ps[2], SELECT_OK)) {
					m_pressedIndex = PRESS_OK;
				} else{
					m_pressedIndex = 0;
				}
			}
			break;
		default:
			break;
		}
		// Every message is reported as handled, including codes not listed.
		return handled;
	}
}
