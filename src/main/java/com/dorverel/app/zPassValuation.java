/*
 * Runs the stage rating screen. Show converts the shared static hurt, combo and
 * elapsed-millisecond counters into a grade from 1 (D) to 5 (S) for each stat plus a rounded-up
 * average, rolls chest rewards from that grade and lays out the chest boxes. Each frame Draw
 * paints DrawBG, then DrawInfo, whose step counter counts each stat up, reveals its stars through
 * DrawStar, and then shows and opens the chests on one-second timers. ProcessMsg sends touches to
 * DoAction and keys to selection, taking, closing and purchase prompts. Close calls Reset, which
 * clears the counters and releases the players so the next Show rebuilds them.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zSprite;
import com.dorverel.lib.zgUtil;

/**
 * Registered with zMsg only between Show and Close, the same span in which flag 16 is set.
 */
public class zPassValuation extends zObject
{

	/**
	 * Divisor for the count-up step in DrawInfo: each frame adds value / 10, at least 1. A value
	 * of 263 climbs by 26 and passes its target after about eleven frames, while values under 10
	 * climb by 1.
	 */
	static int MAX_TOLL_TIME = 10;

	public zPassValuation()
	{
		// Passes message codes 4 and 3 to SetDesireMsgs; ProcessMsg itself acts on codes 3 and 2.
		int messages[] = { 4, 3 };
		SetDesireMsgs(messages);
	}

	/**
	 * True from the end of Show until Reset; Draw paints nothing while it is false, even if flag
	 * 16 is set.
	 */
	public static boolean s_isPassValuationRunning = false;

	/**
	 * Reads the three title-bar frame widths from the given sprite and places a bar TITLE_BAR_W
	 * pixels wide relative to the info rectangle, so m_infoRectX and m_infoRectY must be set
	 * before this call.
	 */
	public void SetTitleBarParam(zSprite barViewSprite, int leftFrame, int midFrame, int rightFrame)
	{
		m_titleBarLeftLen = barViewSprite.GetFrameWidth(leftFrame);
		m_titleBarMidLen = barViewSprite.GetFrameWidth(midFrame);
		m_titleBarRightLen = barViewSprite.GetFrameWidth(rightFrame);

		m_titleBarW = TITLE_BAR_W;
		m_titleBarH = m_titleBarMidLen;
		// Centres the bar across BG_W: with 176 and 120 the offset is (176 - 120) >> 1 = 28
		// pixels.
		m_titleBarX = m_infoRectX + ((BG_W - m_titleBarW) >> 1);
		// Raises the bar by half the middle frame's height, minus one pixel, so it straddles the
		// top edge of the info rectangle.
		m_titleBarY = m_infoRectY - (barViewSprite.GetFrameHeight(midFrame) >> 1) + 1;
	}

	/**
	 * Paints the layer under DrawInfo: a translucent black cover over the whole screen, the panel
	 * frame at the centre, two pass-sprite frames at y 90 and 180, then any pressed-button
	 * feedback and the chest selection marker.
	 */
	public void DrawBG()
	{
		// 0xAF000000 is black with alpha 0xAF, so the scene behind the panel stays partly visible.
		zgUtil.DrawBox(0, 0, zGame.GetScreenWidth(), zGame.GetScreenHeight(), 0xAF000000, true, false);
		
		bPanel.s_panelUISprite.PaintFrame(11, zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 0);
		
		m_passSprte.PaintFrame(33, zGame.GetScreenWidth() >> 1, 90, 0);
		
		m_passSprte.PaintFrame(34, zGame.GetScreenWidth() >> 1, 180, 0);
		
		// s_buttonPressFrame is -1 until DoAction sets it to 24 for a press on the close
		// rectangle.
		if(s_buttonPressFrame >= 0)
		{
			bPanel.s_panelUISprite.PaintFrame(s_buttonPressFrame, 664, 431, 0);
		}
		
		// Draws the pressed frame for the take or give-up button at the centre of its rectangle;
		// for s_opRect[0] = {295, 369, 90, 50} that centre is (295 + 45, 369 + 25) = (340, 394).
		if (s_buttonPressedIndex >= 0)
		{
			bPanel.s_panelUISprite.PaintFrame(s_buttonFrame[s_buttonPressedIndex],
			        s_opRect[s_buttonPressedIndex][0] + (s_opRect[s_buttonPressedIndex][2] >> 1),
			        s_opRect[s_buttonPressedIndex][1] + (s_opRect[s_buttonPressedIndex][3] >> 1),
			        0);
		}
		
		if (s_boxRect != null)
		{
			// The marker appears only after every chest has opened, and only on a slot holding 0
			// or more, which excludes taken slots (-1). The +25 offsets centre it in the 50-pixel
			// box.
			if (m_chestsIndex >= 0 && m_chests[m_chestsIndex] >= 0 && m_hasShowAllChests)
			{
				bPanel.s_panelUISprite.PaintFrame(164, s_boxRect[m_chestsIndex][0] + 25, s_boxRect[m_chestsIndex][1] + 25, 0);
			}
		}
	}

	/**
	 * Grades the three counters for the given job into m_level. Index 0 is the hurt count (fewer
	 * is better), 1 the best combo (more is better), 2 the clear time in seconds (less is better),
	 * and 3 their average. Job 1 uses the JOB_SOLDIER tables and job 2 the JOB_MASTER tables; any
	 * other job leaves m_level as it was. A negative counter falls in no range and keeps its
	 * previous entry.
	 */
	public void CalTotalValuationLevel(int job)
	{
		int level[] = m_level;

		switch (job)
		{
			case 1:
				// Hurt ranges for job 1: 0–19 gives S, 20–29 A, 30–39 B, 40–59 C, and 60 or more
				// D. For example, 25 hits grades A (4).
				if (s_hurtCount >= JOB_SOLDIER_HURT_COUNT_LEVEL_S_MIN
				        && s_hurtCount < JOB_SOLDIER_HURT_COUNT_LEVEL_A_MIN)
				{
					level[0] = PASS_VALUATION_LEVLE_S;
				}
				else if (s_hurtCount >= JOB_SOLDIER_HURT_COUNT_LEVEL_A_MIN
				        && s_hurtCount < JOB_SOLDIER_HURT_COUNT_LEVEL_B_MIN)
				{
					level[0] = PASS_VALUATION_LEVLE_A;
				}
				else if (s_hurtCount >= JOB_SOLDIER_HURT_COUNT_LEVEL_B_MIN
				        && s_hurtCount < JOB_SOLDIER_HURT_COUNT_LEVEL_C_MIN)
				{
					level[0] = PASS_VALUATION_LEVLE_B;
				}
				else if (s_hurtCount >= JOB_SOLDIER_HURT_COUNT_LEVEL_C_MIN
				        && s_hurtCount < JOB_SOLDIER_HURT_COUNT_LEVEL_D_MIN)
				{
					level[0] = PASS_VALUATION_LEVLE_C;
				}
				else if (s_hurtCount >= JOB_SOLDIER_HURT_COUNT_LEVEL_D_MIN)
				{
					level[0] = PASS_VALUATION_LEVLE_D;
				}

				// ================= Combo评价
				if (s_comboMaxCount >= JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_S_MIN)
				{
					// Combo grades for job 1: 50 or more is S, 35–49 A, 20–34 B, 10–19 C, and 0–9
					// D.
					level[1] = PASS_VALUATION_LEVLE_S;
				}
				else if (s_comboMaxCount < JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_S_MIN
				        && s_comboMaxCount >= JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_A_MIN)
				{
					level[1] = PASS_VALUATION_LEVLE_A;
				}
				else if (s_comboMaxCount < JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_A_MIN
				        && s_comboMaxCount >= JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_B_MIN)
				{
					level[1] = PASS_VALUATION_LEVLE_B;
				}
				else if (s_comboMaxCount < JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_B_MIN
				        && s_comboMaxCount >= JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_C_MIN)
				{
					level[1] = PASS_VALUATION_LEVLE_C;
				}
				else if (s_comboMaxCount < JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_C_MIN
				        && s_comboMaxCount >= JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_D_MIN)
				{
					level[1] = PASS_VALUATION_LEVLE_D;
				}

				// ================= 时间评价
				if (s_totalPassTime >= JOB_SOLDIER_PASS_TIME_LEVEL_S_MIN && s_totalPassTime < JOB_SOLDIER_PASS_TIME_LEVEL_A_MIN)
				{
					// Clear time in seconds for job 1: under 240 is S, 240–299 A, 300–399 B,
					// 400–449 C, and 450 or more D. For example, 263 seconds grades A.
					level[2] = PASS_VALUATION_LEVLE_S;
				}
				else if (s_totalPassTime >= JOB_SOLDIER_PASS_TIME_LEVEL_A_MIN
				        && s_totalPassTime < JOB_SOLDIER_PASS_TIME_LEVEL_B_MIN)
				{
					level[2] = PASS_VALUATION_LEVLE_A;
				}
				else if (s_totalPassTime >= JOB_SOLDIER_PASS_TIME_LEVEL_B_MIN
				        && s_totalPassTime < JOB_SOLDIER_PASS_TIME_LEVEL_C_MIN)
				{
					level[2] = PASS_VALUATION_LEVLE_B;
				}
				else if (s_totalPassTime >= JOB_SOLDIER_PASS_TIME_LEVEL_C_MIN
				        && s_totalPassTime < JOB_SOLDIER_PASS_TIME_LEVEL_D_MIN)
				{
					level[2] = PASS_VALUATION_LEVLE_C;
				}
				else if (s_totalPassTime >= JOB_SOLDIER_PASS_TIME_LEVEL_D_MIN)
				{
					level[2] = PASS_VALUATION_LEVLE_D;
				}

				// 计算总评价级别，统计方式：取均值，向上取整
				int totalLevel = level[0] + level[1] + level[2];

				// Rounded-up mean of the three grades. 5 + 4 + 3 = 12 gives 12 / 3 = 4 with no
				// remainder, so A. 5 + 4 + 4 = 13 gives 4 plus 1 for the remainder, so S.
				level[3] = totalLevel / VALUATION_PARAM_NUM + (totalLevel % VALUATION_PARAM_NUM > 0 ? 1 : 0);

				break;

			case 2:
				// Job 2 uses the same hurt ranges as job 1, but needs a smaller combo (30 for S)
				// and allows more time (under 300 seconds for S, 480 or more for D).
				if (s_hurtCount >= JOB_MASTER_HURT_COUNT_LEVEL_S_MIN && s_hurtCount < JOB_MASTER_HURT_COUNT_LEVEL_A_MIN)
				{
					level[0] = PASS_VALUATION_LEVLE_S;
				}
				else if (s_hurtCount >= JOB_MASTER_HURT_COUNT_LEVEL_A_MIN
				        && s_hurtCount < JOB_MASTER_HURT_COUNT_LEVEL_B_MIN)
				{
					level[0] = PASS_VALUATION_LEVLE_A;
				}
				else if (s_hurtCount >= JOB_MASTER_HURT_COUNT_LEVEL_B_MIN
				        && s_hurtCount < JOB_MASTER_HURT_COUNT_LEVEL_C_MIN)
				{
					level[0] = PASS_VALUATION_LEVLE_B;
				}
				else if (s_hurtCount >= JOB_MASTER_HURT_COUNT_LEVEL_C_MIN
				        && s_hurtCount < JOB_MASTER_HURT_COUNT_LEVEL_D_MIN)
				{
					level[0] = PASS_VALUATION_LEVLE_C;
				}
				else if (s_hurtCount >= JOB_MASTER_HURT_COUNT_LEVEL_D_MIN)
				{
					level[0] = PASS_VALUATION_LEVLE_D;
				}

				// ================= Combo评价
				if (s_comboMaxCount >= JOB_MASTER_MAX_COMBO_COUNT_LEVEL_S_MIN)
				{
					level[1] = PASS_VALUATION_LEVLE_S;
				}
				else if (s_comboMaxCount < JOB_MASTER_MAX_COMBO_COUNT_LEVEL_S_MIN
				        && s_comboMaxCount >= JOB_MASTER_MAX_COMBO_COUNT_LEVEL_A_MIN)
				{
					level[1] = PASS_VALUATION_LEVLE_A;
				}
				else if (s_comboMaxCount < JOB_MASTER_MAX_COMBO_COUNT_LEVEL_A_MIN
				        && s_comboMaxCount >= JOB_MASTER_MAX_COMBO_COUNT_LEVEL_B_MIN)
				{
					level[1] = PASS_VALUATION_LEVLE_B;
				}
				else if (s_comboMaxCount < JOB_MASTER_MAX_COMBO_COUNT_LEVEL_B_MIN
				        && s_comboMaxCount >= JOB_MASTER_MAX_COMBO_COUNT_LEVEL_C_MIN)
				{
					level[1] = PASS_VALUATION_LEVLE_C;
				}
				else if (s_comboMaxCount < JOB_MASTER_MAX_COMBO_COUNT_LEVEL_C_MIN
				        && s_comboMaxCount >= JOB_MASTER_MAX_COMBO_COUNT_LEVEL_D_MIN)
				{
					level[1] = PASS_VALUATION_LEVLE_D;
				}

				// ================= 时间评价
				if (s_totalPassTime >= JOB_MASTER_PASS_TIME_LEVEL_S_MIN && s_totalPassTime < JOB_MASTER_PASS_TIME_LEVEL_A_MIN)
				{
					level[2] = PASS_VALUATION_LEVLE_S;
				}
				else if (s_totalPassTime >= JOB_MASTER_PASS_TIME_LEVEL_A_MIN
				        && s_totalPassTime < JOB_MASTER_PASS_TIME_LEVEL_B_MIN)
				{
					level[2] = PASS_VALUATION_LEVLE_A;
				}
				else if (s_totalPassTime >= JOB_MASTER_PASS_TIME_LEVEL_B_MIN
				        && s_totalPassTime < JOB_MASTER_PASS_TIME_LEVEL_C_MIN)
				{
					level[2] = PASS_VALUATION_LEVLE_B;
				}
				else if (s_totalPassTime >= JOB_MASTER_PASS_TIME_LEVEL_C_MIN
				        && s_totalPassTime < JOB_MASTER_PASS_TIME_LEVEL_D_MIN)
				{
					level[2] = PASS_VALUATION_LEVLE_C;
				}
				else if (s_totalPassTime >= JOB_MASTER_PASS_TIME_LEVEL_D_MIN)
				{
					level[2] = PASS_VALUATION_LEVLE_D;
				}

				// 计算总评价级别，统计方式：取均值，向上取整
				totalLevel = level[0] + level[1] + level[2];

				// Same rounding as for job 1: grades 3, 2 and 2 total 7, which gives 2 plus 1 for
				// the remainder, so B (3).
				level[3] = totalLevel / VALUATION_PARAM_NUM + (totalLevel % VALUATION_PARAM_NUM > 0 ? 1 : 0);

				break;

			default:
				break;
		}
	}

	/**
	 * Decides how many chests the given grade earns and fills each slot with a random item id from
	 * the normal list. When HasGoldChests is true, the last slot draws from the gold list instead.
	 * Returns null when the count is zero. The count comes from the level argument, while
	 * HasGoldChests reads m_level[TOTAL_VALUATION_LEVEL], and SetChests passes that same grade.
	 */
	public int[] GetRandItemArray(int level, int normalSum, int goldSum)
	{
		int[] tempItemArray = null;
		int chestsNum = 0;

		// With the all-chests purchase active, every grade gets 3 chests and S gets 4; the
		// per-grade table is bypassed, so even D receives chests.
		if (zGame.s_isActivateGetAllChesets)
		{
			chestsNum = PAY_GET_3_CHESTS;

			if (level == PASS_VALUATION_LEVLE_S)
			{
				chestsNum++;
			}

		}
		else
		{
			// Without that purchase: S gets 3, A 2, B 1, C 1 and D 0; a level outside 1..5 leaves
			// the count at 0.
			switch (level)
			{
				case PASS_VALUATION_LEVLE_S:
					chestsNum = VALUATION_LEVEL_S_CHESTS_NUM;
					break;

				case PASS_VALUATION_LEVLE_A:
					chestsNum = VALUATION_LEVEL_A_CHESTS_NUM;
					break;

				case PASS_VALUATION_LEVLE_B:
					chestsNum = VALUATION_LEVEL_B_CHESTS_NUM;
					break;

				case PASS_VALUATION_LEVLE_C:
					chestsNum = VALUATION_LEVEL_C_CHESTS_NUM;
					break;

				case PASS_VALUATION_LEVLE_D:
					chestsNum = VALUATION_LEVEL_D_CHESTS_NUM;
					break;
			}
		}

		// The gold purchase adds one chest to every grade except S, whose last chest is already
		// drawn from the gold list by HasGoldChests. For example, A with only this purchase gets 2
		// + 1 = 3 chests, the third one gold.
		if (zGame.s_isActivateGetOneMoreGoldChests && level != PASS_VALUATION_LEVLE_S)
		{
			chestsNum++;
		}

		if (chestsNum > 0)
		{
			tempItemArray = new int[chestsNum];

			final int len = tempItemArray.length;

			for (int i = 0; i < len; i++)
			{
				int index = 0;

				// the last chest is the gold one when gold chests are active
				if (HasGoldChests() && i == len - 1)
				{
					// The index into the gold list comes from Math_Rand with goldSum, the gold
					// list length passed in by SetChests.
					index = zJYLib.Math_Rand(0, goldSum);
					tempItemArray[i] = m_goldChestsData[index];
				}
				else
				{
					index = zJYLib.Math_Rand(0, normalSum);
					tempItemArray[i] = m_normalChestsData[index];
				}
			}

			return tempItemArray;
		}

		return tempItemArray;
	}

	/**
	 * True when the gold purchase is active or the stored total grade is S. GetRandItemArray and
	 * Show both use it to make the last chest gold, so m_level must be computed first.
	 */
	public boolean HasGoldChests()
	{
		return zGame.s_isActivateGetOneMoreGoldChests || m_level[TOTAL_VALUATION_LEVEL] == PASS_VALUATION_LEVLE_S;
	}

	/**
	 * Clears only the three stat counters and the elapsed milliseconds and leaves screen state
	 * alone; Reset clears these and everything else.
	 */
	public void ResetCalParam()
	{
		s_hurtCount = 0;
		s_comboMaxCount = 0;
		s_totalPassTime = 0;
		s_passTime = 0;
	}

	/**
	 * Returns the screen to its state before Show: counters and step counters go to zero, the
	 * chest layout is dropped, star progress is reallocated to zeros, and every animation player
	 * is released so Show builds fresh ones sized to the next chest count.
	 */
	public void Reset()
	{
		// chestsNum is read from the chest array before anything is cleared; it bounds the loops
		// over the per-chest player arrays, which Show sized to that same count.
		int chestsNum = 0;

		if (m_chests != null)
		{
			chestsNum = m_chests.length;
		}

		s_hurtCount = 0;
		s_comboMaxCount = 0;
		s_totalPassTime = 0;
		s_passTime = 0;
		s_isPassValuationRunning = false;
		s_timeStart = false;
		m_hasShowAllChests = false;
		m_chestsIndex = 0;
		m_hasOpenNum = 0;

		m_caling = false;
		m_calStep = 0;
		m_chestsShowStep = 0;
		m_chestsOpenSetp = 0;
		m_itemShowStep = 0;

		s_boxRect = null;
		// A fresh zeroed table restarts every star count that DrawStar keeps, so the next screen
		// animates its stars from none.
		s_starData = new int[4][5];

		if (m_starAnimPlayer != null)
		{
			m_starAnimPlayer = null;
		}

		if (m_infoLevelAnimPlayer != null)
		{
			for (int i = 0; i < 4; i++)
			{
				if (m_infoLevelAnimPlayer[i] != null)
				{
					m_infoLevelAnimPlayer[i] = null;
				}
			}

			m_infoLevelAnimPlayer = null;
		}

		if (m_chestsShowAnimPlayer != null)
		{
			for (int i = 0; i < chestsNum; i++)
			{
				if (m_chestsShowAnimPlayer[i] != null)
				{
					m_chestsShowAnimPlayer[i] = null;
				}
			}

			m_chestsShowAnimPlayer = null;
		}

		if (m_chestsOpeningAnimPlayer != null)
		{
			for (int i = 0; i < chestsNum; i++)
			{
				if (m_chestsOpeningAnimPlayer[i] != null)
				{
					m_chestsOpeningAnimPlayer[i] = null;
				}
			}

			m_chestsOpeningAnimPlayer = null;
		}

		if (m_passSprte != null)
		{
			// The pass sprite is force-cleared and nulled; Show fetches it again by id 17 before
			// creating any player bound to it.
			zServiceSprite.ForceClear(m_passSprte);
			m_passSprte = null;
		}
	}

	/**
	 * Loads the normal and gold item lists of chest set chs, rolls the reward array for the given
	 * grade, and sizes the opened, opening and taken flags to match. When zChests.Get returns
	 * null, nothing is changed.
	 */
	public void SetChests(int chs, int level)
	{
		zChests chests = zChests.Get(chs);

		if (chests != null)
		{
			m_normalChestsData = chests.GetNormalChestsItems();
			m_goldChestsData = chests.GetGoldChestsItems();

			int normalSum = m_normalChestsData.length;
			int goldSum = m_goldChestsData.length;

			// 计算完成后的宝箱结果
			m_chests = GetRandItemArray(level, normalSum, goldSum);

			boolean[] isOpened = null;
			boolean[] isOpening = null;
			boolean[] isTake = null;

			if (m_chests != null)
			{
				// The three flag arrays share the length of m_chests, so DrawInfo can index all of
				// them with the same chest number.
				final int len = m_chests.length;

				isOpened = new boolean[len];
				isOpening = new boolean[len];
				isTake = new boolean[len];

				m_isOpened = isOpened;
				m_isOpening = isOpening;
				m_isTake = isTake;
			}
		}
	}

	/**
	 * Opens the screen, and the order of calls matters. The grade is computed before SetChests
	 * needs it, SetChests runs before SetLayer reads the chest count, and the sprite is fetched
	 * before any player is bound to it. A negative chest set id is clamped to 0.
	 */
	public void Show(int chs)
	{
		if (chs < 0)
		{
			chs = 0;
		}

		// Flag 16 marks the screen as open; Draw and Close both check it.
		SetFlag(16, true);
		zMsg.RegisterHandler(this);
		zVirtualPad.setEnable(false);
		bPanel.isPanelRunning = true;
		// The cast applies before the division, so milliseconds become whole seconds: 263500 ms
		// gives 263.
		s_totalPassTime = (int) s_passTime / 1000;

		m_stayTime = STAY_TIME;

		CalTotalValuationLevel(zGame.playerMC.GetInitialJob());
		SetChests(chs, m_level[TOTAL_VALUATION_LEVEL]);
		SetLayer();

		s_isPassValuationRunning = true;

		int chestsNum = 0;

		if (m_chests != null)
		{
			chestsNum = m_chests.length;
		}

		int passSprID = 17;

		if (m_passSprte == null)
		{
			m_passSprte = zServiceSprite.Get(passSprID);
		}

		// Players are built only when null, which Reset ensures after each Close; a second Show
		// without Close reuses the existing ones.
		if (m_starAnimPlayer == null)
		{
			m_starAnimPlayer = new zAnimPlayer();
			m_starAnimPlayer.SetSprite(m_passSprte);

			int starAnim = 16;
			m_starAnimPlayer.SetAnim(starAnim, 1);
		}

		if (m_infoLevelAnimPlayer == null)
		{
			m_infoLevelAnimPlayer = new zAnimPlayer[4];

			for (int i = 0; i < 4; i++)
			{
				m_infoLevelAnimPlayer[i] = zAnimPlayer.Create();
				m_infoLevelAnimPlayer[i].SetSprite(m_passSprte);
			}
		}

		// One show player per chest. The last one uses animation 18 instead of 17 when that chest
		// is gold, matching the gold slot chosen in GetRandItemArray. With no chests these arrays
		// are empty.
		if (m_chestsShowAnimPlayer == null)
		{
			m_chestsShowAnimPlayer = new zAnimPlayer[chestsNum];

			for (int i = 0; i < chestsNum; i++)
			{
				m_chestsShowAnimPlayer[i] = zAnimPlayer.Create();
				m_chestsShowAnimPlayer[i].SetSprite(m_passSprte);

				if (HasGoldChests() && i == chestsNum - 1)
				{
					m_chestsShowAnimPlayer[i].SetAnim(18, 1);
				}
				else
				{
					m_chestsShowAnimPlayer[i].SetAnim(17, 1);
				}
			}
		}

		if (m_chestsOpeningAnimPlayer == null)
		{
			// Only the array is created here; its slots stay null.
			m_chestsOpeningAnimPlayer = new zAnimPlayer[chestsNum];
		}
	}

	/**
	 * Does nothing unless flag 16 is set, so a second call has no effect. Otherwise it closes any
	 * item description, stops message delivery, runs Reset, calls playerMC.ResetMHP and
	 * Softkeys_Reset, and re-enables the virtual pad that Show disabled.
	 */
	public void Close()
	{
		if (HasFlag(16))
		{
			zGame.ItemDesc.Close();

			SetFlag(16, false);
			zMsg.UnRegisterHandler(this);

			Reset();

			zGame.playerMC.ResetMHP();

			zGame.Softkeys_Reset();

			bPanel.isPanelRunning = false;
			zVirtualPad.setEnable(true);
		}
	}

	public void Updata()
	{
		if (!HasFlag(16))
		{
		}
	}

	/**
	 * Layout anchors for DrawInfo. The hurt, combo and time rows sit 26 pixels apart (6, 32 and 58
	 * below INFO_Y), matching PARAM_LINE_H, which is used for the star rows.
	 */
	public static final int INFO_Y = 90;

	public static final int TOTAL_Y = INFO_Y + 30;

	public static final int HURT_TIME_Y = INFO_Y + 6;
	public static final int COMBO_TIME_Y = INFO_Y + 32;
	public static final int PASS_TIME_Y = INFO_Y + 58;
	public static final int STAR_Y = INFO_Y + 14;

	/**
	 * Computed once when the class initializes, from the screen width at that moment.
	 */
	public static final int INFO_X = zGame.GetScreenWidth() >> 1;

	public static final int TOTAL_X = zGame.GetScreenWidth() >> 1;

	public static final int HURT_TIME_X = INFO_X - 30;

	public static final int COMBO_TIME_X = HURT_TIME_X;

	public static final int PASS_TIME_X = HURT_TIME_X;

	/**
	 * Small stars start 27 pixels right of centre and are STAR_SPACE = 42 apart, so five stars
	 * reach x = centre + 27 + 4 * 42 = centre + 195.
	 */
	public static final int STAR_X = INFO_X + 27;

	public static final int LEVEL_TYPE_NORMAL = 0;
	public static final int LEVEL_TYPE_TOTAL = 1;

	/**
	 * STAR_TYPE_SMALL is 0, and DrawInfo also compares it against m_calStep, where it stands for
	 * the hurt step just as HURT_VALUATION_LEVEL does.
	 */
	public static final int STAR_TYPE_SMALL = 0;
	public static final int STAT_TYPE_BIG = 1;

	public static final int STAR_SPACE = 42;
	public static final int STAR_SMALL_OFFSET_X = 27;
	public static final int STAR_SMALL_OFFSET_Y = 14;

	/**
	 * Chest row: BOX_Y is the centre line, BOX_SPACE the distance from centre to centre, and
	 * BOX_RECT_SIZE the square hit box that SetLayer builds around each centre.
	 */
	public static final int BOX_X = 200;
	public static final int BOX_Y = 320;

	public static final int BOX_SPACE = 90;

	public static final int BOX_RECT_SIZE = 50;

	public static final int OP_BUTTON_TAKE_X = 340;
	public static final int OP_BUTTON_GIVE_UP_X = 455;
	public static final int OP_BUTTON_Y = 394;
	public static final int OP_BUTTON_RECT_W = 90;
	public static final int OP_BUTTON_RECT_H = 50;

	public static final int OP_BUTTON_X = 335;

	public static final int OFFSET_X = 20;
	public static final int INFO_LEVEL_OFFSET_X = -10;
	public static final int INFO_OFFSET_X = 20;
	public static final int INFO_OFFSET_Y = 0xF;

	public static final int TEXT_H = 16;
	public static final int LINE_H = 15;

	public static final int PARAM_LINE_H = 26;
	public static final int PARAM_OFFSET_X = 30;
	public static final int PARAM_OFFSET_Y = 6;

	public static final int PASS_VALUATION_TITLE_Y = 5;

	public static final int INFO_TO_CHESTS_SPACE = 2;
	public static final int INFO_TO_CHESTS_TITLE_SPACE = 20;
	public static final int NO_CHESTS_INFO_TO_CHESTS_SPACE = 10;

	public static final int CHESTS_SIZE = 20;
	public static final int CHESTS_SPACE_X = 10;
	public static final int CHESTS_TITLE_TO_CHESTS_SPACE = 20;
	public static final int CHESTS_SHOW_SPACE_TIME = 1000;

	public static final int CHESTS_TYPE_BOOS_WEAPON_MATERIAL = 1;
	public static final int CHESTS_TYPE_BOOS_ARMOR_MATERIAL = 2;
	public static final int CHESTS_TYPE_ENEMY_WEAPON_MATERIAL = 3;
	public static final int CHESTS_TYPE_ENEMY_ARMOR_MATERIAL = 4;
	public static final int CHESTS_TYPE_OTHER = 5;

	public static final int CAL_HURT_COUNT = 0;
	public static final int CAL_MAX_COMBO_COUNT = 1;
	public static final int CAL_PASS_TIME = 2;
	public static final int CAL_TOTAL_STEP = 3;

	public static final int STAY_TIME = 5000;

	/**
	 * Chest count granted by the all-chests purchase, before the extra chest for grade S.
	 */
	public static final int PAY_GET_3_CHESTS = 3;

	public static final int ICON_SIZE = 18;
	public static final int TOTAL_VALUATION_ICON_SIZE = ICON_SIZE + 12;
	public static final int INFO_VALUE_OFFSET_X = 120;

	/**
	 * Number of graded stats averaged into the total.
	 */
	public static final int VALUATION_PARAM_NUM = 3;

	private int m_titleBarLeftLen = 0;
	private int m_titleBarMidLen = 0;
	private int m_titleBarRightLen = 0;

	private int m_titleBarW = 0;
	private int m_titleBarH = 0;

	private int m_titleBarX = 0;
	private int m_titleBarY = 0;
	/**
	 * -1 means no close-button feedback; otherwise DrawBG paints this panel frame at (664, 431).
	 */
	public static int s_buttonPressFrame = -1;

	public static boolean s_payForOpenAllChests = false;

	public static boolean s_payForGetOneMoreGoldChests = false;

	/**
	 * Grades run from 1 (D) to 5 (S). Index 0 holds the hurt grade, 1 the combo grade, 2 the time
	 * grade and 3 the rounded-up average, as given by the *_VALUATION_LEVEL constants.
	 */
	private int m_level[] = new int[VALUATION_LEVEL_PARAM_NUM];
	/**
	 * Counters read by CalTotalValuationLevel; they are public and static, and both Reset and
	 * ResetCalParam clear them.
	 */
	public static int s_hurtCount = 0;
	public static int s_comboMaxCount = 0;
	public static int s_totalPassTime = 0;

	/**
	 * Running number shown while a stat counts up in DrawInfo. It is static, so all instances
	 * share it, and it goes back to 0 each time a stat finishes.
	 */
	private static int m_tempCount = 0;

	/**
	 * Elapsed stage time in milliseconds; Show converts it into s_totalPassTime in seconds.
	 */
	public static long s_passTime = 0;

	public static boolean s_timeStart;

	/**
	 * Grades rise from D = 1 to S = 5, so each grade value is also the number of stars DrawStar
	 * draws for it.
	 */
	public static final int PASS_VALUATION_LEVLE_D = 1;
	public static final int PASS_VALUATION_LEVLE_C = 2;
	public static final int PASS_VALUATION_LEVLE_B = 3;
	public static final int PASS_VALUATION_LEVLE_A = 4;
	public static final int PASS_VALUATION_LEVLE_S = 5;

	public static final int VALUATION_LEVEL_PARAM_NUM = 4;

	public static final int VALUATION_LEVEL_A_CHESTS_NUM = 2;
	public static final int VALUATION_LEVEL_B_CHESTS_NUM = 1;
	public static final int VALUATION_LEVEL_C_CHESTS_NUM = 1;
	public static final int VALUATION_LEVEL_D_CHESTS_NUM = 0;
	public static final int VALUATION_LEVEL_S_CHESTS_NUM = 3;

	/** 伤害评价检测等级 */
	public static final int HURT_VALUATION_LEVEL = 0;

	/** 连击评价检测等级 */
	public static final int COMBO_VALUATION_LEVEL = 1;

	/** 时间评价检测等级 */
	public static final int PASS_TIME_VALUATION_LEVEL = 2;

	/** 总体评价检测等级 */
	public static final int TOTAL_VALUATION_LEVEL = 3;

	/**
	 * Item id lists of the current chest set, indexed at random by GetRandItemArray.
	 */
	private int[] m_normalChestsData = null;
	private int[] m_goldChestsData = null;
	/**
	 * Per-chest flags parallel to m_chests; m_isOpened switches a slot from its closed chest
	 * animation to its item icon.
	 */
	private boolean[] m_isOpened = null;
	private boolean[] m_isOpening = null;
	private boolean[] m_isTake = null;

	/**
	 * Set by DrawInfo once the last chest has opened; it gates selection, taking and closing.
	 */
	private boolean m_hasShowAllChests = false;

	private zAnimPlayer[] m_chestsShowAnimPlayer = null;
	private zAnimPlayer[] m_chestsOpeningAnimPlayer = null;

	private zAnimPlayer[] m_infoLevelAnimPlayer = null;

	private zSprite m_passSprte = null;
	private zAnimPlayer m_starAnimPlayer = null;
	public zSprite m_boxSprite = null;

	private String m_tips = "方向键查看奖励，确定键拿取，\\n右软键放弃奖励直接回村。";

	/**
	 * Selected chest slot for DrawDesc, the selection marker and taking; the left and right keys
	 * wrap it around the chest count.
	 */
	private int m_chestsIndex = 0;

	private String m_noChestsInfo = "真遗憾，没有奖励！\\n下次一定要加油！";
	/**
	 * Counts take attempts, and is raised even when the pack is full; once it reaches the chest
	 * count, the key handler changes the softkeys.
	 */
	private int m_hasOpenNum = 0;

	/** 是否处于计算中的状态 */
	private boolean m_caling = false;

	private long m_stayTime;

	public int m_infoRectW;
	public int m_infoRectH;
	public int m_infoRectX;
	public int m_infoRectY;

	public int m_boxXLineLen;
	public int m_boxYLineLen;

	/**
	 * Millisecond timers that DrawInfo counts down by the frame delta and resets to 1000 when they
	 * expire. Chests therefore appear about one second apart, and each opens about two seconds
	 * after the previous one.
	 */
	private long m_itemShowTime = 1000;
	private long m_chestsOpenTime = 1000;
	private long m_chestsShowTime = 1000;

	/**
	 * m_calStep is 0 for hurt, 1 for combo, 2 for time and 3 for the total stars; the other three
	 * count chests shown, chests being opened and items revealed.
	 */
	private int m_calStep = 0;
	private int m_chestsShowStep = 0;
	private int m_chestsOpenSetp = 0;
	private int m_itemShowStep = 0;

	/**
	 * Rolled item id for each chest. A taken item is overwritten with -1, and a value of 0 or
	 * below shows no item and cannot be taken.
	 */
	private int[] m_chests = null;

	private int m_chestsX = 0;
	private int m_chestsY = 0;
	private int m_chestsW = 0;
	private int m_chestsH = 0;

	private int m_chestsRectX = 0;
	private int m_chestsRectY = 0;
	private int m_chestsRectW = 0;

	private int m_chestsRectH = 0;

	private int m_infoStartX = 0;
	private int m_infoStartY = 0;

	private int m_infoW = 0;
	private int m_infoH = 0;

	private int m_infoSpaceY = 0;

	private int m_chestsSpaceX = 0;

	/**
	 * Hit boxes {x, y, w, h} for each chest, built by SetLayer only while null and dropped by
	 * Reset.
	 */
	public static int[][] s_boxRect = null;

	/**
	 * Lower bounds for each grade. Hurt and time bounds rise from S to D, and combo bounds fall
	 * from S to D.
	 */
	public static final int JOB_SOLDIER_HURT_COUNT_LEVEL_S_MIN = 0;
	public static final int JOB_SOLDIER_HURT_COUNT_LEVEL_A_MIN = 20;
	public static final int JOB_SOLDIER_HURT_COUNT_LEVEL_B_MIN = 30;
	public static final int JOB_SOLDIER_HURT_COUNT_LEVEL_C_MIN = 40;
	public static final int JOB_SOLDIER_HURT_COUNT_LEVEL_D_MIN = 60;

	public static final int JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_S_MIN = 50;
	public static final int JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_A_MIN = 35;
	public static final int JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_B_MIN = 20;
	public static final int JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_C_MIN = 10;
	public static final int JOB_SOLDIER_MAX_COMBO_COUNT_LEVEL_D_MIN = 0;

	public static final int JOB_SOLDIER_PASS_TIME_LEVEL_S_MIN = 0;
	public static final int JOB_SOLDIER_PASS_TIME_LEVEL_A_MIN = 240;
	public static final int JOB_SOLDIER_PASS_TIME_LEVEL_B_MIN = 300;
	public static final int JOB_SOLDIER_PASS_TIME_LEVEL_C_MIN = 400;
	public static final int JOB_SOLDIER_PASS_TIME_LEVEL_D_MIN = 450;

	public static final int JOB_MASTER_HURT_COUNT_LEVEL_S_MIN = 0;
	public static final int JOB_MASTER_HURT_COUNT_LEVEL_A_MIN = 20;
	public static final int JOB_MASTER_HURT_COUNT_LEVEL_B_MIN = 30;
	public static final int JOB_MASTER_HURT_COUNT_LEVEL_C_MIN = 40;
	public static final int JOB_MASTER_HURT_COUNT_LEVEL_D_MIN = 60;

	public static final int JOB_MASTER_MAX_COMBO_COUNT_LEVEL_S_MIN = 30;
	public static final int JOB_MASTER_MAX_COMBO_COUNT_LEVEL_A_MIN = 25;
	public static final int JOB_MASTER_MAX_COMBO_COUNT_LEVEL_B_MIN = 20;
	public static final int JOB_MASTER_MAX_COMBO_COUNT_LEVEL_C_MIN = 10;
	public static final int JOB_MASTER_MAX_COMBO_COUNT_LEVEL_D_MIN = 0;

	public static final int JOB_MASTER_PASS_TIME_LEVEL_S_MIN = 0;
	public static final int JOB_MASTER_PASS_TIME_LEVEL_A_MIN = 300;
	public static final int JOB_MASTER_PASS_TIME_LEVEL_B_MIN = 360;
	public static final int JOB_MASTER_PASS_TIME_LEVEL_C_MIN = 420;
	public static final int JOB_MASTER_PASS_TIME_LEVEL_D_MIN = 480;

	/**
	 * -1 means no button is highlighted; DoAction clears it at the start of every touch message
	 * and sets it to 0 or 1 on a press.
	 */
	public static int s_buttonPressedIndex = -1;

	/**
	 * Touch rectangles {x, y, w, h}: index 0 is the take button and index 1 the give-up button,
	 * both 90 x 50, centred at (340, 394) and (455, 394).
	 */
	public static int[][] s_opRect = {
	        {
	                OP_BUTTON_X - 40, OP_BUTTON_Y - 25, OP_BUTTON_RECT_W, OP_BUTTON_RECT_H
	        },
	        {
	                OP_BUTTON_TAKE_X + 70,
	                OP_BUTTON_Y - 25,
	                OP_BUTTON_RECT_W,
	                OP_BUTTON_RECT_H }
	};

	public static int TITLE_BAR_W = 120;

	/**
	 * Panel frames drawn for the pressed take button (index 0) and give-up button (index 1).
	 */
	public static int[] s_buttonFrame = {
	        42, 43
	};

	public static final int BG_W = 176;
	public static final int BG_H = 204;
	public static final int BG_INFO_H = 30;

	public static final int BORDER_SPACE = 4;
	public static final int BORDER_CORLOR = 0x727272;

	public static final int BOTTOM_SPACE = 30;
	public static final int TOP_SPACE = 30;

	public static final int BG_CORLOR = 0;

	/**
	 * Close button hit box, 80 x 80 at (630, 390).
	 */
	public static int[] s_buttonCloseRect = {
	        630, 390, 80, 80
	};

	/**
	 * Frame counter that DrawPayInfo uses to blink its prompts.
	 */
	public static int s_payInfoShowCount = 0;

	public static int s_payInfoShowFrameSpace = 20;

	/**
	 * X of the first chest's centre, computed by SetLayer.
	 */
	public static int s_boxX = 0;

	public static String s_payForGetOneMoreGoldChestsInfo = "按\\1#\\0激活金箱子，每次通关送极品装备";
	public static String s_payForOpenAllChestsInfo = "按\\1*\\0激活三箱子，关键材料获得几率增加";

	public static final int PAY_INFO_X = 1;
	public static final int PAY_INFO_Y = 5;

	public static int s_frame1 = 0;
	public static int s_frame2 = 0;
	public static int s_frame3 = 0;
	public static int s_frame4 = 0;

	/**
	 * Star progress for each stat row (0–3, as in m_level) and grade column (grade - 1); DrawStar
	 * raises one cell up to that grade's star count.
	 */
	public static int[][] s_starData = new int[4][5];

	public static int[] s_play = {
	        21, 22, 23, 36
	};
	public static int s_playIndex = 0;

	public static int s_lastFrame = 0;
	public static int s_frameCount = 0;

	/**
	 * Advances the rating animation once per frame. Each stat in turn counts its number up and
	 * then draws its stars, and when DrawStar reports done, m_calStep advances. After all three
	 * stats, the total stars play; only when they finish do chests appear one by one and then open
	 * one by one. If no chests were rolled, a no-reward message appears instead.
	 */
	public void DrawInfo()
	{
		zGame.MainFont.SetCurrentPalette(6);
		
		// The local copy shadows the field. Each advance writes both through ++this.m_calStep, so
		// later blocks in the same frame see the new step and the next stat starts in that frame.
		int m_calStep = this.m_calStep;
		final int[] level = m_level;
		
		System.out.println("m_calStep = " + m_calStep );

		// STAR_TYPE_SMALL is 0 here, the hurt step; once past this step, the final number and its
		// stars are redrawn every frame.
		if(m_calStep >= STAR_TYPE_SMALL)
		{
			if (m_calStep > STAR_TYPE_SMALL)
			{
				zGame.MainFont.DrawString(GLLib.g, "" + s_hurtCount, HURT_TIME_X, HURT_TIME_Y, 24);
				DrawStar(HURT_VALUATION_LEVEL, STAR_TYPE_SMALL, level[HURT_VALUATION_LEVEL], STAR_X, STAR_Y, STAR_SPACE);
			}
			else if (m_calStep == STAR_TYPE_SMALL)
			{
				if(m_tempCount >= s_hurtCount )
				{
					boolean isFinish = DrawStar(HURT_VALUATION_LEVEL, STAR_TYPE_SMALL, level[HURT_VALUATION_LEVEL], STAR_X, STAR_Y, STAR_SPACE);
					zGame.MainFont.DrawString(GLLib.g, "" + s_hurtCount, HURT_TIME_X, HURT_TIME_Y, 24);
					
					if(isFinish)
					{
						m_calStep = ++this.m_calStep;
						m_tempCount = 0;
						
					}
				}
				else
				{
					
					// Counting up: 25 hits steps by max(1, 25 / 10) = 2, showing 2, 4, … 24, 26;
					// on the next frame 26 >= 25, so 25 and the stars are drawn. A zero count goes
					// straight to the stars.
					int tempCount = s_hurtCount/ MAX_TOLL_TIME ;
					if(tempCount < 1)
					{
						tempCount = 1;
					}
					m_tempCount+=tempCount;
					
					zGame.MainFont.DrawString(GLLib.g, "" + m_tempCount, HURT_TIME_X, HURT_TIME_Y, 24);
				}
			}
			
		
		}

		if(m_calStep >= COMBO_VALUATION_LEVEL)
		{
			if (m_calStep > COMBO_VALUATION_LEVEL)
			{
				zGame.MainFont.DrawString(GLLib.g, "" + s_comboMaxCount, COMBO_TIME_X, COMBO_TIME_Y, 24);
				DrawStar(COMBO_VALUATION_LEVEL, STAR_TYPE_SMALL, level[COMBO_VALUATION_LEVEL], STAR_X, STAR_Y + PARAM_LINE_H, STAR_SPACE);
			}
			else if (m_calStep == COMBO_VALUATION_LEVEL)
			{
				if (m_tempCount >= s_comboMaxCount)
				{
					boolean isFinish = DrawStar(COMBO_VALUATION_LEVEL, STAR_TYPE_SMALL, level[COMBO_VALUATION_LEVEL], STAR_X, STAR_Y + PARAM_LINE_H, STAR_SPACE);

					zGame.MainFont.DrawString(GLLib.g, "" + s_comboMaxCount, COMBO_TIME_X, COMBO_TIME_Y, 24);

					if (isFinish)
					{
						m_calStep = ++this.m_calStep;
						m_tempCount = 0 ;
					}
				}
				else
				{
					int tempCount = s_comboMaxCount / MAX_TOLL_TIME;

					if (tempCount < 1)
					{
						tempCount = 1;
					}
					m_tempCount += tempCount;
					zGame.MainFont.DrawString(GLLib.g, "" + m_tempCount , COMBO_TIME_X, COMBO_TIME_Y, 24);
				}
			}
		
		}

		if(m_calStep >= PASS_TIME_VALUATION_LEVEL)
		{
			if (m_calStep > PASS_TIME_VALUATION_LEVEL)
			{
				zGame.MainFont.DrawString(GLLib.g, "" + s_totalPassTime, PASS_TIME_X, PASS_TIME_Y, 24);
				DrawStar(PASS_TIME_VALUATION_LEVEL, STAR_TYPE_SMALL, level[PASS_TIME_VALUATION_LEVEL], STAR_X, STAR_Y + PARAM_LINE_H * 2, STAR_SPACE);
			}
			else if (m_calStep == PASS_TIME_VALUATION_LEVEL)
			{
				if (m_tempCount >=  s_totalPassTime)
				{
					boolean isFinish = DrawStar(PASS_TIME_VALUATION_LEVEL, STAR_TYPE_SMALL, level[PASS_TIME_VALUATION_LEVEL], STAR_X, STAR_Y + PARAM_LINE_H * 2, STAR_SPACE);
					zGame.MainFont.DrawString(GLLib.g, "" +  s_totalPassTime, PASS_TIME_X, PASS_TIME_Y, 24);

					if (isFinish)
					{
						m_calStep = ++this.m_calStep;
						m_tempCount = 0 ;
					}
				}
				else
				{
					int tempCount = s_totalPassTime / MAX_TOLL_TIME;

					if (tempCount < 1)
					{
						tempCount = 1;
					}
					m_tempCount += tempCount;
					zGame.MainFont.DrawString(GLLib.g, "" + m_tempCount , PASS_TIME_X, PASS_TIME_Y, 24);
				}
			}
		
		}


		// m_caling stays true through the three count-ups, and ProcessMsg ignores keys until it
		// turns false.
		m_caling = m_calStep < TOTAL_VALUATION_LEVEL;

		boolean isFinish = false;

		if (!m_caling)
		{
			// The total grade uses the big star type, a wider spacing of 45 and the star animation
			// player, so its stars appear one per play of animation 16.
			isFinish = DrawStar(TOTAL_VALUATION_LEVEL, STAT_TYPE_BIG, level[TOTAL_VALUATION_LEVEL], STAR_X - 57, TOTAL_Y + 82, 45);
		}

		// Once the total's star count reaches its target, DrawStar keeps returning true, so the
		// chest logic below runs on every later frame.
		if (isFinish)
		{
			if (m_chests != null)
			{
				final int[] itemsArray = m_chests;

				final int chestsNum = itemsArray.length;

				// chests appear one by one
				if (m_chestsShowStep < chestsNum)
				{
					// Each chest appears after about 1000 ms of frame time. The timer drops by the
					// paint delta, and once it is at or below zero it resets and one more chest is
					// shown.
					if (m_chestsShowTime > 0)
					{
						m_chestsShowTime -= GLLib.s_Tick_Paint_FrameDT;
					}
					else
					{
						m_chestsShowTime = 1000;
						m_chestsShowStep++;
					}
				}

				for (int i = 0; i < m_chestsShowStep; i++)
				{
					// An opened chest draws its item icon from a new player created each frame,
					// using the sprite and animation ids in entries 1 and 2 of the item
					// definition, offset 9 pixels into the chest's hit box; a taken slot (-1)
					// draws nothing. A closed chest plays its show animation at the chest centre.
					if (m_isOpened[i])
					{
						if (itemsArray[i] > 0)
						{
							final short[] def = zItem.GetDef(itemsArray[i]);

							if (def != null)
							{
								final int spr = def[1];
								final int anim = def[2];
								final zSprite tempItemSpr = zServiceSprite.Get(spr);
								zAnimPlayer tempAnim = zAnimPlayer.Create();

								if (tempAnim != null)
								{
									tempAnim.SetSprite(tempItemSpr);
									tempAnim.SetPos(s_boxRect[i][0] + 9, s_boxRect[i][1] + 9);
									tempAnim.SetAnim(anim);
									tempAnim.Update();
									tempAnim.Render();
								}
							}
						}
					}
					else
					{
						m_chestsShowAnimPlayer[i].SetPos(s_boxX + i * BOX_SPACE, BOX_Y);
						m_chestsShowAnimPlayer[i].Update();
						m_chestsShowAnimPlayer[i].Render();
					}
				}

				// once all chests are shown, open them one by one
				if (m_chestsOpenSetp < chestsNum && m_chestsShowStep >= chestsNum)
				{
					// Opening starts only after every chest is shown. m_chestsOpenTime waits 1000
					// ms, then the slot is marked opening and m_itemShowTime waits another 1000 ms
					// before the item is revealed. Both step counters advance together, so
					// m_itemShowStep and m_chestsOpenSetp always name the same chest.
					if (m_chestsOpenTime > 0)
					{
						m_chestsOpenTime -= GLLib.s_Tick_Paint_FrameDT;
					}
					else
					{
						m_isOpening[m_chestsOpenSetp] = true;

						if (m_isOpening[m_chestsOpenSetp])
						{
							if (m_itemShowTime > 0)
							{
								m_itemShowTime -= GLLib.s_Tick_Paint_FrameDT;
							}
							else
							{
								m_isOpened[m_itemShowStep] = true;

								m_itemShowTime = 1000;
								m_itemShowStep++;
								m_chestsOpenTime = 1000;
								m_chestsOpenSetp++;
							}
						}
					}
				}

				// When the last chest is open, the screen starts accepting take and close input;
				// with 3 chests that is index 2.
				if (m_chestsShowStep >= chestsNum && m_isOpened[chestsNum - 1])
				{
					m_hasShowAllChests = true;
				}
			}
			else
			{
				// Drawn every frame after the total stars finish when no chests were rolled, for
				// example at grade D without purchases.
				zGame.MainFont.DrawString(GLLib.g, "真遗憾！没有获得奖励！请继续努力！", zGame.GetScreenWidth() >> 1, INFO_Y + 230, 17);
			}
		}
	}

	/**
	 * Shows the description of the selected chest's item, or closes any open description when that
	 * slot holds 0 or less; in both cases the running hint is ended. Does nothing when no chests
	 * exist.
	 */
	public void DrawDesc()
	{
		if (m_chests != null)
		{
			int itemID = m_chests[m_chestsIndex];
			if (itemID <= 0)
			{
				zGame.HintEnd();
				zGame.ItemDesc.Close();
			}
			else
			{
				cParam param = zItem.GetParam(itemID, 1, null);
				zGame.ItemDesc.Show(param, true);

				zGame.HintEnd();
			}

		}
	}

	/**
	 * Draws the purchase prompts on a translucent strip near the top, unless both purchases are
	 * already active or the story flag is off.
	 */
	public void DrawPayInfo()
	{
		if ((zGame.s_isActivateGetOneMoreGoldChests && zGame.s_isActivateGetAllChesets) || !zGame.s_isActivateStory)
		{
			return;
		}

		GLLib.AlphaRect_SetColor(0xAF000000);
		GLLib.AlphaRect_Draw(GLLib.g, 0, PAY_INFO_Y, zGame.GetScreenWidth(), BOTTOM_SPACE);
		// Blinks the prompts. The counter runs from 2 to 20 with text drawn; at 21, 21 % 20 == 1,
		// so it resets to 1 and only the strip is drawn, hiding the text one frame in twenty.
		s_payInfoShowCount++;

		if (s_payInfoShowCount % s_payInfoShowFrameSpace == 1)
		{
			s_payInfoShowCount = 1;
		}
		else
		{
			final int y = PAY_INFO_Y;
			zGame.MainFont.SetCurrentPalette(0);

			//开启多一个宝箱
			if (!zGame.s_isActivateGetOneMoreGoldChests && zPayPoint.CheckSwitch(8 + 4) && zGame.s_isActivateStory)
			{
				// Each prompt is drawn only while its purchase is inactive and its pay point
				// switch is on. The stored prompt text is replaced before drawing, and the second
				// prompt sits 15 pixels lower.
				s_payForGetOneMoreGoldChestsInfo = "按\\1虚拟键盘上键\\0激活金箱子，每次通关送极品装备。";

				zGame.MainFont.DrawString(GLLib.g, s_payForGetOneMoreGoldChestsInfo, zGame.GetScreenWidth() >> 1, y, 17);
			}

			if (!zGame.s_isActivateGetAllChesets && zPayPoint.CheckSwitch(4) && zGame.s_isActivateStory)
			{
				s_payForOpenAllChestsInfo = "按\\1虚拟键盘下键\\0激活三箱子，获关键材料几率增加。";

				zGame.MainFont.DrawString(GLLib.g, s_payForOpenAllChestsInfo, zGame.GetScreenWidth() >> 1, y + 15, 17);
			}
		}
	}

	public void DrwaLevel(zAnimPlayer anim, int level, int x, int y, int type)
	{
	}

	/**
	 * Draws the stars for one stat and returns true once its count in s_starData[type][level - 1]
	 * equals the grade, from D = 1 star up to S = 5. Rows other than the total add one star per
	 * call after drawing, so grade B takes four calls: 0, 1 and 2 stars are drawn, then 3 with
	 * true. A level outside 1..5 matches no case and returns false.
	 */
	public boolean DrawStar(int type, int star, int level, int x, int y, int space)
	{
		boolean isFinish = false;
		int frame = 0x23;
		
		// The star argument picks the frame: 1 (STAT_TYPE_BIG) uses 0x24, and any other value uses
		// 0x23.
		if(star == 1)
		{
			frame = 0x24;
		}

		boolean isTotal = false;
		
		// Only the total row uses the single m_starAnimPlayer.
		if(TOTAL_VALUATION_LEVEL == type)
		{
			isTotal = true;
		}
		
		switch(level )
		{
			case PASS_VALUATION_LEVLE_D:
				
				final int star1 = 1 ;
				if(isTotal)
				{
					// For the total row, a star is added each time animation 16 ends, and the
					// animation then restarts. While stars are missing, it plays at the next empty
					// slot, count * space + x, so with grade D the first star lands when the first
					// play ends.
					if(m_starAnimPlayer.IsAnimOver())
					{
						if(s_starData[type][0] < star1 )
						{
							s_starData[type][0] ++ ;
							m_starAnimPlayer.SetAnim(16, 1);
						}
						else
						{
							isFinish = true;
						}
						
						
					}
					
					// This second check also reports done on the call where the last star was
					// added, so the animation is not drawn at the slot after the last star.
					if(s_starData[type][0] == star1 )
					{
						isFinish = true;
					}
					
					if(!isFinish)
					{
						m_starAnimPlayer.SetPos(s_starData[type][0] *space + x, y);
						m_starAnimPlayer.Update();
						m_starAnimPlayer.Render();
					}
					
					for(int i = 0 ; i < s_starData[type][0] ; i ++ )
					{
						m_passSprte.PaintFrame(frame, x + i * space, y, 0);
					}
				}
				else
				{
					// Non-total rows draw the current stars first and then add one, so a newly
					// added star appears on the next call.
					for(int i = 0 ; i < s_starData[type][0] ; i ++ )
					{
						m_passSprte.PaintFrame(frame, x + i * space, y, 0);
					}
					
					if(s_starData[type][0] < star1)
					{
						s_starData[type][0] ++ ;
					}
					else
					{
						isFinish = true;
					}
				}
				
				break;
				
			case PASS_VALUATION_LEVLE_C:
				
				// Cases C to S repeat the D logic with 2 to 5 stars, in columns 1 to 4 of the row.
				final int star2 = 2 ;
				
				if(isTotal)
				{
					if(m_starAnimPlayer.IsAnimOver())
					{
						if(s_starData[type][1] < star2)
						{
							s_starData[type][1] ++ ;
							m_starAnimPlayer.SetAnim(16, 1);
						}
						else
						{
							isFinish = true;
						}
						
						
					}
					
					if(s_starData[type][1] == star2)
					{
						isFinish = true;
					}
					if(!isFinish)
					{
						m_starAnimPlayer.SetPos(s_starData[type][1] *space + x, y);
						m_starAnimPlayer.Update();
						m_starAnimPlayer.Render();
					}
					
					for(int i = 0 ; i < s_starData[type][1] ; i ++ )
					{
						m_passSprte.PaintFrame(frame, x + i * space, y, 0);
					}
				
				}
				else
				{
					for(int i = 0 ; i < s_starData[type][1] ; i ++ )
					{
						m_passSprte.PaintFrame(frame, x + i * space, y, 0);
					}
					
					if(s_starData[type][1] < star2)
					{
						s_starData[type][1] ++ ;
					}
					else
					{
						isFinish = true;
					}
				}
				
				
				break;
				
			case PASS_VALUATION_LEVLE_B:
				
				final int star3 = 3 ;
				if(isTotal)
				{
					if(m_starAnimPlayer.IsAnimOver())
					{
						if(s_starData[type][2] < star3)
						{
							s_starData[type][2] ++ ;
							m_starAnimPlayer.SetAnim(16, 1);
						}
						else
						{
							isFinish = true;
						}
						
						
					}
					
					if(s_starData[type][2] == star3)
					{
						isFinish = true;
					}
					if(!isFinish)
					{
						m_starAnimPlayer.SetPos(s_starData[type][2] *space + x, y);
						m_starAnimPlayer.Update();
						m_starAnimPlayer.Render();
					}
					
					for(int i = 0 ; i < s_starData[type][2] ; i ++ )
					{
						m_passSprte.PaintFrame(frame, x + i * space, y, 0);
					}
				
				}
				else
				{
					for(int i = 0 ; i < s_starData[type][2] ; i ++ )
					{
						m_passSprte.PaintFrame(frame, x + i * space, y, 0);
					}
					
					if(s_starData[type][2] < star3)
					{
						s_starData[type][2] ++ ;
					}
					else
					{
						isFinish = true;
					}
				}
				
				
				break;
				
			case PASS_VALUATION_LEVLE_A:
				
				final int star4 = 4 ;
				if(isTotal)
				{
					if(m_starAnimPlayer.IsAnimOver())
					{
						if(s_starData[type][3] < star4 )
						{
							s_starData[type][3] ++ ;
							m_starAnimPlayer.SetAnim(16, 1);
						}
						else
						{
							isFinish = true;
						}
						
						
					}
					
					if(s_starData[type][3] == star4)
					{
						isFinish = true;
					}
					if(!isFinish)
					{
						m_starAnimPlayer.SetPos(s_starData[type][3] *space + x, y);
						m_starAnimPlayer.Update();
						m_starAnimPlayer.Render();
					}
					
					for(int i = 0 ; i < s_starData[type][3] ; i ++ )
					{
						m_passSprte.PaintFrame(frame, x + i * space, y, 0);
					}
				
				}
				else
				{
					for(int i = 0 ; i < s_starData[type][3] ; i ++ )
					{
						m_passSprte.PaintFrame(frame, x + i * space, y, 0);
					}
					
					if(s_starData[type][3] < star4)
					{
						s_starData[type][3]  ++ ;
					}
					else
					{
						isFinish = true;
					}
				}
				
				
				
				break;
				
			case PASS_VALUATION_LEVLE_S:
				
				final int star5 = 5 ;
				if(isTotal)
				{
					if(m_starAnimPlayer.IsAnimOver())
					{
						if(s_starData[type][4] < star5 )
						{
							s_starData[type][4] ++ ;
							m_starAnimPlayer.SetAnim(16, 1);
						}
						else
						{
							isFinish = true;
						}
						
						
					}
					
					if(s_starData[type][4] == star5)
					{
						isFinish = true;
					}
					if(!isFinish)
					{
						m_starAnimPlayer.SetPos(s_starData[type][4] *space + x, y);
						m_starAnimPlayer.Update();
						m_starAnimPlayer.Render();
					}
					
					for(int i = 0 ; i < s_starData[type][4] ; i ++ )
					{
						m_passSprte.PaintFrame(frame, x + i * space, y, 0);
					}
				
				}
				else
				{
					for(int i = 0 ; i < s_starData[type][4] ; i ++ )
					{
						m_passSprte.PaintFrame(frame, x + i * space, y, 0);
					}
					
					if(s_starData[type][4] < star5)
					{
						s_starData[type][4]  ++ ;
					}
					else
					{
						isFinish = true;
					}
				}
				
				
				break;
		}
		
		return isFinish;
	}

	/**
	 * Paints nothing unless Show has opened the screen and Reset has not yet run.
	 */
	@Override
	public void Draw()
	{
		if (HasFlag(16) && s_isPassValuationRunning)
		{
			DrawBG();
			DrawInfo();
		}
	}

	/**
	 * True after every chest has opened, or when no chests were rolled and the count-up has ended;
	 * the purchase keys do nothing until then.
	 */
	public boolean CanShowPayInfo()
	{
		return m_hasShowAllChests || (m_chests == null && !m_caling);
	}

	/**
	 * Handles a touch message laid out as {state, x, y}; null arrays and arrays shorter than 3 are
	 * ignored. State 0 acts on a hit, while state 1 only sets pressed feedback for DrawBG, and
	 * only after every chest has opened.
	 */
	public void DoAction(int[] params)
	{
		if (params == null || params.length < 3)
			return;

		int state = params[0];
		int px = params[1];
		int py = params[2];

		// Cleared on every message, so a button stays highlighted only until the next touch
		// message.
		s_buttonPressedIndex = -1;

		if (state == 0)
		{
			if (GLLib.Math_PointInRect(px, py, s_buttonCloseRect))
			{
				// With chests, closing waits until every chest has opened; with none, it closes at
				// once, even during the count-up.
				if (m_chests != null)
				{
					if (m_hasShowAllChests)
					{
						Close();
					}
				}
				else
				{
					Close();
				}
			}
			else if (GLLib.Math_PointInRect(px, py, s_opRect[0]))
			{
				// Taking needs every chest opened and an item id above 0 in the selected slot;
				// m_hasOpenNum counts the attempt even if the pack is full.
				if (m_chests != null && m_hasShowAllChests && m_hasOpenNum <= m_chests.length)
				{
					final int count = 1;

					int[] itemsArray = m_chests;
					int chestsIndex = m_chestsIndex;

					if (itemsArray[chestsIndex] > 0)
					{
						zGame.ItemDesc.Close();

						m_hasOpenNum++;

						cParam item = zItem.GetParam(itemsArray[chestsIndex], count, null);

						String tips = "背包已满！";

						// Only a successful add updates item tasks, names the item from entry 10
						// of its definition and writes -1 into the slot so it cannot be taken
						// twice; otherwise the default full-pack tip is shown and the item stays.
						if (zPack.AddItem(item))
						{
							final int id = itemsArray[chestsIndex];

							zTask.UpdateItemTask(id, count, 1);

							int nameID = zItem.GetDef(id)[10];

							tips = "您获得了:" + "\n" + zServiceText.GetString(nameID) + "x" + count;
							itemsArray[chestsIndex] = -1;
						}

						zGame.HintStart(tips, 1000);
					}
				}
			}
			else if (GLLib.Math_PointInRect(px, py, s_opRect[1]))
			{
				// The give-up button follows the same rule as the close rectangle.
				if (m_chests != null)
				{
					if (m_hasShowAllChests)
					{
						Close();
					}
				}
				else
				{
					Close();
				}
			}
			else
			{
				// Touching a chest box selects it and shows its item, except for slots already
				// taken (-1).
				if (s_boxRect != null)
				{
					for (int i = 0; i < s_boxRect.length; i++)
					{
						if (GLLib.Math_PointInRect(px, py, s_boxRect[i]) && m_chests[i] >= 0)
						{
							m_chestsIndex = i;
							DrawDesc();
						}
					}
				}
			}
		}
		else if (state == 1)// key pressed
		{
			if (m_hasShowAllChests)
			{
				if (GLLib.Math_PointInRect(px, py, s_buttonCloseRect))
				{
					s_buttonPressFrame = 24;
				}
				else if (GLLib.Math_PointInRect(px, py, s_opRect[0]))
				{
					if (m_chests != null)
					{
						s_buttonPressedIndex = 0;
					}
				}
				else if (GLLib.Math_PointInRect(px, py, s_opRect[1]))
				{
					s_buttonPressedIndex = 1;
				}
			}
		}
	}

	/**
	 * Claims message codes 3 and 2, and code 3 goes to DoAction. Code 2 is a key message: while
	 * stats are still counting it is claimed but ignored, and otherwise only messages whose first
	 * value is 1 act, using the key bits in the second value.
	 */
	@Override
	public boolean ProcessMsg(zMsg msg)
	{
		boolean handle = false;
		final int[] param = msg.getInts();
		switch (msg.getMsgCode())
		{
			case 3:
				handle = true;
				DoAction(param);
				break;

			case 2:
				handle = true;

				if (!m_caling)
				{
					if (msg.getInts()[0] == 1)
					{
						int key = param[1];

						// Moves the selection back, wrapping from 0 to the last chest, so with 3
						// chests, 0 becomes 2. m_hasShowAllChests is set only when chests exist,
						// so m_chests is non-null here.
						if ((key & 0x408) != 0)
						{
							if (m_hasShowAllChests)
							{
								if (m_chestsIndex > 0)
								{
									m_chestsIndex--;
								}
								else
								{
									m_chestsIndex = m_chests.length - 1;
								}

								DrawDesc();
							}
						}
						else if ((key & 0x1010) != 0)
						{
							// Moves the selection forward, wrapping from the last chest to 0.
							if (m_hasShowAllChests)
							{
								if (m_chestsIndex < m_chests.length - 1)
								{
									m_chestsIndex++;
								}
								else
								{
									m_chestsIndex = 0;
								}

								DrawDesc();
							}
						}
						else if ((key & 0x40820) != 0)
						{
							// Same take rule as the touch handler, plus a centred hint; once there
							// have been as many take attempts as chests, the softkeys are
							// switched.
							if (m_chests != null && m_hasShowAllChests && m_hasOpenNum <= m_chests.length)
							{
								final int count = 1;

								int[] itemsArray = m_chests;
								int chestsIndex = m_chestsIndex;

								if (itemsArray[chestsIndex] > 0)
								{
									zGame.ItemDesc.Close();

									m_hasOpenNum++;

									cParam item = zItem.GetParam(itemsArray[chestsIndex], count, null);

									String tips = "背包已满！";

									if (zPack.AddItem(item))
									{
										final int id = itemsArray[chestsIndex];

										zTask.UpdateItemTask(id, count, 1);

										int nameID = zItem.GetDef(id)[10];

										tips = "您获得了:" + "\n" + zServiceText.GetString(nameID) + "x" + count;
										itemsArray[chestsIndex] = -1;
									}

									zGame.HintStart(tips, 1000);
									zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
								}

								if (m_hasOpenNum >= m_chests.length)
								{
									zGame.Softkeys_Set(-1, 77, true);
								}
							}
						}
						else if ((key & 0x80000) != 0)
						{
							// Closes once every chest has opened, or at once when there were no
							// chests.
							if (m_hasShowAllChests || m_chests == null)
							{
								Close();
							}
						}
						else if ((key & 0x20000) != 0 || (key & 2) != 0)
						{
							// Returns early, still claiming the message, while CanShowPayInfo is
							// false.
							if (!CanShowPayInfo()) { return handle; }

							// Starts pay point 8 + 4 only when that purchase is inactive, its
							// switch is on and the story flag is set. With the story flag off, a
							// not-available hint is shown; in every other case, an already-active
							// hint is shown.
							if (!zGame.s_isActivateGetOneMoreGoldChests && zPayPoint.CheckSwitch(8 + 4))
							{
								if (!zGame.s_isActivateStory)
								{
									zGame.HintStart("此功能尚未开放！", 1000);
									zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
								}
								else
								{
									zGame.Pay(8 + 4);
								}
							}
							else
							{
								zGame.HintStart("已经激活！", 1000);
								zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
							}
						}
						else if ((key & 0x10000) != 0 || (key & 4) != 0)
						{
							if (!CanShowPayInfo()) { return handle; }

							// The all-chests purchase follows the same pattern with pay point 4.
							if (!zGame.s_isActivateGetAllChesets && zPayPoint.CheckSwitch(4))
							{
								if (!zGame.s_isActivateStory)
								{
									zGame.HintStart("此功能尚未开放！", 1000);
									zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
								}
								else
								{
									zGame.Pay(4);
								}
							}
							else
							{
								zGame.HintStart("已经激活！", 1000);
								zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
							}
						}
					}
				}

			default: break;
		}

		return handle;
	}

	/**
	 * Centres the chest row and builds a 50 x 50 hit box around each chest centre. Does nothing
	 * when there are no chests, and keeps existing boxes until Reset drops them.
	 */
	public void SetLayer()
	{
		int chestsNum = 0;

		if (m_chests != null)
		{
			chestsNum = m_chests.length;
		}

		if (chestsNum > 0)
		{
			// For a screen width of 800 and 3 chests: (800 - 270 + 90) >> 1 = 310, giving centres
			// at 310, 400 and 490, symmetric about 400.
			s_boxX = ((zGame.GetScreenWidth() - (chestsNum * BOX_SPACE)) + BOX_SPACE) >> 1;

			if (s_boxRect == null)
			{
				s_boxRect = new int[chestsNum][];

				for (int i = 0; i < chestsNum; i++)
				{
					// Box i starts 25 pixels left of and above its centre: x = s_boxX - 25 + i *
					// 90 and y = 320 - 25 = 295.
					s_boxRect[i] = new int[] { s_boxX - (BOX_RECT_SIZE >> 1) + i * BOX_SPACE, BOX_Y - (BOX_RECT_SIZE >> 1), BOX_RECT_SIZE, BOX_RECT_SIZE };
				}
			}
		}
	}

}
