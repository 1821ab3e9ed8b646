/*
 * Player character data on top of zCharData, bound to a zMC owner that supplies the level and
 * receives experience and money. Equips holds five slot entries, with -1 meaning empty, saved as
 * five shorts under a fixed key prefix plus the initial job. The class also applies task state
 * changes, with their rewards and item bookkeeping, through zTask, zPack and zItem, and answers
 * skill checks from skill parameters and skill tree rows. LoadData, SaveData and DeleteData run
 * the basic, skill and equipment steps in a fixed order.
 */
package com.dorverel.app;

import com.dorverel.lib.cParam;
import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zRMS;
import com.dorverel.lib.zgUtil;

public class zPlayerData extends zCharData {

    private zMC m_parent = null;
    
    public zPlayerData(zMC parent) {
        m_parent = parent;
        // Five slots match the 10-byte buffer used by EquipSave, at 2 bytes per short.
        Equips = new int[5];
        int len = Equips.length;
        for (int i = 0; i < len; i++) {
        	Equips[i] = -1;
        }
    }

    /**
     * 检查 Equips里面数据是否有问题，
     * 清除掉装备位置不符的装备
     */
    public void CheckErrorEquip()
    {
        // Each slot holds an index into pack 0. Only indices above 0 are checked, so 0 and -1 pass
        // untouched. If the item's equip position differs from the slot number, the slot is
        // emptied: for example, slot 2 holding an item whose position is 4 becomes -1.
        for (int i = 0, iLen = Equips.length; i < iLen; i++) {
            int curEquipIndex = Equips[i];
            if ( curEquipIndex > 0 ) {
                int itemID = zPack.GetItemData(0, curEquipIndex).GetInt(1); // 从 背包读取数据
                int pos = zItem.GetEquipPos(itemID);
                if (pos != i) {
                    Equips[i] = -1;
                }
            }
        }
    }
    
    public void EquipSave() {

        // zb is built over data, which is written once the five shorts are set. CheckErrorEquip
        // runs first, so mismatched slots are saved as -1.
        byte[] data = new byte[10];
        zByteArrayStream zb = new zByteArrayStream(data);
        CheckErrorEquip(); // 先检查正确性
        int len = Equips.length;
        for (int i = 0; i < len; i++) {
            zb.SetShort(Equips[i]);
        }
        zRMS.Rms_Write("G-QU1RM" + m_initialJob, data);
    }

    public void EquipLoad() {
        // With no record, Equips keeps its current values, which are all -1 right after
        // construction.
        byte[] data = zRMS.Rms_Read("G-QU1RM" + m_initialJob);
        if (data != null) {
            zByteArrayStream zb = new zByteArrayStream(data);
            int len = Equips.length;
            for (int i = 0; i < len; i++) {
                Equips[i] = (int) zb.GetShort();
            }
        }
    }

    public void EquipDel() {
        // Removes only the equipment record of the current initial job.
        zRMS.Rms_Delete("G-QU1RM" + m_initialJob);
    }

    /** ******************** CMD:处理任务 ***** */
    /**
     * 处理任务相关命令
     *
     * @param taskID
     * @param flag
     * @param npcID
     */
    public void CMD_SetTask(short taskID, byte flag, byte npcID) {
        // The state lives in task_data[14]. Setting the same state again does nothing. State 4 is
        // final: once reached, every later change is refused before any field is touched.
        zgUtil.Dbg(" CMD处理命令：" + taskID + " 转成flag：" + flag + " 给npc：" + npcID);
        short[] task_data = zTask.GetDef(taskID);
        if (task_data[14] == flag) {
            return;
        }
        if (task_data[14] == 4) {
            zgUtil.Dbg("任务：" + taskID + " 已经被完成，无法接受");
            return;
        }

        // 激活或完成的任务不绑定npc，完成时播放特效和音效
        if (flag == 4 || flag == 0) {
            // Flags 0 and 4 store -1 as the NPC, so AddNPCTasks receives -1 for them.
            npcID = -1;
            if (flag == 4) {
                zGame.GE_Start(-1, 2, false);
                if (zGame.s_isSoundEnabled) {
                    zSound.Play(13, 1);
                }
            }
        }

        //更新任务状态

        task_data[14] = flag;
        task_data[15] = npcID;
        zTask.AddNPCTasks(npcID, taskID);

        switch (flag) {
            case 2:
                /**
                 * 任务可以接受
                 */
                cParam param = null;
                // Fields 5 and 6 give the item granted on acceptance and its count. The item task
                // is updated only when AddItem reports success.
                int itemID = task_data[5];
                int num = task_data[6];
                if (itemID != -1) {
                    param = zItem.GetParam(itemID, (int) num, null);
                    boolean f = zPack.AddItem(param);
                    if (f) {
                        zTask.UpdateItemTask(itemID, num, 1);
                    }
                }
                // 检查是否是弹性任务
                int perfectType = task_data[8];
                if (perfectType <= 0) {
                    // A task of perfect type 0 or less moves straight from 2 to state 3. Type 1
                    // registers the required item from fields 9 and 10 with mode 4.
                    task_data[14] = 3;
                } else {
                    // 需要物品的弹性任务
                    if (perfectType == 1) {
                        itemID = task_data[9];
                        num = task_data[10];
                        zTask.UpdateItemTask(itemID, num, 4);
                    } // 结束 弹性分支
                }
                break;
            case 4: // 任务已经完成
                // 满足条件的任务重新置为可激活
                if (((task_data[3] & 0x02) != 0) && task_data[3] != 3) {
                    task_data[14] = 1;
                }
                // 得到奖励
                int bonus = task_data[13];
                if (bonus > 0) { // 经验
                    m_parent.AddExp(bonus);
                }
                bonus = task_data[12];
                if (bonus > 0) { // 金钱
                    m_parent.AddMoney(bonus);
                }
                // 处理弹性任务结束扣减
                perfectType = task_data[8];
                // Type 2 clears field 16. Type 1 updates the item task and takes the required
                // items out of the pack.
                if (perfectType == 2) {
                    task_data[16] = 0;
                } else if (perfectType == 1) {
                    itemID = task_data[9];
                    num = task_data[10];
                    zTask.UpdateItemTask(itemID, num, 2);
                    zPack.RemoveItem_DefineID(itemID, num);
                }
                break;
        }
        // Runs after every change that gets past the early returns.
        zTask.TaskUpdataScrollMsg();
    }

    /**
     * 是否满级
     *
     * @param skillID 技能ID
     * @return
     */
    public boolean CheckMaxLevel(int skillID) {
        boolean f = false;
        
        // A negative ID gives false without reading parameters. param[0] is the current level and
        // param[1] the maximum, and only exact equality counts.
        if (skillID >= 0) {
            byte[] param = Get_SkillParam(skillID);
            // 当前等级，最大等级
            int level = param[0];
            int maxLevel = param[1];
            if (level == maxLevel) {
                f = true;
            }
        }

        return f;
    }

    /**
     * 是否已经学习（开放）
     *
     * @param skillID
     * @return
     */
    public boolean CheckHasLearn(int skillID) {
        boolean f = false;
        // Learned means a current level above 0.
        if (skillID < 0) {
            return false;
        }
        byte[] param = Get_SkillParam(skillID);
        if (param[0] > 0) {
            f = true;
        }
        return f;
    }

    /**
     * 检测技能是否激活
     *
     * @param skillID
     * @return
     */
    public boolean CheckEnable(int skillID) {


        // A negative ID is never enabled.
        if (skillID < 0) {
            return false;
        }
        short[] skillTreeParam = zSkillTree.GetDef(skillID);

        // The job check passes when the requirement is -1, is 1 or 2, or equals the current job
        // kept at runtime slot 20.
        int needJob = skillTreeParam[0];      // 需要职业
        int mcJob = getRunTime()[20];         // 当前职业

        // 此技能是否属于可开放职业
        if ((needJob == -1) || (mcJob == needJob) || (needJob == 1) || (needJob == 2)) {
            // 前置技能判断 
            for (int pre_Skill_Start = 3; pre_Skill_Start <= 7; pre_Skill_Start = pre_Skill_Start + 2) {
                // Up to three prerequisites, stored as skill/level pairs at indices 3/4, 5/6 and
                // 7/8; the first skill ID of 0 or less ends the list. Every prerequisite's current
                // level must reach its required level.
                int pre_Skill1 = skillTreeParam[pre_Skill_Start];
                if (pre_Skill1 <= 0) {
                    break;
                }
                int pre_Skill1_Lev = skillTreeParam[pre_Skill_Start + 1];
                int skillLevel = Get_SkillParam(pre_Skill1)[0];
                if (skillLevel < pre_Skill1_Lev) {
                    return false;
                }
            }

            // 等级要求
            int needLevel = skillTreeParam[1];
            // For example, a required level of 10 with a player at level 9 gives false.
            if (needLevel <= m_parent.GetLevel()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }
    
    // / <summary>
    // / 载入人物数据
    // / </summary>
    public void LoadData() {
        // ComputeRuntime runs last so it works from the freshly loaded basic data, skills and
        // equipment.
        Load_PlayerBasic(false);
        Load_Skills();
        EquipLoad();
        ComputeRuntime();
    }

    // / <summary>
    // / 保存人物数据
    // / </summary>
    public void SaveData() {
        Save_Basic();
        Save_Skills();
        EquipSave();
    }
     public void DeleteData() {
        Delete_Basic();
        Del_Skills();
        EquipDel();
     }
}
