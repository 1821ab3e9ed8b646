/*
 * Holds one character's stats and status effects, computes its effective stats, and saves and
 * loads player data as records through zRMS. Basic values and three bonus arrays (equipment,
 * buffs, passive skills) each have 24 slots indexed by the IDX_ constants, and ComputeRuntime
 * combines them into Runtime while also writing stat-derived values back into Basic. ComputeScript
 * parses bonus scripts from items and skill-bonus rows into those bonus arrays. OpenBuff, DoBuff,
 * ResetValue and CloseBuff manage the per-buff rows and timers and adjust Buff_Bonus. Skill
 * definitions, skill bonuses and job data sit in static tables loaded on first use, while
 * skill-tree panel tables are cached per instance, chosen by m_initialJob, which also names the
 * saved records; percentage skill bonuses scale by Basic, so Basic should be loaded and derived
 * before Load_Skills computes them.
 */
package com.dorverel.app;

import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zProfile;
import com.dorverel.lib.zRMS;
import com.dorverel.lib.zgUtil;

import java.util.Enumeration;
import java.util.Hashtable;

/** * 角色基础属性、技能数据、状态数据、部分PANEL数据... 操作类 */
public class zCharData {
    /**
     * Static cache of job rows from mc_data.ini, keyed by job number, filled on the first
     * GetJobData call and shared by all instances.
     */
    protected static Hashtable JOB_DATA_Defines;

    public static final int TYPE_ENEMY = 0;
    public static final int TYPE_PLAYER = 1;

    // buff 数据，存在每个角色身上
    // 0-enable,1-timerID,2-buffData[5],3-buffData[6]
    public int[][] buff;
    /**
     * Load_Skills steps through records in units of a literal 4, so this size and the reader must
     * change together; example: three skills are saved as 12 bytes.
     */
    public static final int SKILL_RMS_TOTAL_LEN = 4; // 技能ID(2)+当前等级(1)+最大等级(1)

    /**
     * Tries to open buffID from definition row buffData: index 1 is the duration (-1 permanent, -2
     * no timer), 3 goes to the timer callback, 4 picks fixed or percent-of-skillDamage for most
     * ids, 5 is the value or percent and 6 is the decay percent DoBuff applies on each call.
     * Returns false when an active state blocks it, and also for buffs 2, 3 and 8 when they are
     * opened without a timer; true means the timer path ran, or the buff is id 0 or permanent.
     */
    protected boolean OpenBuff(int buffID, int skillDamage, short[] buffData, int guid) {
        int[][] buff = this.buff;
        int[] mybuffdata = buff[buffID];
        boolean ShouldAddTimer = false;
        // 自身永远buff，直接设置开启
        if (buffID == 0) {
            mybuffdata[0] = 1;
            return true;
        }
        int existTime = buffData[1];
        // A permanent buff is opened before any blocking check, so it applies even while a blocker
        // below is active, and it never gets a timer or values in slots 2 and 3.
        if (existTime == -1) {
            // 永久性的，可以直接设置BUFF标志，不需要进行叠加判断了
            mybuffdata[0] = 1;
            return true;
        }
        else if (buff[4][0] > 0) {
            // While buff 4 is active nothing can be opened, buff 4 included.
            return false;
        }
        else if (buff[3][0] > 0 && buffID != 4) {
            // Buff 3 blocks everything except buff 4, which closes buff 3 further down.
            return false;
        }
        else if (buff[11][0] > 0 && buffID != 11) {
            // While buff 11 is active, only buff 11 itself can be opened again.
            return false;
        }
        if (buff[8][0] > 0) {
            // 这些buff不能在石化中附加
            switch (buffID) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 14:
                case 24:
                    return false;
            }
        }
        // Buffs 22 and 23 each let only buff 2 through and buff 21 only buff 3; these run after
        // the earlier checks, so an id must pass every active blocker.
        if (buff[22][0] > 0 && buffID != 2) {
            return false;
        }
        else if (buff[23][0] > 0 && buffID != 2) {
            return false;
        }
        else if (buff[21][0] > 0 && buffID != 3) {
            return false;
        }
        // Buff 6 blocks the attack-type ids 1 to 4 but not 5 or 14.
        if (buff[6][0] > 0) {
            switch (buffID) {
                case 1:
                case 2:
                case 3:
                case 4:
                    return false;
            }
        }
        if (mybuffdata[0] > 0) {
            // 已经有BUFF存在了
            if (mybuffdata[1] >= 0) {
                // The old timer is dropped and the stat slot cleared by ResetValue without
                // recomputing Runtime; slots 2 and 3 keep their current, possibly decayed, values,
                // and a new timer is started below, even for ids 2 and 3, which are otherwise
                // opened without one.
                zTimer.DelTimer(mybuffdata[1]);
            }
            ResetValue(buffID);
            ShouldAddTimer = true;
        }
        else {
            int tempBuff;
            switch (buffID) {
                // Buff 8 is only flagged: it gets no value and no timer, so the method returns
                // false.
                case 8:
                    mybuffdata[0] = 1;
                    break;
                case 10:
                case 24:
                    ShouldAddTimer = true;
                    // Speed buffs store a percent of base run speed with no decay; example:
                    // buffData[5] 30 with run speed 200 gives 60.
                    mybuffdata[2] = buffData[5] * Basic[IDX_2_RUN_SPEED] / 100;
                    mybuffdata[3] = 0;
                    break;
                default:
                    ShouldAddTimer = true;
                    // A buffData[4] of 0 makes slot 2 a percent of skillDamage, anything else
                    // makes it a fixed amount; example: 150 with damage 40 gives 60.
                    if (buffData[4] == 0) {
                        mybuffdata[2] = buffData[5] * skillDamage / 100;
                    }
                    else {
                        mybuffdata[2] = buffData[5];
                    }
                    // Integer division can reach 0 (example: 1 percent of 40), so the value is
                    // raised to 1.
                    if (mybuffdata[2] <= 0) {
                        mybuffdata[2] = 1;
                    }
                    mybuffdata[3] = buffData[6];
                    break;
                // Buff 4 first closes buff 3 with the overload that leaves its timer alone, then
                // falls through into the shared attack-buff handling.
                case 4:
                    tempBuff = 3;
                    int i = buff[tempBuff][1];// 得到之前BUFF的定时器ID
                    if (buff[tempBuff][0] > 0) {
                        CloseBuff(tempBuff);
                    }
                    // 继续执行下面的攻击类BUFF处理
                case 1:
                case 2:
                case 3:
                case 5:
                case 14:
                    // 攻击Buff共用，冲掉之前的
                    tempBuff = -1;
                    if (buff[1][0] > 0 && buff[1][1] >= 0) {
                        tempBuff = 1;
                    }
                    else if (buff[5][0] > 0 && buff[5][1] >= 0) {
                        tempBuff = 5;
                    }
                    else if (buff[14][0] > 0 && buff[14][1] >= 0) {
                        tempBuff = 14;
                    }
                    if (tempBuff > 0) {// -1代表没有
                        int timerid = buff[tempBuff][1];
                        zTimer.DelTimer(timerid);
                        CloseBuff(tempBuff);
                    }
                    else if (buff[2][0] > 0) {
                        tempBuff = 2;
                        CloseBuff(tempBuff);
                    }
                    // Ids 2 and 3 are flagged without a timer, so they stay open until closed;
                    // attack buffs take slots 2 and 3 straight from buffData[5] and [6], with no
                    // skillDamage percentage.
                    if (buffID != 2 && buffID != 3) {
                        ShouldAddTimer = true;
                    }
                    else {
                        mybuffdata[0] = 1;
                    }
                    mybuffdata[2] = buffData[5];
                    mybuffdata[3] = buffData[6];
                    break;
            }
        }
        // 添加定时器
        zProfile.Start("Timer_add_buff");
        // Setting the flag here covers every path that asked for a timer. With duration -2 no
        // timer is added and slot 1 keeps its old id; otherwise the callback starts at the current
        // time plus 1000 ms and receives buffData[3], the duration, the constant 5, the pair {1,
        // buffID} and guid.
        if (ShouldAddTimer) {
            mybuffdata[0] = 1;// 打开状态标志
            if (existTime != -2) {
                mybuffdata[1] = zTimer.AddTimer(zCallback.Create(zTimer.getCurrentTimeMillis() + 1000,
                        buffData[3],
                        existTime,
                        5,
                        new int[] { 1, buffID },
                        guid));
            }
        }
        zProfile.End("Timer_add_buff", 1);
        return ShouldAddTimer;
    }

    /** * Buff数值管理 */
    protected void DoBuff(int buffID) {
        // Applies one step of an open buff: it maps the id to a stat slot, adds slot 2 into
        // Buff_Bonus (subtracts it for id 24), shrinks slot 2 by the decay percent in slot 3, then
        // recomputes Runtime. Example: buff 18 with value 50 and decay 80 adds 50 to ATK, then 40,
        // then 32, so the bonus grows to 50, 90 and 122. Ids without a slot still decay and
        // trigger a recompute.
        int id = -1;
        int add = 1;
        switch (buffID) {
            case 1:
                zgUtil.Dbg("处理硬直状态！！");
                break;
            case 9:
                zgUtil.Dbg("处理加血！！");
                id = IDX_2_MAX_HP;
                break;
            case 10:
                zgUtil.Dbg("处理减速或加速！！");
                id = IDX_2_RUN_SPEED;
                break;
            case 12:
                zgUtil.Dbg("处理加闪避！！");
                id = IDX_2_FLEE;
                break;
            case 17:
                zgUtil.Dbg("处理加防御！！");
                id = IDX_2_DEF;
                break;
            case 18:
                zgUtil.Dbg("处理加攻击！！");
                id = IDX_2_ATK;
                break;
            case 19:
                zgUtil.Dbg("处理减防御");
                id = IDX_2_ATK;
                break;
            case 20:
                zgUtil.Dbg("处理加命中");
                id = IDX_2_HIT;
                break;
            case 24:
                zgUtil.Dbg("处理减速度");
                id = IDX_2_RUN_SPEED;
                add = -1;
                break;
            default:
                zgUtil.Dbg("是否要处理buff:" + buffID);
                break;
        }
        int[][] buff = this.buff;
        // The range check runs after the debug log, so an out-of-range id only logs and returns.
        if (buff == null || buffID >= buff.length || buff[buffID] == null) {
            return;
        }
        int[] buffdata = buff[buffID];
        if (id >= 0) {
            if (add > 0) {
                Buff_Bonus[id] += buffdata[2];
            }
            else {
                Buff_Bonus[id] -= buffdata[2];
            }
        }
        // A decay of 0 keeps the value fixed, and once integer division reaches 0 the value stays
        // 0; example: 1 with decay 50 becomes 0.
        if (buffdata[2] > 0 && buffdata[3] > 0) {
            buffdata[2] = buffdata[2] * buffdata[3] / 100;
        }
        // 数值重新计算
        ComputeRuntime();
    }

    /** * 取消时，需要设置回之前的值 * * @param buffID */
    private void ResetValue(int buffID) {
        // Sets the whole Buff_Bonus slot to 0 instead of removing only this buff's share, so ids
        // sharing a slot (9 and 15 on MAX_HP, 10 and 24 on RUN_SPEED, 18 and 19 on ATK) clear each
        // other's bonus. Runtime is not recomputed here; CloseBuff does that afterwards.
        int id = -1;
        switch (buffID) {
            case 1:
                zgUtil.Dbg("处理硬直状态！！");
                break;
            case 9:
                zgUtil.Dbg("处理加血！！");
                id = IDX_2_MAX_HP;
                break;
            case 10:
                zgUtil.Dbg("处理减速或加速！！");
                id = IDX_2_RUN_SPEED;
                break;
            case 12:
                zgUtil.Dbg("处理加闪避！！");
                id = IDX_2_FLEE;
                break;
            case 15:
                zgUtil.Dbg("处理灼烧！！");
                id = IDX_2_MAX_HP;
                break;
            case 16:
                zgUtil.Dbg("处理中毒！！");
                id = IDX_2_MAX_MP;
                break;
            case 17:
                zgUtil.Dbg("处理加防御！！");
                id = IDX_2_DEF;
                break;
            case 18:
                zgUtil.Dbg("处理加攻击！！");
                id = IDX_2_ATK;
                break;
            case 19:
                zgUtil.Dbg("处理减防御");
                id = IDX_2_ATK;
                break;
            case 20:
                zgUtil.Dbg("处理加命中");
                id = IDX_2_HIT;
                break;
            case 24:
                zgUtil.Dbg("处理减速度");
                id = IDX_2_RUN_SPEED;
                break;
            default:
                break;
        }
        if (id >= 0) {
            Buff_Bonus[id] = 0;
        }
    }

    /** * 关闭BUFF，closeTimer为true时同时删除其定时器 */
    protected void CloseBuff(int buffID, boolean closeTimer) {
        // Does nothing for a buff that is already closed. The timer is deleted only when
        // closeTimer is true, and slot 1 keeps the old id either way.
        int[] mybuffdata = buff[buffID];
        if (mybuffdata[0] == 0) {
            return;
        }
        // 关闭其定时器
        mybuffdata[0] = 0;
        if (closeTimer && mybuffdata[1] >= 0) {
            zTimer.DelTimer(mybuffdata[1]);
        }
        // 重设Runtime变量
        ResetValue(buffID);
        // 重新计算Runtime
        ComputeRuntime();
    }

    /**
     * Leaves the timer in place; callers that need it gone delete it first, as OpenBuff does for
     * buffs 1, 5 and 14.
     */
    protected void CloseBuff(int buffID) {
        CloseBuff(buffID, false);
    }

    public boolean IsOpen_trytoAvoidToUseItTooOffen(int buffID) {
        // buffID must be from 0 to 34, the row count set in the constructor.
        return buff[buffID][0] > 0;
    }

    /** * 计算脚本数值，并在固定位置写入角色//技能...的数值加成 */
    protected final String ComputeScript(int[] bonus, String script,
            String[] SkillBonus) {
        // Parses records separated by '|', each a single key character followed by a decimal
        // integer, such as "S5|a10|H100". Each value is added into bonus at the key's slot, and
        // the result is a description built from the names, the values and separators. Percentage
        // mode applies only when SkillBonus is given and its SB_IDX_IS_PER entry parses to 0;
        // equipment passes null, so its values are always fixed.
        StringBuffer sb = new StringBuffer();
        int LEnd = script.length();
        if (LEnd > 0) {
            int[] Basic = this.Basic;
            int Idx = 0;
            boolean isPer = false;
            if (SkillBonus != null) {
                if (Integer.parseInt(SkillBonus[SB_IDX_IS_PER]) == 0) {
                    isPer = true;
                }
            }
            while (Idx < LEnd) {
                int BonusID = -1;
                int Idx1 = Idx + 1;
                char K = script.charAt(Idx);
                // The key is always one character; a record with no digits, such as a trailing
                // "S", makes parseInt throw NumberFormatException.
                int ValueEnd = script.indexOf('|', Idx1);
                if (ValueEnd < 0) {
                    ValueEnd = LEnd;
                }
                int V = Integer.parseInt(script.substring(Idx1, ValueEnd));
                Idx1 = ValueEnd + 1;
                switch (K) {
                // Basic
                    case 'S':
                        BonusID = IDX_1_STR;
                        sb.append("力量");
                        break;
                    case 'A':
                        BonusID = IDX_1_AGI;
                        sb.append("敏捷");
                        break;
                    case 'V':
                        BonusID = IDX_1_VIT;
                        sb.append("体力");
                        break;
                    case 'L':
                        BonusID = IDX_1_LUK;
                        sb.append("幸运");
                        break;
                }
                // First-tier keys S, A, V and L add V unchanged even in percentage mode and never
                // show a percent sign; L and INT share slot 3.
                if (BonusID >= 0) {
                    bonus[BonusID] += V;
                    sb.append("\\2+").append(V).append("\\0，");
                    Idx = Idx1;
                    continue;
                }
                // BONUS
                switch (K) {
                    case 'H':
                        BonusID = IDX_2_MAX_HP;
                        sb.append("血量上限");
                        break;
                    case 'M':
                        BonusID = IDX_2_MAX_MP;
                        sb.append("魔法上限");
                        break;
                    case 'a':
                        BonusID = IDX_2_ATK;
                        sb.append("攻击");
                        break;
                    case 'c':
                        BonusID = IDX_2_CRI;
                        sb.append("暴击");
                        break;
                    case 'd':
                        BonusID = IDX_2_DEF;
                        sb.append("防御");
                        break;
                    case 'f':
                        BonusID = IDX_2_FLEE;
                        sb.append("闪避");
                        break;
                    case 'h':
                        BonusID = IDX_2_HIT;
                        sb.append("命中");
                        break;
                    case 'r':
                        BonusID = IDX_2_TENA;
                        sb.append("韧性");
                        break;
                    case 'b':
                        zgUtil.Dbg("Bonus BUFF hasn't been implemented yet");
                        break;
                    case 's':
                        zgUtil.Dbg("Bonus SKILL hasn't been implemented yet");
                        break;
                    default:
                        // Keys above '0' and below ';' only get an attack description: nothing is
                        // added to bonus and the error log still fires.
                        if (K > '0' && K < ';') {
                            sb.append("攻击");
                            sb.append("\\2+").append(V);
                            if (isPer) {
                                sb.append("%");
                            }
                            sb.append("\\0，");
                        }
                        zgUtil.Err("Wrong Bonus " + K + " = " + V);
                        break;
                }
                // Every mapped second-tier slot is 4 or more, so this test passes for each of
                // them. In percentage mode V is a percent of Basic; example: V 20 with
                // Basic[IDX_2_ATK] 150 adds 30 while the text still shows +20%, so ComputeRuntime
                // must have filled Basic first.
                if (BonusID > 0) {
                    sb.append("\\2+").append(V);
                    if (isPer) {
                        sb.append("%");
                    }
                    sb.append("\\0，");
                    if (isPer) {
                        V = V * Basic[BonusID] / 100;
                    }
                    bonus[BonusID] += V;
                }
                Idx = Idx1;
            }

            // Drops the last character, the '，' that ends every entry, so a script whose keys
            // append no text returns an empty string.
            int len = sb.length();
            if (len > 0) {
                sb.deleteCharAt(len - 1);
            }
        }
        return sb.toString();
    }

    /** * 只把脚本数值加到装备加成上，不生成描述 */
    protected final void ComputerItemScript_Unused(String script) {
        // Uses the same record format as ComputeScript but adds fixed values straight into
        // Item_Bonus, with no description and no percentage handling; an empty script does
        // nothing.
        int LEnd = script.length();
        int Idx = 0;
        while (Idx < LEnd) {
            int BonusID = -1;
            int Idx1 = Idx + 1;
            char K = script.charAt(Idx);
            int ValueEnd = script.indexOf('|', Idx1);
            if (ValueEnd < 0) {
                ValueEnd = LEnd;
            }
            int V = Integer.parseInt(script.substring(Idx1, ValueEnd));
            Idx1 = ValueEnd + 1;
            switch (K) {
            // Basic
                case 'S':
                    BonusID = IDX_1_STR;
                    break;
                case 'A':
                    BonusID = IDX_1_AGI;
                    break;
                case 'V':
                    BonusID = IDX_1_VIT;
                    break;
                case 'L':
                    BonusID = IDX_1_LUK;
                    break;
            }
            if (BonusID >= 0) {
                Item_Bonus[BonusID] += V;
                Idx = Idx1;
                continue;
            }
            // BONUS
            switch (K) {
                case 'H':
                    BonusID = IDX_2_MAX_HP;
                    break;
                case 'M':
                    BonusID = IDX_2_MAX_MP;
                    break;
                case 'a':
                    BonusID = IDX_2_ATK;
                    break;
                case 'c':
                    BonusID = IDX_2_CRI;
                    break;
                case 'd':
                    BonusID = IDX_2_DEF;
                    break;
                case 'f':
                    BonusID = IDX_2_FLEE;
                    break;
                case 'h':
                    BonusID = IDX_2_HIT;
                    break;
                case 'b':
                    zgUtil.Dbg("Bonus BUFF hasn't been implemented yet");
                    break;
                case 's':
                    zgUtil.Dbg("Bonus SKILL hasn't been implemented yet");
                    break;
                default:
                    zgUtil.Err("Wrong Bonus " + K + " = " + V);
                    break;
            }
            if (BonusID > 0) {
                Item_Bonus[BonusID] += V;
            }
            Idx = Idx1;
        }
    }

    protected final Hashtable Get_Skills() {
        // Returns the live table, so changes made through it alter this character's skills
        // directly.
        return AllSkillsState;
    }

    protected final byte[] Get_SkillParam(int skillID) {
        // Gives {current level, max level}, or null when the table is missing, the id is negative
        // or the skill is unknown.
        Hashtable Skills = AllSkillsState;
        byte[] Param = null;
        if (Skills != null && skillID >= 0) {
            Param = (byte[])Skills.get(new Integer(skillID));
        }
        return Param;
    }

    protected final void Save_Skills() {
        // Writes four bytes per skill (short id, current level byte, max level byte) in
        // enumeration order to a record named from m_initialJob, so each starting job has its own
        // save. Example: 3 skills give a 12-byte record. AllSkillsState must not be null, and ids
        // above 32767 do not survive the narrowing to short.
        Hashtable Skills = AllSkillsState;
        int skillCount = Skills.size();
        byte[] data = new byte[skillCount * SKILL_RMS_TOTAL_LEN];
        zByteArrayStream zb = new zByteArrayStream(data);

        Enumeration e = Skills.keys();

        while (e.hasMoreElements()) {
            Integer key = (Integer)e.nextElement();
            short skill = key.shortValue();
            byte[] param = (byte[])Skills.get(key);

            zb.SetShort(skill);

            zb.SetByte(param[SKILLHANDLE_IDX_CUR_LVL]); // 当前等级
            zb.SetByte(param[SKILLHANDLE_IDX_MAX_LVL]); // 最大等级
        }
        zRMS.Rms_Write(zgUtil.CombinStringInt("GZ2-RNSKILLTR", m_initialJob), zb
                .GetData());
    }

    /** * 
     * 有存档,从存档里面读取，没有存档,就按技能树面板取默认数据 */
    protected final void Load_Skills() {
        // Reads the layout Save_Skills writes into the existing table without clearing it, so
        // skills already present but absent from the record remain. At the end only Skill_Bonus is
        // rebuilt; Runtime is not recomputed, so callers call ComputeRuntime afterwards.
        byte[] data = zRMS.Rms_Read(zgUtil.CombinStringInt("GZ2-RNSKILLTR", m_initialJob));

        if (AllSkillsState == null) {
            AllSkillsState = new Hashtable();
        }

        Hashtable Skills = AllSkillsState;

        if (data != null) {
            // 有数据
            int len = data.length / 4;
            zByteArrayStream zb = new zByteArrayStream(data);

            for (int i = 0; i < len; i++) {
                int id = zb.GetShort(); // 技能ID
                byte curLvl = zb.GetByte(); // 当前等级
                byte maxLvl = zb.GetByte();// 最大等级
                Skills.put(new Integer(id), new byte[] { curLvl, maxLvl });
            }
        }
        else {
            // 没有存档的情况下，取默认数据
            int[][] skp = getSKP();
            // Every positive cell of the skill-tree panel is a skill id; each starts at level 0
            // with its max level from zSkillTree parameter 2, narrowed to a byte. Every panel row
            // must be non-null here, which LoadSTPLDef ensures.
            int len = skp.length;

            for (int i = 0; i < len; i++) {
                for (int j = skp[i].length - 1; j >= 0; j--) {
                    int skill = skp[i][j];
                    if (skill > 0) {
                        Skills.put(new Integer(skill), new byte[] { 0,
                                (byte)zSkillTree.GetDefParam(skill, 2) });
                    }
                }
            }
        }
        // 技能被动加成
        ComputePassiveSkillBonus(false);
    }

    /** * 从存档中删除技能树 */
    protected final void Del_Skills() {
        // Removes only the record for the current m_initialJob; the table in memory is untouched.
        zRMS.Rms_Delete(zgUtil.CombinStringInt("GZ2-RNSKILLTR", m_initialJob));
    }

    public void ResetSkillBonus() {
        // Replaces the array with a new zeroed one, so a reference to the old array no longer sees
        // changes.
        Skill_Bonus = new int[24];
    }

    /** * 重新计算所有被动技能加成 * @param needComputeRuntime */
    public void ComputePassiveSkillBonus(boolean needComputeRuntime) {
        // Rebuilds Skill_Bonus from scratch: every skill above level 0 whose definition has 2 in
        // its first entry runs its bonus script for that level. Each such skill needs a definition
        // in skill.ini, or GetSkillDef returns null and this throws.
        ResetSkillBonus();

        Hashtable Skills = AllSkillsState;
        if (Skills != null) {
            Enumeration e = Skills.keys();
            while (e.hasMoreElements()) {
                Integer key = (Integer)e.nextElement();
                int skillID = key.intValue();
                byte[] param = (byte[])Skills.get(key);
                int curLVL = param[0];
                if (curLVL > 0) {
                    // 等级大于0，技能也应该不为空
                    short[] skillDef = GetSkillDef(skillID);
                    if (skillDef[0] == 2) {// SKILL类型 = 被动技能
                        ComputePassiveSkillBonus(skillID, curLVL);
                    }
                }
            }
        }
        // Pass true to see the result in Runtime immediately; Load_Skills passes false.
        if (needComputeRuntime) {
            ComputeRuntime();
        }
    }

    public void ComputePassiveSkillBonus(int skill, int curLvl) {
        // A getSB row holds the percentage flag at index 0 and level scripts from index 1, so
        // level n reads data[n]; example: level 3 reads data[3]. The level must be at least 1 and
        // within the row.
        if (skill >= 0) {
            String[] data = getSB(skill);
            if (data != null) {
                ComputeScript(Skill_Bonus, data[curLvl - 1 + SB_IDX_LVL1],
                        data);
            }
        }
    }

    // ---计算技能信息//
    // 0-IsPerscent值（固定值百分比，用于STR,INT,AGI,VIT,LUK）
    // 1-LVL1值，2-LVL2值...
    private static Hashtable s_SB; // Bonus[i]

    /**
     * Static cache of skill.ini's SKILL section, shared by all instances; entries are short[] rows
     * keyed by Integer id.
     */
    private static Hashtable s_skillDefine;

    public static void LoadSkillDefine() {
        // Loads only on the first call; later calls keep the loaded table.
        if (s_skillDefine == null) {
            s_skillDefine = zIni.LoadAndPickSection("/skill.ini", 0, 1, "SKILL",
                    "UTF-8"); // hashkey=ID
        }
    }

    public static short[] GetSkillDef(int skillID) {
        if (s_skillDefine == null) {
            LoadSkillDefine();
        }
        // Returns null for an id not in the table.
        return (short[])s_skillDefine.get(new Integer(skillID));
    }

    protected static Hashtable GetSkillsDefine() {
        if (s_skillDefine == null) {
            LoadSkillDefine();
        }
        return s_skillDefine;
    }

    public static String[] getSB(int skill) {
        if (s_SB == null) {
            Load_SB();
        }
        // Returns the skill's String[] row, or null when skillBonus.ini has none, which
        // ComputePassiveSkillBonus treats as no bonus.
        return (String[])s_SB.get(new Integer(skill));
    }

    private static void Load_SB() {
        if (s_SB == null) {
            s_SB = zIni.LoadAndPickSection("/skillBonus.ini", 0, 3,
                    "SB", "UTF-8"); // hashkey=ID
        }
    }

    // ---技能树面板逻辑数据
    private int[][] s_skillTreePanelLogic;

    public static final int SKT_PANEL_IDX_LEN = 0;
    public static final int SKT_PANEL_IDX_SKILL_BEGIN = 1;

    /**
     * Panel rows are keyed 0 to size-1 in the file. The first int of each row is its cell count
     * and the cells follow it. A row with a count of 0 is an empty row. When bit 2 of
     * m_initialJob is set, the alternate panel file is used.
     */
    public void LoadSTPLDef() {
        String filename = "/panelst.ini";
        if ((m_initialJob & 2) != 0) {
            filename = "/panelst1.ini";
        }

        Hashtable temp = zIni.LoadAndPickSection(filename,0,0, "panelST", "UTF-8");

        // Every key from 0 to size-1 must exist, or result is null and reading its count throws.
        // The table is stored in the field before it is filled, and each row is copied without its
        // leading count.
        int len = temp.size();
        int[][] s_skillTreePanelLogic = new int[len][];
        this.s_skillTreePanelLogic = s_skillTreePanelLogic;

        for (int i = 0; i < len; i++) {

            int[] result = (int[])temp.get(new Integer(i));

            int resultLen = result[0];
            // A count of 0 gives an empty array here rather than null, so Load_Skills can read
            // every row's length.
            if (resultLen >= 0) {
                s_skillTreePanelLogic[i] = new int[resultLen];
                System.arraycopy(result, 1, s_skillTreePanelLogic[i], 0,
                        resultLen);
            }
        }
    }

    public int GetSKPCurIndexLen(int currentIndex) {
        // There is no lazy load here: getSKP or LoadSTPLDef must have run first, or this throws
        // NullPointerException.
        return s_skillTreePanelLogic[currentIndex].length;
    }

    public int[] GetSKPCurIndex(int currentIndex) {
        return s_skillTreePanelLogic[currentIndex];
    }

    public int[][] getSKP() {
        // Loaded once per instance; changing m_initialJob later does not switch to the other panel
        // file.
        if (s_skillTreePanelLogic == null) {
            LoadSTPLDef();
        }
        return s_skillTreePanelLogic;
    }

    // ---技能树面板逻辑数据-小屏幕线条
    private int[][] s_skillTreePanelLogicLine;

    public void LoadSTPLLineDef() {
        // Loads the same way as LoadSTPLDef, with the same file switch, into
        // s_skillTreePanelLogicLine; the local variable reuses the panel's name but holds the line
        // table.
        String filename = "/panelstline.ini";
        if ((m_initialJob & 2) != 0) {
            filename = "/panelstline1.ini";
        }

        Hashtable temp = zIni.LoadAndPickSection(filename, 0,0,"panelSTLine", "UTF-8");

        int len = temp.size();
        int[][] s_skillTreePanelLogic = new int[len][];
        this.s_skillTreePanelLogicLine = s_skillTreePanelLogic;

        for (int i = 0; i < len; i++) {

            int[] result = (int[])temp.get(new Integer(i));
            int resultLen = result[0];
            // Rows with a count of 0 stay null here, so readers of getSKPLine must check each row
            // for null.
            if (resultLen > 0) {
                s_skillTreePanelLogic[i] = new int[resultLen];
                System.arraycopy(result, 1, s_skillTreePanelLogic[i], 0,
                        resultLen);
            }
        }
    }

    public int[][] getSKPLine() {
        // Loaded once per instance, like getSKP.
        if (s_skillTreePanelLogicLine == null) {
            LoadSTPLLineDef();
        }
        return s_skillTreePanelLogicLine;
    }

    // ------------------------------------------------------
    public static final int BYTE_FIELD_COUNT = 3;
    public static final int INT_FIELD_COUNT = 3;
    public static final int SHORT_FIELD_COUNT = 7;
    // ---装备位置---
    public static final int POS_ARMOUR = 0; // 身体位置
    public static final int POS_GLOVE = 1; // 手位置
    public static final int POS_SHOOT = 2;
    public static final int POS_RING = 3; // 戒指
    public static final int POS_WEAPON = 4; // 武器
    /**
     * Number of equipment slots, the loop bound over positions 0 to 4 in ComputeEquipScript.
     */
    public static final int POS_NUMBER = 5;
    // ---int数据---
    private int[] Item_Bonus = new int[24]; // 装备加成
    /**
     * Each bonus array has 24 slots indexed by the IDX_ constants; Buff_Bonus is changed only
     * through DoBuff and ResetValue.
     */
    private int[] Buff_Bonus = new int[24]; // BUFF加成

    /**
     * Holds saved and job-derived values, and ComputeRuntime rewrites its second-tier slots with
     * the stat-derived values.
     */
    protected int[] Basic = new int[24]; // 基础属性
    private int[] Skill_Bonus = new int[24]; // 纯技能被动数值
    /**
     * Output of ComputeRuntime, handed out by reference through getRunTime.
     */
    private int[] Runtime = new int[24]; // 运行时刻属性

    /**
     * Both branches replace Item_Bonus with a new zeroed array so equipment bonuses are rebuilt
     * from scratch, and the local copy is read after that assignment so it points at the new
     * array. Each occupied slot adds its item's script with no SkillBonus, so no percentages
     * apply.
     */
    protected final void ComputeEquipScript(boolean computeRuntime) {
        // 装备和相关脚本

        if (Item_Bonus == null) {
            Item_Bonus = new int[24];
        }
        else {
            Item_Bonus = new int[24];
        }

        int[] Equips = this.Equips;
        int[] Item_Bonus = this.Item_Bonus;
        if (Equips != null) {
            for (int i = 0; i < POS_NUMBER; i++) {
                // A negative item id marks an empty slot.
                if (Equips[i] >= 0) {
                    String itemScript = zPack.GetItemData(
                            0, Equips[i]).GetStr(0);
                    if (itemScript != null && itemScript.length() > 0) {
                        ComputeScript(Item_Bonus, itemScript, null);
                    }
                }
            }
        }
        if (computeRuntime) {
            ComputeRuntime();
        }
    }

    // ---计算玩家属性数据
    public final int[] getRunTime() {
        // Returns the live array, so callers see later recomputations.
        return Runtime;
    }

    public int[] getBasic() {
        return Basic;
    }

    /** * 计算基础属性 */
    protected final void ComputeRuntime() {
        // Slots 0 to 3 are Basic plus the three bonus arrays, and slots 15 to 23 are copied from
        // Basic. Second-tier values are then derived from those first-tier Runtime values and
        // written into both Basic and Runtime, which is why ComputeScript's percentages scale by
        // Basic; bonuses for slots 4 to 14 are added last.
        int[] Runtime = this.Runtime;
        // 0-3 STR,AGI,VIT,INT(LUK)
        int[] Basic = this.Basic;
        int[] Item_Bonus = this.Item_Bonus;
        int[] Buff_Bonus = this.Buff_Bonus;
        int[] Skill_Bonus = this.Skill_Bonus;
        int job = Basic[IDX_JOB]; // 得到职业

        for (int i = 0; i < 4; i++) {
            Runtime[i] = Basic[i] + Item_Bonus[i] + Buff_Bonus[i]
                    + Skill_Bonus[i];
        }
        for (int i = 15; i < 24; i++) {
            Runtime[i] = Basic[i];
        }

        // MAX MP永远是INT*20
        Basic[IDX_2_MAX_MP] = Runtime[IDX_2_MAX_MP] = Runtime[IDX_1_INT] * 20;
        // 以下属性只由敏捷决定
        Basic[IDX_2_CRI] = Runtime[IDX_2_CRI] = Runtime[IDX_1_AGI] / 4;
        // Together with CRI above, AGI 45 gives CRI 11, TENA 5, FLEE 4 and HIT 9 after integer
        // division.
        Basic[IDX_2_TENA] = Runtime[IDX_2_TENA] = Runtime[IDX_1_AGI] / 9;
        Basic[IDX_2_FLEE] = Runtime[IDX_2_FLEE] = Runtime[IDX_1_AGI] / 10;
        Basic[IDX_2_HIT] = Runtime[IDX_2_HIT] = Runtime[IDX_1_AGI] / 5;
        // The job number picks the ATK, DEF and MAX_HP formulas; example: job 1 with STR 20 and
        // VIT 10 gives ATK 20*35/100+10 = 17, DEF 22 and MAX_HP 100+250 = 350. Jobs not listed use
        // the default formulas, where DEF equals slot 3.
        switch (job) {
            case 1:
            case 257:
            case 513:
                Basic[IDX_2_ATK] = Runtime[IDX_2_ATK] = Runtime[IDX_1_STR] * 35
                        / 100
                        + Runtime[IDX_1_VIT];
                Basic[IDX_2_DEF] = Runtime[IDX_2_DEF] = Runtime[IDX_1_STR] + 2;
                Basic[IDX_2_MAX_HP] = Runtime[IDX_2_MAX_HP] = Runtime[IDX_1_STR] * 5
                        + Runtime[IDX_1_VIT] * 25;
                break;
            case 2:
            case 1026:
            case 2050:
                Basic[IDX_2_ATK] = Runtime[IDX_2_ATK] = Runtime[IDX_1_INT] * 35
                        / 100
                        + Runtime[IDX_1_STR] * 2;
                Basic[IDX_2_DEF] = Runtime[IDX_2_DEF] = Runtime[IDX_1_STR] + 2;
                Basic[IDX_2_MAX_HP] = Runtime[IDX_2_MAX_HP] = Runtime[IDX_1_STR] * 5
                        + Runtime[IDX_1_VIT] * 25;

                break;
            default:
                Basic[IDX_2_ATK] = Runtime[IDX_2_ATK] = Runtime[IDX_1_STR] * 35
                        / 100;
                Basic[IDX_2_DEF] = Runtime[IDX_2_DEF] = Runtime[IDX_1_LUK];
                Basic[IDX_2_MAX_HP] = Runtime[IDX_2_MAX_HP] = Runtime[IDX_1_VIT] * 25;
                break;

        }
        // 行走跑行速度//--------------
        Runtime[IDX_2_RUN_SPEED] = Basic[IDX_2_RUN_SPEED];
        Runtime[IDX_2_RUSH_SPEED] = Basic[IDX_2_RUSH_SPEED];
        // Adds equipment, buff and passive-skill bonuses to slots 4 to 14 on top of the derived
        // values; a negative Buff_Bonus from buff 24 lowers run speed.
        for (int i = 4; i < 15; i++) {
            Runtime[i] += Item_Bonus[i] + Buff_Bonus[i] + Skill_Bonus[i];
        }

    }

    /**
     * Writes 4 shorts for slots 0 to 3, then slots 15 to 17 as shorts, 18 to 20 as ints and 21 to
     * 23 as single bytes: 8+6+12+3 = 29 bytes, matching BASIC_RMS_LEN. Slots 4 to 14 are not
     * saved, since ComputeRuntime derives them and the speeds come from job data; level, skill
     * points and fire skill id must fit in a byte.
     */
    protected void Save_Basic() {
        int len = BASIC_RMS_LEN;

        byte[] data = new byte[len];
        zByteArrayStream zb = new zByteArrayStream(data);
        int[] Basic = this.Basic;
        for (int i = 0; i < 4; i++) {
            zb.SetShort(Basic[i]);
        }
        for (int i = 15; i < 24; i++) {
            switch (i) {
                case IDX_EXP:// 18
                case IDX_MONEY:// 19
                case IDX_JOB:// 20
                    zb.SetInt(Basic[i]);
                    break;
                case IDX_LEV:// 21
                case IDX_SKILL_POINT:// 22
                case IDX_FIRE_SKILL_ID:// 23
                    zb.SetByte(Basic[i]);
                    break;
                default:
                    zb.SetShort(Basic[i]);
                    break;
            }
        }
        zRMS.Rms_Write(zgUtil.CombinStringInt("GZ2-MCBA", m_initialJob), data);
    }

    /**
     * Reads fields in exactly Save_Basic's order and widths, so the two must change together.
     * Speeds are never saved and always come from the job row, so an unknown job, for which
     * GetJobData returns null, makes this throw.
     */
    protected void Load_PlayerBasic(boolean computeRuntime) {
        if (Basic == null) {
            Basic = new int[24];
        }

        int[] Basic = this.Basic;

        byte[] data = zRMS.Rms_Read(zgUtil.CombinStringInt("GZ2-MCBA", m_initialJob));

        if (data != null) {
            zByteArrayStream zb = new zByteArrayStream(data);
            for (int i = 0; i < 4; i++) {
                Basic[i] = zb.GetShort();
            }
            for (int i = 15; i < 24; i++) {
                switch (i) {
                    case IDX_EXP:// 18
                    case IDX_MONEY:// 19
                    case IDX_JOB:// 20
                        Basic[i] = zb.GetInt();
                        break;
                    case IDX_LEV:// 21
                    case IDX_SKILL_POINT:// 22
                    case IDX_FIRE_SKILL_ID:// 23
                        Basic[i] = zb.GetByte();
                        break;
                    default:
                        Basic[i] = zb.GetShort();
                        break;
                }
            }

            short[] jobData = GetJobData(Basic[IDX_JOB]);
            Basic[IDX_2_RUSH_SPEED] = jobData[IDX_PLAYER_INITDATA_RUSH_SPEED];
            Basic[IDX_2_RUN_SPEED] = jobData[IDX_PLAYER_INITDATA_RUN_SPEED];
        }
        else {
            // For a new character the stats, view and animation ids and fire skill come from the
            // m_initialJob row; level starts at 1, and experience, money and skill points at 0.
            Basic[IDX_JOB] = m_initialJob;// 新角色的JOB分支
            Basic[IDX_SKILL_POINT] = 0;
            Basic[IDX_EXP] = 0;

            Basic[IDX_LEV] = 1;
            Basic[IDX_MONEY] = 0;

            short[] jobData = GetJobData(Basic[IDX_JOB]);
            Basic[IDX_1_AGI] = jobData[IDX_PLAYER_INITDATA_AGI];
            Basic[IDX_1_STR] = jobData[IDX_PLAYER_INITDATA_STR];
            Basic[IDX_1_VIT] = jobData[IDX_PLAYER_INITDATA_VIT];
            Basic[IDX_1_LUK] = jobData[IDX_PLAYER_INITDATA_LUK_INT];
            Basic[IDX_VIEW_ID] = jobData[IDX_PLAYER_INITDATA_VIEWID];
            Basic[IDX_CS_ANIM] = jobData[IDX_PLAYER_SELECTED_S_ANIM_ID];
            Basic[IDX_CNS_ANIM] = jobData[IDX_PLAYER_SELECTED_NS_ANIM_ID];
            Basic[IDX_FIRE_SKILL_ID] = jobData[IDX_PLAYER_INITDATA_FIRE_SKILL_ID];

            Basic[IDX_2_RUSH_SPEED] = jobData[IDX_PLAYER_INITDATA_RUSH_SPEED];
            Basic[IDX_2_RUN_SPEED] = jobData[IDX_PLAYER_INITDATA_RUN_SPEED];
        }
        if (computeRuntime) {
            ComputeRuntime();
        }
    }

    protected void Delete_Basic() {
        zRMS.Rms_Delete(zgUtil.CombinStringInt("GZ2-MCBA", m_initialJob));
    }

    /**
     * Returns the job's short[] row, or null for a job not in mc_data.ini; the table is loaded
     * once and shared.
     */
    public static short[] GetJobData(int job) {
        if (JOB_DATA_Defines == null)
        {
            JOB_DATA_Defines = zIni.LoadAndPickSection("/mc_data.ini",2,1,"mcData","UTF-8");
        }
        return (short[])JOB_DATA_Defines.get(new Integer(job));
    }

    /**
     * Creates 35 buff rows of 6 zeroed ints, so every buff starts closed and valid buff ids are 0
     * to 34; Item_Bonus and Skill_Bonus keep their field initializers.
     */
    public zCharData() {
        Basic = new int[24];
        Buff_Bonus = new int[24];
        Runtime = new int[24];
        buff = new int[35][]; // 最大BUFF-ID
        for (int i = buff.length - 1; i >= 0; i--) {
            buff[i] = new int[6];
        }
    }

    /**
     * The starting job picks the save record names, the skill-tree panel files through its value-2
     * bit and the job row for a new character; set it before any load, since the panels stay
     * cached after the first load.
     */
    public int m_initialJob = 0;

    // ------------------------------------
    // 职业数据索引
    public static final int IDX_PLAYER_JOB_LVL = 14;

    public static final int IDX_PLAYER_JOB_MONEY = 15;
    public static final int IDX_PLAYER_JOB_ITEM_ID = 16;
    public static final int IDX_PLAYER_JOB_ITEM_NUM = 17;

    public static final int IDX_PLAYER_JOB_SELECTING_DES = 18;// 职业选择DES
    public static final int IDX_PLAYER_JOB_SELECTED_DES = 19;// 职业选择DES

    public static final int IDX_PLAYER_JOB_NAME = 20;// 职业名称IDX

    public static final int IDX_PLAYER_JOB_EX_SPRITE = 21;

    public static final int IDX_PLAYER_JOB_EX_ANIM = 22;

    public static final int IDX_PLAYER_JOB_PRE_JOB = 12;

    public static final int IDX_PLAYER_JOB_SORT = 13;
    public static final int IDX_PLAYER_JOB_PARAM_COUNT = 11;

    // -----玩家初始数据结构
    public static final int IDX_PLAYER_INITDATA_STR = 0;
    public static final int IDX_PLAYER_INITDATA_AGI = 1;
    public static final int IDX_PLAYER_INITDATA_VIT = 3;
    public static final int IDX_PLAYER_INITDATA_LUK_INT = 2;
    public static final int IDX_PLAYER_INITDATA_VIEWID = 4;// viewid
    public static final int IDX_PLAYER_INITDATA_RUN_SPEED = 5;
    public static final int IDX_PLAYER_INITDATA_RUSH_SPEED = 6;
    public static final int IDX_PLAYER_INITDATA_RUSH_TIME = 7;
    public static final int IDX_PLAYER_INITDATA_FIRE_SKILL_ID = 8;

    // ----------------------------
    public static final int IDX_PLAYER_SELECTED_S_ANIM_ID = 9;// 动画ID

    public static final int IDX_PLAYER_SELECTING_SPRITE = 10; // 动画Sprite

    public static final int IDX_PLAYER_SELECTING_ANIM = 11; // 待选职业动画

    // ----当前已选中的职业数据
    public static final int IDX_PLAYER_SELECTED_NS_ANIM_ID = 11;// 动画ID

    // ---玩家动态数据
    public static final int IDX_PLAYER_MC_HURT_EFFECT = 26;
    public static final int IDX_PLAYER_ENEMY_CRI_EFFECT = 25;
    public static final int IDX_PLAYER_ENEMY_HURT_EFFECT_NUMBER = 24;
    public static final int IDX_PLAYER_ENEMY_HURT_EFFECT = 23;

    public static final int IDX_HELPER_OFFSET_Y = 29;
    public static final int IDX_HELPER_OFFSET_X = 28;
    public static final int IDX_HELPER_SKILL_ID = 27;

    // ---角色属性索引
    public static final int IDX_1_STR = 0;
    public static final int IDX_1_AGI = 1;
    public static final int IDX_1_VIT = 2;
    public static final int IDX_1_INT = 3;
    /**
     * INT and LUK share slot 3, so bonuses and saved values for either land in the same slot.
     */
    public static final int IDX_1_LUK = 3;

    public static final int IDX_2_ATK = 4;
    public static final int IDX_2_DEF = 5;
    public static final int IDX_2_FLEE = 6;
    public static final int IDX_2_HIT = 7;
    public static final int IDX_2_CRI = 8;
    public static final int IDX_2_TENA = 9;
    public static final int IDX_2_MAX_HP = 10;
    public static final int IDX_2_MAX_MP = 11;
    public static final int IDX_2_DROP = 12;
    public static final int IDX_2_RUN_SPEED = 13;
    public static final int IDX_2_RUSH_SPEED = 14;

    public static final int IDX_FIRE_SKILL_ID = 23;
    // ------------------------------------
    public static final int IDX_PARAM_NUMBER = 24;

    public static final int IDX_MAX_BASE1 = 4;

    public static final int IDX_VIEW_ID = 15;

    public static final int IDX_MONEY = 19;

    public static final int IDX_JOB = 20;

    public static final int IDX_LEV = 21;

    public static final int IDX_MAX_BASE2 = 15;
    public static final int IDX_SKILL_POINT = 22; // 剩余技能点
    public static final int IDX_CS_ANIM = 16;

    public static final int IDX_CNS_ANIM = 17;
    public static final int IDX_EXP = 18;

    // 基础属性存档长度
    public static final int BASIC_RMS_LEN = 29;

    // ---------------------------------------

    private static final int SKILL_RMS_ID_LEN = 2;

    private static final int SKILL_RMS_LVL_LEN = 1;

    private static final int SKILL_RMS_LVL_MAX = 1;

    // ---技能加成数据索引
    public static final int SB_IDX_IS_PER = 0;
    /**
     * Offsets into a getSB row: index 0 is the percentage flag, and level n's script sits at index
     * n.
     */
    public static final int SB_IDX_LVL1 = 1;
    public static final int SB_IDX_LVL2 = 2;
    public static final int SB_IDX_LVL3 = 3;
    public static final int SB_IDX_LVL4 = 4;
    public static final int SB_IDX_LVL5 = 5;
    public static final int SB_IS_PER = 0;

    /**
     * Indices into the byte[] values held in AllSkillsState.
     */
    public static final int SKILLHANDLE_IDX_CUR_LVL = 0;

    public static final int SKILLHANDLE_IDX_MAX_LVL = 1;

    /**
     * Maps an Integer skill id to byte[]{current level, max level}; Load_Skills creates it when it
     * is null.
     */
    public Hashtable AllSkillsState;// 技能状态

    /**
     * Item id per POS_ slot; ComputeEquipScript skips negative entries as empty.
     */
    public int[] Equips; // 装备(仅为位置索引)

}
