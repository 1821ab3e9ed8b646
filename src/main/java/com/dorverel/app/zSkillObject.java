/*
 * Runs one skill projectile as a state machine driven by its skill definition row: 1 prepares the
 * cast, 2 cancels it, 3 moves it and posts hit messages, 4 plays its death animation, and 8 parks
 * it. Creation fills parent, target, camp and the self-update flag, then Init loads the row and
 * parks the object in 8, and Start moves it to 1. Update advances the states each frame, and
 * entering 8 calls Reset. Self-updating skills are recycled through a static pool of 20 and create
 * their effects fresh each time. Other skills keep two effect objects and re-arm them with
 * SetParam.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zProfile;
import com.dorverel.lib.zgUtil;

import java.util.Vector;

public class zSkillObject extends zObject implements zSkillDef {
	public static Vector testSkillCollision = new Vector();

	/**
	 * Definition row from zCharData.GetSkillDef, read by fixed column index throughout; Init must
	 * run before any method that reads it.
	 */
	protected short[] Shorts;
	private int m_soundID;

	public short[] GetShorts(){
		return Shorts;
	}

	private zCreature m_parent;
	private zCreature m_target;
	private zEffect m_QuitEffect;
	private zEffect m_DeadEffect;

	private int m_hp;
	private int m_PrepareTime;

	private int m_targetBeginX, m_targetBeginY;
	private int m_existTime;

	/**
	 * Starts at -1 so the first frame always produces a collision message.
	 */
	private int m_lastHurtAnim = -1;
	private int m_lastHurtFrame = -1;
	private int m_collCreateCount;
	private int m_collCreateReqCount;

	/**
	 * 返回技能属性
	 */
	public int GetAttr() {
		return Shorts[12];
	}

	private zSkillObject() {

	}

	/**
	 * Requires m_parent, m_selfUpdate and, when column 26 is 4, m_target to be set already, which
	 * the Create factory does before calling this.
	 */
	private void Init(int skillID) {
		m_skillID = skillID;

		m_speedX = 0;
		m_speedY = 0;

		m_collCreateReqCount = 0;
		Shorts = zCharData.GetSkillDef(skillID);
		m_hp = Shorts[24];
		m_PrepareTime = Shorts[16];
		if (Shorts[26] == 4) {
			m_targetBeginX = m_target.getPosX();
			m_targetBeginY = m_target.getPosY();
		}
		m_soundID = Shorts[47];
		SetDir(m_parent.m_animDir, true);
		SetAnimDir(m_parent.m_animDir);

		// Self-updating skills listen for message 6 and create effects on demand; others create
		// their cast and death effects once here and reuse them.
		if (m_selfUpdate) {
			SetDesireMsgs(new int[] { 6 });
			zMsg.RegisterHandler(this);
		} else {
			int castEffect = Shorts[19];
			if (castEffect > 0)
				m_QuitEffect = zEffect.Create(castEffect, m_parent, false);

			int deadEffect = Shorts[30];
			if (deadEffect > 0)
				m_DeadEffect = zEffect.Create(deadEffect, m_target, false);
		}

		int view_sprite = Shorts[1];
		// The sprite is reloaded only when the definition names a different sprite or no animation
		// player exists yet.
		if (view_sprite != view_curSpriteID || view_AniPlayer == null) {
			view_curSpriteID = view_sprite;
			View_SetSprite(zServiceSprite.Get(view_curSpriteID));
		}

		// Calls the base class directly, so the override's Reset and SetUI are skipped and the new
		// object is parked in 8 without being pooled.
		super.SwitchState(8);
	}

	/**
	 * For self-updating skills this ends the object's life: effects are released, the handler is
	 * unregistered and the object returns to the pool. Otherwise only hp and prepare time are
	 * restored, so the same object can be started again.
	 */
	private void Reset() {
		m_parent = null;
		m_target = null;

		m_targetBeginX = 0;
		m_targetBeginY = 0;
		ResetSpeedAndDir();
		m_existTime = 0;
		m_lastHurtAnim = -1;
		m_lastHurtFrame = -1;

		m_collCreateReqCount = 0;

		if (m_selfUpdate) {
			if (m_DeadEffect != null) {
				m_DeadEffect.Dead();
				m_DeadEffect = null;
			}
			if (m_QuitEffect != null) {
				m_QuitEffect.Dead();
				m_QuitEffect = null;
			}
			m_PrepareTime = 0;
			m_skillID = 0;
			m_camp = 0;
			m_hp = 0;
			zMsg.UnRegisterHandler(this);
			Clean();
			Destroy(this);
		} else {
			m_PrepareTime = Shorts[16];
			m_hp = Shorts[24];
			SetDir(m_animDir, false);
		}
	}

	/**
	 * Captures the target's position for teleport mode 4, takes the parent's facing, enters state
	 * 1 and plays the skill sound once.
	 */
	public void Start(zCreature parent, zCreature target) {
		m_parent = parent;
		m_target = target;

		if (Shorts[26] == 4) {
			m_targetBeginX = m_target.getPosX();
			m_targetBeginY = m_target.getPosY();
		}
		ResetSpeedAndDir();
		SetDir(m_parent.m_animDir, true);
		SetAnimDir(m_parent.m_animDir);
		SwitchState(1);

		if (zGame.s_isSoundEnabled) {
			zSound.Play(m_soundID, 1);
		}
	}

	public void StopSkillSound() {
		if (zGame.s_isSoundEnabled) {
			zSound.Stop(m_soundID);
		}
	}

	public void SetDir(int key, boolean pressed) {
		m_moveDir = key;
	}

	/**
	 * Side effects run before super.SwitchState, so getState() here still returns the previous
	 * state.
	 */
	public void SwitchState(int state) {
		switch (state) {
		case 1: {
			int castEffect = Shorts[19];
			// The reused effect exists only when column 19 was positive at Init, which is the same
			// condition checked here.
			if (castEffect > 0)
				if (m_selfUpdate)
					zEffect.Create(castEffect, m_parent);
				else
					m_QuitEffect.SetParam(castEffect, m_parent, false);
		}
			break;

		case 2: {
			if (m_parent != null)
				m_parent.ProcessSkillCanceled(null);
		}
			break;
		case 3: {
			ToMove();
		}
			break;
		case 8: {
			// The death effect is spawned only when the skill ends from the dying state 4, not
			// when it is cancelled through 2.
			if (getState() == 4) {
				int deadEffect = Shorts[30];
				if (deadEffect > 0) {
					if (m_selfUpdate)
						zEffect.Create(deadEffect, m_target);
					else
						m_DeadEffect.SetParam(deadEffect, m_target, false);
				}
			}
			Reset();
		}
			break;
		}
		// This runs after Reset, so a pooled skill is recorded as state 8 even after being
		// returned to the pool.
		super.SwitchState(state);
		SetUI(state);
	}

	/**
	 * The switch uses the state captured at entry, so a transition made inside a case takes effect
	 * on the next frame.
	 */
	protected void Update() {
		int m_state = getState();
		if (m_state == 8) {
			return;
		}

		zProfile.Start("skill_update");

		View_Update();

		// 施放时的动画
		if (m_QuitEffect != null) {
			m_QuitEffect.Update();
		}
		// 死亡时的动画
		else if (m_DeadEffect != null) {
			m_DeadEffect.Update();
		}

		switch (m_state) {

		case 1: {
			boolean Prepared = false;
			// A negative column 16 disables the timer, so the skill waits in state 1 until one of
			// the cancel checks below fires.
			if (Shorts[16] >= 0) {
				if (m_PrepareTime <= 0)
					Prepared = true;
				else
					m_PrepareTime -= GLLib.s_Tick_Paint_FrameDT;
			}

			// Only a skill whose column 15 is 3 may continue without a living target.
			if (m_parent == null || m_parent.HasFlag(12)) {
				SwitchState(2);
			} else if (Shorts[15] != 3
					&& (m_target == null || m_target.isDead())) {
				SwitchState(2);
			} else if (Prepared) {
				SwitchState(3);
				if (m_parent != null)
					m_parent.ProcessSkillStarted(new int[] {
							1,
							Shorts[29] });
			}
		}
			break;
		case 2: {
			SwitchState(8);
		}
			break;
		case 3: {
			zProfile.Start("skill_Move");

			// UpdateBlood may zero hp from lifetime, arrival or animation end. The edge clamp in
			// UpdatePosition sets it to -1 for the next frame.
			UpdateBlood();
			if (m_hp <= 0) {
				m_hp = 0;
				if (m_parent != null)
					m_parent.ProcessSkillDead(new int[] { m_skillID });

				SwitchState(4);
			} else {
				zProfile.Start("skill_Move_msg");

				zMsg msg = CreateCollisionMsg();
				if (msg != null)
					zMsg.PostMsg(msg);

				UpdatePosition();
				zProfile.End("skill_Move_msg", 1);
			}

			zProfile.End("skill_Move", 1);
		}
			break;

		// The dying animation was set to play once by SetUI, so IsAnimOver eventually ends the
		// skill.
		case 4: {
			if (view_AniPlayer.IsAnimOver()) {
				SwitchState(8);
			}
		}
			break;
		}

		zProfile.End("skill_update", 1);
	}

	protected void UpdatePosition() {

		short[] myInts = Shorts;
		int move = myInts[26];
		// Bit 1 of the movement mode makes the skill home in: its speed is recomputed toward the
		// target's current position every frame.
		if ((move & 1) != 0)
			SetSpeed();

		// Column 17 equal to 2 is a charge mode: only X changes, and the parent is dragged along
		// with the skill.
		if (myInts[17] == 2) {
			int totalSpeedX = m_speedX;
			int totalSpeedY = m_speedY;

			// for walking collision test
			int tilsetHalfSize = (zGame.GetPhysicTileSize() >> 1);
			int maxLimitX = zGame.GetSceneWidth() - tilsetHalfSize;
			int maxLimitY = zGame.GetSceneHeight() - tilsetHalfSize;

			int dirX = m_DirX;
			int dirY = m_DirY;
			int m_x = this.m_x;
			int m_y = this.m_y;

			// Example with a 16-pixel physics tile and a 320-pixel scene: the limits are 8 and
			// 312, so a step to 315 is clamped to 312 and hp becomes -1, which ends the skill next
			// frame.
			int posX = getPosX() + totalSpeedX * dirX;
			if (posX < tilsetHalfSize) {
				posX = tilsetHalfSize;
				m_hp = -1;
			} else if (posX > maxLimitX) {
				posX = maxLimitX;
				m_hp = -1;
			}
			setPosX(posX);

			m_parent.setPos(getPosX(), getPosY());
			zgUtil.Dbg("主角跟随技能移动到 x:" + getPosX() + " y:" + getPosY());
		} else {
			int targetX = getPosX(), targetY = getPosY();

			switch (move) {
			case 2:
			case 3: {
				targetX += m_speedX * m_DirX;
				targetY += m_speedY * m_DirY;
			}
				break;
			// Slant speeds already carry their sign from Skill_SetSlantLindSpeed, so no direction
			// multiplier is applied.
			case 8:
			case 9: {
				targetX = targetX + m_speedX;
				targetY = targetY + m_speedY;
			}
				break;
			case 5: {
				targetX = m_target.getPosX();
				targetY = m_target.getPosY();
			}
				break;
			}

			// Snaps to the recorded target point once within 4 pixels on both axes, so the exact
			// equality test in UpdateBlood case -3 can fire. For example, begin (100,50) and next
			// (102,47) gives offsets 2 and 3, which snaps.
			if ((myInts[23] == -3)
					|| ((move & 1) != 0)) {
				if (move != 3) {
					int offdx = GLLib.Math_Abs(m_targetBeginX - targetX);
					int offdy = GLLib.Math_Abs(m_targetBeginY - targetY);
					if (offdx < 4 && offdy < 4) {
						targetX = m_targetBeginX;
						targetY = m_targetBeginY;
					}
				}
			}

			setPos(targetX, targetY);
		}

		UpdateSpeed(move);
	}

	/**
	 * Applies column 28 as a per-frame acceleration to the axis the facing keys select, unless
	 * mode bit 8 is set. Clamping at 0 lets a negative value slow the skill to a stop without
	 * reversing it.
	 */
	private void UpdateSpeed(int moveWay) {
		int acc = Shorts[28];
		if ((moveWay & 8) == 0) {
			// The key masks match Skill_SetStraghtLineSpeed: 0x102 and 0x4004 are the vertical
			// directions, and 0x408 and 0x1010 are the horizontal ones.
			if ((m_moveDir & 0x4106) != 0) {
				m_speedY += acc;
				if (m_speedY < 0)
					m_speedY = 0;
			} else if ((m_moveDir & 0x1418) != 0) {
				m_speedX += acc;
				if (m_speedX < 0)
					m_speedX = 0;
			}
		}
	}

	/**
	 * Builds a type 7 message carrying the hit box in world coordinates, the owner's GUID and the
	 * skill ID, and returns null when there is nothing new to report.
	 */
	private zMsg CreateCollisionMsg() {
		zAnimPlayer animPlayer = view_AniPlayer;
		if (animPlayer == null || animPlayer.GetSprite() == null
				|| animPlayer.GetAnim() < 0) {
			zgUtil.Err(GetGUID() + " 空的碰撞框");
			return null;
		}

		int anim = animPlayer.GetAnim();
		int frame = animPlayer.GetFrame();
		// 同一帧只产生一次碰撞消息
		if (m_lastHurtAnim == anim && m_lastHurtFrame == frame) {
			return null;
		}
		m_lastHurtAnim = anim;
		m_lastHurtFrame = frame;

		int[] rect = GetRect(m_lastHurtAnim, m_lastHurtFrame, 0);
		// A frame with an empty box deals no damage, but it still counts as reported.
		if (rect[2] == 0 && rect[3] == 0)
			return null;

		// The third payload value is 1 only for hit-counted skills, those whose column 23 is -1.
		int once = (Shorts[23] == -1) ? 1 : 0;
		zMsg msg = zMsg.Create(7, new int[] {
				1,
				m_camp,
				once,
				getPosX() + rect[0],// x
				getPosY() + rect[1],// y
				rect[2],// w
				rect[3], // h
				m_parent.GetGUID(), m_skillID }, null, GetGUID(), -1);

		return msg;
	}

	public static void DrawCollisionRect() {
	}

	/**
	 * Launches the skill from the prepare state: it places the skill, sets the initial speed and
	 * sets the lifetime.
	 */
	public void ToMove() // 发射状态
	{
		if (getState() != 1) {
			zgUtil
					.Err("zSkillObject.Start() at , try to Double Start!!  m_state:"
							+ getState());
			return;
		}

		SetPos();
		SetSpeed();

		// A positive column 23 is itself the lifetime. A value of -1 takes the lifetime from
		// column 25. Other values leave m_existTime untouched.
		int deadWay = Shorts[23];

		if (deadWay >= 1) {
			m_existTime = Shorts[23];
		} else if (deadWay == -1) {
			m_existTime = Shorts[25];
		}
	}

	/**
	 * Chooses the animation for the new state from columns 2, 3 and 4. Any other state keeps the
	 * current animation.
	 */
	private void SetUI(int state) {
		int view_sprite = Shorts[1];
		if (view_sprite < 0)
			return;

		int anim = -1;
		int loop = -1;
		switch (state) {
		case 1: {
			anim = Shorts[2];
		}
			break;

		case 3: {
			anim = Shorts[3];

			if (Shorts[23] == -2)
				loop = 1;
		}
			break;

		case 4:
			anim = Shorts[4];
			loop = 1;
			break;

		default:
			return;
		}

		// A negative animation index is passed through without the offset, so it is never shifted
		// into a valid index.
		if (anim >= 0)
			anim += GetAnimOffset();
		View_SetAnim(anim, loop);

	}

	/**
	 * Mode bit 4 spawns the skill on the target; otherwise it spawns on the parent. The debug
	 * messages do not stop execution.
	 */
	private void SetPos() {
		short[] Ints = Shorts;
		if ((Ints[26] & 4) != 0) {
			if (Ints[15] == 3) {
				zgUtil.Dbg("不是指向性的技能不能瞬移。");
				zgUtil.DBG_PrintStackTrace("");
			}

			if (m_target == null) {
				zgUtil.Dbg("技能没的目标，不能释放。");
				zgUtil.DBG_PrintStackTrace("");
			}

			// A homing skill appears at the target's current position. A non-homing one appears at
			// the position captured when it started.
			if ((Ints[26] & 1) != 0) {
				setPosX(m_target.getPosX());
				setPosY(m_target.getPosY());
			} else {
				setPosX(m_targetBeginX);
				setPosY(m_targetBeginY);
			}
		} else {
			setPosX(m_parent.getPosX());
			setPosY(m_parent.getPosY());
		}

		// Height comes from column 9 of the definition.
		setPosZ(Ints[9]);
	}

	/**
	 * Column 27 is the base speed. Modes 2 and 3 move along one axis, modes 8 and 9 move
	 * diagonally toward the target, and any other mode keeps the speed that was zeroed earlier.
	 */
	private void SetSpeed() {
		short[] Ints = Shorts;
		// A homing skill refreshes the arrival point each time it recomputes its speed.
		if ((Ints[26] & 1) != 0) {
			m_targetBeginX = m_target.getPosX();
			m_targetBeginY = m_target.getPosY();
		}

		int speed = Ints[27];
		int move = Ints[26];
		switch (move) {
		case 2:
		case 3:
			Skill_SetStraghtLineSpeed(speed);
			break;
		case 8:
		case 9:
			Skill_SetSlantLindSpeed(speed);
			break;
		}
	}

	/**
	 * 设置斜向运动
	 * 
	 * @param speed
	 */
	public void Skill_SetSlantLindSpeed(int speed) {
		if (m_target == null)
			zgUtil.Dbg("斜线运动必须有目标点，才行确定x,y方向的坐标！！");

		int targetX = m_target.getPosX();
		int targetY = m_target.getPosY();

		ResetSpeedAndDir();

		// Scales the direction vector to the given length. For example, dx 30, dy 40 and speed 10
		// give length 50, so the speeds are 6 and 8. Integer division truncates toward zero, and a
		// zero length leaves the skill still.
		int dx = targetX - getPosX();
		int dy = targetY - getPosY();
		int len = zGame.Math_Sqrt(dy * dy + dx * dx);
		if (len == 0)
			return;
		m_speedX = (dx * speed) / len;
		m_speedY = (dy * speed) / len;

	}

	/**
	 * 设置直线运动
	 * 
	 * @param speed
	 */
	public void Skill_SetStraghtLineSpeed(int speed) {
		// Only one axis is set, and vertical keys take priority over horizontal ones when both
		// bits are present.
		int keyStates = m_moveDir;
		ResetSpeedAndDir();

		if ((keyStates & 0x102) != 0) {
			m_DirY = -1;
			m_speedY = speed;
		} else if ((keyStates & 0x4004) != 0) {
			m_DirY = +1;
			m_speedY = speed;
		} else if ((keyStates & 0x408) != 0) {
			m_DirX = -1;
			m_speedX = speed;
		} else if ((keyStates & 0x1010) != 0) {
			m_DirX = +1;
			m_speedX = speed;
		}
	}

	public void ResetSpeedAndDir() {
		m_DirX = 0;
		m_DirY = 0;
		m_speedX = 0;
		m_speedY = 0;
	}

	/**
	 * Decides when the skill's hp reaches zero, based on column 23. It only acts while hp is
	 * positive, so hp already driven to -1 by the edge clamp stays there.
	 */
	private void UpdateBlood() {

		int deadWay = Shorts[23];
		if (m_hp > 0) {
			// Positive values are timed lifetimes, counted down by the frame delta.
			if (deadWay >= 1) {
				if (m_existTime > 0) {
					m_existTime -= GLLib.s_Tick_Paint_FrameDT;
				} else {
					m_hp = 0;
				}
			}
			else {
				switch (deadWay) {
				// Dies on reaching the point recorded in m_targetBeginX and m_targetBeginY.
				case -3:
					if (getPosX() == m_targetBeginX
							&& getPosY() == m_targetBeginY) {
						m_hp = 0;
					}
					break;
				// Dies when the flight animation ends. SetUI plays that animation once for this
				// mode.
				case -2:
					if (view_AniPlayer.IsAnimOver()) {
						m_hp = 0;
					}
					break;
				// Timed like positive values, but CheckHurt also lowers hp on each hit, so
				// whichever runs out first ends the skill.
				case -1:
					if (m_existTime > 0)
						m_existTime -= GLLib.s_Tick_Paint_FrameDT;
					else
						m_hp = 0;
					break;
				default:
					break;
				}
			}
		}
	}

	public void Draw() {

		int m_state = getState();
		if (m_state == 8) {
			return;
		}

		// Column 29 equal to 1 marks a skill that is never drawn. The same value is also sent to
		// the parent in ProcessSkillStarted.
		if (Shorts[29] == 1) {
			return;
		}

		// A negative animation for the current state hides only the sprite. The screen position is
		// still computed and the effects are still drawn.
		boolean drawSkill = true;
		if (m_state == 1
				&& Shorts[2] < 0)
			drawSkill = false;
		else if (m_state == 4
				&& Shorts[4] < 0)
			drawSkill = false;
		else if (m_state == 3
				&& Shorts[3] < 0)
			drawSkill = false;

		ComputerScreenPos();
		if(drawSkill)
			View_Draw();

		// Same priority as in Update: the cast effect hides the death effect while both exist.
		if (m_QuitEffect != null)
			m_QuitEffect.Draw();
		else if (m_DeadEffect != null)
			m_DeadEffect.Draw();
	}

	/**
	 * 多次伤害型技能每次命中时减少技能生命值。
	 */
	public void CheckHurt() {
		// Only hit-counted skills lose hp per hit; other modes ignore hits.
		int deadWay = Shorts[23];

		if (deadWay == -1) {
			m_hp--;
		}
	}

	/**
	 * 技能法术攻击力部分
	 */
	public int getAttack(int def) {
		// Attacks made by the helper character use the main player's stats.
		zCharData data;
		if (m_parent == zGame.playerHelp)
			data = zGame.playerMC.getData();
		else
			data = m_parent.getData();

		String sb[] = zCharData.getSB(m_skillID);
		// Starts from runtime stat 4 minus the defence. With a bonus table, mode 0 scales it by
		// the level's percentage; any other mode replaces it with the flat value. For example,
		// base 50 at level 2 with entry 150 gives 75.
		int attack = data.getRunTime()[4] - def;
		if (sb != null) {
			int LVL = 0;
			byte[] skillCur = data.Get_SkillParam(m_skillID);
			if (skillCur != null)
				LVL = skillCur[0];
			int bonus = Integer.parseInt(sb[1 + LVL - 1]);
			if (Integer.parseInt(sb[0]) == 0) {
				attack = attack * bonus / 100;
			} else {
				attack = bonus;
			}
		}
		return attack;
	}

	public int getProperty() {
		return Shorts[12];
	}

	// -------------------------------------------------------------------------//
	// Object Pool Management
	// -------------------------------------------------------------------------//
	private static zSkillObject[] __skill_pool = new zSkillObject[20];
	/**
	 * Free-list stack for self-updating skills: Create pops from the top, and Destroy pushes until
	 * 20 objects are held, after which extra objects are not kept.
	 */
	private static int __skill_pool_count = 0;

	private boolean IsUsing;

	/**
	 * Pops a pooled object when available, or allocates one. The caller must still set the fields
	 * and call Init.
	 */
	public static final zSkillObject Create() {
		zSkillObject retV;
		if (__skill_pool_count > 0) {
			--__skill_pool_count;
			retV = __skill_pool[__skill_pool_count];
			__skill_pool[__skill_pool_count] = null;
		} else {
			retV = new zSkillObject();
		}
		retV.IsUsing = true;
		return retV;
	}

	/**
	 * Only self-updating skills come from the pool, matching Reset, which returns only those
	 * skills to it.
	 */
	public static final zSkillObject Create(int skillID, zCreature parent,
			zCreature target, int camp, boolean selfUpdate) {
		zSkillObject retV;
		if (selfUpdate)
			retV = Create();
		else
			retV = new zSkillObject();

		zgUtil.Dbg("skill guid:" + retV.GetGUID());

		// These fields must be set before Init, which reads them.
		retV.m_parent = parent;
		retV.m_target = target;
		retV.m_camp = camp;
		retV.m_selfUpdate = selfUpdate;
		retV.Init(skillID);

		return retV;
	}

	/**
	 * Creates a self-updating skill and starts it immediately.
	 */
	public static final zSkillObject Create(int skillID, zCreature parent,
			zCreature target, int camp) {
		zSkillObject so = Create(skillID, parent, target, camp, true);
		so.Start(parent, target);

		return so;
	}

	/**
	 * Stops the skill's sound before pooling, so a recycled object starts silent.
	 */
	public static final void Destroy(zSkillObject skill) {
		skill.IsUsing = false;
		skill.StopSkillSound();
		if (__skill_pool_count < 20) {
			__skill_pool[__skill_pool_count] = skill;
			++__skill_pool_count;
		}
	}

	public boolean ProcessMsg(zMsg msg) {
		return false;
	}

	public zObject getParent() {
		return m_parent;
	}

	/**
	 * Drops the effect references without cleaning the effects, and always cleans the base class.
	 */
	public final void ForceClean() {
		m_QuitEffect = null;
		m_DeadEffect = null;
		super.Clean();
	}

	/**
	 * The base class and effects are cleaned only for self-updating skills, but the effect
	 * references are always dropped.
	 */
	public final void Clean() {
		if (m_selfUpdate) {
			super.Clean();
			if (m_QuitEffect != null)
				m_QuitEffect.Clean();

			if (m_DeadEffect != null)
				m_DeadEffect.Clean();
		}
		m_QuitEffect = null;
		m_DeadEffect = null;
	}
}
