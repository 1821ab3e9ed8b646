/*
 * Controls one playable character: it turns key and collision messages into states, casts skills,
 * moves, tracks combos and levels, and saves or loads everything keyed by the character's job.
 * Load reads a map record and then calls InitData and InitRun in that order. InitData loads the
 * view and player data from the record store. InitRun loads tasks, pack and hotkeys, applies
 * equipment and builds the cached skill objects. Each frame, Update advances timers, the state
 * machine and movement, and Draw layers skills around the body. Combo counters, invincibility and
 * medicine cooldowns are static, so every instance shares them. One instance can also serve as
 * zGame.playerHelp, which runs only the support skill.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zAnimPlayerListener;
import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zRMS;
import com.dorverel.lib.zgUtil;

import java.util.Enumeration;
import java.util.Hashtable;

public class zMC extends zCreature implements zAnimPlayerListener {

	public int m_propertyAtk;
	public int m_propertyDef;
	private int m_drawWhenSkillMove;
	/**
	 * Hit counter shared by all instances. AddComboCount raises it; UpdateCombo (on timeout) and
	 * ResetCombo set it back to zero.
	 */
	private static int s_comboCount;
	private static zEffect s_comboWordEffect;
	private static zEffect s_comboNumEffect;
	/**
	 * Attack bonus in percent, shown as "攻击 +N%". DamageAddition sets it from the combo tier, and
	 * it returns to zero whenever the combo resets.
	 */
	public static int m_comboDamageBonus;
	public static final int COMBO_WORD_WIDTH = 50;
	/**
	 * These positions start at zero, and DrawCombo fills them in on its first call. Only
	 * COMBO_WORD_TO_NUM_SPACE has an initializer here.
	 */
	public static int COMBO_WORD_X, COMBO_WORD_Y, COMBO_NUM_X, COMBO_NUM_Y, COMBO_WORD_TO_NUM_SPACE = 20;
	private static int m_damageBonusX, m_damageBonusY;
	/**
	 * Combo time left, counted down by the frame delta. It is reloaded with COMBO_TIEM on every
	 * hit from the second one on.
	 */
	private static int s_comboStartTime;
	public static final int COMBO_TIEM = 3000;
	private static zEffect m_lvlUPEffect;
	public static final int MAX_ANGRY = 100;
	static final int MC_RUSH_TIME = 180;
	public static boolean s_isNeedResetMCMHP = false;
	final public static int USE_MEDICIONE_CD_TIME = 5000;
	static final int LEVELUP_EFFECTID = 55;
	public final static int EXP_150_PER_LEVEL_START = 20;
	public final static int EXP_200_PER_LEVEL_START = 30;
	public final static int EXP_150_PER_LEVEL_END = 30;
	static final int MC_MONEY_MAX = 100000000;
	public static final int MC_PACKAGE_LEN = 0;/*总包裹长度*/
	/**
	 * The 18 bytes hold one short view ID plus 8 short part image IDs (2 + 16).
	 */
	public static final int MC_CHARVIEW_LEN = 18;
	/** 分配的RMS空间大小 */
	public static final int MC_RMS_LEN = MC_CHARVIEW_LEN;
	public static boolean s_cheatInvincible = false;
	public static boolean s_cheatGhostMode = false;
	/**
	 * Two tables, indexed by SKILL_DEEP_UNDER_MC and SKILL_DEEP_UP_MC, map Integer skill IDs to
	 * cached skill objects. They are built lazily and reused between casts.
	 */
	private Hashtable m_activeSkills[];
	/**
	 * Countdown started by Reborn. While it is above zero, reduceHP and processSkill ignore
	 * damage, and Draw blinks the sprite.
	 */
	public static long s_invincibleTime;
	public boolean m_isNoramlAttack;

	/**
	 * Skill chain state. SwitchState(6) reads the follow-up ID and key from the casting skill. A
	 * matching key press during the cast sets m_nextSkillIsCanStart, and CleanNextSkill clears all
	 * three fields.
	 */
	private int m_nextSkillID = 0;
	private int m_nextSkillKey = 1;
	private boolean m_nextSkillIsCanStart = false;
	/**
	 * Speed forced by a touched map module (onTouchedJYModule type 2). When above zero, it
	 * replaces the state speed in Update, though a beat-back still takes priority.
	 */
	private int m_moduleSpeed = 0;
	private boolean Registered = false;
	public boolean m_isNormalAttackHitEnemy;
	/**
	 * When true, the next RMSLoad_StaticPart reloads tasks, pack, storage, chapter locks and
	 * hotkeys. InitData sets it on every call.
	 */
	private boolean m_needLoadStaticData = true;
	public static int s_useHPMedicineCD;
	public static int s_useMPMedicineCD;
	/**
	 * Set by InitRun. Draw consumes it once flag 64 is clear and forces the idle state.
	 */
	private boolean isNeedCheckAnim = false;
	/**
	 * Caches whether the view record exists. Only a true result is cached by HasRMS.
	 */
	private boolean m_hasRms = false;


	static final boolean ENABLE_LEVELUP_EFFECT = true;
	static final int MC_LVL_MAX = 99;
	static final int MC_LVL_45_LIMIT = 45;
	static final int MC_LVL_60_LIMIT = 60;
	public static final int PUNISH_EXP_DEDUCT_PRE = 20;/*惩罚经验减少百分比*/
	public static final int PUNISH_MONEY_DEDUCT_PRE = 10;     /*惩罚银币减少百分比*/
	private static final int SKILL_HLPER_IS_SOLDIER = 91;
	private static final int SKILL_HLPER_IS_MASTER = 90;
	static final int MC_Y_PERCENT = 80;
	public static final int INVINCIBLE_TIME = 5000;
	public static final int INVINCIBLE_FLASH_SPACE_FRAME = 3;
	private static final int MC_CALL_HELPER_ANIM = 87; /*召唤玩家动画的id*/

	/**
	 * Rush detection. A direction press opens a window of MC_LAST_KEY_EXIST_TIME and stores the
	 * key. Pressing the same key again while the window is still above zero enters rush state 5,
	 * which lasts m_mcRushTime.
	 */
	private int m_lastDirKeyPressed;
	private long m_lastKeyExistTime;
	private static final int STATE_CALL_HELPER = 99;
	private int m_lastRushKeyPressed;
	static final int MC_LAST_KEY_EXIST_TIME = 500;
	public static int s_flashCount;
	private long m_mcRushTime;
	private int m_rushKey;
	/**
	 * Gauge kept between 0 and MAX_ANGRY by AddAngry. A full gauge plus key mask 0x40 calls the
	 * helper.
	 */
	private int m_angry;
	private zSkillObject m_skillHelp;
	
	/**
	 * The counter always increases, but the effects appear only from the second hit. The first hit
	 * leaves the timer untouched, so a single hit never starts the UpdateCombo countdown. The
	 * on-screen layout positions are offset by the camera position, giving world coordinates.
	 */
	public static void AddComboCount() {
		int xoff = zGame.Camera.getPosX(); /* X */
		int yoff = zGame.Camera.getPosY(); /* Y */
		int comboNumX = COMBO_NUM_X + xoff;
		int comboNumY = COMBO_NUM_Y + yoff;
		int comboWordX = COMBO_WORD_X + xoff;
		int comboWordY = COMBO_WORD_Y + yoff;
		int tmpComboCount = s_comboCount;
		tmpComboCount++;
		s_comboCount = tmpComboCount;

		if (tmpComboCount >= 2) {
			s_comboStartTime = COMBO_TIEM;
			zEffect NumEffect = s_comboNumEffect;
			zEffect WordEffect = s_comboWordEffect;
			// Both effects are created together and then reused, so checking the number effect
			// alone is enough to tell whether they exist.
			if (NumEffect == null) {
				// number
				s_comboNumEffect = zEffect.Create(
						2, null, tmpComboCount, false,
						true, comboNumX, comboNumY);
				// word
				s_comboWordEffect = zEffect.Create(
						26, false, true, comboWordX, comboWordY);
			} else {
				WordEffect.SetParam(26, false, true, comboWordX,
						comboWordY);
				NumEffect.SetEffectNumber(tmpComboCount, null, comboNumX, comboNumY);
			}
		}
		// The bonus tier is recomputed on every hit, whether or not the effects are shown.
		DamageAddition();
	}

	/**
	 * Runs only while the timer is positive and both effects exist. At 50 ms per frame, the 3000
	 * ms timer lasts 60 frames without a new hit. When it reaches zero, the count, bonus and timer
	 * are cleared, but the effects are kept for reuse.
	 */
	public void UpdateCombo()
	{
		zEffect NumEffect = s_comboNumEffect;
		zEffect WordEffect = s_comboWordEffect;
		
		int tmpComboStartTime = s_comboStartTime;
		if ((tmpComboStartTime > 0) && (NumEffect != null)
			&& (WordEffect != null))
		{
			tmpComboStartTime -= GLLib.s_Tick_Paint_FrameDT;
			s_comboStartTime = tmpComboStartTime;

			// Records the best combo so far for zPassValuation, checked each frame the combo is
			// alive.
			if(s_comboCount >zPassValuation.s_comboMaxCount)
			{
				zPassValuation.s_comboMaxCount = s_comboCount;
			}
			
			if (tmpComboStartTime > 0)
			{
				NumEffect.Update();
				WordEffect.Update();
			} else
			{
				s_comboStartTime = 0;
				s_comboCount = 0;
				m_comboDamageBonus = 0;
			}
		}

	}
	/**
	 * Clears the counters only. The two effect objects stay allocated and are repositioned on the
	 * next combo.
	 */
	public void ResetCombo()
	{
		s_comboCount = 0;
		m_comboDamageBonus = 0;
		s_comboStartTime = 0;
	}

	public static void DrawCombo() {
		// Layout is computed once, on the first draw. For a 240x320 screen: word X = 190, word Y =
		// 320*26/100+10 = 93, number X = 170, bonus text at (235, 128).
		if (COMBO_WORD_X == 0) {
			COMBO_WORD_X = zGame.GetScreenWidth()
					- COMBO_WORD_WIDTH;
			COMBO_WORD_Y = zGame
					.GetScreenHeight() * 26/ 100 + 10;

			COMBO_NUM_X = COMBO_WORD_X - COMBO_WORD_TO_NUM_SPACE;
			COMBO_NUM_Y = COMBO_WORD_Y;
			
			m_damageBonusX = zGame.GetScreenWidth() - 5;
			m_damageBonusY = COMBO_WORD_Y + 35;
		}
		zEffect NumEffect = s_comboNumEffect;
		zEffect WordEffect = s_comboWordEffect;
		// The effects are placed again each draw, using the current camera offset, so they stay
		// fixed on screen while the camera scrolls.
		if (NumEffect != null && WordEffect != null && s_comboCount >= 2) {
			int xoff = zGame.Camera.getPosX(); /* X */
			int yoff = zGame.Camera.getPosY(); /* Y */
			int comboNumX = COMBO_NUM_X + xoff;
			int comboNumY = COMBO_NUM_Y + yoff;
			int comboWordX = COMBO_WORD_X + xoff;
			int comboWordY = COMBO_WORD_Y + yoff;
			NumEffect.SetPos(comboNumX, comboNumY);
			WordEffect.SetPos(comboWordX, comboWordY);
			WordEffect.Draw();
			NumEffect.Draw();
			DrawDamageAddition();
		}

	}
	
	/**
	 * Tiers are half-open ranges. For example, 120 hits falls in [100,170) and gives 90, and 1010
	 * or more gives 300. Below 20 hits nothing is assigned, so the bonus keeps its last value,
	 * which is 0 after any reset.
	 */
	private static void DamageAddition()
	{
		if ((s_comboCount >= 20) && (s_comboCount < 50))
		{
			m_comboDamageBonus = 30;
		} else if ((s_comboCount >= 50) && (s_comboCount < 100))
		{
			m_comboDamageBonus = 60;
		} else if ((s_comboCount >= 100) && (s_comboCount < 170))
		{
			m_comboDamageBonus = 90;
		} else if ((s_comboCount >= 170) && (s_comboCount < 260))
		{
			m_comboDamageBonus = 120;
		}else if ((s_comboCount >= 260) && (s_comboCount < 370))
		{
			m_comboDamageBonus = 150;
		}else if ((s_comboCount >= 370) && (s_comboCount < 500))
		{
			m_comboDamageBonus = 180;
		}else if ((s_comboCount >= 500) && (s_comboCount < 650))
		{
			m_comboDamageBonus = 210;
		}else if ((s_comboCount >= 650) && (s_comboCount < 820))
		{
			m_comboDamageBonus = 240;
		}else if ((s_comboCount >= 820) && (s_comboCount < 1010))
		{
			m_comboDamageBonus = 270;
		}else if ((s_comboCount >= 1010))
		{
			m_comboDamageBonus = 300;
		}
		
	}
	
	/**
	 * Text is drawn only when a tier has been reached, at the position computed in DrawCombo, with
	 * font palette 0.
	 */
	private static void DrawDamageAddition()
	{
		if(m_comboDamageBonus > 0)
		{
			zGame.MainFont.SetCurrentPalette(0);
			zGame.MainFont.DrawString(GLLib.g, 
					"攻击 +"+m_comboDamageBonus+"%", m_damageBonusX, m_damageBonusY, 
					24);
		}
	}

	/**
	 * Every character owns a zPlayerData that is given this instance.
	 */
	public zMC() {
		m_data = new zPlayerData(this);
	}

	/**
	 * Indices into m_activeSkills. Skills below the character's z are drawn before the body, and
	 * the rest after it.
	 */
	private final int SKILL_DEEP_UNDER_MC = 0;
	private final int SKILL_DEEP_UP_MC = 1;

	/**
	 * Record layout: uint16 layer ID, short x, short y, one skipped byte, then an animation byte.
	 * InitData must come before InitRun, because InitRun works on the player data that InitData
	 * loaded.
	 */
	public static zMC Load(zByteArrayStream bins, int src_off) {
		final zMC mc = new zMC();
		/* 读取地图中角色的数据 */
		final int layerID = bins.GetUInt16();
		final int x = bins.GetShort();
		final int y = bins.GetShort();
		bins.GetByte();
	
		// 动画
		final int anim = bins.GetByte();

		mc.setPosX(x );

		mc.setPosY(y );

		mc.setLayerID(layerID);
		mc.InitData(0, anim);
		mc.InitRun();

		return mc;
	}

	/**
	 * Job bits collapse to a base job. Bit 1 wins over bit 2, so job 3 becomes 1. A value with
	 * neither bit, such as the 0 passed by Load, is left as it is.
	 */
	public void InitData(int job, int anim) {
		if ((job & 1) != 0)
			job = 1;
		else if ((job & 2) != 0)
			job = 2;

		zPlayerData data = (zPlayerData) m_data;
		/** 初始的角色职业 */
		data.m_initialJob = job;

		// Always forces a fresh read of the view record and player data.
		RMSLoad_ObjPart(true);

		/* 缺省是行走动画 */
		anim = anim >= 0 ? anim : (data.getRunTime())[9];
		View_InitAnim(anim);
		// 设置动画监听者
		View_SetListener(this);

		GetHurtRect();

		// The guard keeps repeated InitData calls from registering the message handler twice.
		if (!Registered) {
			SetDesireMsgs(new int[] { 2, 6, 7, 8 });

			zMsg.RegisterHandler(this);
			SetFlag(32, true);
			Registered = true;
		}

		// Makes sure the next InitRun reloads the job-specific static data.
		SetEnableStaticDataLoading();
	}

	public void InitRun() {
		m_camp = 1;
		isNeedCheckAnim = true;

		// Calls the base class directly, so this class's SwitchState side effects (speed resets
		// and animation changes) are skipped for the reset state.
		super.SwitchState(-1);

		// Runs before SetProperty, because SetProperty reads equipped items from the pack that
		// zPack.LoadPack fills.
		RMSLoad_StaticPart(true);

		// 附加属性部分
		SetProperty();
		/* 加载主角主动技能 */

		LoadActiveSkillsInstance();

		/* 设置好辅助技能给玩家用 */
		zGame.playerHelp.LoadHelpSkill();
		LoadHurtEffects(true);

		// A one-shot request: HP and MP are refilled to their maxima, then the flag is cleared so
		// later InitRun calls keep current values.
		if (s_isNeedResetMCMHP) {
			ResetMHP();
			s_isNeedResetMCMHP = false;
		}

	}

	/**
	 * Builds the tables only once, while they are null. Skill definition slot 0 equal to 1 marks
	 * an active skill, and slot 15 equal to 3 means it is created with no target. The depth comes
	 * from comparing I2F of slot 9 with getZ. Slot 22 names a big effect that is loaded ahead of
	 * time.
	 */
	protected void LoadActiveSkillsInstance() {

		if (m_activeSkills == null) {
			m_activeSkills = new Hashtable[2];
			m_activeSkills[SKILL_DEEP_UNDER_MC] = new Hashtable(3);
			m_activeSkills[SKILL_DEEP_UP_MC] = new Hashtable(6);

			Hashtable sd = m_data.Get_Skills();
			Enumeration e = sd.keys();
			while (e.hasMoreElements()) {
				Integer key = (Integer) e.nextElement();
				int skillID = key.intValue();
				short[] data = zCharData.GetSkillDef(skillID);
				zSkillObject skill = null;
				// 是否主动技能
				if (1 == data[0]) {
					// 是否是友方
					if (data[15] == 3)
						skill = (zSkillObject) zSkillObject.Create(skillID,
								this, null, m_camp, false);
					else
						skill = (zSkillObject) zSkillObject.Create(skillID,
								this, m_target, m_camp, false);
					if (zGame.I2F(data[9]) < getZ())
						m_activeSkills[SKILL_DEEP_UNDER_MC].put(key, skill);
					else
						m_activeSkills[SKILL_DEEP_UP_MC].put(key, skill);

					// 加载技能大特效
					if (data[22] > 0)
						zGame.GE_Load(data[22], 0, true);
				}
			}
		}
	}

	protected void UpdateActiveSkillsInstance() {
		if (m_activeSkills != null) {
			// Walks the upper table first, then the lower one. Tables are never null while the
			// array exists.
			for (int deep = SKILL_DEEP_UP_MC; deep >= SKILL_DEEP_UNDER_MC; deep--) {
				Enumeration e = m_activeSkills[deep].elements();
				while (e.hasMoreElements()) {
					zSkillObject skill = (zSkillObject) e.nextElement();
					if (skill != null)
						skill.Update();
				}
			}
		}
	}

	/**
	 * deep must be SKILL_DEEP_UNDER_MC or SKILL_DEEP_UP_MC.
	 */
	protected void DrawActiveSkillsInstance(int deep) {
		if (m_activeSkills != null) {
			Enumeration e = m_activeSkills[deep].elements();
			while (e.hasMoreElements()) {
				zSkillObject skill = (zSkillObject) e.nextElement();
				if (skill != null)
					skill.Draw();
			}
		}
	}

	/**
	 * Recomputes the element bonuses from equipped items. Slot 4 feeds attack and slot 0 feeds
	 * defense. Field 2 of the attribute string array is parsed as an integer, and an item whose
	 * attribute ID is not positive resets that bonus to 0. Empty slots (negative pack index) are
	 * skipped.
	 */
	private void SetProperty() {
		final int count = m_data.Equips.length;
		for (int i = 0; i < count; i++) {
			final int idx = m_data.Equips[i];
			if (idx < 0)
				continue;

			final cParam pack = zPack.GetItemData(0, idx);
			final int itemID = pack.GetInt(1);
			if (itemID > 0) {
				int attrID;
				int father;

				if (i == 4) {
					attrID = zItem.GetDef(itemID)[14];
					if (attrID > 0) {
						father = Integer.valueOf(zItem.GetAttr(attrID)[2]);
						m_propertyAtk = father;

					} else
						m_propertyAtk = 0;
				}
				if (i == 0) {
					attrID = zItem.GetDef(itemID)[14];

					if (attrID > 0) {
						father = Integer.valueOf(zItem.GetAttr(attrID)[2]);
						m_propertyDef = father;
					} else
						m_propertyDef = 0;

				}

			}

		}
	}

	/**
	 * Refills HP and MP to their current maxima, and then refreshes the HUD bar widths, which
	 * depend on them.
	 */
	public void ResetMHP() {
		m_hp = GetMAX_HP();
		m_mp = GetMAX_MP();
        ChangeHPBarLen();
        ChangeMPBarLen();
	}

	/*******************************************************************[DEATH]***/
	public void DeathPunish() {
		// Basic slot 18 holds experience and slot 19 holds money. With 1234 experience and 5000
		// money, the deductions are 246 (integer percent) and 500.
		final int[] bInfo = m_data.getBasic();
		int exp = bInfo[18];
		int money = bInfo[19];

		exp = exp * PUNISH_EXP_DEDUCT_PRE / 100;
		money = money * PUNISH_MONEY_DEDUCT_PRE / 100;

		/* 扣除经验和银子 */
		DeductExp(exp);
		DeductMoney(money);
	}

	/**
	 * Restarts the invincibility blink from a zero flash count, refills HP and MP, resets
	 * cooldowns, drops any queued skill and movement, returns to idle and fills the angry gauge.
	 */
	public void Reborn() {
		s_invincibleTime = INVINCIBLE_TIME;
		s_flashCount = 0;

		ResetMHP();
		zGame.HotKey.ResetCDTime();
		zGame.BG_End();
		CleanNextSkill();
		CleanMovement();
		CleanOtherBuff();

		SwitchState(1);
		AddAngry(MAX_ANGRY);
	}

	/***********************************************************[BASIC PROPERTY]***/
	/**
	 * 得到游戏币
	 * 
	 * @param num
	 *            得到游戏币的数量
	 */
	public void GetJewel(int num) {
		// Money is stored as pack item 364.
		GetItem(364, num, null);
	}

	public void GetItem(int itemID, int num, String extAttr) {
		// Nothing is added when zItem.GetParam returns null.
		cParam param = zItem.GetParam(itemID, num, extAttr);
		if (param != null)
			zPack.AddItem(param);
	}

	/**
	 * 得到玩家初始的职业
	 * 
	 * @return 职业ID
	 */
	public final int GetInitialJob() {
		return m_data.m_initialJob;
	}

	/******************************************************************[IO]***/
	public void RMS_Save() {
		int job = m_data.m_initialJob;
		final byte[] buff = new byte[MC_CHARVIEW_LEN];
		final zByteArrayStream bs = new zByteArrayStream(buff);

		// 模型ID + 8个部位图片ID
		bs.SetShort(View_GetViewID());
		final short[] vid = View_GetImageIDs();
		for (int i = 0; i < 8; ++i) {
			bs.SetShort(vid[i]);
		}

		zRMS.Rms_Write(zgUtil.CombinStringInt("GZ2-MCVIEW", job), buff);

		((zPlayerData) m_data).SaveData();

		// 主角任务
		zTask.RMSSave(job);

		// 背包
		zPack.SavePack(job);
		/* 储蓄箱 */
		zPack.SaveStorage();

		// 章节解锁
		zGame.SaveChapterLock(job);

		zGame.SaveUnlockNewRole();
		zGame.HotKey.RMS_Save(job);
	}

	public boolean HasRMS() {
		// Only a positive result is remembered. A missing record is looked up again on every call
		// until it appears.
		if (!m_hasRms) {
			m_hasRms = zRMS.Rms_Read(zgUtil.CombinStringInt("GZ2-MCVIEW",
					m_data.m_initialJob)) != null;
		}
		return m_hasRms;
	}

	/**
	 * With computeRuntime true, the record is always read again. If the view record exists, the
	 * saved view is applied and then the player data is loaded. If it does not, the player data is
	 * loaded first and the default view is taken from runtime slot 15.
	 */
	private void RMSLoad_ObjPart(boolean computeRuntime) {
		if (m_hasRms == false || computeRuntime) {
			m_hasRms = false;

			byte[] buff = zRMS.Rms_Read(zgUtil.CombinStringInt("GZ2-MCVIEW",
					m_data.m_initialJob));
			// 阅读数据
			if (buff != null) {
				m_hasRms = true;
				zByteArrayStream bs = new zByteArrayStream(buff);

				// 模型ID + 8个部位图片ID
				int viewid = bs.GetShort();
				short[] part = new short[8];
				for (int i = 0; i < 8; ++i) {
					part[i] = (short) bs.GetShort();
				}

				View_SetView(viewid, part, -1);

				((zPlayerData) m_data).LoadData();
			} else {
				((zPlayerData) m_data).LoadData();
				View_SetView(m_data.getRunTime()[15],
						null, -1);
			}
		}
	}

	private void RMSLoad_StaticPart(boolean computeRuntime) {
		if (m_needLoadStaticData) {
			// Tasks and hotkeys are cleared before loading, so entries from a previously loaded
			// job cannot survive.
			zTask.ResetTask();
			zGame.HotKey.ResetHotKey();
			
			int job = m_data.m_initialJob;

			zTask.RMSLoad(job);
			zPack.LoadPack(job);
			zPack.LoadStorage();

			zGame.LoadChapterLock(job);
			zGame.HotKey.RMS_Load(job);
			m_needLoadStaticData = false;
		}
		// Equipment scripts are recomputed on every call, even when the static data was already
		// loaded.
		m_data.ComputeEquipScript(computeRuntime);
	}

	public void SetEnableStaticDataLoading() {
		m_needLoadStaticData = true;

	}

	/*******************************************************************[STATE]***/

	/**
	 * 删除角色数据
	 */
	public void RMS_Delete() {
		
		int job = m_data.m_initialJob;
		m_hasRms = false;
		zRMS.Rms_Delete(zgUtil.CombinStringInt("GZ2-MCVIEW", job));
		((zPlayerData) m_data).DeleteData();

		zPack.destroyPacks(job);
		zTask.RMSDelete(job);
		zGame.DelChapterLock(job);
		zGame.DelUnlockNewRole();
		zGame.HotKey.RMS_Delete(job);
	}

	/****************************************[UPDATE AND PAINT AND PROCESSMSG]***/
	public void Draw() {

		// Nothing is drawn when flag 16 is off, while a started skill asked to hide the body
		// (m_drawWhenSkillMove == 2), or during invincibility on every third flash count (3, 6, 9
		// and so on), which makes the sprite blink.
		if (!HasFlag(16)
				|| m_drawWhenSkillMove == 2
				|| (s_invincibleTime > 0 && (s_flashCount % INVINCIBLE_FLASH_SPACE_FRAME) == 0))
			return;

		// The first draw after InitRun, once flag 64 is clear, forces the idle state and its
		// animation.
		if (isNeedCheckAnim  && (!HasFlag(64))) {
			isNeedCheckAnim = false;
			SwitchState(1);
		}

		ComputerScreenPos();

		// 不是副手,应该绘到主角之下
		if (zGame.playerHelp != this)
			DrawActiveSkillsInstance(SKILL_DEEP_UNDER_MC);

		super.Draw();

		if (m_lvlUPEffect != null)
			m_lvlUPEffect.Draw();

		// 如果该角色是副将,则需绘到主角之上
		if (zGame.playerHelp == this) {
			/* 开始绘制 */
			DrawSupportSkill();

		} else
			DrawActiveSkillsInstance(SKILL_DEEP_UP_MC);

	}

	/*******************************************************[PROPERTY MODIFIER]***/
	/**
	 * 增加游戏币,最高可以支持到1亿
	 * 
	 * @param int 增加数量
	 */
	public boolean AddMoney(int n) {
		// Refuses only when the balance is already at the cap. Otherwise it adds and clamps. For
		// example, 99,999,000 + 5,000 becomes 100,000,000, returns true, and the prompt still
		// shows 5000.
		final int[] bInfo = m_data.getBasic();
		boolean DoSuccess;
		if (bInfo[19] >= MC_MONEY_MAX)
			DoSuccess = false;
		else {
			bInfo[19] += n;
			zGame.AddPromptMSG("" + n, 5);
			// 如果超出了一亿,限制下
			if (bInfo[19] > MC_MONEY_MAX)
				bInfo[19] = MC_MONEY_MAX;
			DoSuccess = true;
		}
		return DoSuccess;
	}

	/**
	 * 扣除游戏币
	 * 
	 * @param int 扣除数量
	 */
	public boolean DeductMoney(int n) {
		// No lower bound is applied here; HasEnoughMoney is the check that compares the balance
		// with a cost.
		final int[] bInfo = m_data.getBasic();
		bInfo[19] -= n;
		zGame.AddPromptMSG("" + n, 7);
		return true;
	}

	/**
	 * 是否有足够游戏币
	 * 
	 * @param int 需要游戏币数量
	 */
	public boolean HasEnoughMoney(int n) {
		final int[] bInfo = m_data.getBasic();
		return (bInfo[19] - n) >= 0;
	}

	/**
	 * 得到游戏币
	 */
	public int GetMoney() {
		final int[] bInfo = m_data.getBasic();
		return bInfo[19];
	}

	// 扣除经验
	public void DeductExp(int n) {
		// The deduction is clamped to the current experience, so experience stops at 0, and the
		// prompt shows the clamped amount.
		final int[] bInfo = m_data.getBasic();
		int curexp = bInfo[18];
		if (curexp < n)
			n = curexp;
		bInfo[18] -= n;

		zGame.AddPromptMSG("" + n, 6);
		ChangeEXPBarLen();
	}

	// 增加经验
	public boolean AddExp(int n) {
		// Slot 21 is the level. At level 60 or above, nothing is gained. From level 45 without the
		// break-limit flag, every gain becomes 1, and treble mode can raise that to 3.
		final int[] bInfo = m_data.getBasic();
		final int curexp = bInfo[18];
		final int curlvl = bInfo[21];

		// 升级到最高等级后,得经验为0
		if (curlvl >= MC_LVL_MAX || curlvl >= MC_LVL_60_LIMIT)
			return false;
		else {
			if ((!zGame.s_isActivateBreakLevelLimit) && curlvl >= MC_LVL_45_LIMIT) {
				n = 1;

			}
		}
		if(zGame.s_isActivateTrebleExp)
		{
			n*=3;	
		}
		zGame.AddPromptMSG("" + n, 4);
		
		final int needexp = GetLevelExp(curlvl);

		// The simple add happens when the gain stays below the current level's requirement.
		// Otherwise the loop counts how many levels the gain pays for.
		if (needexp > curexp + n) {
			bInfo[18] += n;
		} else {
			// 升级
			int levels = 0;
			int curLVLNeedExp = needexp;
			int exptmp = n;
			int curOwnedExp = curexp;

			while (true) {

				// Worked case: level 1 with 0 experience gains 200. GetLevelExp(1) = 83, so one
				// level is gained and 117 is left over. The next need, GetLevelExp(2) = 242, is
				// more than 117, so the loop stops: experience becomes 117 and LvlUp(1) runs.
				if (curLVLNeedExp <= curOwnedExp + exptmp) {
					levels += 1;
					// Caps the count of levels gained in one call, not the absolute level.
					if (levels >= zMC.MC_LVL_MAX) {
						bInfo[18] = GetLevelExp(zMC.MC_LVL_MAX);
						break;
					}

					exptmp -= (curLVLNeedExp - curOwnedExp);
					curOwnedExp = 0;
					curLVLNeedExp = GetLevelExp(curlvl + levels);
				} else {
					break;
				}
			}

			if (levels > 0) {
				bInfo[18] = exptmp;
				// The level-up effect and sound play only when LvlUp reports success. They do not
				// play when the level is clamped at 60.
				if (LvlUp(levels)) {
					if (ENABLE_LEVELUP_EFFECT) {
						if (m_lvlUPEffect == null) {
							m_lvlUPEffect = zEffect.Create(LEVELUP_EFFECTID,
									this, false);
						} else {
							m_lvlUPEffect.SetParam(LEVELUP_EFFECTID, this,
									false);
						}
					}
					if (zGame.s_isSoundEnabled)
						zSound.Play(10, 1);
				}
			} else {
				bInfo[18] += n;
			}

		}
		ChangeEXPBarLen();
		return true;
	}

	// 等级,这里只是真实的等级,并不包括转生
	public boolean LvlUp(int lvladd) {
		final int[] bInfo = m_data.getBasic();
		boolean dosucess = false;
		bInfo[21] += lvladd;
			
		if (zPayPoint.CheckSwitch(11) && (!zGame.s_isActivateBreakLevelLimit)
				&& bInfo[21] >= MC_LVL_45_LIMIT) {
			// 要支付
			zGame.Pay(11);
		}
		if (bInfo[21] > MC_LVL_60_LIMIT) {
			dosucess = false;
			bInfo[21] = MC_LVL_60_LIMIT;
			bInfo[18] = GetLevelExp(MC_LVL_60_LIMIT);
		} else if (bInfo[21] > MC_LVL_MAX) {
			dosucess = false;
			bInfo[21] = MC_LVL_MAX;
			bInfo[18] = GetLevelExp(MC_LVL_MAX);
		} else {
			bInfo[22] += lvladd;
			ComputerBasicAttr(bInfo[20]);
			m_data.ComputeRuntime();
			ResetMHP();
			dosucess = true;
		}
		return dosucess;
	}

	// 加点
	public boolean AddPoint(int skillid) {
		zCharData data = (zCharData) m_data;

		if (data.getBasic()[22] <= 0)
			return false;
		// 掠取该技能参数
		final byte[] Parma = data.Get_SkillParam(skillid);
		byte skilllvl = Parma[0];
		final byte skilllvlmax = Parma[1];
		if (skilllvl >= skilllvlmax)
			return false;

		skilllvl++;
		data.getBasic()[22]--;
		data.Get_Skills().put(new Integer(skillid),
				new byte[] { skilllvl, skilllvlmax });

		final short[] exData = zCharData.GetSkillDef(skillid);
		if (exData[0] == 2)
			data.ComputePassiveSkillBonus(true);
		return true;
	}

	/**
	 * Refunds every skill level into the free pool. A pool of 2 with skills at levels 3 and 4
	 * becomes 9, and each skill drops to level 0.
	 */
	public void ResetSkillPoint() {
		// 技能点数重置
		Hashtable Skills = m_data.Get_Skills();
		int allskillpoint = m_data.getBasic()[22];

		Enumeration e = Skills.keys();
		while (e.hasMoreElements()) {
			Integer key = (Integer) e.nextElement();
			byte[] skillparam = (byte[]) Skills.get(key);
			allskillpoint += skillparam[0];
			skillparam[0] = 0;
		}
		m_data.getBasic()[22] = allskillpoint;

		// Hotkey slots 0 to 5 that hold a skill (type 2) are emptied, because every skill is now
		// at level 0.
		for (int i = 0; i < 6; ++i) {
			int[] hotkey = zGame.HotKey.getHK(i);
			if (hotkey[0] == 2) {
				hotkey[0] = -1;
				hotkey[1] = -1;
			}
		}

	}

	public boolean HasEquiped() {
		int[] equips = m_data.Equips;
		int len = equips.length;
		for (int i = 0; i < len; ++i) {
			if (equips[i] >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * LVL is the level minus 1. Note that job data index 3 feeds Basic[2] and index 2 feeds
	 * Basic[3]. For job 1 at level 10 (LVL 9), Basic[0] = attr[0]+27, Basic[1] = attr[1]+9,
	 * Basic[2] = attr[3]+18 and Basic[3] = attr[2]+9. Jobs outside the two groups are left
	 * unchanged.
	 */
	private void ComputerBasicAttr(int job) {
		zPlayerData data = (zPlayerData) m_data;
		int[] Basic = data.Basic;
		short[] attr = zCharData.GetJobData(job);

		final int LVL = Basic[21] - 1;
		switch (job) {
		case 1:
		case 257:
		case 513:
			Basic[1] = attr[1] + LVL;
			Basic[0] = attr[0] + LVL * 3;
			Basic[2] = attr[3] + LVL * 2;
			Basic[3] = attr[2] + LVL;
			break;
		case 2:
		case 1026:
		case 2050:
			Basic[1] = attr[1] + LVL;
			Basic[0] = attr[0] + LVL;
			Basic[2] = attr[3] + LVL * 2;
			Basic[3] = attr[2] + LVL * 3;
			break;
		default:
			break;
		}

	}

	/**
	 * Requires no equipment, a level of at least job data 14, money of at least job data 15, and,
	 * when item 16 is set and count 17 is positive, that many items. On success it pays the money
	 * and items and reports the items to tasks with mode 2. It then recomputes attributes for the
	 * new job, stores the new job and fields copied from the job data, refills HP/MP and switches
	 * the view to the new job's model.
	 */
	public boolean JobUp(int newJob) {

		/* 转职时要脱光装备 */
		if (HasEquiped()) {
			zGame.HintStart("身上还有装备，为了不影响转职，请全部脱下来！", 1000);
			return false;
		}

		zPlayerData data = (zPlayerData) m_data;
		boolean dosucess = false;
			final short[] currentattr = zPlayerData.GetJobData(newJob);
			final int[] Basic = data.getBasic();
			final int moneyneed = currentattr[15];
			final int itemneed = currentattr[16];
			final int itemnum = currentattr[17];

			if ((Basic[21] < currentattr[14])
					|| (Basic[19]) < moneyneed
					|| ((itemneed >= 0) && (itemnum > 0) && (zPack
							.GetItemCount(itemneed) < itemnum))) {
				zGame.HintStart("条件不满足！", 3000);
			} else {
				dosucess = true;

				/* 计算金钱 */
				Basic[19] -= moneyneed;
				/* 计算物品 */
				if ((itemneed >= 0) && (itemnum > 0)) {
					zPack.RemoveItem_DefineID(itemneed, itemnum);
					zTask.UpdateItemTask(itemneed, itemnum,
							2);
				}

				/* 新的属性 */
				ComputerBasicAttr(newJob);
				/* 改变职业信息 */
				Basic[20] = newJob;

				Basic[15] = currentattr[4];
				Basic[16] = currentattr[9];
				Basic[13] = currentattr[5];
				
				Basic[14] = currentattr[6];
				

				Basic[23] = currentattr[8];
				m_data.ComputeRuntime();
				m_data.getRunTime();
				ResetMHP();
				final int src = data.getBasic()[20];
				int viewID = zCharData.GetJobData(src)[4];
				final int imgID = -1;

				View_SetView(viewID, null, imgID);

				zGame.JobUp.SwitchState(3);

			}
		return dosucess;
	}

	public boolean IsNBMode() {
		return m_inModeNB;
	}

	/**
	 * 特殊方式解锁玩家权限
	 */
	public void EnableNB(boolean enable) {
		final int[] data_basic = m_data.getBasic();
		final Hashtable skillsdata = m_data.Get_Skills();
		m_inModeNB = enable;
		if (enable) {
			data_basic[21] = MC_LVL_MAX;
			ComputerBasicAttr(data_basic[20]);
			/* 人物所有技能开启 */
			int hidx = 0;
			int[][] skills = m_data.getSKP(); // 人物所有有关的技能id信息
			for (int i = 0, len = skills.length; i < len; ++i) {
				for (int j = 0, len2 = skills[i].length; j < len2; ++j) {
					int sid = skills[i][j];
					if (sid > 0) {
						byte[] skilldata = (byte[]) skillsdata
								.get(new Integer(sid));
						skilldata[0] = skilldata[1]; /* 直接置为最大等级 */
						if (zCharData
								.GetSkillDef(sid)[0] == 2) {
							m_data.ComputePassiveSkillBonus(sid, skilldata[0]); /* 一次性解决被动技能加成 */
						} else
							/* 取前6个技能放入技能栏 */
						{
							if (hidx < 6) {
								zGame.HotKey.SetHotKey(hidx, 2, sid);
							}
							++hidx;
						}

					}
				}

			}
			AddAngry(MAX_ANGRY);
		} else {
			/* 1级 */
			data_basic[21] = 1;
			ComputerBasicAttr(data_basic[20]);
			Enumeration e = skillsdata.elements();
			while (e.hasMoreElements()) {
				byte[] skills = (byte[]) e.nextElement();
				skills[0] = 0;
			}
			m_data.ResetSkillBonus();

			zGame.HotKey.ResetHotKey();

			ResetAngry();
		}

		m_data.ComputeRuntime();
		ResetMHP();
	}

	// /获取当前等级要升级得经验
	public int GetLevelExp(int level) {
		if (level < 0)
			return 0;

		int explevel = level * 50 * level + level * 9 + 24;

		if (level >= EXP_150_PER_LEVEL_START && level < EXP_150_PER_LEVEL_END) {
			explevel = explevel * 15 / 10;
		} else if (level >= EXP_200_PER_LEVEL_START) {
			explevel *= 2;
		}
		return explevel;
	}

	public int GetLevel() {
		int[] data = m_data.getBasic();
		return data[21];
	}

	/**
	 * Applies a medicine's definition script with no cooldown. Script slots 10 and 11 are the HP
	 * and MP restored. The item is removed only if HP or MP actually rose.
	 */
	public void UseMedicine_UnUsed(int Medicid) {
		short[] Medic = zItem.GetDef(Medicid);

		// 不是药
		if (Medic[0] != 2) {
			return;
		}

		final int num = zPack.GetItemCount(Medicid);

		// 没有这个物品
		if (num < 1) {
			return;
		}

		int attrIdx = Medic[14];
		String[] extAttr = zItem.GetAttr(attrIdx);
		int[] pr = new int[24];
		m_data.ComputeScript(pr, extAttr[0], null);

		int hp = pr[10];
		int mp = pr[11];

		int curMaxHP = GetMAX_HP();
		int curMaxMP = GetMAX_MP();

		boolean r1 = false;
		boolean r2 = false;
		// 体力未满
		if ((m_hp < curMaxHP) && (hp > 0)) {
			m_hp += hp;
			// 回血溢出
			if (m_hp > curMaxHP) {
				m_hp = curMaxHP;
			}
			r1 = true;

		}
		// 法力未满
		if ((m_mp < curMaxMP) && (mp > 0)) {
			m_mp += mp;
			// 回蓝溢出
			if (m_mp > curMaxMP) {
				m_mp = curMaxMP;
			}
			r2 = true;
		}

		if (r1 || r2) {
			zPack.RemoveItem_DefineID(Medicid, 1);
		}

	}

	/**
	 * Resolves the item ID to its first pack index, then uses that slot.
	 */
	public void UseMedicine(int Medicid) {
		/* 找索引 */
		int idx = zPack.FindItem(Medicid);
		if (idx >= 0) {
			UseMedicineByIndex(idx);
		} else {
			zGame.AddPromptMSG("\\1背包药瓶不足！\\0", 0);
		}

	}

	/**
	 * Only item IDs 1 to 8 in pack 2, with a positive count and type 2, are accepted. The restore
	 * amounts come from the slot's own script string.
	 */
	public void UseMedicineByIndex(int Medic_idx) {
		// 此索引上有道具
		cParam[] pac = zPack.Packs[2];
		if (null == pac) {
			return;
		}
		cParam medic_pac = pac[Medic_idx];
		if (null == medic_pac) {
			return;
		}

		// 只有药瓶才可使用
		int[] medicdata = medic_pac.GetDataInt();
		int Medicid = medicdata[1];
		int num = medicdata[2];
		if (Medicid < 1
				|| Medicid > 8) {
			zgUtil.Dbg("这不是药品！！！");
			return;
		}

		if (num < 1) {
			zGame.AddPromptMSG("\\1背包药瓶不足！\\0", 0);
			return;
		}
		int type = zItem.GetDef(Medicid)[0];

		// 不是药
		if (type != 2)
			return;

		String[] mdicattr = medic_pac.GetDataStr();
		int[] pr = new int[24];
		m_data.ComputeScript(pr, mdicattr[0], null);

		int hp = pr[10];
		int mp = pr[11];
		int curMaxHP = GetMAX_HP();
		int curMaxMP = GetMAX_MP();

		boolean r1 = false;
		boolean r2 = false;
		// 体力未满
		if ((m_hp < curMaxHP) && (hp > 0)) {
			if (s_useHPMedicineCD > 0) {
				if (bPanel.isPanelRunning) {
	                zGame.MidStart("血瓶使用冷却中！");
	            } else {
	    			zGame.AddPromptMSG("血瓶使用冷却中！", 0);
	            }
				return;
			}

			m_hp += hp;
			// 回血溢出
			if (m_hp > curMaxHP) {
				m_hp = curMaxHP;
			}
			r1 = true;
			ChangeHPBarLen();
			s_useHPMedicineCD = USE_MEDICIONE_CD_TIME;
		}
		// 法力未满
		if ((m_mp < curMaxMP) && (mp > 0) && !(r1 && s_useMPMedicineCD > 0)) {
			if (s_useMPMedicineCD > 0) {
				if (bPanel.isPanelRunning) {
	                zGame.MidStart("蓝瓶使用冷却中！");
	            } else {
	    			zGame.AddPromptMSG("蓝瓶使用冷却中！", 0);
	            }
				return;
			}
			
			m_mp += mp;
			// 回蓝溢出
			if (m_mp > curMaxMP) {
				m_mp = curMaxMP;
			}
			r2 = true;
			ChangeMPBarLen();
			s_useMPMedicineCD = USE_MEDICIONE_CD_TIME;
		}

		// One bottle is consumed if either value rose. Both cooldowns are set to 5000 when used.
		// Messages go to the panel while it is open, and to the prompt line otherwise.
		if (r1 || r2) {
			zPack.RemoveItemByIndex(2, 1, Medic_idx);
		} else {
            if (bPanel.isPanelRunning) {
                zGame.MidStart("血量/蓝量已满！");
            } else {
			    zGame.AddPromptMSG("血量/蓝量已满！", 0);
            }
		}
	}

	/**
	 * Heals only when HP is below its maximum and the amount is positive, clamping to the maximum.
	 */
	public void AddHp(int hp) {
		int curMaxHP = GetMAX_HP();
		/* 体力未满 */
		if ((m_hp < curMaxHP) && (hp > 0)) {
			m_hp += hp;
			// 回血溢出
			if (m_hp > curMaxHP) {
				m_hp = curMaxHP;
			}
			ChangeHPBarLen();
		}
	}

	/**
	 * Equip checks use runtime slots 20 and 21. Definition slot 6 is the view part (0 to 7) and
	 * slot 3 is its image. Part 6 also swaps the glow image into part 7. LoadEquip receives the
	 * slot's previous pack index (-1 when empty) and the new one, and the element bonus is
	 * refreshed as in SetProperty.
	 */
	public void EquipItem(int m_itemIndex) {
		if (m_itemIndex < 0) {
			zgUtil.Dbg("装备的包裹索引小于0,返回.");
			return;
		}

		final int itemID = zPack.GetItemData(0, m_itemIndex)
				.GetInt(1);
		if (!zItem.CanEquip(itemID, m_data.getRunTime()[20],
				m_data.getRunTime()[21])) {
			zGame.HintStart("条件不满足!", 1500);
		} else { // 穿衣后更换衣服图片
			short[] Eq = zItem.GetDef(itemID);

			int viewpos = Eq[6];
			int viewimgid;
			viewimgid = Eq[3];

			if (viewpos >= 0 && viewpos < 8)
				View_ChangeSpriteImage(viewpos, viewimgid);
			// 视图第7格是刀lighting
			if (viewpos == 6) {
				// 更换武器和武器光效
				viewimgid = zItem.GetGlowView(itemID);
				if (viewimgid > 0)
					View_ChangeSpriteImage(7, viewimgid);
			}

			int EquipIndex = zItem.GetEquipPos(itemID);
			// 可以换装,或者要穿的地方没有装备
			zPack.LoadEquip(m_data.Equips[EquipIndex], m_itemIndex);
			m_data.Equips[EquipIndex] = m_itemIndex;

			int father;
			int attrID;
			switch (EquipIndex) {
			case 4:
				attrID = zItem.GetDef(itemID)[14];
				if (attrID > 0) {
					father = Integer.valueOf(zItem.GetAttr(attrID)[2]);
					m_propertyAtk = father;

				} else
					m_propertyAtk = 0;
				break;
			case 0:
				attrID = zItem.GetDef(itemID)[14];

				if (attrID > 0) {
					father = Integer.valueOf(zItem.GetAttr(attrID)[2]);
					m_propertyDef = father;
				} else
					m_propertyDef = 0;
				break;
			}
			m_data.ComputeEquipScript(true);
		}
	}

	/**
	 * Only positive view positions are reverted, to the default image of the job's model
	 * (character view definition at viewpos+3). Part 6 also restores the glow from field 10.
	 */
	public void RemoveEquip(int m_itemIndex) {
		final int itemID = zPack.GetItemData(0, m_itemIndex)
				.GetInt(1);

		final int viewpos = zItem.GetViewPos(itemID);

		int viewimgid;
		short[] data;

		// 脱衣时候,视图改为初始
		if (viewpos > 0) {// 需要切换回初始衣服
			int viewid = zCharData.GetJobData(
					m_data.getBasic()[20])[4];
			data = zCharView.GetDef(viewid);
			viewimgid = data[viewpos + 3];
			View_ChangeSpriteImage(viewpos, viewimgid);

			if (viewpos == 6) {
				viewimgid = data[10];
				View_ChangeSpriteImage(7, viewimgid);
			}

		}

		int EquipIndex = zItem.GetEquipPos(itemID);
		zPack.RemoveEquip(m_data.Equips[EquipIndex]);

		switch (EquipIndex) {
		case 4:
			m_propertyAtk = 0;
			break;
		case 0:
			m_propertyDef = 0;
			break;
		}

		// The same runtime array is read before and after ComputeEquipScript, so current HP and MP
		// move by the change in maxima. For example, a maximum dropping from 500 to 450 turns 480
		// HP into 430.
		int[] Runtime = m_data.getRunTime();
		int lasthp = Runtime[10];
		int lastmp = Runtime[11];

		m_data.Equips[EquipIndex] = -1;

		m_data.ComputeEquipScript(true);

		int curHp = Runtime[10];
		int curMp = Runtime[11];
		if (lasthp != curHp)
			m_hp += curHp - lasthp;

		if (lastmp != curMp)
			m_mp += curMp - lastmp;
	}

	/*******************************************************************[STATE]***/

	public boolean ProcessMsg(zMsg msg) {
		boolean handle = false;

		if (!HasFlag(16))
			return handle;

		// 副手不处理消息
		if (zGame.playerHelp == this)
			return handle;

		int[] param = msg.getInts();
		switch (msg.getMsgCode()) {
		case 2:
			if (zGame.IsInBigMap()) {
				handle = ProcessBMKey(param);
			} else {
				handle = ProcessKey(param);
			}
			break;
		case 7:
			handle = processSkill(msg, param);
			break;
		case 5:
			handle = processTimer(param);
			break;
		case 8:
			int[] data = msg.getInts();
			switch (data[0]) {
			case 1:
				((zPlayerData) m_data).CMD_SetTask((short) data[1],
						(byte) data[2], (byte) data[3]);
				break;
			case 2:
				final int itemID = data[1];
				final int num = data[2];
				cParam tpack = zItem.GetParam(itemID, num, null);

				if (zPack.AddItem(tpack)) {
					zTask.UpdateItemTask(itemID, num, 1);
				}
				break;
			}
			handle = true;
			break;
		}

		// QTE相关的
		if ((zQTE.s_isRunning) && (zQTE.s_canClose) && handle) {
			zGame.QTE.Close();
		}

		return handle;
	}

	/**
	 * On the big map, only movement is allowed in idle (1) and moving (3). param[0] is 1 on press
	 * and 0 on release, and a release in state 3 returns to idle. It always reports the message as
	 * handled.
	 */
	private boolean ProcessBMKey(int[] param) {
		int mode = getState();
		switch (mode) {
		case 1:
		case 3:
			if (param[0] == 1) {
				// arrow key pressed
				int key = param[1];

				if ((key & 0x551e) != 0) {
					// handle key and do action
					TryMove(key);
				}
			}
			if (mode == 3) {
				if (param[0] == 0) {
					SwitchState(1);
				}
			}
			break;
		}
		return true;
	}

	public void ClearDir() {
		m_moveDir = 0;
		if (getState() == 3) {
			SwitchState(1);
		}
	}

	/**
	 * Stops all motion and closes the buff tied to state 12 (buff 3) or state 17 (buff 2) before
	 * falling back to idle, unless dead.
	 */
	public void CleanMovement() {
		this.m_lastDirKeyPressed = 0;
		this.m_moveDir = 0;
		this.m_speedY = 0;
		this.m_speedX = 0;
		this.m_beatBackSpeed = 0;

		CleanModuleSpeed();

		switch (getState()) {
		case 12:
			m_data.CloseBuff(3);
			break;
		case 17:
			m_data.CloseBuff(2);
			break;

		default:
			break;

		}

		if (!isDead())
			SwitchState(1);
	}

	public void CleanOtherBuff() {
		m_data.CloseBuff(24, true);
		m_data.CloseBuff(15, true);
		m_data.CloseBuff(16, true);
		m_data.CloseBuff(1, true);
		m_data.CloseBuff(4, true);
		m_data.CloseBuff(5, true);
		m_data.CloseBuff(16, true);
		m_data.CloseBuff(16, true);

	}

	/**
	 * Clears flag 16, which stops Update, Draw and message handling until it is set again, and
	 * resets combo, rush, skill and buff state.
	 */
	public void Reset() {
		CleanNextSkill();
		this.m_lastRushKeyPressed = 0;
		m_lastKeyExistTime = 0;
		m_mcRushTime = 0;
		m_rushKey = 0;
		m_moveDir = 1;
		m_prepareSkill = null;
		SetFlag(16, false);
		CleanMovement();
		CleanOtherBuff();
		ResetCombo();
		CloseBuffArray();
	}

	/**
	 * Returns false for keys in mask 0xc0000, or when input is blocked, so the message stays
	 * unhandled. During cinematics without a QTE it returns true, so the key is swallowed.
	 */
	private boolean ProcessKey(int[] param) {
		if (HasFlag(64)) {
			return false;
		}

		if (param == null) {
			return false;
		}

		int key = param[1];

		if ((key & 0xc0000) != 0) {
			return false;
		}

		if (zGame.Cinematics.isPlaying() && !zQTE.s_isRunning) {
			return true;
		}

		// Direction keys update the move direction on both press and release. A release of the
		// last pressed key forgets it, so TryMove falls back to m_moveDir.
		if ((key & 0x551e) != 0) {
			if (param[0] == 0) {
				SetDir(key, false);
				if ((m_lastDirKeyPressed & key) != 0) {
					this.m_lastDirKeyPressed = 0;
				}
			} else if (param[0] == 1) {
				SetDir(key, true);
				m_lastDirKeyPressed = key;
			}

		}

		int[] hotkey;
		int m_state = getState();
		switch (m_state) {
		default:
			break;
		case 3:
		case 1:
			if (param[0] == 1) {
				// A second press of the same key inside the 500 window turns into a rush. Masks
				// map to directions: 0x102 gives DirY -1, 0x4004 gives DirY 1, 0x408 gives DirX
				// -1, and 0x1010 gives DirX 1.
				if (m_lastKeyExistTime > 0
						&& (m_lastRushKeyPressed & key) != 0) {
					this.m_rushKey = key;
					// 更站方向
					if ((key & 0x102) != 0) {
						m_DirY = -1;
						m_DirX = 0;
					} else if ((key & 0x4004) != 0) {
						m_DirY = 1;
						m_DirX = 0;
					} else if ((key & 0x408) != 0) {
						m_DirX = -1;
						m_DirY = 0;
					} else if ((key & 0x1010) != 0) {
						m_DirX = 1;
						m_DirY = 0;
					}
					SetAnimDir(key);
					SwitchState(5);

				} else {
					if ((key & 0x551e) != 0) {
						this.m_lastKeyExistTime = MC_LAST_KEY_EXIST_TIME;
						this.m_lastRushKeyPressed = key;

						TryMove(key);
					} else if ((key & 0x3a280) != 0) {
						hotkey = zGame.HotKey.getHotKey(key);

						if (hotkey[0] == 1) {
							UseMedicine(hotkey[1]);
						} else if (hotkey[0] == 2) {
							CreateSkill(hotkey, key);
						}

					} else if ((key & (0x820)) != 0) {
						int skillID = m_data.getRunTime()[23];
						CreateSkill(skillID);
						m_isNoramlAttack = true;
					} else if ((key & 0x40) != 0 && m_angry >= MAX_ANGRY){
						ResetAngry();
						StartSupportSkill(zGame.playerHelp);
					}

					// Any skill prepared by the branches above puts the character into the casting
					// state.
					if (m_prepareSkill != null)
						SwitchState(6);
				}

			}

			// Releasing a key while moving re-evaluates the direction. With no direction bits
			// left, TryMove returns to idle.
			if (m_state == 3) {
				if (param[0] == 0) {
					TryMove(m_moveDir);
				}
			}
			break;
		case 6:
			// 技能释放可以被打断,在技能点不存在,依然能继续释放之前挂起的技能
			if (param[0] == 1) {

				hotkey = zGame.HotKey.getHotKey(key);
				// 使用快捷键技能释放

				if ((key & (0x3a280)) != 0) {
					this.m_isNoramlAttack = false;
					m_isNormalAttackHitEnemy = false;
					if (hotkey[0] == 1) {
						UseMedicine(hotkey[1]);
					} else if (hotkey[0] == 2) {
						// 只有前摇形式是能打断的
						if (m_castBonus == 4) {
							CreateSkill(hotkey, key);
						}
					}

				} else {
					if ((m_nextSkillKey & key) != 0 && m_nextSkillID > 0) {
						if (m_data.IsOpen_trytoAvoidToUseItTooOffen(0))
							m_nextSkillIsCanStart = true;
					}

				}

			}

			break;
		}

		return true;
	}

	/**
	 * Normal attacks always live in the upper table. A cached object is reused and started again
	 * with the current target.
	 */
	private void CreateSkill(int skillID) {
		// 应事先准备好无目标技能
		m_prepareSkill = (zSkillObject) m_activeSkills[SKILL_DEEP_UP_MC]
				.get(new Integer(skillID));
		if (m_prepareSkill == null) {
			m_prepareSkill = (zSkillObject) zSkillObject.Create(skillID, this,
					m_target, m_camp, false);
			m_activeSkills[SKILL_DEEP_UP_MC]
					.put(new Integer(skillID), m_prepareSkill);
		}

		m_prepareSkill.Start(this, m_target);
	}

	/**
	 * CanCast spends MP and starts the cooldown before anything is created. Support-type skills
	 * (definition slot 15 equal to 3) get no target. The depth table is chosen the same way as in
	 * LoadActiveSkillsInstance.
	 */
	private void CreateSkill(int[] hotkey, int key) {

		final int skillID = hotkey[1];

		short[] data = zCharData.GetSkillDef(skillID);

		final int bigEffect = data[22];

		final int m_skillLvl = m_data.Get_SkillParam(skillID)[0];
		if (CanCast(data, m_skillLvl, key)) {
			// 加载大特效
			if (bigEffect > 0)
				zGame.GE_Start(bigEffect, 0, true);

			m_castBonus = 0;

			zCreature target = null;
			if (data[15] != 3)
				target = m_target;

			int deep = SKILL_DEEP_UP_MC;

			if (zGame.I2F(data[9]) < getZ())
				deep = SKILL_DEEP_UNDER_MC;

			zSkillObject tmpskill = null;
			// 应事先准备好技能
			m_prepareSkill = (zSkillObject) m_activeSkills[deep]
					.get(new Integer(skillID));
			if (m_prepareSkill == null) {
				tmpskill = (zSkillObject) zSkillObject.Create(skillID, this,
						target, m_camp, false);
				m_prepareSkill = tmpskill;
				m_activeSkills[deep].put(new Integer(skillID), tmpskill);
			} else {
				m_prepareSkill.Start(this, target);
			}

			if (getState() == 6 ) {

				CleanModuleSpeed();
				if (m_prepareSkill != null) {
					SwitchState(6);
				}
			}

		}

	}

	/**
	 * Cost is definition slot 10 plus 20 per skill level, so a cost of 30 at level 3 needs 90 MP.
	 * Slot 11 is read as unsigned 16 bits, so a short stored as negative still gives a cooldown up
	 * to 65535. NB mode skips the MP charge but still starts the hotkey cooldown.
	 */
	private boolean CanCast(short[] data, int lvl, int key) {
		final int costmp = data[10];
		final int cdtime = ((int) data[11]) & 0xFFFF;

		if ((data[15] != 3)
				&& (m_target == null)) {
			zGame.HintStart("没有目标！", 3000);
			return false;
		}

		final int mpNeed = costmp + lvl * 20;
		if (mpNeed > m_mp) {
            zGame.AddPromptMSG("蓝不够！", 0);
			return false;
		} else {
			int[] hotkey = zGame.HotKey.getHotKey(key);
			if (hotkey[2] > 0) {
                zGame.AddPromptMSG("技能冷却中！", 0);
				return false;
			}

			if (!m_inModeNB) {
				m_mp -= mpNeed;
				ChangeMPBarLen();
			}

			hotkey[2] = cdtime;
		}
		return true;
	}

	/**
	 * The most recent direction key wins over the passed direction, so when two keys are held, the
	 * later one sets the facing.
	 */
	private void TryMove(int dir) {
		
		
		if ((dir & 0x551e) == 0) {
			SwitchState(1);
		} else {
			if ((this.m_lastDirKeyPressed & 0x551e) != 0) {
				dir = this.m_lastDirKeyPressed;
			}
			// 更站方向
			if ((dir & 0x102) != 0) {
				m_DirY = -1;
				m_DirX = 0;
			} else if ((dir & 0x4004) != 0) {
				m_DirY = 1;
				m_DirX = 0;
			} else if ((dir & 0x408) != 0) {
				m_DirX = -1;
				m_DirY = 0;
			} else if ((dir & 0x1010) != 0) {
				m_DirX = 1;
				m_DirY = 0;
			}
			SetAnimDir(dir);
			SwitchState(3);
		}
	}

	/**
	 * Also closes buff 0, which SwitchState(6) opens to mark a pending follow-up skill.
	 */
	protected void CleanNextSkill() {
		m_nextSkillIsCanStart = false;
		m_data.CloseBuff(0);
		m_nextSkillID = 0;
		m_nextSkillKey = 1;
	}

	/**
	 * Only kind 1 with target code 2 (the character was hit) leads to DoCollision, and not while
	 * dead, cheating or invincible. It always returns false.
	 */
	private boolean processSkill(zMsg msg, int[] param) {
		switch (param[0]) {
		case 1:
			// 主将被打到
			if (param[1] == 2) {
				if (!isDead() && !s_cheatInvincible && (s_invincibleTime <= 0)) {
					DoCollision(msg, param);
				}
			}
			break;
		}
		return false;
	}

	/* <p> 设置动画 </p> */
	public void SwitchAnim(int mode) {

		int offset = GetAnimOffset();

		int id = -1;
		int loop = -1;

		switch (mode) {
		case 6:
			short[] skill = m_prepareSkill.GetShorts();

			// 读入默认的攻击动画
			int identidy = 9;
			id = identidy;
			/* 动画ID */
			int defineAnim = skill[13];
			if (defineAnim >= 0) {
				id = defineAnim;
				/* 自由释放 */
				if (skill[16] < 0)
					loop = 1;
			}
			break;

		case STATE_CALL_HELPER:
			id = MC_CALL_HELPER_ANIM;
			loop = 1;
			break;
		case 14:
		case 15:
		case 16:
		case 17:
			id = 13;
			break;

		default:
			break;
		}

		if (getState() != mode || m_oldanimDir != m_animDir) {

			switch (mode) {
			case 1:
				if (zGame.IsInBigMap()) {
					id = 78;
				} else {
					id = 1;
				}
				break;

			case 3:
				if (zGame.IsInBigMap()) {
					id = 78;
				} else {
					id = 5;
				}
				break;

			case 4:
				id = 17;
				loop = 1;
				break;

			case 5:
				id = 73;
				if (zGame.s_isSoundEnabled)
					zSound.Play(11, 1);
				break;

			case 11:
				id = 21;
				if (zGame.s_isSoundEnabled)
					zSound.Play(zGame.s_jobMaster + 1, 1);
				break;

			case 12:
				id = 25;
				loop = 1;
				break;

			case 13:
				id = 29;
				break;
			}
		}

		if (id >= 0) {
			View_SetAnim(id + offset, loop);
		}

		m_oldanimDir = m_animDir;
	}

	/**
	 * Flags are reset only when the state or move direction really changes. Speeds are always
	 * zeroed after the base switch and then set per state.
	 */
	public void SwitchState(int state) {

		int oldstate = getState();

		if ((oldstate == 4)
				&& (state != 11)) {
			zgUtil.DBG_PrintStackTrace("敌人转入施法状态。。");
		}

		if (oldstate != state || m_oldMoveDir != m_moveDir) {

			switch (state) {
			case 1:
				zgUtil.Dbg("从状态：" + oldstate + " 转到quit！");
				CleanModuleSpeed();
				m_isNoramlAttack = false;
				m_isNormalAttackHitEnemy = false;
				break;

			case 3:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				CleanModuleSpeed();
				m_isNoramlAttack = false;
				m_isNormalAttackHitEnemy = false;
				break;
			case 4:
				CleanMovement();
				break;

			default:
				break;
			}
		}

		SwitchAnim(state);
		super.SwitchState(state);

		m_oldMoveDir = m_moveDir;
		m_speedY = 0;
		m_speedX = 0;

		zPlayerData data = (zPlayerData) m_data;
		int[] runtime = data.getRunTime();

		switch (state) {
		case 1:

			break;

		// Vertical speed is 80% of the walk speed. Runtime speed 10 gives X = 10 or Y = 8, and
		// only the axis that is facing gets a value.
		case 3:
			int speed = runtime[13];
			if(m_DirY != 0)
			{
				m_speedY = speed * MC_Y_PERCENT / 100;
			}
			if(m_DirX != 0){
				m_speedX = speed;
			}

			
			break;

		// Closes the rush window. The rush lasts job data 7 and uses runtime slot 14 as speed.
		// Horizontal speed needs a left or right bit (0x1418 = 0x408 | 0x1010).
		case 5:
			m_lastKeyExistTime = 0;
			m_lastRushKeyPressed = 0;
			m_mcRushTime = zCharData.GetJobData(runtime[20])[7];
			speed = runtime[14];
			if(m_DirY!=0)
				m_speedY = speed * MC_Y_PERCENT / 100;
			if((m_rushKey & 0x1418) != 0)
				m_speedX=speed;
			
			break;

		// Reads the cast bonus (field 18), follow-up skill (field 20) and follow-up key (field 21)
		// from the casting skill. Buff 0 stays open while a follow-up is possible.
		case 6:
			short[] param = m_prepareSkill.GetShorts();
			m_castBonus = param[18];
			m_nextSkillID = param[20];
			if (m_nextSkillID >= 0) {
				/* 挂上buff,下个技能 */
				m_data.OpenBuff(0, m_nextSkillID,
						null, -1);
				m_nextSkillKey = param[21];
				m_nextSkillIsCanStart = false;
			}
			break;

		case 11:
			zGame.PopMenu(zMC.SKILL_HLPER_IS_MASTER, zGame.world.GetGUID());
			break;
		case 17:
			// Beat-back starts at buff 2 field 2, and the facing is taken from the direction of
			// the hit.
			m_beatBackSpeed = m_data.buff[2][2];
			
			if ((m_HurtSkillDir & 0x102) != 0) {
				m_DirY = -1;
				m_DirX = 0;
			} else if ((m_HurtSkillDir & 0x4004) != 0) {
				m_DirY = 1;
				m_DirX = 0;
			} else if ((m_HurtSkillDir & 0x408) != 0) {
				m_DirX = -1;
				m_DirY = 0;
			} else if ((m_HurtSkillDir & 0x1010) != 0) {
				m_DirX = 1;
				m_DirY = 0;
			}

			break;
		default:
			m_speedX = 0;
			m_speedY = 0;
			// 其他状态一般移动速度为0
			break;

		}

	}

	/**
	 * Does nothing while flag 16 is off. On invincibility frames that Draw hides, the character is
	 * added to the visible list instead of running the base update.
	 */
	public void Update() {

		if (!HasFlag(16))
			return;

		zGame.HotKey.UpdateCDTime();

	

		if (s_invincibleTime > 0) {
			s_invincibleTime -= GLLib.s_Tick_Paint_FrameDT;
			++s_flashCount;
			if ((s_flashCount % INVINCIBLE_FLASH_SPACE_FRAME) == 0) {
				zGame.VisibleObjs_Add(this);
			} else
				super.Update();
		} else
			super.Update();

		if (m_lvlUPEffect != null)
			m_lvlUPEffect.Update();

		// While flag 64 is set, only timers, the base update and the level-up effect run.
		if (HasFlag(64))
			return;

		// Only makes sure the helper skill object exists.
		UpdateAngry();

		if (!isDead()) {
			UpdateTarget();
			UpdateCombo();
		}

		/* 主将注意更新副将 */
		if (zGame.playerHelp == this)
			UpdateSupportSkill();
		else
			UpdateActiveSkillsInstance();

		switch (getState()) {

		case 1:
		case 3:

			// Shrinks the rush window each idle or moving frame.
			if (m_lastKeyExistTime > 0) {
				m_lastKeyExistTime -= GLLib.s_Tick_Paint_FrameDT;
			}

			break;

		case 4:
			if (view_AniPlayer.IsAnimOver()) {
				SwitchState(11);
			}
			break;

		case 6:

			// The helper leaves the casting state only by ending its support skill once the
			// animation finishes.
			if (zGame.playerHelp == this) {
				if (view_AniPlayer.IsAnimOver()) {
					EndSupportSkill();
				}
				break;
			}

			if (view_AniPlayer.IsAnimOver()) {
				// After a cast animation ends: with no prepared skill, a queued follow-up is cast
				// or the character moves on. Otherwise the skill is released through
				// ProcessSkillStarted, which clears m_prepareSkill and sets idle, so the chain
				// check after it always runs.
				if (m_prepareSkill == null) {
					if (m_nextSkillIsCanStart && m_nextSkillID > 0) {
						CleanModuleSpeed();
						CreateSkill(m_nextSkillID);
						CleanNextSkill();
						SwitchState(6);
					} else {
						TryMove(m_moveDir);
						CleanNextSkill();
						break;
					}
				} else {
					m_prepareSkill.SwitchState(3);
					ProcessSkillStarted( new int[] {2,-1});

					if (m_prepareSkill == null) {
						if (m_nextSkillIsCanStart) {
							CreateSkill(m_nextSkillID);
							CleanNextSkill();
							SwitchState(6);
						} else {
							CleanNextSkill();
							TryMove(m_moveDir);
						}
					}
				}
			}

			break;
		case STATE_CALL_HELPER:
			if (view_AniPlayer.IsAnimOver()) {
				SwitchState(1);
			}
			break;

		case 5:
			// Ends the rush once job data 7's duration has run out, then re-evaluates movement.
			if (m_mcRushTime > 0) {
				m_mcRushTime -= GLLib.s_Tick_Paint_FrameDT;
				if (m_mcRushTime <= 0) {
					this.m_rushKey = 0;
					TryMove(m_moveDir);
				}
			}

			break;
		case 12:
			if (view_AniPlayer.IsAnimOver()) {
				m_beatBackSpeed = 0;
				m_data.CloseBuff(3);
				SwitchState(1);
			}
			break;
		case 17:
			if (m_beatBackSpeed == 0) {
				m_data.CloseBuff(2);
				SwitchState(1);
			}
			break;
		}

		// Movement also runs while dead when the big map is shown. Beat-back beats module speed,
		// and module speed beats state speed, with Y at 80% of X. The distance moved is speed
		// times frame delta.
		if(!isDead() || zGame.IsInBigMap())
		{
			
			final int dt = GLLib.s_Tick_Paint_FrameDT;
			int moveX = m_speedX;
			int moveY = m_speedY;

			
			if (m_beatBackSpeed > 0) {
				moveX = m_beatBackSpeed;
				moveY = moveX * zMC.MC_Y_PERCENT / 100;
			}else if(this.m_moduleSpeed > 0){
				moveX = m_moduleSpeed;
				moveY = moveX * zMC.MC_Y_PERCENT / 100;
			}
			
			if(moveX != 0 || moveY != 0){
				
				// A blocked move cancels any rush. Outside casting and the two hit states,
				// movement is then re-evaluated.
				if(!super.UpdatePosition(m_moveDir, moveX * dt,  moveY * dt , 
						s_cheatGhostMode,true))
				{
					this.m_lastKeyExistTime = 0;
					this.m_lastRushKeyPressed = 0;
					m_mcRushTime = 0;
					switch(getState()){
					case 6:
					case 12:
					case 17:
						break;

					default:
						TryMove(m_moveDir);
						break;
					}
					
				}
				
				// Beat-back decays each moving frame by integer division, using buff 2 field 3 in
				// state 17, buff 3 field 3 otherwise, or 3 when that is not positive. For example,
				// 30 becomes 10, then 3, 1 and 0, which ends state 17.
				if(m_beatBackSpeed > 0){
					int[][] thebuff=m_data.buff;
					if(getState()==17)
						m_beatBackSpeed /= thebuff[2][3];
					else{
						int radio= (thebuff[3][3]);
						if(radio > 0){
							m_beatBackSpeed /= radio;
						}else{
							m_beatBackSpeed /= 3;
							zgUtil.Dbg("主角,没有减速,只好用固定值/3了!");
						}
					}
				}
			}
		}
	}

	/**
	 * With no target, it scans up to 15 slots of EnemyInSM, stopping at the first null. It keeps
	 * the faced enemy with the smallest |dx|+|dy|, which must be below 5000. From (100,100), an
	 * enemy at (130,90) (distance 40) beats one at (100,160) (distance 60). A target that is lost
	 * (not faced, off screen, dead or destroyed) is dropped and one rescan follows.
	 */
	private void UpdateTarget() {
		if (m_target == null) {
			int lastFace = 5000;
			int mcx = getPosX();
			int mcy = getPosY();
			for (int i = 0; i < 15; ++i) {
				zEnemy enemy = (zEnemy) zGame.EnemyInSM[i];

				if (enemy == null)
					break;

				int enemyx = enemy.getPosX();
				int enemyy = enemy.getPosY();

				if (!isFaceEnemy(mcx, mcy, enemyx, enemyy))
					continue;

				int face = zJYLib.Math_Abs(mcx - enemyx)
						+ zJYLib.Math_Abs(mcy - enemyy);

				if (face < lastFace) {
					m_target = enemy;
					lastFace = face;
				}

			}
		} else {
			int mcx = getPosX();
			int mcy = getPosY();
			if (!isFaceEnemy(mcx, mcy, m_target.getPosX(), m_target.getPosY())
					|| !m_target.IsPosInScreen() || m_target.isDead()
					|| m_target.isDestroyed()) {
				m_target = null;
				UpdateTarget();
			}
		}
	}

	/**
	 * Checks the side of the character that the enemy lies on, based on the facing bits. Up, down
	 * and left include equal coordinates, but right needs col strictly greater than x.
	 */
	public boolean isFaceEnemy(int x, int y, int col, int row) {
		boolean isFaceEnemy = false;
		if ((m_animDir & 0x102) != 0 && row <= y)
			isFaceEnemy = true;
		else if ((m_animDir & 0x1010) != 0 && col > x)
			isFaceEnemy = true;
		else if ((m_animDir & 0x4004) != 0 && row >= y) {
			isFaceEnemy = true;
		} else if ((m_animDir & 0x408) != 0 && col <= x) {
			isFaceEnemy = true;
		}

		return isFaceEnemy;
	}

	public int[] GetCollisionRect() {
		// A 40x40 box centered on the position.
		return new int[] { getPosX() - 20, getPosY() - 20, 40, 40 };
	}

	public void CleanModuleSpeed() {
		if (m_moduleSpeed > 0)
			m_moduleSpeed = 0;
	}

	/**
	 * params[4] picks the action. Type 2 pushes along the facing at params[3]. Type 3 stops the
	 * push. Type 1 releases the skill being cast without changing state and casts a queued
	 * follow-up. Types 4 and 5 start and end a background effect. It always returns false.
	 */
	public boolean onTouchedJYModule(int[] params, int paramNum) {
		if (HasFlag(16) == false)
			return false;
		if (HasFlag(64) == true) {
			return false;
		}
		switch (params[4]) {
		case 2:
			m_moduleSpeed = params[3];
			if ((m_animDir & 0x102) != 0) {
				m_DirY = -1;
				m_DirX = 0;
			} else if ((m_animDir & 0x4004) != 0) {
				m_DirY = 1;
				m_DirX = 0;
			} else if ((m_animDir & 0x408) != 0) {
				m_DirX = -1;
				m_DirY = 0;
			} else if ((m_animDir & 0x1010) != 0) {
				m_DirX = 1;
				m_DirY = 0;
			}
			break;
		case 3:
			CleanModuleSpeed();
			break;
		case 1:
			if (getState() == 6 && m_prepareSkill != null) {
				m_prepareSkill.SwitchState(3);
				ProcessSkillStarted(new int[] {3,-1});
				if (m_nextSkillIsCanStart && m_nextSkillID > 0) {
					CleanModuleSpeed();
					m_prepareSkill = null;
					CreateSkill(m_nextSkillID);
					CleanNextSkill();
					SwitchState(6);
				}
			}
			break;
		case 4:
			zGame.BG_Start(-1358954496, params[3],0);
			break;
		case 5:
			zGame.BG_End();
			break;
		default:
			break;
		}
		return false;
	}

	public final void setPlayerData(zPlayerData m_data) {
		this.m_data = m_data;
	}

	public final zPlayerData getPlayerData() {
		return (zPlayerData) m_data;
	}

	/**
	 * Damage and the hurt sound are skipped while cheating or invincible.
	 */
	protected void reduceHP(int value, boolean isCritical) {

		if (!s_cheatInvincible && (s_invincibleTime <= 0)) {
			super.reduceHP(value, isCritical);
			if (zGame.s_isSoundEnabled)
				zSound.Play(3, 1);
		}

	}

	/**
	 * Clears the prepared skill. param[1] becomes the draw mode checked in Draw, and kind 3 (used
	 * by a module touch) keeps the current state.
	 */
	public void ProcessSkillStarted(int[] param) {
		m_prepareSkill = null;
		m_drawWhenSkillMove = param[1];

		if (param[0] != 3 && !isDead()) {
			SwitchState(1);
		}
	}

	public void ProcessSkillCanceled(int[] param) {

		m_prepareSkill = null;
		CleanNextSkill();

		if (!isDead()) {
			SwitchState(1);
		}
	}

	/**
	 * For the helper, it drops the finished support skill. It ends the support at once if the
	 * animation is already over, otherwise Update ends it. m_skillHelp must still be set when the
	 * helper gets this call.
	 */
	public void ProcessSkillDead(int[] param) {
		m_drawWhenSkillMove = 0;
		/* 如果是主角的辅助技能 */
		if (zGame.playerHelp == this && param[0] == m_skillHelp.m_skillID) {
			m_skillHelp = null;
			if (view_AniPlayer.IsAnimOver()) {
				EndSupportSkill();
			}
		}

	}

	/**
	 * zGame.playerMC searches the upper table, then the lower one. Any other instance returns its
	 * support skill.
	 */
	public zSkillObject GetActiveSkill(int id) {
		final zSkillObject skill;
		if (zGame.playerMC == this) {
			final Integer theKey = new Integer(id);
			skill = (zSkillObject) m_activeSkills[SKILL_DEEP_UP_MC].get(theKey);
			if (skill == null) {
				zSkillObject v = (zSkillObject) m_activeSkills[SKILL_DEEP_UNDER_MC]
						.get(theKey);
				return v;
			}

		} else {
			skill = m_skillHelp;
		}
		return skill;
	}
	
    /**
     * Bar width is proportional to HP. A 100-wide bar at 150/1000 HP gives 15, which is 15% and
     * turns on the blood splash. A zero maximum skips the update.
     */
    protected void ChangeHPBarLen()
    {
        final int maxHP = GetMAX_HP();

        if (maxHP != 0)
        {
            zHud.s_hpWCache =  zHud.m_hudHpBarW * getHP() / maxHP;
            if((zHud.m_hudHpBarW>0) &&
            		zHud.s_hpWCache * 100/zHud.m_hudHpBarW <= 20)
            {
            	zHud.s_splashBlood = true;
            } else
            {
            	zHud.s_splashBlood = false;
            }

        }

    }

    protected void ChangeMPBarLen()
    {
        final int maxMP = GetMAX_MP();
        if (maxMP != 0)
        {
        	zHud.s_mpWCache = zHud.m_hudMpBarW* getMP()/maxMP;
        }

    }

    protected void ChangeEXPBarLen()
    {
    	// GetLevelExp gives at least 24 for any non-negative level, so the divisor is nonzero
    	// there.
    	zHud.s_expWCache = zHud.m_hudExpBarW * GetExp() / GetLevelExp(GetLevel());
    }

	/**
	 * Frees every cached skill's sprite and nulls the tables, so the next LoadActiveSkillsInstance
	 * builds them again.
	 */
	protected void UnloadActiveSkillsInstance() {
		if (m_activeSkills != null) {
			for (int deep = m_activeSkills.length - 1; deep >= 0; --deep) {
				Enumeration e = m_activeSkills[deep].elements();
				while (e.hasMoreElements()) {
					zSkillObject skill = (zSkillObject) e.nextElement();
					zServiceSprite.ForceClear(skill.view_AniPlayer.GetSprite());
					skill.ForceClean();
				}

				m_activeSkills[deep].clear();
				m_activeSkills[deep] = null;
			}
			m_activeSkills = null;
		}
	}

	// load
	public void LoadHelpSkill() {
		final int job = GetInitialJob();

		final int skillhelpid = zCharData.GetJobData(job)[27];
		
		if (m_skillHelp == null) {
			m_skillHelp = (zSkillObject) zSkillObject.Create(
					skillhelpid, zGame.playerHelp, null, 1 , false);
			
			/* 加载相应的动画 */
			zGame.GE_Load(zCharData.GetSkillDef(skillhelpid)[22],
					3,true);
		}
	}

	public void UnloadHelpSkill() {
		if (m_skillHelp != null){
			zServiceSprite.ForceClear(m_skillHelp.view_AniPlayer.GetSprite());
			m_skillHelp.ForceClean();
			m_skillHelp = null;
			
		}
			
	}
	
	public void AddAngry(int point){
		this.m_angry+=point;
		if(m_angry > MAX_ANGRY){
			m_angry = MAX_ANGRY;
		}
	}
	
	public int GetAngry(){
		return IsNBMode() ? MAX_ANGRY : this.m_angry;
	}
	
	public void UpdateAngry(){
		this.LoadHelpSkill();
	}
	
	public void ResetAngry(){
		if(!IsNBMode())
			m_angry = 0;
	}

	/**
	 * Does nothing while the helper is already casting. Otherwise this character plays the call
	 * animation, the helper becomes active with the same facing and is placed at job data offsets
	 * 28 and 29, mirrored for left or up facing. Offsets (30,10) facing left give (-30,10). The
	 * helper then starts its support skill in the casting state.
	 */
	public void StartSupportSkill(zMC helper) {
		if(helper.getState() != 6){
			this.SwitchState(zMC.STATE_CALL_HELPER);
			final short[] helperdata = zCharData.GetJobData(helper.GetInitialJob());
			helper.SetFlag(16, true);
			helper.SetAnimDir(m_animDir);

			/* 摆放好位置 */
			final int offsetX = helperdata[28];
			final int offsetY = helperdata[29];
			int xOffset = offsetX;
			int yOffset = offsetY;
			if ((m_animDir & 0x408) != 0) {
				xOffset = -offsetX;
			}
			if ((m_animDir & 0x102) != 0) {
				yOffset = -offsetY;
			}
			helper.setPos(
					(getPosX() + xOffset ), (getPosY() + yOffset));

			
			if (helper.m_skillHelp == null)
				helper.LoadHelpSkill();
			helper.m_prepareSkill = helper.m_skillHelp;
			helper.m_skillHelp.Start(helper, null);
			helper.CleanNextSkill();
			final int bigEffect = helper.m_skillHelp.Shorts[22];
			// 加载大特效
			if (bigEffect > 0)
				zGame.GE_Start(bigEffect, 3, true);

			helper.SwitchState(6);

		}
	}

	public void UpdateSupportSkill() {
		if(m_skillHelp!=null)
			m_skillHelp.Update();
	}

	public void DrawSupportSkill() {
		if(m_skillHelp!=null)
			m_skillHelp.Draw();
	}

	/**
	 * Clears flag 16, which hides the helper and stops its updates and messages until it is called
	 * again.
	 */
	public void EndSupportSkill() {

		SetFlag(16, false);
		SwitchState(1);
	}
}
