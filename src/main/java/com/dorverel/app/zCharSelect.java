/*
 * Runs the character-selection panel. Enter shows the panel in state 0. While m_loadFinish is
 * false, Draw runs one LoadChar step per frame, and step 10 sets the flag and switches to state 1.
 * After that, Draw paints DrawUI, and ProcessMsg routes key messages (code 2) through the current
 * state and touch messages (code 3) to DoAction. m_index is the selected slot and is shared by
 * drawing and input. Confirming stores the chosen zMC in zGame.playerMC and the other slot in
 * zGame.playerHelp, then opens a menu. Close returns every sprite taken from zServiceSprite and
 * unregisters the message handler.
 */
package com.dorverel.app;

import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zFont;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zSprite;

public class zCharSelect extends bPanel
{
	/**
	 * Positions used in DrawUI: frames 10 and 11 of m_uiSprite at the CHAR points, and highlight
	 * frames 6 to 9 at the SELECT points.
	 */
	public static final int BG_CHAR_BOY_X = 256;
	public static final int BG_CHAR_BOY_Y = 180;
	public static final int BG_CHAR_GRIL_X = 559;
	public static final int BG_CHAR_GRIL_Y = 180;
	public static final int BG_SELECT_LEFT_X = 154;
	public static final int BG_SELECT_RIGHT_X = 461;
	public static final int BG_SELECT_Y = 150;
	
	//角色职业
	public static final int JOB_SELECT_INDEX_SOLDIER = 0;
	public static final int JOB_SELECT_INDEX_MASTER = 1;
	/**
	 * The job id passed to InitData for each slot. Its length becomes m_SelectLen, but
	 * SwitchState, LoadChar and the helper choice address slots 0 and 1 directly, so it must keep
	 * two entries.
	 */
	public static final int []JOB_SELECT = {1, 2};
	//可选角色数
	private int m_SelectLen;
	//State
	public static final int STATE_ANIM_PLAY_OPEN = 3;
	public static final int STATE_ANIM_PLAY_CLOSE = 4;
	//是否选择角色
	public static boolean s_selectingChar = true;
	/**
	 * Top-left of the S_W x S_H layout, centred on screen in LoadChar step 1. For example, an
	 * 800x480 screen gives s_x = 280 and s_y = 80.
	 */
	private int s_x;
	private int s_y;
	//所有控件矩形
	public static int[] s_jobSoldierRect = { 190, 61, 180, 270 };
	public static int[] s_jobMasterRect = { 430, 61, 180, 270 };
	public static int[] s_buttonSelectRect = { 350, 401, 100, 70 };
	//角色描述文字
	private String[] m_d;
	/**
	 * Prefixes placed before the job name, the level and the description when DrawPersons builds
	 * m_d.
	 */
	private String m_dt1 = "\\2职业：\\0";
	private String []m_dtName = null;
	private String m_dt3 = "\\2等级：\\0";
	private String m_dt4 = "\\2简介：\\0";
	private String []m_dtDes = null;
	//当前选择的角色和帮手
	private zMC []m_char;
	//当前选择角色的数据
	private int[][] m_data;
	
	/**
	 * The selected slot, 0 or 1. Set by LoadChar step 8, by left/right keys (wrapping modulo
	 * m_SelectLen) and by touch.
	 */
	private int m_index;
	//控件
	private zAnimPlayer[] m_UICharPlayer;
	private zAnimPlayer m_UISelectPlayer;
	
	private String m_sctedDes;
	private short[] m_sctedFormat;
	private String m_sctedName;
	private int m_sctedNameLen;
	//资源装完标志位
	public boolean m_loadFinish;
	//重加载的字符串记录
	private short[][] m_d_f;
	private int m_settingDesY;
	
	//此Panel所用到的sprite
	private zSprite m_uiSprite;
	
	//touch
	private int []m_lastSoftKey = new int[2];
	
	//常量
	private final int S_W = 240;
	private final int S_H = 320;
	
	private final int MIN_VIEW_W = 176;
	private final int MIN_VIEW_H = 200;
	//选中时背后的盒子
	private final int SELECTED_BACK_BOX_W = MIN_VIEW_W;
	private final int SELECTED_BACK_BOX_H = 180;
	private final int SELECTED_BACK_BOX_X = 32;
	private final int SELECTED_BACK_BOX_Y = 90;
	//内容
	private final int SELECTED_DES_BOX_SIDE = 5;
	private final int SELECTED_TITLE_Y = 60;
	//选择中
	private final int SELECTING_TITLE_Y = 60;
	private final int SELECTING_CHAR1_X = 80;
	private final int SELECTING_CHAR2_X = 160;
	private final int SELECTING_NAME_X_OFFSET = 50;
	private final int SELECTING_NAME_Y = 85;
	private final int SELECTING_DES_W = 96;
	//动画
	private final int SELECTING_CHAR1_OPEN_X = 0;
	private final int SELECTING_CHAR2_OPEN_X = S_W;
	/**
	 * Relative to s_x. The OPEN x values sit at the layout edges (0 and 240); the CLOSE values are
	 * 240/6 = 40 and 240*5/6 = 200.
	 */
	private final int SELECTING_CHAR1_CLOSE_X = S_W / 6;
	private final int SELECTING_CHAR2_CLOSE_X = S_W * 5 / 6;
	/**
	 * Asks for message code 3, which ProcessMsg forwards to DoAction.
	 */
	public zCharSelect()
	{
		super();
		SetDesireMsgs(new int[]{
				3
			});
	}

	/**
	 * Only shows and resets the panel to state 0. The real loading happens later in Draw through
	 * LoadAndDraw.
	 */
	public void Enter()
	{
		super.Show();
		zMsg.RegisterHandler(this);
		//Softkey
		zGame.Softkeys_Set(-1, -1, true);
		super.SwitchState(0);
		s_selectingChar = true;
		SetCurPanel(5);
	}

	/**
	 * One loading step per call. Case 1 allocates arrays only when they are null. Close nulls
	 * m_UICharPlayer and m_data but keeps m_char, m_dtName and m_dtDes, so a second entry reuses
	 * the characters and texts already built.
	 */
	private void LoadChar(int step)
	{
		switch (step)
		{
		case 1:
			m_SelectLen = JOB_SELECT.length;
			s_x = (zGame.GetScreenWidth() - S_W) / 2;
			s_y = (zGame.GetScreenHeight() - S_H) / 2;
			int totalLen = m_SelectLen;
			if (m_char == null)
			{
				m_char = new zMC[totalLen];
			}
			if (m_data == null)
			{
				m_data = new int[totalLen][];
			}
			if (m_dtName == null)
			{
				m_dtName  = new String[totalLen];
			}
			if (m_dtDes == null)
			{
				m_dtDes  = new String[totalLen];
			}
			if (m_UICharPlayer == null)
			{
				m_UICharPlayer = new zAnimPlayer[totalLen];
			}
			if (m_uiSprite == null)
			{
				m_uiSprite = zServiceSprite.Get(20);
			}
			if (m_UISelectPlayer == null)
			{
				m_UISelectPlayer = new zAnimPlayer(zServiceSprite.Get(20), zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight());
			}
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			//每个角色分三步加载：第1个角色 2~4，第2个角色 5~7
			for (int i = 0; i < m_SelectLen; i++)
			{
				// Each slot loads in three steps. Steps 2/5 create the zMC once. Steps 3/6 read
				// the basic data, put the character 100 px left or right of screen centre (e.g.
				// 300 and 500 on an 800-wide screen), build its animation player from sprite
				// cd[10] and cache the name (cd[20]) and description (cd[18]). Steps 4/7 re-read
				// the basic data.
				if (step == 2 && i == 0 || step == 5 && i == 1)
				{
					if (m_char[i] == null)
					{
						m_char[i] = new zMC();
						m_char[i].InitData(JOB_SELECT[i], -1);
					}
				}
				else if (step == 3 && i == 0 || step == 6 && i == 1)
				{
					m_data[i] = m_char[i].getData().getBasic();
					short[] cd = zCharData.GetJobData(m_data[i][20]);
					int j = -100;
					if (i == 1)
					{
						j = 100;
					}
					m_char[i].setPosX((zGame.GetScreenWidth() >> 1) + j);
					m_UICharPlayer[i] = new zAnimPlayer(zServiceSprite.Get(cd[10]), 0, zGame.GetScreenHeight() >> 1);
					m_char[i].View_SetAnim(m_data[i][16], -1);
					if (m_dtName[i] == null)
					{
						m_dtName[i] = zServiceText
								.GetString(cd[20]);
					}
					if (m_dtDes[i] == null)
					{
						m_dtDes[i] = zServiceText
						.GetString(cd[18]);
					}
				}
				else if (step == 4 && i == 0 || step == 7 && i == 1)
				{
					m_data[i] = m_char[i].getData().getBasic();
					zCharData.GetJobData(m_data[i][20]);
				}
			}
			if (step == 8)
			{
				// The loop runs from the last slot down to slot 0, so the lowest slot with a save
				// wins. If neither slot has a save, m_index keeps its value.
				for (int i = m_SelectLen - 1; i >= 0; i--)
				{
					if (m_char[i].HasRMS())
					{
						m_index = i;
					}
				}
				SetTitleBarParam(s_view_Sprite,(byte) 12, (byte) 14, (byte) 13);
			}
			break;
		// Step 9 matches no case and does nothing. Once m_loadFinish is set, Draw stops calling
		// LoadAndDraw.
		case 10:
			m_loadFinish = true;
	    	super.SwitchState(1);
	    	zGame.Gc();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Tears down only when the state is 1 or higher, that is, after loading finished. Characters
	 * are kept but moved off screen to x = -100. Every sprite is handed back with
	 * zServiceSprite.Put to balance the earlier Get.
	 */
	public void Close()
	{
		//清理人物
		s_selectingChar = false;
		if (getState() >= 1)
		{
			super.Close();
	    	//state
	    	super.SwitchState(-1);
			for (int i = 0; i < m_SelectLen; i++)
			{
				//移出屏幕
				m_char[i].setPosX(-100);
				//清理动作播放器
				if (m_UICharPlayer[i] != null)
				{
					zServiceSprite.Put(m_UICharPlayer[i].GetSprite());
					m_UICharPlayer[i] = null;
				}
			}
			m_UICharPlayer = null;
			//清理动作播放器
			if (m_UISelectPlayer != null)
			{
				zServiceSprite.Put(m_UISelectPlayer.GetSprite());
			}
			m_UISelectPlayer = null;
			m_sctedDes = null;
			m_sctedFormat = null;
			m_data = null;
			m_d = null;
			// Clears the flag that Draw checks, so nothing is painted until the flag is set again.
			SetFlag(16, false);
			//unreg msg handler
			zMsg.UnRegisterHandler(this);
			zGame.Loading_Clear();
			m_loadFinish = false;
			if (m_uiSprite != null)
			{
				zServiceSprite.Put(m_uiSprite);
				m_uiSprite = null;
			}
		}
	}
	
	public void Draw()
	{
		if (HasFlag(16))
		{
			if (m_loadFinish)
			{
				super.Draw();
				DrawUI();
			}
			else
			{
				LoadAndDraw();
			}
		}
	}
	
	/**
	 * Paints the loading screen with 10, runs LoadChar for the current Loading_Step, then advances
	 * the step for the next frame.
	 */
	private void LoadAndDraw()
	{
		zGame.Loading_Paint(10);
        LoadChar(zGame.Loading_Step);
        zGame.Loading_Step++;
	}
	/**
	 * 
	 * @param selectFirst true 先画选中的角色
	 * 					false 后画选中的角色
	 */
	private void DrawPersons(boolean selectFirst)
	{
		// The selected player and the other players are drawn on opposite sides of a full-screen
		// translucent dark rectangle (0xaf000000). Whichever group is drawn after it stays
		// undimmed. Only the selected player's animation is advanced.
		if (selectFirst)
		{
			m_UICharPlayer[m_index].Render();
		}
		else
		{
			for (int i = m_SelectLen - 1; i >= 0; i--)
			{
				if (m_index != i)
				{
					m_UICharPlayer[i].Render();
				}
			}
		}
		zJYLib.AlphaRect_SetColor(0xaf000000);
		zJYLib.AlphaRect_Draw(zJYLib.g, 0, 0, zGame.GetScreenWidth(), zGame
				.GetScreenHeight());
		if (selectFirst)
		{
			for (int i = m_SelectLen - 1; i >= 0; i--)
			{
				if (m_index != i)
				{
					m_UICharPlayer[i].Render();
				}
			}
		}
		else
		{
			m_UICharPlayer[m_index].Render();
		}
		m_UICharPlayer[m_index].Update(zGame.s_Tick_Paint_FrameDT);
		//标题
		int y = s_y + SELECTING_TITLE_Y;
		zSprite sprite = m_UISelectPlayer.GetSprite();
		// The title frame is painted only when the layout top is on screen.
		if (y >= 0)
		{
			sprite.PaintFrame(0, zGame.GetScreenWidth() >> 1, s_y + SELECTING_TITLE_Y, 0);
		}
		m_UISelectPlayer.Update(zGame.s_Tick_Paint_FrameDT);
		m_UISelectPlayer.Render();
		if (getState() == 1)
		{
			// For slot 0, name frame 1 goes on the right at screenWidth - 150 (650 on an 800-wide
			// screen). For slot 1, frame 2 goes on the left at x = 150. The description is centred
			// on that same x.
			int frame = 1;
			int offsetX = 100;
			int x = zGame.GetScreenWidth() - SELECTING_NAME_X_OFFSET - offsetX;
			if (m_index == 1)
			{
				frame = 2;
				x = offsetX + SELECTING_NAME_X_OFFSET;
			}
			sprite.PaintFrame(frame, x, s_y + SELECTING_NAME_Y, 0);
			if (m_d == null)
			{
				//字符绘制
				m_d = new String[m_SelectLen];
				//重加载的字符串记录
				m_d_f = new short[m_SelectLen][]; 
			}
			
			zGame.MainFont.SetLineSpacing(1);
			// The description text is built once per slot and cached in m_d, so the level shown is
			// the one read at that moment until Close clears m_d. m_settingDesY is a single field,
			// set from whichever slot was built last.
			if (m_d[m_index] == null)
			{
		    	//更新
		    	StringBuffer sb = new StringBuffer(m_dt1);
		    	int[] b = m_char[m_index].getData().getBasic();
		    	int job = b[20];
		    	int level = b[21];
				short[] cd = zCharData.GetJobData(job);
				m_dtName[m_index] = zServiceText
				.GetString(cd[20]);
				sb.append(m_dtName[m_index]);
				sb.append('\n');
				sb.append(m_dt3);
				sb.append(level);
				sb.append('\n');
				sb.append(m_dt4);
				sb.append(m_dtDes[m_index]);
				m_d[m_index] = sb.toString();
				short []tmp = zGame.MainFont.WraptextB(m_d[m_index], SELECTING_DES_W, 0);
				int len = tmp.length;
				m_d_f[m_index] = new short[len];
				System.arraycopy(tmp, 0, m_d_f[m_index], 0, len);
				m_settingDesY = s_y + SELECTING_NAME_Y + (zGame.MainFont.GetTextHeight(tmp[0]) >> 1);
			}
			// Rewraps every frame, replacing the copy made above.
			m_d_f[m_index] = zGame.MainFont.WraptextB(m_d[m_index], SELECTING_DES_W, 0);
			zGame.MainFont.DrawPageB(zJYLib.g, m_d[m_index], m_d_f[m_index], x - (SELECTING_DES_W >> 1), m_settingDesY, 0, -1, 6);
		}
	}
	/**
	 * Uses frames 2 and 3 for slot 1 and frames 0 and 1 for slot 0, at the two SELECTING x
	 * positions. It then draws and updates the selected character at mid-screen height, after
	 * copying its position into m_screenX and m_screenY.
	 */
	private void DrawChar()
	{
		int offset1;
		int offset2;
		offset1 = 2;
		offset2 = 3;
		if (m_index == 0)
		{
			offset1 -= 2;
			offset2 -= 2;
		}
		m_UISelectPlayer.GetSprite().PaintFrame(offset1,s_x + SELECTING_CHAR1_X, 
				zGame.GetScreenHeight() >> 1,
				0
				);
		m_UISelectPlayer.GetSprite()
		.PaintFrame(offset2
				, 
				s_x + SELECTING_CHAR2_X, 
				zGame.GetScreenHeight() >> 1,
				0
				);
		{
			zMC zchar_i = m_char[m_index];
			zchar_i.setPosY(zGame.GetScreenHeight() >> 1);
			zchar_i.m_screenX = zchar_i.getPosX();
			zchar_i.m_screenY = zchar_i.getPosY();
			zchar_i.View_Draw();
			zchar_i.View_Update();
		}
	}
	
	/**
	 * Rebuilds the selected character's data from its JOB_SELECT job id.
	 */
	public void ResetCurrentMD()
	{
		m_char[m_index].InitData(JOB_SELECT[m_index], -1);
	}
	
	public void DrawCharNow()
	{
		zMC zchar_i = m_char[m_index];
		zchar_i.setPosY(zGame.GetScreenHeight() >> 1);
		zchar_i.m_screenX = zchar_i.getPosX();
		zchar_i.m_screenY = zchar_i.getPosY();
		zchar_i.View_Draw();
		zchar_i.View_Update();
	}
	
	/**
	 * Draws a grey 176x180 box with a white outline at (s_x+32, s_y+90), then an inner dark area
	 * 166 px wide. That area starts 5 px below mid-screen and ends 5 px above the box bottom. For
	 * s_y = 80 on a 480-high screen: y1 = 170, y = 245, h = 170 + 180 - 245 - 5 = 100. The
	 * description is rewrapped each call and drawn centred in that area.
	 */
	private void DrawBox()
	{
		int x1 = s_x + SELECTED_BACK_BOX_X;
		int y1 = s_y + SELECTED_BACK_BOX_Y;
		zJYLib.SetColor(0x7f7f7f);
		zJYLib.FillRect(x1, y1, SELECTED_BACK_BOX_W, SELECTED_BACK_BOX_H);
		zJYLib.SetColor(0xffffff);
		zJYLib.DrawRect(x1, y1, SELECTED_BACK_BOX_W, SELECTED_BACK_BOX_H);
		int x = x1 + SELECTED_DES_BOX_SIDE;
		int y = (zGame.GetScreenHeight() >> 1) + SELECTED_DES_BOX_SIDE;
		int w = SELECTED_BACK_BOX_W - SELECTED_DES_BOX_SIDE * 2;
		int h = y1 + SELECTED_BACK_BOX_H - y - SELECTED_DES_BOX_SIDE;
		zJYLib.SetColor(0x2F2F2F);
		zJYLib.FillRect(x, y, w, h);
		
		zGame.MainFont.SetCurrentPalette(0);
		zGame.MainFont.SetLineSpacing(1);
        
        this.m_sctedFormat = zGame.MainFont.WraptextB(m_sctedDes, w, 0);
        
		zGame.MainFont.DrawPageB(zJYLib.g, this.m_sctedDes, m_sctedFormat,
				x + (w >> 1),
				y + (h >> 1)
				, 0, -1, 3);
		//标题
		int x2 = zGame.GetScreenWidth() >> 1;
		int y2 = s_y + SELECTED_TITLE_Y;
		zSprite sprite =zServiceSprite.Get(4);
		if (sprite != null)
		{
		
			sprite.PaintFrame(0X67, x2, y2, 0);
		}
		zGame.MainFont.DrawString(zJYLib.g, this.m_sctedName, zGame.GetScreenWidth() >> 1, y2 + 3, 17);
	}
	
	/**
	 * Ignores every message until loading has finished, and returns true in all cases. Key input
	 * is handled only when feed[0] is 1, with feed[1] holding the key bits.
	 */
	public boolean ProcessMsg(zMsg msg)
	{
		if (m_loadFinish)
		{
			switch (msg.getMsgCode())
			{
			case 2:
				int []feed = msg.getInts();
				int key = feed[1];
				if (feed[0] == 1)
				{
					//按键
					zMC[] m_Char = m_char;
					int [][]data = m_data;
					int len = m_SelectLen;
					switch (getState())
					{
					case 1:
						//返回
						if ((key & 0x80000) != 0)
						{
							Close();
							zMsg.SendMsg(zMsg.Create(4, new int[]{
								97
							}, null, -1, -1));
							break;
						}
						//左
						if ((key & 0x408) != 0)
						{
							// Adding len before the modulo keeps the result non-negative. With len
							// 2, index 0 gives (0 + 2 - 1) % 2 = 1.
							m_index = (m_index + len - 1) % len;
							SwitchState(STATE_ANIM_PLAY_OPEN);
							break;
						}
						//右
						if ((key & 0x1010) != 0)
						{
							m_index = (m_index + len + 1) % len;
							SwitchState(STATE_ANIM_PLAY_OPEN);
							break;
						}
						//确定
						if ((key & 0x40820) != 0)
						{
							zGame.playerMC = m_Char[m_index];
							zGame.playerHelp = m_Char[m_index == 0 ? 1 : 0];
							zGame.s_jobMaster = m_index;
							//有存档
							if (m_Char[m_index].HasRMS())
							{
								zGame.PopMenu(99, -1);
							}
							else
							{
								SwitchState(2);
							}
						}
						break;
					case 2:
						if ((key & 0x80000) != 0)
						{
							SwitchState(1);
							zGame.HintEnd();
							break;
						}
						// zGame.Pay runs for a locked slot 1, but the selection and menu 59 still
						// follow in the same branch.
						if ((key & 0x40820) != 0)
						{
							if (m_index == 1
									&& zPayPoint.CheckSwitch(1) && !zGame.s_isActivateNewRole)
							{
					    		zGame.Pay(1);
							}
							zGame.playerMC = m_Char[m_index];
							m_Char[m_index].View_SetAnim(data[m_index][16], -1);
							zGame.PopMenu(59, -1);

						}
						break;
					default:
						break;
						
					}
				}
				break;
			case 3:
				this.DoAction();
				break;
			default:
				break;
			}
		}
		return true;
	}
	
	public void ShowUnlockRoleHint()
	{
	    zGame.HintStart("通关后可选择或直接购买！", 2000);
	    zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
	}
	/**
	 * Does the per-state setup first, then records the new state through super.SwitchState.
	 * Entering state 1 from state 2 swaps sprite 22 back to 20, sets animation 4 and moves the
	 * player to bottom-centre. Entering state 1 from anywhere else places both character players
	 * and starts animation cd[11].
	 */
	public void SwitchState(int state)
	{
		switch (state)
		{
		case 1:
			if (getState() == 2)
			{
				zServiceSprite.Put(m_UISelectPlayer.GetSprite());
				m_UISelectPlayer.SetSprite(zServiceSprite.Get(20));
				m_UISelectPlayer.SetAnim(4);
				m_UISelectPlayer.SetPos(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight());
			}
			else
			{
				m_UICharPlayer[0].SetPos(s_x + SELECTING_CHAR1_X, m_UICharPlayer[0].GetPosY());
				m_UICharPlayer[1].SetPos(s_x + SELECTING_CHAR2_X, m_UICharPlayer[1].GetPosY());
				
				for (int i = m_SelectLen - 1; i >= 0; i--)
				{
					short[] cd = zCharData.GetJobData(m_data[i][20]);
					m_UICharPlayer[i].SetAnim(cd[11], -1);
			    }
			}
			break;
		case 2:
			// Puts back the current select sprite before loading sprite 22. It then prepares the
			// detail description (cd[19]), the name (cd[20]) and the name width for the selected
			// job.
			zServiceSprite.Put(m_UISelectPlayer.GetSprite());
			m_UISelectPlayer.Reset();
			m_UISelectPlayer.SetSprite(zServiceSprite.Get(22));
			{
				short[] cd = zCharData.GetJobData(m_data[m_index][20]);
				
				m_sctedDes = zServiceText.GetString(cd[19]);
				int w = SELECTED_BACK_BOX_W - SELECTED_DES_BOX_SIDE * 2;
				m_sctedFormat = zGame.MainFont.WraptextB(m_sctedDes, w, 0);
				m_sctedName = zServiceText.GetString(cd[20]);
		        zGame.MainFont.UpdateStringSize(m_sctedName);
				m_sctedNameLen = zFont.GetCurrentStringWidth();
			}
			break;
		case 3:
			m_UICharPlayer[0].SetPos(s_x + SELECTING_CHAR1_OPEN_X, m_UICharPlayer[0].GetPosY());
			m_UICharPlayer[1].SetPos(s_x + SELECTING_CHAR2_OPEN_X, m_UICharPlayer[1].GetPosY());
			break;
		case 4:
			m_UICharPlayer[0].SetPos(s_x + SELECTING_CHAR1_CLOSE_X, m_UICharPlayer[0].GetPosY());
			m_UICharPlayer[1].SetPos(s_x + SELECTING_CHAR2_CLOSE_X, m_UICharPlayer[1].GetPosY());
			break;
		default:
			break;
		}
		//设定
		super.SwitchState(state);
	}
	
	public static void DrawTouchRect()
	{
	}
	
	/**
	 * Uses fixed coordinates: the name at (170, 314), the level at (580, 314), and the description
	 * wrapped to 500 px at (170, 341) with line spacing 0. For slot 1 the highlight frames are 7
	 * on the right and 8 on the left; otherwise 9 on the left and 6 on the right.
	 */
	public void DrawUI()
	{
	    int level = m_char[m_index].getData().getBasic()[21];
	    
	    zGame.MainFont.SetCurrentPalette(0);
		zGame.MainFont.DrawString(zJYLib.g, m_dtName[m_index], 170
	    		,
	    		314
	            , 20
	            );
	    
	    zGame.MainFont.DrawString(zJYLib.g, "" + level, 580
	    		,
	    		314
	            ,20
	           );
	    
	    if (m_d_f == null)
	    {
	    	m_d_f = new short[m_SelectLen][];
	    }
	    int desw = 500;
	    String m_dt = m_dtDes[m_index];
		zGame.MainFont.SetLineSpacing(0);
		m_d_f[m_index] = zGame.MainFont.WraptextB(m_dt, desw, -1);
		zGame.MainFont.DrawPageB(zJYLib.g, m_dt, m_d_f[m_index], 170,
				314 + 27
				, 0, -1, 20);
	    
		m_uiSprite.PaintFrame(10, BG_CHAR_BOY_X, BG_CHAR_BOY_Y, 0);
		m_uiSprite.PaintFrame(11, BG_CHAR_GRIL_X, BG_CHAR_GRIL_Y, 0);
		
		if (m_index == 1)
		{
			m_uiSprite.PaintFrame(7, BG_SELECT_RIGHT_X, BG_SELECT_Y, 0);
			m_uiSprite.PaintFrame(8, BG_SELECT_LEFT_X, BG_SELECT_Y, 0);
		}
		else
		{
			m_uiSprite.PaintFrame(9, BG_SELECT_LEFT_X, BG_SELECT_Y, 0);
			m_uiSprite.PaintFrame(6, BG_SELECT_RIGHT_X, BG_SELECT_Y, 0);
		}
		
		this.DrawCharNow();
		//选择按钮按下效果
		if (!zMenu.s_isRunning && zGame.isTouchPressed(s_buttonSelectRect))
		{
			s_panelUISprite.PaintFrame(26, s_buttonSelectRect[0] + (s_buttonSelectRect[2] >> 1) + 2,
					s_buttonSelectRect[1] + (s_buttonSelectRect[3] >> 1) - 3, 0);
		}
	}
	
	
	/**
	 * The soldier rectangle is tested before the master rectangle. Releasing on the select button
	 * either calls Pay for a locked slot 1, or commits the selection: menu 99 if a save exists,
	 * otherwise reset the animation and open menu 59. Releasing on the close button sends a code-4
	 * message carrying 107.
	 */
	public void DoAction()
	{
        if (!zMenu.s_isRunning)
        {
			if (zGame.isTouchPressed(s_jobSoldierRect))
			{
				m_index = 0;
			}
			else if (zGame.isTouchPressed(s_jobMasterRect))
			{
				m_index = 1;
			}
			if (zGame.isTouchReleased(s_buttonSelectRect))
			{
		    	if (m_index == 1 
		    			&& zPayPoint.CheckSwitch(1) 
		    			&& !zGame.s_isActivateNewRole
		    			)
		    	{
		    		zGame.Pay(1);
		    	}
		    	else
		    	{
		    		zMC[] m_Char = m_char;
					int [][]data = m_data;
					zGame.playerMC = m_Char[m_index];
					zGame.playerHelp = m_Char[m_index == 0 ? 1 : 0];
					zGame.s_jobMaster = m_index;
					//有存档
					int nextID = 59;
					if (m_Char[m_index].HasRMS())
					{
						nextID = 99;
					}
					else
					{
						m_Char[m_index].View_SetAnim(data[m_index][16], -1);
					}
		            zGame.PopMenu(nextID, -1);
		    	}
			}
			else if (zGame.isTouchReleased(s_buttonCloseRect))
			{
				Close();
				zMsg.SendMsg(zMsg.Create(4, new int[]{
					107
				}, null, -1, -1));
			}
        }
	}
}
