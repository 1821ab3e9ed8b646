/*
 * Base class for fighting characters: it computes the damage a creature takes from a skill, plays
 * the effects that go with it, and applies the buffs the skill carries. DoCollision tests a
 * skill's rectangle against this creature's hurt rectangle and calls CheckHurt. CheckHurt rolls
 * miss and critical hits, scales the damage, calls reduceHP and then DoBuff. Buff-timer messages
 * go through processTimer, which applies periodic damage or closes a buff. Each frame, Update and
 * Draw drive the sprite, the buff effects held in m_buffEffect by buff id, the two damage-number
 * effects, the hurt effect and the miss effect. Subclasses supply skill lookup and bar refresh.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zProfile;
import com.dorverel.lib.zgUtil;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class zCreature extends zObject
{
    //<editor-fold defaultstate="collapsed" desc="constant">
    public static final int MAX_BEAT_BACK_SPEED = 81;
    /**
     * 与人物特效有关的常量
     */
    private static final int HURT_EFFECT_CRI = 1;
    /**
     * HURT_EFFECT_NORMAL and HURT_EFFECT_CRI index m_hurtNumber: slot 0 shows normal damage and
     * slot 1 shows critical damage.
     */
    private static final int HURT_EFFECT_NORMAL = 0;
    /**
     * 受击特效的数目
     */
    private static final int HURT_EFFECT_COUNT = 2;
    /**
     * 受击矩形的下标
     */
    private static final int HURT_RECT_INDEX = 1;
    /**
     * 影子动画
     */
    private static final int SHADOW_ANIM = 1;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="变量">
    protected zCreature m_target;
    protected zCreature m_parent;
    /**
     * These four static IDs are shared by every creature and are filled by LoadEffectDefine, which
     * must run before LoadHurtEffects for them to take effect.
     */
    protected static int m_enemyHurtEffectID = 0;//预读怪物受击动画更方便
    protected static int m_enemyCriEffectID = 0;//预读怪物暴击动画更方便
    protected static int m_enemyHurtEffectCount = 0;//预读怪物受击动画个数
    protected static int m_mcHurtEffectID = 0;//预读人物受击动画更方便
    /**
     * 施放状态中buff给自身带来的加成
     */
    protected int m_castBonus = 0;
    /**
     * 受击buff，击退速度
     */
    protected int m_beatBackSpeed = 0;
    /**
     * Nothing shown sets this to true, so LoadHurtEffects always creates the hurt effect.
     */
    private boolean remove_hurt_effect = false;
    /**
     * 角色属性
     */
    protected int m_property;
    protected zCharData m_data;
    /**
     * 受击技能的方向
     */
    protected int m_HurtSkillDir;
    /**
     * 受击矩形
     */
    protected int[] m_HurtRect;
    protected zSkillObject m_prepareSkill = null;
    /**
     * 为true时不扣HP
     */
    protected boolean m_inModeNB = false;
    /**
     * 是否中毒或者灼烧
     */
    public boolean m_isBuffHurt = false;
    protected zEffect[] m_buffEffect;
    protected zEffect m_hurtEffect;
    /**
     * 伤害数字
     */
    protected zEffect[] m_hurtNumber = new zEffect[HURT_EFFECT_COUNT];
    /**
     * miss动画
     */
    protected zEffect m_missEffect;
    //</editor-fold>

    public zCreature()
    {
        // Builds both damage-number effects, created with type 1 for slot 0 and type 3 for slot 1,
        // plus the miss effect, all in state 11. This is done before LoadBuffsArray, so Update and
        // Draw can call them without null checks until Clean.
        for (int i = 1; i >= 0; --i)
        {
            m_hurtNumber[i] = zEffect.Create((i == 0) ? 1 : 3, this, 0, false, false, -1, -1);
            m_hurtNumber[i].SwitchState(11);
        }
        m_missEffect = zEffect.Create(25, this, false);
        m_missEffect.SwitchState(11);
        LoadBuffsArray();
    }

    //<editor-fold defaultstate="collapsed" desc="加载受击动画">
    protected void LoadHurtEffects(boolean isMC)
    {
        // Players (isMC) get the player hurt effect and every other creature gets the base enemy
        // hurt effect; CheckHurt later swaps the effect ID per hit.
        int effectID = m_enemyHurtEffectID;
        if (isMC)
        {
            effectID = m_mcHurtEffectID;
        }
        if (!remove_hurt_effect)
        {
            m_hurtEffect = zEffect.Create(effectID, this, false);
            m_hurtEffect.SwitchState(11);
        }
    }
    //</editor-fold>

    /**
     * 读取职业的受击特效定义
     *
     * @param job
     */
    protected static void LoadEffectDefine(int job)
    {
        // Reads job table slots 23 to 26 into the shared static IDs; slot 24 is a count, so enemy
        // hurt effects range from m_enemyHurtEffectID up to that count.
        short[] jobdata = zCharData.GetJobData(job);
        m_enemyHurtEffectID = jobdata[23];
        m_enemyCriEffectID = jobdata[25];
        m_enemyHurtEffectCount = jobdata[24];
        m_mcHurtEffectID = jobdata[26];
    }

    @Override
    protected void Update()
    {
        View_Update();
        UpdateBuffsArray();
        for (int i = 1; i >= 0; --i)
        {
            m_hurtNumber[i].Update();
        }
        if (m_hurtEffect != null)
        {
            m_hurtEffect.Update();
        }
        m_missEffect.Update();
    }

    @Override
    protected void Draw()
    {
        if (null != view_AniPlayer && view_curAnim > 0)
        {
            int animID = view_AniPlayer.GetAnim();
            // The shadow is drawn before View_Draw so it sits under the sprite, and only while an
            // animation other than 0 is playing.
            if (0 != animID)
            {
                zAnimPlayer shadowPlayer = zGame.shadowPlayer;
                if (shadowPlayer != null)
                {
                    shadowPlayer.SetPos(m_screenX, m_screenY);
                    shadowPlayer.SetAnim(SHADOW_ANIM);
                    shadowPlayer.Render();
                }
            }
        }
        this.View_Draw();
        DrawBuffArray();
        //绘制当前伤害数字
        for (int i = 1; i >= 0; --i)
        {
            m_hurtNumber[i].Draw();
        }
        if (m_hurtEffect != null)
        {
            m_hurtEffect.Draw();
        }
        m_missEffect.Draw();
    }

    /**
     * The skill table holds two buff blocks of eight shorts, starting at index 31 and index 39;
     * the loop visits i = 31 and 39 and stops at 47.
     */
    protected void DoBuff(int valuehurt, short[] skillData)
    {
        for (int i = 31; i <= 46; i += 8)
        {
            DoBuff_Single(valuehurt, skillData, i);
        }
    }

    /**
     * Each block holds the buff ID at +0, the existence time at +1, the effect ID at +2, the
     * beat-back speed at +5, the value copied to mybuff[3][3] at +6, and the odds percentage at
     * +7. A buff ID below 0 means the block is empty.
     */
    private void DoBuff_Single(int valuehurt, short[] skillData, int buffidx)
    {
        zCharData m_data = this.m_data;
        int[][] mybuff = m_data.buff;
        int buffID = skillData[buffidx];
        if (buffID < 0)
        {
            return;
        }
        int odds = skillData[buffidx + 38 - 31];
        // With odds of 100 or more the buff always applies. With odds of 30, it applies only when
        // the roll is 30 or less.
        if (odds < 100)
        {
            boolean rand = zJYLib.Math_Rand(0, 100) <= odds;
            if (!rand)
            {
                return;
            }
        }
        //施放技能且有此加成时，免疫控制类buff
        if (getState() == 6 && m_castBonus == 1)
        {
            switch (buffID)
            {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 14:
                    return;
                default:
                    break;
            }
        }
        else
        {
            // While buff 3 is active, an incoming buff 1, 2 or 3 is not opened. It only refreshes
            // the beat-back speed and mybuff[3][3], then points the push direction along one axis
            // picked from the skill's direction bits; the masks are tested in order up, down,
            // left, right, and the first match wins.
            if (mybuff[3][0] > 0)
            {
                boolean hasBeatback = false;
                switch (buffID)
                {
                    case 1:
                    case 2:
                    case 3:
                        hasBeatback = true;
                        break;
                    default:
                        break;
                }//switch
                if (hasBeatback)
                {
                    m_beatBackSpeed = skillData[buffidx + 36 - 31];
                    mybuff[3][3] = skillData[buffidx + 37 - 31];
                    int m_HurtSkillDir = this.m_HurtSkillDir;
                    if ((m_HurtSkillDir & 0x102) != 0)
                    {
                        //上
                        m_DirY = -1;
                        m_DirX = 0;
                        return;
                    }
                    if ((m_HurtSkillDir & 0x4004) != 0)
                    {
                        //下
                        m_DirY = 1;
                        m_DirX = 0;
                        return;
                    }
                    if ((m_HurtSkillDir & 0x408) != 0)
                    {
                        //左
                        m_DirX = -1;
                        m_DirY = 0;
                        return;
                    }
                    if ((m_HurtSkillDir & 0x1010) != 0)
                    {
                        //右
                        m_DirX = 1;
                        m_DirY = 0;
                    }
                    return;
                }
            }
        }
        //----------
        short[] buffData = new short[7];
        // OpenBuff receives the whole seven-short block starting at the buff ID.
        System.arraycopy(skillData, buffidx, buffData, 0, 7);
        m_data.OpenBuff(buffID, valuehurt, buffData, GetGUID());
        // The state switch and effect run only if OpenBuff left the buff active (mybuff[buffID][0]
        // > 0).
        if (mybuff[buffID][0] > 0)//表现特效
        {
            switch (buffID)
            {
                case 1:
                    SwitchState(14);
                    break;
                case 2:
                    SwitchState(17);
                    break;
                case 3:
                    SwitchState(12);
                    break;
                case 4:
                    SwitchState(13);
                    break;
                case 5:
                    SwitchState(16);
                    break;
                case 14:
                    SwitchState(15);
                    break;
                default:
                    break;
            }
            int effectid = skillData[buffidx + 33 - 31];
            if (effectid > 0)
            {
                int time = skillData[buffidx + 32 - 31];
                // This reuses the effect slot preloaded by LoadBuffsArray, so buff IDs must stay
                // below 35.
                if (m_buffEffect != null)
                {
                    m_buffEffect[buffID].SetParam(effectid, this, false);
                    m_buffEffect[buffID].SetExistTime(time);
                }
            }
        }
    }

    protected final void LoadBuffsArray()
    {
        // Makes one effect per buff ID found in any skill definition, so DoBuff_Single never has
        // to allocate during combat. If several skills share a buff ID, the first skill enumerated
        // decides its initial effect; buff IDs of 0 or less get no slot.
        m_buffEffect = new zEffect[35];
        Hashtable monster_skills = zCharData.GetSkillsDefine();
        Enumeration e = monster_skills.elements();
        while (e.hasMoreElements())
        {
            short[] data = (short[]) e.nextElement();
            for (int i = 1; i >= 0; --i)
            {
                int space = 8 * i;
                int buffID = data[space + 31];
                int effectID = data[space + 33];
                if (buffID > 0 && m_buffEffect[buffID] == null)
                {
                    m_buffEffect[buffID] = zEffect.Create(effectID, this, false);
                }
            }
        }
    }

    protected void UpdateBuffsArray()
    {
        if (m_buffEffect != null)
        {
            for (int i = 34; i >= 0; --i)
            {
                if (m_buffEffect[i] != null)
                {
                    m_buffEffect[i].Update();
                }
            }
        }

    }

    protected void DrawBuffArray()
    {
        if (m_buffEffect != null)
        {
            for (int i = 34; i >= 0; --i)
            {
                if (m_buffEffect[i] != null)
                {
                    m_buffEffect[i].Draw();
                }
            }
        }

    }

    /**
     * Unlike CloseBuffArray, this also drops the array, so any later DoBuff_Single call skips buff
     * effects entirely.
     */
    protected void UnloadBuffArray()
    {
        if (m_buffEffect != null)
        {
            for (int i = 34; i >= 0; --i)
            {
                if (m_buffEffect[i] != null)
                {
                    m_buffEffect[i].Dead();
                    m_buffEffect[i] = null;
                }
            }
            m_buffEffect = null;
        }

    }

    /**
     * Ends every buff effect but keeps the slots, so DoBuff_Single can reuse them with SetParam.
     */
    protected void CloseBuffArray()
    {
        if (m_buffEffect != null)
        {
            for (int i = 34; i >= 0; --i)
            {
                if (m_buffEffect[i] != null)
                {
                    m_buffEffect[i].Dead();
                }
            }
        }

    }

    protected void CloseBuffArray(int buffID)
    {
        if (m_buffEffect != null)
        {
            if (m_buffEffect[buffID] != null)
            {
                m_buffEffect[buffID].Dead();
            }
        }

    }
    //--------------------------------------------------------------------------
    //<editor-fold defaultstate="collapsed" desc="abstract函数">

    public abstract zSkillObject GetActiveSkill(int s0);

    protected abstract void ChangeHPBarLen();

    protected abstract void ChangeMPBarLen();

    protected abstract void ChangeEXPBarLen();

    public abstract void ProcessSkillDead(int[] s0);

    public abstract void ProcessSkillCanceled(int[] s0);

    public abstract void ProcessSkillStarted(int[] s0);

    protected abstract void LoadActiveSkillsInstance();

    protected abstract void UnloadActiveSkillsInstance();

    protected abstract void UpdateActiveSkillsInstance();

    protected abstract void DrawActiveSkillsInstance(int i);
    //</editor-fold>

    public final zCharData getData()
    {
        return m_data;
    }

    /**
     * 计算暴击后的伤害
     * @param attacker
     * @param valuehurt
     * @return
     */
    protected final int getCriValue(zCreature attacker, int valuehurt)
    {
        // Runtime slot 8 is critical rate and slot 9 is tenacity. For example, crit 15 against
        // tenacity 5 gives a 20% chance (capped at 50), and a hit of 100 becomes 100 + 95 * 100 /
        // 100 = 195. Callers detect a critical hit by comparing the result with the input.
        int attackerCritical = attacker.getData().getRunTime()[8];//获取攻击者当前暴击率
        int tenacity = m_data.getRunTime()[9];//获取防守者当前的韧性
        int final_cri = attackerCritical + 10 - tenacity;//暴击率的计算, 攻击者的暴击率和防守者韧性都对最终暴击率有影响
        if (tenacity > 99)
        {
            tenacity = 99;// 最大99
        }
        if (final_cri > 50)
        {
            final_cri = 50;//最大50
        }
        int final_hurt = valuehurt + ((100 - tenacity) * valuehurt / 100);// 暴击的额外伤害随韧性降低
        if (zJYLib.Math_Rand(0, 100) < final_cri)
        {
            return final_hurt;
        }
        return valuehurt;// 若未暴击还是原始值
    }

    /**
     * 清除待施放的技能，由子类实现
     */
    protected void CleanNextSkill()
    {
    }

    protected boolean IsMiss(zCreature attacker)
    {
        // Runtime slot 7 is hit and slot 6 is flee. For example, hit 20 against flee 30 gives 20 +
        // 85 - 30 = 75, so a roll above 75 misses and plays the miss effect. At 100 or more the
        // attack never misses.
        int Hit = attacker.m_data.getRunTime()[7];//获取攻击者当前命中
        if (Hit > 99)
        {
            Hit = 99;//最大值99
        }
        int flee = m_data.getRunTime()[6];//获取防守者当前的回避
        int final_flee = Hit + 85 - flee;//计算最终的命中率
        boolean ret = false;
        if (final_flee < 100)
        {
            if (zJYLib.Math_Rand(0, 100) > final_flee)
            {
                m_missEffect.SetParam(25, this, false);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 扣HP并显示伤害数字
     * @param value
     * @param isCri
     */
    protected void reduceHP(int value, boolean isCri)
    {
        // Zero and negative damage are raised to 1, so every call shows a number.
        if (value <= 0)
        {
            value = 1;//最小为1
        }
        if (!m_inModeNB)
        {
            // Damage numbers and the death check still run in this mode; only HP is left
            // unchanged.
            m_hp -= value;
        }
        int id = 0;
        if (isCri)
        {
            id = 1;
            // A critical hit shows its number in slot 1 and shakes the camera.
            zCamera.Shake_Start(200, 0, 5, 22);
        }
        m_hurtNumber[id].SetEffectNumber(value, this, 0, 0);
        if (m_hp <= 0)
        {
            SwitchState(4);
        }
        ChangeHPBarLen();
    }

    /**
     * Order matters: defense is halved and passed to the skill, casting bonuses are checked, miss
     * and critical hits are rolled, attribute and combo scaling are applied, a random ±5% float is
     * added, HP is reduced, the hurt effect is shown, and finally the skill's buffs are applied to
     * a creature that is still alive.
     */
    protected void CheckHurt(zSkillObject skill)
    {
        zProfile.Start("creature_hurt_fuck");
        int[][] mybuff = m_data.buff;
        // Buff 11 being active cancels the whole hit, including effects and buffs.
        if (mybuff[11][0] > 0)//异常无敌
        {
            return;
        }
        m_HurtSkillDir = skill.m_moveDir;
        int skillID = skill.m_skillID;
        int def = m_data.getRunTime()[5] / 2;
        int originalValueHurt = skill.getAttack(def);
        int valuehurt = originalValueHurt;
        // Bonus 3 while in state 6 ignores the hit. Bonuses 2 and 4 interrupt the prepared skill
        // and still take damage, falling through to default.
        if (getState() == 6)
        {
            switch (m_castBonus)
            {
                case 3://技能无敌
                    return;
                case 2:
                case 4:
                    {
                        zSkillObject m_prepareSkill = this.m_prepareSkill;
                        if (m_prepareSkill != null)
                        {
                            m_prepareSkill.SwitchState(2);
                            CleanNextSkill();
                        }
                    }
                default:
                    break;
            }
        }
        short[] skillData = zEnemyData.GetSkillDef(skillID);
        boolean isCri = false;
        boolean isMCAttack = false;
        ziMsgHandler attackerTrue = null;
        // Damage is skipped if buff 6 is active, unless the skill's flag at index 12 is nonzero,
        // and it is skipped if HP is already 0 or less.
        if ((mybuff[6][0] <= 0 || skillData[12] != 0) && m_hp > 0)
        {
            attackerTrue = zGlobal.GetObjById(skill.getParent().GetGUID());
            ziMsgHandler attacker = attackerTrue;
            // Hits from the helper use the player's hit, crit and attribute stats. attackerTrue
            // keeps the real source so that anger is not added later.
            if (attacker == zGame.playerHelp)
            {
                attacker = zGame.playerMC;
            }
            int Hurt = valuehurt;
            if (attacker != null)
            {
                //算miss
                zCreature creature = ((zCreature) attacker);
                if (IsMiss(creature))
                {
                    return;//miss:不扣血
                }
                //算暴击
                valuehurt = getCriValue(creature, valuehurt);
                if (Hurt < valuehurt)
                {
                    isCri = true;
                }
            }
            int attackSkillattr = skill.GetAttr();
            if (attacker == zGame.playerMC)
            {//计算技能属性
                int skillValue = zAttRestrain.GetAtt(attackSkillattr, m_property);
                int atkValue = zAttRestrain.GetAtt(zGame.playerMC.m_propertyAtk, m_property);
                // For example, valuehurt 200 with skill restraint 150 and attacker restraint 100
                // gives 300, and a combo bonus of 20 raises it to 360.
                valuehurt = (valuehurt * skillValue / 100) * atkValue / 100;//技能属性与攻击者属性对被打者属性的克制
                isMCAttack = true;
                valuehurt = ((zMC.m_comboDamageBonus + 100) * valuehurt / 100);//连击伤害加成
                if (zGame.playerMC.m_isNoramlAttack)
                {
                    zGame.playerMC.m_isNormalAttackHitEnemy = true;
                }
                if (zMC.s_cheatInvincible)// 作弊开关
                {
                    valuehurt += 9000;
                }
            }
            else//敌人攻击
            {
                int skillValue = zAttRestrain.GetAtt(attackSkillattr, zGame.playerMC.m_propertyDef);
                valuehurt = (valuehurt * skillValue / 100);//技能属性对玩家防御属性的克制
                zPassValuation.s_hurtCount++;
            }
            //伤害随机浮动
            int hurtFloat = zJYLib.Math_Rand(-5, 6);
            // Integer division truncates the float. For example, a roll of 3 on 360 adds 10, for a
            // total of 370.
            valuehurt += hurtFloat * valuehurt / 100;
            if (valuehurt <= 0)
            {
                valuehurt = 1;//最小1
            }
            reduceHP(valuehurt, isCri);
        }
        zProfile.Start("creature_hurt_effect");
        // Each non-player hit only plays the player hurt effect; player hits pick a critical
        // effect or a random enemy hurt variant, then count toward the combo.
        if (isMCAttack)
        {
            zProfile.Start("hurtEffect_Enemy");
            if (m_hurtEffect != null)
            {
                if (isCri)
                {
                    m_hurtEffect.SetParam(m_enemyCriEffectID, this, false);
                }
                else
                {
                    m_hurtEffect.SetParam(m_enemyHurtEffectID + zJYLib.Math_Rand(0, m_enemyHurtEffectCount), this, false);
                }
            }
            zMC.AddComboCount();
            if (attackerTrue != zGame.playerHelp)
            {
                zGame.playerMC.AddAngry(1);
            }
            zProfile.End("hurtEffect_Enemy", 1);
        }
        else
        {
            zProfile.Start("hurtEffect_MC");
            if (m_hurtEffect != null)
            {
                m_hurtEffect.SetParam(m_mcHurtEffectID, this, false);
            }
            zProfile.End("hurtEffect_MC", 1);
        }
        zProfile.End("creature_hurt_effect", 1);
        // Buffs use the damage from before miss, critical and scaling. They are not applied in
        // state 4 or 11.
        if (!isDead())
        {
            int s = getState();
            switch (s)
            {
                case 11:
                case 4:
                    break;
                default:
                    {
                        DoBuff(originalValueHurt, skillData);
                        break;
                    }
            }
            zProfile.End("creature_hurt_fuck", 1);
        }
    }

    /**
     * 是否已死亡
     *
     * @return
     */
    @Override
    public final boolean isDead()
    {
        switch (getState())
        {
            case 4:
            case 11:
                return true;
            default:
                // A creature also counts as dead when HP is 0 or less, or when flag bit 8 is set,
                // even if it has not switched to state 4 yet.
                return m_hp <= 0 || (m_flag & 8) != 0;
        }
    }

    /**
     * 检测技能矩形与受击矩形是否相交，相交则处理受击
     *
     * @param msg
     * @param param
     */
    protected final boolean DoCollision(zMsg msg, int[] param)
    {
        boolean collision = false;

        // While buff 4 is active the creature cannot be hit at all.
        if (!m_data.IsOpen_trytoAvoidToUseItTooOffen(4))
        {
            // param holds the skill rectangle x, y, w, h at 3 to 6, the owner GUID at 7 and the
            // skill ID at 8. The hurt rectangle is stored relative to this creature's position.
            int x = param[3];
            int y = param[4];
            int w = param[5];
            int h = param[6];

            int[] b = this.GetHurtRect();
            if ((b != null) && GLLib.Math_Rect2PointXYWHIntersect(x, y, w, h, this.getPosX() + b[0], this.getPosY() + b[1], b[2], b[3]))
            {
                int parentID = param[7];
                int skillID = param[8];
                zCreature parent = (zCreature) zGlobal.GetObjById(parentID);
                zSkillObject skill = parent.GetActiveSkill(skillID);

                // When param[2] is 1, the skill runs its own hit handling before damage is dealt.
                if (param[2] == 1)
                {
                    skill.CheckHurt();
                }
                CheckHurt(skill);
                collision = true;
            }
        }
        return collision;
    }

    /**
     * 处理当前BUFF对HP,MP的影响
     * @param param
     */
    protected final boolean processTimer(int[] param)
    {
        // param[0] is 1 for a buff tick and 2 for buff expiry.
        switch (param[0])
        {
            case 1:
                if (!isDead())
                {
                    int buffID = param[1];
                    switch (buffID)
                    {
                        case 15:
                        case 16:
                            zgUtil.Dbg("处理中毒或灼烧！！");
                            // m_isBuffHurt is true only during this reduceHP call, so code reached
                            // from it can tell damage over time apart from skill damage.
                            m_isBuffHurt = true;
                            reduceHP(m_data.buff[buffID][2], false);
                            m_isBuffHurt = false;
                            break;
                        default:
                            {//增/减幅的buffID
                                m_data.DoBuff(buffID);
                            }
                    }
                }
                break;
            case 2:
                int buffID = param[1];
                m_data.CloseBuff(buffID);
                switch (buffID)
                {
                    // When buff 1, 4, 5 or 14 expires, a living creature returns to state 1, since
                    // applying these buffs switched it into a special state.
                    case 1:
                    case 4:
                    case 5:
                    case 14:
                        if (!isDead())
                        {
                            SwitchState(1);
                        }
                        break;
                }
        }
        return true;
    }

    public int[] GetHurtRect()
    {
        // Computed once from frame rect 1 and then cached, so later animation changes do not
        // resize it.
        if (m_HurtRect == null)
        {
            m_HurtRect = GetRect(0, 0, HURT_RECT_INDEX);
        }
        return m_HurtRect;
    }

    public final int getHP()
    {
        return m_hp;
    }

    public final int getMP()
    {
        return m_mp;
    }

    public final int GetSTR()
    {
        return m_data.getRunTime()[0];
    }

    public final int GetAGI()
    {
        return m_data.getRunTime()[1];
    }

    public final int GetVIT()
    {
        return m_data.getRunTime()[2];
    }

    public final int GetLUK()
    {
        return m_data.getRunTime()[3];
    }

    public final int GetINT()
    {
        return m_data.getRunTime()[3];
    }

    public final int GetATK()
    {
        return m_data.getRunTime()[4];
    }

    public final int GetDEF()
    {
        return m_data.getRunTime()[5];
    }

    public final int GetFLEE()
    {
        return m_data.getRunTime()[6];
    }

    public final int GetHIT()
    {
        return m_data.getRunTime()[7];
    }

    public final int GetCRI()
    {
        return m_data.getRunTime()[8];
    }

    public final int GetTENA()
    {
        return m_data.getRunTime()[9];
    }

    public final int GetMAX_HP()
    {
        return m_data.getRunTime()[10];
    }

    public final int GetMAX_MP()
    {
        return m_data.getRunTime()[11];
    }

    public final int GetExp()
    {
        return m_data.getBasic()[18];
    }

    @Override
    public void Clean()
    {
        m_parent = null;
        m_target = null;
        // Only drops references. Unlike the buff effects, the damage-number, hurt and miss effects
        // are not sent Dead here.
        for (int i = 1; i >= 0; --i)
        {
            if (m_hurtNumber[i] != null)
            {
                m_hurtNumber[i] = null;
            }
        }
        m_hurtNumber = null;
        m_hurtEffect = null;
        m_missEffect = null;
        UnloadBuffArray();
        super.Clean();
    }
}//end zCreature
