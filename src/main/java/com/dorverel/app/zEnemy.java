/*
 * Runs one map enemy. load reads its placement from a byte stream and builds it, and Init fills
 * its stats, drops, AI odds, self-buffs and skill slots from the enemy definition row. Each frame
 * Update ticks cooldowns, runs per-state logic and moves it. A message of code 5 whose first
 * parameter is 3 (the timer made in load) calls ProcessAI, which picks a skill or a weighted
 * random action and changes state through SwitchState and SwitchAnim. State 11 drops items and
 * grants experience, then flag 8 hides the enemy until Update respawns it through ResetData.
 * Static fields shared by all enemies track the hurt-sound rotation and the stack of screen-middle
 * name/HP panels.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zAnimPlayerListener;
import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zFont;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zProfile;
import com.dorverel.lib.zSprite;
import com.dorverel.lib.zgUtil;

/**
 * Gets its position, state machine, hurt handling and view from zCreature; Init registers each
 * instance with zMsg, and only Clean unregisters it.
 */
public class zEnemy extends zCreature implements zAnimPlayerListener {

	/**
	 * s_hurtSountList holds one block of this many sounds for each value of zGame.s_jobMaster, so
	 * with six entries the index job*3+i stays in range only for job values 0 and 1.
	 */
	public static final int HURT_SOUND_MAX = 3;
	/**记录当前已播放的受击音效索引[0~HURT_SOUND_MAX)*/
	public static int s_hurtSoundPlayIndex;

	/** 敌人的移动类型 */
	private static final int	WALK_TYPE_DEFAULT = 0;
	private static final int	WALK_TYPE_SLANT = 1;
	private static final int	WALK_TYPE_ANOTHER = 2;
	/** 敌人的AI几率: 追击 后退 待机 */
	private int	m_oddsChase;
	/**
	 * Weights for NextAction. A random value up to chase+back+wait is compared with running sums,
	 * so only their ratios matter and they need not add up to 100.
	 */
	private int	m_oddsBack;
	private int	m_oddsWait;

	/**
	 * Frame time at which the death animation ended; Update compares GetFrameTime() minus this
	 * with m_rebornTime, and it is set back to 0 on respawn.
	 */
	private long dead_start = 0; //记录死亡开始时间
	/** enemy ID */
	private int	m_enemyID;

	/** 怪物位置记录 */
	private int	m_originalPosX;
	/**
	 * Spawn point read in load; ResetData moves the enemy back here on each respawn.
	 */
	private int	m_originalPosY;

	/** 追击半径 */
	private int	m_alertRadius;

	/** 攻击半径 */
	private int	m_atkRadius;

	/** 移动类型 */
	private int	m_WalkType;

	/** 刷怪时间 */
	private int	m_refreshTime;

	/**
	 * Set to -1 in load and passed with m_refreshTime to zCallback.Create.
	 */
	private int	m_life;

	/** 刷怪时间间隔 */
	private int	m_rebornTime;

	/** 刷怪个数 */
	private int	m_refreshNum;

	/** 等级 */
	private int	m_level;

	/** name */
	private String m_name;

	/** Drop item separate */
	private int	m_dropItemID[] = new int[DROP_NUM_MAX];
	/**
	 * Parallel to m_dropItemID: entry i is a percent chance for item i, compared with a 0..100
	 * roll in DropItem.
	 */
	private int	m_dropItemPro[] = new int[DROP_NUM_MAX];

	/**
	 * Being a static final constant, it is inlined into the array initializers above, so its later
	 * declaration does no harm.
	 */
	private static final int DROP_NUM_MAX = 6;

	/** 敌人血条显示长度 */
	private int	m_hpBarLenShow;

	/** 技能Active型 CD时间 */
	private int[] m_skillCDTime = new int[ENEMY_SKILL_NUMBER];
	/**
	 * Slot 0..2 picked by GetSkillIDByRandom; CreateSkill and CheckCD index m_Skills and
	 * m_skillCDTime with it, so the pick must run first.
	 */
	private int	m_curSkillID;
	/**
	 * Slot i holds the skill whose id is in definition entry 11+2i; see LoadActiveSkillsInstance.
	 */
	private zSkillObject[] m_Skills = new zSkillObject[ENEMY_SKILL_NUMBER];

	/** Buff 增长效果 */
	private zEffect m_buffEffect;

	/**
	 * Set by ChangeFaceToMC so that SwitchAnim restarts the animation even when state and move
	 * direction are unchanged; SwitchAnim clears it.
	 */
	private boolean	m_changeAnim = false;

	/**
	 * -1 until the first Draw measures frame rect 2 of the animation; ChangeHPBarLen scales by
	 * this width.
	 */
	private int	m_bodyWidth	= -1;
	private int	m_bodyHeight = -1;

	/** 是否在屏幕上显示敌人名字和血槽 */
	private boolean m_showNameAndHPInScreenMid;
	/**
	 * Number of enemies holding a panel slot; slot n sits at y = 25*n + 65.
	 */
	public static int s_showNameAndHPInScreenMidEnemyCount;//同屏显示血量和名字的敌人个数
	private int m_midShowPos = 0;
	private int	m_screenMidX = 0;
	private int	m_screenMidY = 0;
	/**
	 * Counts UpdataScreenMidNameAndHpPosY calls since the last panel owner died;
	 * processUpdataNameHP compares it with the panel count.
	 */
	public static int s_screenMidNameAndHpPosYUpdataTime;
	public static final int SHOW_NAME_AND_HP_IN_SCREEN_MID_SPACE_Y = 25; //NPC在屏幕上显示名字和血槽的的纵向间距
	public static final int SHOW_NAME_AND_HP_IN_SCREEN_MID_HP_BAR_W = 100;
	public static final int SHOW_NAME_AND_HP_IN_SCREEN_MID_HP_BAR_H = 5;
	public static final int SHOW_NAME_AND_HP_IN_SCREEN_MID_NAME_HP_SPACE  = 15;
	public static final int SHOW_NAME_AND_HP_IN_SCREEN_MID = 1;
	/**
	 * Shared by all panels and loaded once on first use; frame 104 gives s_hpBarW and s_hpBarH.
	 */
	public static zSprite s_hpBarSpr = null;
	public static int s_hpBarW, s_hpBarH;
	// 受击音效
	public static int s_hurtSountList[] = {
		    5, 35, 36, 6, 37, 38
	};

	int move_dir = -1;
	long freeMoveTime = 0;
	boolean b_backtoTarget = false;
	boolean b_test_tmp = false;

	/**
	 * Draws the name at the panel point, the property icon half the text width to the right, then
	 * the bar 15 px lower: frame 105 in full as the background and frame 104 clipped to the hp
	 * share.
	 */
	public void DrawScreenMidNameAndHp(){
			if(m_hp > 0){
				zGame.MainFont.SetCurrentPalette(6);
				zGame.MainFont.DrawString(GLLib.g, m_name, m_screenMidX, m_screenMidY, 17);
				int strWidth =  zFont.GetCurrentStringWidth();
				int s_propertyIconW = strWidth / 2;
				int s_propertyIconH = 0;
				DrawPropertyIcon(m_screenMidX + s_propertyIconW, m_screenMidY - s_propertyIconH);

				int x = m_screenMidX - (s_hpBarW>>1);
				int y = m_screenMidY + SHOW_NAME_AND_HP_IN_SCREEN_MID_NAME_HP_SPACE;
				int h = s_hpBarH;
				// Fill width scales with hp over max hp (run-time index 10), e.g. bar 100, hp 30
				// of 120 gives 25.
				int w = s_hpBarW * m_hp / m_data.getRunTime()[10];
				s_hpBarSpr.PaintFrame(GLLib.g, 105, x, y, 0);
				// setclip and draw lifeNow/lifemax bar
				zJYLib.SetClip(x, y, w, h);
				s_hpBarSpr.PaintFrame(GLLib.g, 104, x, y, 0);
				// The clip goes back to the full screen, or later drawing in this frame would be
				// cut to the bar.
				zJYLib.SetClip(0, 0, zJYLib.GetScreenWidth(), zJYLib.GetScreenHeight());
			}
	}

	/**
	 * pos is the slot of a dying panel owner. Each panel below it moves up one slot, so the slots
	 * stay contiguous: with slots 0,1,2, if slot 1 dies, slot 2 becomes 1 at y = 25 + 65 = 90.
	 * Every receiver bumps the shared counter.
	 */
	public void UpdataScreenMidNameAndHpPosY(int pos){
			if(pos < m_midShowPos){
				m_midShowPos--;
				if(m_showNameAndHPInScreenMid && s_showNameAndHPInScreenMidEnemyCount > 0){
					m_screenMidY = SHOW_NAME_AND_HP_IN_SCREEN_MID_SPACE_Y * m_midShowPos + 65;
				}
			}
			s_screenMidNameAndHpPosYUpdataTime++;
	}

	/**
	 * Reports the enemy as on screen while it shows a panel or is in state 6, whatever the base
	 * position check says.
	 */
	@Override
	public boolean TestPaintInScreen(){
		if(m_showNameAndHPInScreenMid){
			return true;
		}else if(getState() == 6){
			return true;
		}else
			return super.TestPaintInScreen();
	}

	/**
	 * 读取一个怪物
	 */
	public static zEnemy load(zByteArrayStream bins, int ver) {
		// Record order: unsigned layer, signed x, signed y, unsigned enemy id.
		int layer = bins.GetUInt16();
		int x = bins.GetShort();
		int y = bins.GetShort();
		int eID = bins.GetUInt16();
		zEnemy enemy = new zEnemy(eID);

		enemy.m_originalPosX = x;
		enemy.m_originalPosY = y;
		enemy.setPosX(x);
		enemy.setPosY(y);
		enemy.setLayerID(layer);
		zgUtil.Dbg("enemy " + layer +"的坐标 x:" + enemy.getPosX() + " y：" + enemy.getPosY());
		// Each enemy draws its own value in 2000..3000 for the timer below.
		enemy.m_refreshTime = GLLib.Math_Rand(2000, 3000);
		enemy.m_life = -1;
		enemy.LoadHurtEffects(false);
		// The callback carries message code 5 with parameter 3 to this GUID; ProcessMsg sends
		// exactly that pair to ProcessAI, so this timer drives the AI.
		zCallback cb = zCallback.Create(zTimer.getCurrentTimeMillis() + 10, enemy.m_refreshTime, enemy.m_life, 5, new int[]{3},
				enemy.GetGUID());
		zTimer.AddTimer(cb);
		return enemy;
	}

	/**
	 * 构造函数
	 * @param etype 怪的分类
	 */
	public zEnemy(int etype) {
		super();
		Init(etype);
	}

	private int m_moveSpeed;

	/**
	 * 怪物的初始化部分
	 */
	public void Init(int iType) {
		// Declares message codes 6, 7 and 4 before registering the handler.
		SetDesireMsgs(new int[]{
				6,
				7,
				4,

		});
		zMsg.RegisterHandler(this);
		m_data = new zEnemyData();
		m_enemyID = iType;
		m_camp = 2;
		// Same object as this.m_data, cast to reach Load_EnemyBasic; level and hp below come from
		// its run-time array, not from temp.
		zEnemyData m_data = (zEnemyData) this.m_data;
		m_data.Load_EnemyBasic(iType);
		// Definition row: name text at 0, reborn time at 3, walk type at 8, radii at 9 and 10,
		// drops from 21, AI odds at 36-38, property at 41, self-buff records from 43.
		final short[] temp = zEnemyData.GetEnemyDef(iType);

		m_showNameAndHPInScreenMid = false;
		if(m_showNameAndHPInScreenMid){
			// Takes the next free slot, centered horizontally at y = 25*slot + 65.
			m_midShowPos = s_showNameAndHPInScreenMidEnemyCount;
			m_screenMidX = zJYLib.GetScreenWidth()>>1;
			m_screenMidY = SHOW_NAME_AND_HP_IN_SCREEN_MID_SPACE_Y * m_midShowPos + 65;
			s_showNameAndHPInScreenMidEnemyCount++;

			if(s_hpBarSpr == null){
				s_hpBarSpr = zServiceSprite.Get(4);
				s_hpBarW = s_hpBarSpr.GetFrameWidth(104);
				s_hpBarH = s_hpBarSpr.GetFrameHeight(104);
			}
		}
		//Property Icon
		if(s_propertyIcon == null)
			s_propertyIcon = zServiceSprite.Get(19);

		m_alertRadius = temp[9];
		m_atkRadius = temp[10];
		m_WalkType = temp[8];

		m_rebornTime = temp[3];
		m_refreshNum = temp[60];
		m_level = m_data.getRunTime()[7];
		m_name = zServiceText.GetString(temp[0]);

		final int len = DROP_NUM_MAX; 		//掉落物最大个数
		int[] m_dropItemID = this.m_dropItemID;
		int[] m_dropItemPro = this.m_dropItemPro;
		for (int i = len - 1; i >= 0; i--) {
			// Slot i reads pairs, e.g. i = 5 gives id temp[31] and chance temp[32].
			m_dropItemID[i] = temp[21 + i * 2]; //掉落ID
			m_dropItemPro[i] = temp[21 + i * 2 + 1]; //掉落概率
		}
		//AI ODDS
		m_oddsChase = temp[36]; 	// 追击Odds
		m_oddsBack = temp[37]; 		// 后退Odds
		m_oddsWait = temp[38];		// 待机Odds
		//Property
		m_property = temp[41];		 		//属性
		m_hp = m_data.getRunTime()[10];
		final short[] m_selfBuff1 = new short[8];
		final short[] m_selfBuff2 = new short[10];
		// Two self-buff records of 8 and 10 shorts from offsets 43 and 51; element 0 is the buff
		// id (-1 means none) and element 2 an effect id. If both records have an effect, the
		// second replaces the first in m_buffEffect.
		System.arraycopy(temp, 43, m_selfBuff1, 0,
				m_selfBuff1.length);
		System.arraycopy(temp, 43 + m_selfBuff1.length,
				m_selfBuff2, 0, m_selfBuff2.length);
		if (m_selfBuff1[0] != -1) {
			m_data.OpenBuff(m_selfBuff1[0], 0, m_selfBuff1, GetGUID());
			int buffeffect = m_selfBuff1[2];
			if (buffeffect > 0) {
				m_buffEffect = zEffect.Create(buffeffect, false, false, 0, 0);
			}
		}

		if (m_selfBuff2[0] != -1) {
			m_data.OpenBuff(m_selfBuff2[0], 0, m_selfBuff2, GetGUID());
			int buffeffect = m_selfBuff2[2];
			if (buffeffect > 0) {
				m_buffEffect = zEffect.Create(buffeffect, false, false, 0, 0);
			}
		}
		View_SetView(m_data.getRunTime()[15], null, -1);
		View_SetListener(this);
		GetHurtRect();				//得到受击区域
		view_AniPlayer.SetJYModuleClip(false);

		// The walk type is set to SLANT whatever temp[8] held.
		m_WalkType = WALK_TYPE_SLANT;
		SetAnimDir(1032);
		// Spawns in state 1; skill objects are built last, once m_camp and the view are set.
		SwitchState(1);
		LoadActiveSkillsInstance();
	}

	public int GetEnemyID() {
		return m_enemyID;
	}

	/**
	 * Called by Update on respawn. It restores full hp, gives a fresh all-ready cooldown array,
	 * moves back to spawn, clears hidden flag 8, redoes the bar and drops speed and status buffs.
	 * A panel owner rejoins the stack at the end, because state 11 took it out.
	 */
	private void ResetData() {
		 m_hp = m_data.getRunTime()[10];
		 m_skillCDTime = new int[ENEMY_SKILL_NUMBER];
		 setPosX(m_originalPosX);
		 setPosY(m_originalPosY);
		 SetFlag(8, false);
		 ChangeHPBarLen();
		 CleanModuleSpeed();
		 CleanAllStateBuff();

		// 确保同屏NPC死了再刷出来不会引起数组遍历越界
		if(m_showNameAndHPInScreenMid){
			m_midShowPos = s_showNameAndHPInScreenMidEnemyCount;
			m_screenMidY = SHOW_NAME_AND_HP_IN_SCREEN_MID_SPACE_Y * s_showNameAndHPInScreenMidEnemyCount + 65; // 65: NPC最顶头的屏幕坐标
			s_showNameAndHPInScreenMidEnemyCount++;
		}
	}

	public void CleanAllStateBuff(){
		m_data.CloseBuff(2, true);
		m_data.CloseBuff(3, true);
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
	 * CleanModuleSpeed runs first so a module push does not carry into the new state. SwitchAnim
	 * must run before super.SwitchState, since it compares the old getState() with the new state
	 * to decide whether to restart the animation.
	 */
	public void SwitchState(int state) {
		int nMoveSpeed = 0;
		CleanModuleSpeed();
		switch (state) {
		case 6:
			zSkillObject prepareSkill = m_prepareSkill;
			if (prepareSkill != null) {
				// The cast bonus comes from skill entry 18 of the prepared skill.
				m_castBonus = prepareSkill.GetShorts()[18];
			}
			break;
		case 7:
		case 9:
		case 10:
			// With no live target the method returns before SwitchAnim and the base switch, so the
			// state does not change.
			if (m_target == null || m_target.isDead()) {
				return;
			}
			// State 10 flips both axes so the enemy moves away from the target.
			int dirMuit = 1;
			if (state == 10) {
				dirMuit = -1;
			}
			nMoveSpeed = m_data.getRunTime()[13];
			m_moveSpeed = nMoveSpeed;
			int diffX, diffY;
			diffX = getPosX() - m_target.getPosX();
			diffY = getPosY() - m_target.getPosY();
			int tileSize = zGame.GetPhysicTileSize();

			// The vertical axis is set first and clears X; the horizontal check may then set X and
			// take over the facing. Example with tile 16, enemy (100,100) and target (40,150): dy
			// -50 gives DirY +1, dx 60 gives DirX -1 with anim dir 1032. If both gaps are under a
			// tile, the old directions stay.
			if (zJYLib.Math_Abs(diffY) >= tileSize) {
				if (diffY > 0) {
					m_DirY = -dirMuit * 1;
					SetAnimDir(258);
				} else {
					m_DirY = dirMuit * 1;
					SetAnimDir(16388);
				}
				m_DirX = 0;
			}

			if (zJYLib.Math_Abs(diffX) >= tileSize) {
				if (diffX > 0) {
					m_DirX = -dirMuit * 1;
					SetAnimDir(1032);
				} else {
					m_DirX = dirMuit * 1;
					SetAnimDir(4112);
				}
			}
			break;
		case 8:
			m_moveSpeed = 0;
			break;
		case 11: {
			// Runs once on entering state 11: drops, task and stage updates, then experience for
			// the player.
			DropItem();
			zTask.UpdateEnemyTask(m_enemyID);
			zGame.CheckStageUnlockCondition(m_enemyID, 1);
			MCGetBonus(); // 获取经验值
			if(m_showNameAndHPInScreenMid){
				//通知其他同屏显示的NPC更新Pos坐标
				zMsg tempmsg = zMsg.Create(4,new int[]{170,m_midShowPos},null,0,0);
				zMsg.PostMsg(tempmsg);
				s_showNameAndHPInScreenMidEnemyCount--;
				m_midShowPos = 0;
				s_screenMidNameAndHpPosYUpdataTime = 0;
			}
			break;
		}
		case 17: {
			// Beat-back speed comes from buff slot 2 element 2; the first matching mask of
			// m_HurtSkillDir picks one axis.
			m_beatBackSpeed = m_data.buff[2][2];
			int dir = m_HurtSkillDir;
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
			m_moveDir = dir;
			break;
		}
		}
		SwitchAnim(state);
		super.SwitchState(state);
		m_oldMoveDir = m_moveDir;
	}

	/**
	 * 根据玩家和怪的位置关系 改变面朝方向
	 */
	private void ChangeFaceToMC() {
		// Skipped in state 6 so a cast keeps its facing. The larger gap picks the axis and ties go
		// horizontal: dx 10, dy -30 picks vertical, and y < 0 gives 16388.
		int state = getState();
		int animDir = 0;
		int x, y;
		if (state != 6 && m_target != null) {
			x = getPosX() - m_target.getPosX();
			y = getPosY() - m_target.getPosY();
			if (zJYLib.Math_Abs(x) >= zJYLib.Math_Abs(y)) {
				if (x >= 0) {
					animDir = 1032;
				} else {
					animDir = 4112;
				}
			} else {
				if (y >= 0) {
					animDir = 258;
				} else {
					animDir = 16388;
				}
			}
			SetAnimDir(animDir);
			m_changeAnim = true;
		}
	}

	public void SwitchAnim(int state) {
		// The first switch sets anim for states 6 and 14-17, which the second switch leaves alone;
		// View_SetAnim still runs only when the state, move direction or facing changed.
		int offset = GetAnimOffset();
		int anim = -1, animtype = -1;
		// 先判断特殊状态
		switch (state) {
		case 6: {
			// Reads m_prepareSkill without a null check, so state 6 must only be entered after
			// CreateSkill set it.
			short n[] = m_prepareSkill.GetShorts();
			anim = 9;
			int defineAnim = n[13];
			// Skill entry 13 overrides the default anim 9, and a negative entry 16 sets animtype
			// 1.
			if (defineAnim >= 0) {
				anim = defineAnim; // 如果技能配置已指定动画｜则使用指定的动画
				if (n[16] < 0) {
					animtype = 1;
				}
			}
			break;
		}
		case 14:
			anim = 13;
			break;
		case 15:
			anim = 13;
			break;
		case 16:
			anim = 13;
			break;
		case 17:
			anim = 13;
			break;
		default:
		}
		if (getState() != state // 比较了移动方向 如果方向改变也用改变动画
				|| m_oldMoveDir != m_moveDir || m_changeAnim) {
			m_changeAnim = false;
			switch (state) {
			case 1:
			case 8:
				anim = 1;
				break;
			case 4:
				anim = 17;
				animtype = 1;
				break;
			case 7:
				anim = 5;
				break;
			case 9:
			case 10:
				anim = 5;
				break;
			case 11:
				anim = 21;
				animtype = 1;
				break;
			case 12:
				animtype = 1;
				anim = 25;
				break;
			case 13:
				animtype = 1;
				anim = 29;
				break;
			}
			View_SetAnim(anim + offset, animtype);
		}
	}

	public void UpdateTarget(zCreature target) {

		// Once set, m_target is not replaced by another creature; it clears only when the passed
		// creature is dead, and the next call takes a new one.
		if (target != null && target.isDead() && m_target != null) {
			m_target = null; // 如果目标死亡 ，则清除目标 ，另外获取新目标
		} else if (m_target == null) {
			m_target = target;
		}
	}

	/**
	 * 考虑人物中心与目标的距离
	 */
	private boolean CheckTargetInArea(zCreature target, int radius) {
		// A missing or dead target never counts as in range.
		if (target == null || target.isDead()) {
			return false;
		}
		return CheckTargetInArea(target.getPosX(), target.getPosY(), radius);
	}

	/**
	 * 考虑人物中心与目标的距离
	 */
	private boolean CheckTargetInArea(int x, int y, int radius) {
		// Square test, not a circle, with edges inclusive: for radius 40 a target at (+40,-40) is
		// inside and one at +41 is outside.
		if (x < getPosX() - radius) {
			return false;
		} else if (x > getPosX() + radius) {
			return false;
		} else if (y < getPosY() - radius) {
			return false;
		} else if (y > getPosY() + radius) {
			return false;
		} else {
			return true;
		}
	}

	protected void CleanNextSkill() {

		m_prepareSkill = null;
	}

	private void ProcessAI() {
		if (isDead()) {
			return;
		}
		switch (getState()) {

		// In attack range a skill is cast if its cooldown is ready, or else NextAction runs; a
		// skill id of 0 or less leaves the state as it is. Inside the alert radius NextAction
		// runs, and otherwise state 7 moves toward the target.
		case 1:
			if (CheckTargetInArea(m_target, m_atkRadius)) { // 在攻击半径内	//如果距离够近则开始攻击
				int skillID = GetSkillIDByRandom();
				if (skillID > 0) {
					if (CreateSkill(skillID)) {
						SwitchState(6);
					} else { //如果失败 开始休战
						NextAction();//休战 随机移动几步
					}
				}
				return;
			} else if (CheckTargetInArea(m_target, m_alertRadius)) { //如果目标在警告区域内开始休战
				NextAction();
			} else { //如果都不在 则开始追踪
				SwitchState(7);
			}
			break;

		case 7:
		case 8:
		case 9:
		case 10:
			TryAttack();
			break;
		}
	}

	private void NextAction() {
		if (m_target == null || m_target.isDead()) { //如果是没目标状态直接站立
			SwitchState(1);
			return;
		}
		// With odds 50/30/20, rnd < 50 chases, 50..79 backs off (state 10), and the rest waits
		// (state 8).
		int rnd = zJYLib.Math_Rand(0, m_oddsChase + m_oddsBack + m_oddsWait);
		int tmp = 0;
		if (rnd < (tmp += m_oddsChase)) {
			// Inside half a tile the chase branch backs off instead.
			if (CheckTargetInArea(m_target, zGame.GetPhysicTileSize() >> 1)) {
				SwitchState(10); // 如果目标在半个PhysicTile内,攻击完后跑开
			} else {
				SwitchState(9); // 不靠近时,追击-攻击
			}
		} else if (rnd < tmp + m_oddsBack) {
			SwitchState(10);// 后退
		} else {
			SwitchState(8);// 待机
		}
	}

	private boolean CreateSkill(int nSkillID) {
		boolean bActive = false;
		// Fails when the slot is cooling down, or when its skill object exists but is not in state
		// 8.
		if (CheckCD()) { // 是否够CD
			zCreature target;
			short nRunTime[] = zCharData.GetSkillDef(nSkillID);
			// Skills whose definition entry 15 is 3 start with no target.
			if (nRunTime[15] == 3) {
				target = null;
			} else {
				target = m_target;
			}
			if (m_Skills[m_curSkillID] == null) { // 初始化与更新
				m_Skills[m_curSkillID] = zSkillObject.Create(nSkillID, this,
						target, this.m_camp, false);
				m_Skills[m_curSkillID].Start(this, target);
				bActive = true;
			} else if (m_Skills[m_curSkillID].getState() == 8) {
				m_Skills[m_curSkillID].Start(this, target);
				bActive = true;
			}
			if (bActive) { // 是否成功释放
				// Cooldown comes from enemy skill entry 11; m_prepareSkill is what state 6 and
				// Update then use.
				m_skillCDTime[m_curSkillID] = zEnemyData
						.GetSkillDef(nSkillID)[11];
				m_prepareSkill = m_Skills[m_curSkillID]; // 把即将释放的技能定向到即将释放技能
			}
		}
		return bActive;
	}

	private int GetSkillIDByRandom() {
		int rand = GLLib.Math_Rand(0, 100);

		short nTemp[] = zEnemyData.GetEnemyDef(m_enemyID);
		int skillID = 0;
		// Slot 0 (id 11) wins for rand ≤ entry 12, and slot 2 (id 15) for rand ≤ entry 12 + entry
		// 16; the rest go to slot 1 (id 13). With 30 and 20, rolls 0-30 pick slot 0, 31-50 slot 2,
		// else slot 1.
		if (nTemp[11] > 0
				&& rand <= nTemp[12]) {
			skillID = nTemp[11];
			m_curSkillID = 0;

		} else if (nTemp[15] > 0
				&& rand <= (nTemp[16] + nTemp[12])) {
			skillID = nTemp[15];
			m_curSkillID = 2;

		} else {
			skillID = nTemp[13];
			m_curSkillID = 1;
		}
		// A chosen slot without a skill falls back to slot 0; if that is empty too, the id stays ≤
		// 0 and callers do nothing.
		if (skillID <= 0) {
			m_curSkillID = 0;
			skillID = nTemp[11];
			if (skillID <= 0) {
				zgUtil.DBG_PrintStackTrace("技能配置有问题，一个技能都没有配。");
			}
		}

		return skillID;
	}

	private boolean CheckCD() {
		return m_skillCDTime[m_curSkillID] <= 0;
	}

	public boolean ProcessMsg(zMsg msg) {
		boolean hasMsg = false;
		int iMsgID, params[];
		boolean bPlayingCine;
		iMsgID = msg.getMsgCode();
		params = msg.getInts();
		bPlayingCine = zGame.Cinematics.isPlaying();
		switch (iMsgID) {
		case 7:
			// During cinematics, codes 7 and 5 are reported handled without acting.
			if (bPlayingCine) {
				hasMsg = true;
				break;
			}
			hasMsg = processSkill(msg,params);
			break;
		case 4:
			hasMsg = processUpdataNameHP(msg,params);
			break;
		case 5: {
			if (bPlayingCine) {
				hasMsg = true;
				break;
			}
			switch (getState()) { // 如果当前是处于受击状态，不会返回收起状态的计时器信息
				case 12:
				case 17:
					hasMsg = true;
				break;
			}
			// In states 12 and 17 the AI timer still calls ProcessAI, which ignores those states,
			// and the message is reported handled.
			if (params[0] == 3) {
				ProcessAI();
				break;
			}
			hasMsg = processTimer(params);
			break;
			
		}
		}
		return hasMsg;
	}

	private void TryAttack() {
		if (isDead()) {
			return;
		}
		// Like ProcessAI state 1, but out of range it goes to NextAction instead of chasing.
		if (CheckTargetInArea(m_target, m_atkRadius)) {
			int skillID = GetSkillIDByRandom();
			if (skillID > 0) {
				if (CreateSkill(skillID)) {
					SwitchState(6);
				} else {
					NextAction();
				}
			}
		} else {
			NextAction();
		}
	}

	private boolean processUpdataNameHP(zMsg msg, int [] params){
		boolean bReturn = false;

		// Dead or hidden enemies no longer hold a slot, so they skip the shift.
		if(isDead() || HasFlag(8)){
			return false;
		}

		int	iType;

		if (params != null) {
			iType = params[0]; // msg-type
			switch (iType) {
				case 170:
					UpdataScreenMidNameAndHpPosY(params[1]);
					// True only when the shared counter has reached the panel count.
					if(s_screenMidNameAndHpPosYUpdataTime == s_showNameAndHPInScreenMidEnemyCount){
						bReturn = true;
					}
					else{
						bReturn = false;
					}
					break;
				default :
				break;
			}
		}

		return bReturn;
	}

	private boolean processSkill(zMsg msg, int[] params){
		boolean bReturn = false;

		if(isDead()){
			return false;
		}
		if(HasFlag(8)){
			return false;
		}
		if(params == null){
			return false;
		}
		int	iType = params[0]; // msg-type

		switch (iType) {
			case 1:
				// The first collision hit on an enemy without a panel sends its name, property,
				// level and hp to the HUD, once for the whole game state; every path returns
				// false.
				if (params[1] == 1 && DoCollision(msg,params)) {
					if(!zHud.s_firstAttackEnemy && !m_showNameAndHPInScreenMid){
						zHud.s_firstAttackEnemy = true;
						zHud.SetBattleInfo(m_name,this.m_property,m_level,m_hp,m_data.getRunTime()[10]);
					}
				}
				break;
		}

		return bReturn;
	}

	public void Update() {
		zProfile.Start("Enemy_update");
		int state = getState();
		boolean playingCine = zGame.Cinematics.isPlaying();
		// Dead enemies keep updating in states 11 and 4 so death animations finish.
		if (!isDead() || state == 11 || state == 4) {

			if (HasFlag(8)) {
				// -1 means unlimited respawns and 0 means none left. With reborn time 5000 and
				// dead_start 10000, respawn comes at frame time 15000 and the count drops, e.g. 2
				// to 1.
				if (m_refreshNum != -1 && m_refreshNum <= 0) {
					return;
				}
				if (m_rebornTime > 0
						&& GLLib.GetFrameTime() - dead_start >= m_rebornTime) {
					dead_start = 0;
					ResetData();
					if (m_refreshNum > 0)
						m_refreshNum--;
					SwitchState(1);
				} else {
					return;//如果隐藏,就不需要在执行逻辑了,提高效率
				}
			}else{
				if (!playingCine) {
					UpdateTarget(zGame.playerMC);
					ChangeFaceToMC();
				}
				super.Update();
			}

			if (!playingCine) {
				UpdateActiveSkillsInstance();
				// Cooldowns drop by the frame delta and may go negative; CheckCD treats ≤ 0 as
				// ready.
				for (int i = 0; i < ENEMY_SKILL_NUMBER; i++) {
					if (m_skillCDTime[i] > 0) {
						m_skillCDTime[i] -= zJYLib.s_Tick_Paint_FrameDT;
					}
				}

				switch (getState()) {
				case 4:
					if (view_AniPlayer.IsAnimOver()) {
						SwitchState(11);
					}

					break;
				case 6: {
					// When the cast animation ends the skill moves to state 3, and
					// ProcessSkillStarted({2}) calls TryAttack, which chains the next attack.
					if (view_AniPlayer.IsAnimOver()) {

						if (m_prepareSkill != null) {
							m_prepareSkill.SwitchState(3); // 动画播放完毕 切换技能状态
							m_prepareSkill = null;
							ProcessSkillStarted(new int[]{2}); // 触发释放技能成功的事件
						} else {
							NextAction();// 执行下一个动作 控制追踪 随机移动
						}
					}
					break;
				}
				case 9: // 如果是追踪 判断是否应该停止； 没有目标，或者目标在警戒区域内立马打住
					// The chase stops within one tile and waits in state 1 for the next AI timer.
					if (m_target == null
							|| m_target.isDead()
							|| CheckTargetInArea(m_target, zGame.GetPhysicTileSize())) {
						SwitchState(1);
					}
					break;

				case 11:
					if (view_AniPlayer.IsAnimOver()) {
						SetFlag(8, true);
						dead_start = GLLib.GetFrameTime();

					}
					break;

				case 12:
					if (view_AniPlayer.IsAnimOver()) {
						m_beatBackSpeed = 0;
						m_data.CloseBuff(3);//关闭被打断的标志位
						TryAttack();
					}
					break;
				case 17:
					// Waits until division in the block below brings the speed down to 0.
					if (m_beatBackSpeed == 0) {
						m_data.CloseBuff(2);
						TryAttack();
					}
				}

				int reduce_spd;
				int opt_spd = 0;
				int sx = 0, sy = 0;
				// Y speed is 80% of X. States 12 and 17 use a fixed dt of 76: speed 5 gives sx 380
				// and sy 4*76 = 304.
				int dt = GLLib.s_Tick_Paint_FrameDT;
				state = getState();
				if (state == 12 || state == 17) {
					dt = 76;
					opt_spd = m_beatBackSpeed;
					if (opt_spd > 0) {
						sx = opt_spd;
						sy = opt_spd * 80 / 100;
					}
				} else if (state == 7 || state == 9
						|| state == 10) {
					opt_spd = m_moveSpeed;
					if (opt_spd > 0) {
						sx = opt_spd;
						sy = opt_spd * 80 / 100;
					}
				} else if (m_isModuleSpeed && m_moduleSpeed > 0) {
					opt_spd = m_moduleSpeed;
					if (opt_spd > 0) {
						sx = opt_spd;
						sy = opt_spd * 80 / 100;
					}
				}

				if (sx != 0 || sy != 0) {
					UpdatePosition(m_moveDir, sx * dt, sy * dt, false, false);
					// 击退速度逐帧衰减
					if (m_beatBackSpeed > 0) {
						if (state == 17) {
							m_beatBackSpeed /= m_data.buff[2][3];
						} else if ((reduce_spd = m_data.buff[0x3][0x3]) > 0) {
							m_beatBackSpeed /= reduce_spd;
						} else {
							m_beatBackSpeed /= 3;
							zgUtil.DBG_PrintStackTrace("敌人,没有减速,只好用固定值/3了!m_state:"+state);
						}
					}
					zProfile.End("Enemy_update",1);
				}
			}
		}
	}

	/**
	 * Sets the position, then if it lands on a collision tile pushes back by the move speed
	 * against each masked direction.
	 */
	public void UpdatePosion_unus(int dir, int moveX, int moveY) {
		if (dir >= 0) {
			setFixPosX(moveX);
			setFixPosY(moveY);
			int x = getPosX();
			int y = getPosY();
			if (zGame.Tile_isInCollision(x, y)) {
				
				int moveSpeed = m_data.getRunTime()[13];
				if ((dir & 0x102) != 0) { // 上顶
					y += moveSpeed;
				} else if ((dir & 0x4004) != 0) { // 下顶
					y -= moveSpeed;
				}
				if ((dir & 0x408) != 0) { // 左顶
					x += moveSpeed;
				} else if ((dir & 0x1010) != 0) { // 右顶
					x -= moveSpeed;
				}
				setPosX(x);
				setPosY(y);
			}
		}
	}

	public void Draw() {
		zProfile.Start("Enemy_paint");
		ComputerScreenPos();
		// The buff effect is placed at the screen position and advanced here, drawn beneath the
		// body.
		if (m_buffEffect != null && m_buffEffect.view_AniPlayer != null) {
			m_buffEffect.view_AniPlayer.SetPos(m_screenX, m_screenY);
			m_buffEffect.view_AniPlayer.Render();
			m_buffEffect.view_AniPlayer.Update();

		}

		super.Draw();
		DrawActiveSkillsInstance(0);
		if (m_bodyWidth == -1 && m_bodyHeight == -1 && view_AniPlayer != null) {
			int[] nRect = view_AniPlayer.GetFrameRect(2, 0);//获取人物 身体区域
			// The frame rect is read as x1,y1,x2,y2; this is measured only once, then the bar is
			// resized.
			m_bodyWidth = nRect[2] - nRect[0];
			m_bodyHeight = nRect[3] - nRect[1];
			ChangeHPBarLen();

		}
		if(m_showNameAndHPInScreenMid){
			DrawScreenMidNameAndHp();
		}

		zProfile.End("Enemy_paint",1);
	}

	public static zSprite s_propertyIcon = null;

	/**
	 * Only properties 3, 4 and 6 have icon frames; others draw nothing.
	 */
	public void DrawPropertyIcon(int x, int y) {
		int frameIndex = -1;

		switch (this.m_property) {
		case 3:
			frameIndex = 172;
			break;
		case 4:
			frameIndex = 171;
			break;
		case 6:
			frameIndex = 173;
			break;
		}
		if (frameIndex > 0)
			s_propertyIcon.PaintFrame(GLLib.g, frameIndex, x, y, 0);
	}

	// 更新血槽长度
	protected void ChangeHPBarLen() {
		// Integer scaling, e.g. width 40, hp 75 of 100 gives 30.
		m_hpBarLenShow = m_bodyWidth * m_hp
				/ m_data.getRunTime()[10];
	}

	protected void ChangeMPBarLen() {

	}

	protected void ChangeEXPBarLen() {

	}

	/**
	 * 玩家获得经验值
	 */
	private void MCGetBonus() {
		short[] temp = zEnemyData.GetEnemyDef(m_enemyID);
		zGame.playerMC.AddExp( temp[4]);
	}

	private void DropItem() {
		final int len = m_dropItemID.length;
		final int dropProb[] = m_dropItemPro;
		final int dropID[] = m_dropItemID;
		int ret = 0;
		for (int i = 0; i  < len; i++) {
			// Each slot rolls on its own, so several items can drop at once; items scatter up to
			// 15 px sideways.
			if ((ret = GLLib.Math_Rand(0, 100)) < dropProb[i]) {
				int itemID = dropID[i];
				int dx = getPosX() + GLLib.Math_Rand(-15, 15);
				int dy = getPosY();
				zItem.Create(itemID, new int[]{dx, dy - 0}, true, 118);
			}
		}
	}

	/**
	 * True while inside a speed module; Update uses m_moduleSpeed only then and only outside
	 * moving and hurt states.
	 */
	private boolean	m_isModuleSpeed;

	private int	m_moduleSpeed	= 0;

	private void CleanModuleSpeed() {

		if (m_moduleSpeed > 0) {
			m_moduleSpeed = 0;
		}
	}

	public boolean onTouchedJYModule(int[] playerBound, int collResult) {
		if (zGame.Cinematics.isPlaying()) {
			return false;
		}
		// playerBound[4] picks the module kind; all paths return false.
		switch (playerBound[4]) {
		case 1: {
			if (getState() == 6) {
				zSkillObject prepareSkill = m_prepareSkill;

				if (prepareSkill != null) {
					prepareSkill.SwitchState(3);
					// Parameter 3 tells ProcessSkillStarted not to chain TryAttack after this
					// interruption.
					ProcessSkillStarted(new int[]{3});
					m_prepareSkill = null;
				}
			}
			break;
		}
		case 2: {// 速度增加 类
			// Speed from playerBound[3]; direction follows the current facing.
			m_moduleSpeed = playerBound[3];
			int dir = this.m_animDir;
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
			m_moveDir = dir;
			m_isModuleSpeed = true;

			break;
		}

		case 3: {//脱离moduleSpeed Module后 取消加速度
			m_isModuleSpeed = false;
			CleanModuleSpeed();
			break;
		}

		case 4: {//进入地图 滤镜效果
			int filterIndex = playerBound[0];
			int tar = playerBound[3];
			zGame.BG_Start(filterIndex, tar, 0);

			break;
		}

		case 5: {//脱离地图 滤镜效果 移除
			zGame.BG_End();
			break;
		}

		}
		return false;

	}

	public void Clean() {
		if (m_buffEffect != null) {
			m_buffEffect.Clean();
		}
		m_buffEffect = null;
		m_dropItemID = null;
		m_dropItemPro = null;
		m_skillCDTime = null;
		UnloadActiveSkillsInstance();
		zMsg.UnRegisterHandler(this);
		// Clears the property-icon sprite shared by all enemies; after Clean the skill and
		// cooldown arrays are null, so Update and Draw must not run again.
		zServiceSprite.ForceClear(s_propertyIcon);

		super.Clean();
	}

	/**敌人受到伤害  **/
	protected void reduceHP(int nTar, boolean isCri) {
		super.reduceHP(nTar, isCri);
		if(!m_isBuffHurt) {
			// Non-buff damage cycles through the job's three sounds, e.g. job 1 with index 2 plays
			// entry 5 and the index wraps to 0. The index advances even when sound 4 (non-normal
			// attack) or job + 7 (critical) replaces it.
			int pos = 0;
			int jobID = zGame.s_jobMaster;
			pos = jobID * zEnemy.HURT_SOUND_MAX;
			int sound = s_hurtSountList[s_hurtSoundPlayIndex+pos];
			s_hurtSoundPlayIndex++;
			s_hurtSoundPlayIndex %= zEnemy.HURT_SOUND_MAX;
			if(!zGame.playerMC.m_isNoramlAttack){
				sound = 4;
			}else if(isCri){
				sound = zGame.s_jobMaster + 7;
			}

			if(zGame.s_isSoundEnabled){
				zSound.Play(sound, 1);
			}
		}
	}

	public void ProcessSkillStarted(int[] params) {
		m_prepareSkill = null;
		// {2} comes from a finished cast animation and chains TryAttack; {3} comes from a module
		// interruption and does not.
		if (params[0] != 3) {
			TryAttack();
		}
	}

	public void ProcessSkillDead(int[] params) {

	}

	public void ProcessSkillCanceled(int[] params) {
		m_prepareSkill = null;
		// Only a pending cast drops back to state 1.
		if (getState() == 6) {
			SwitchState(1);
		}
	}

	public zSkillObject GetActiveSkill(int skillID) {
		zSkillObject pObjTemp = null;
		int i = ENEMY_SKILL_NUMBER - 1;
		// Searches from the last slot down and returns the first with that id, or null.
		for (; i >= 0; --i) {
			if (m_Skills[i] != null && m_Skills[i].m_skillID == skillID) {
				pObjTemp = m_Skills[i];
				break;
			}
		}
		return pObjTemp;
	}

	/**
	 * Static but not final; it is set during class initialization, before any instance field
	 * initializer sizes the arrays with it.
	 */
	private static int ENEMY_SKILL_NUMBER = 0x03;
	protected void LoadActiveSkillsInstance() {
		short[] temp = zEnemyData.GetEnemyDef(m_enemyID);
		int i = ENEMY_SKILL_NUMBER - 1;
		for (; i >= 0; --i) {
			// Ids sit at entries 11, 13 and 15; empty slots stay null until CreateSkill builds
			// them.
			int skillID = temp[11 + i * 2];
			if (skillID > 0) {
				m_Skills[i] = zSkillObject.Create(skillID, this, null, m_camp,
						false);
			}
		}
	}

	protected void UpdateActiveSkillsInstance() {
		int i = ENEMY_SKILL_NUMBER - 1;
		for (; i >= 0; --i) {
			if (m_Skills[i] != null) {
				m_Skills[i-0].Update();
			}
		}
	}

	protected void DrawActiveSkillsInstance(int nIs) {
		int i = ENEMY_SKILL_NUMBER - 1;
		for (; i >= 0; --i) {
			if (m_Skills[i] != null) {
				m_Skills[i].Draw();
			}
		}
	}

	protected void UnloadActiveSkillsInstance() {
		int i = ENEMY_SKILL_NUMBER - 1;
		for (; i >= 0; i--) {
			if (m_Skills[i] != null) {
				// Releases each skill's sprite before force-cleaning the skill; the array itself
				// is then dropped.
				zServiceSprite
						.ForceClear(m_Skills[i].view_AniPlayer.GetSprite());
				m_Skills[i].ForceClean();
			}

			m_Skills[i] = null;
		}
		m_Skills = null;
	}
}
