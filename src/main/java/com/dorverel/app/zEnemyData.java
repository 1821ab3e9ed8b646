/*
 * Gives enemies their stats from rows of the enemy.ini ENEMY section, each row a short[] indexed
 * by the DEFINE_* columns. The table is read once, on the first GetEnemyDef call, guarded by
 * Inited, and shared by every instance. Load_EnemyBasic copies chosen columns into inherited Basic
 * slots, then calls ComputeEquipScript(false) and ComputePassiveSkillBonus(true) after the copy.
 */
package com.dorverel.app;

import com.dorverel.lib.zIni;

import java.util.Hashtable;

public class zEnemyData extends zCharData {
	
	/**
	 * Column indices into one enemy row.
	 */
	static final int DEFINE_NAME					= 0;
	
	static final int DEFINE_CHAR_VIEW				= 1;		// 角色动画资源
	static final int DEFINE_MOVE_SPEED 				= 2;		// 移动速度
	static final int DEFINE_REFRESH_TIME			= 3;		// 怪物刷新时间
	static final int DEFINE_EXP						= 4;		// 怪物经验
	static final int DEFINE_MONEY					= 5;		// 怪物金钱
	static final int DEFINE_MONEY_DROP_PRO			= 6;		// 出现金钱概率
	static final int DEFINE_LEVEL					= 7;		// 怪物等级
	static final int DEFINE_AI_TYPE					= 8;		// 巡逻半径 0还超人追击，1不追击
	static final int DEFINE_ALERT_RADIUS			= 9;		// 警戒范围
	static final int DEFINE_ATTACK_REDIUS			= 10;		// 攻击范围
	
	static final int DEFINE_SKILL1					= 11;		// 技能1
	static final int DEFINE_SKILL1_ODDS				= 12;		// 技能1概率
	static final int DEFINE_SKILL2					= 13;		// 技能2
	static final int DEFINE_SKILL2_ODDS				= 14;		// 技能2概率
	static final int DEFINE_SKILL3					= 15;		// 技能3
	static final int DEFINE_SKILL3_ODDS				= 16;		// 技能3概率
	static final int DEFINE_FT_STR					= 17;		
	static final int DEFINE_FT_AGI					= 18;;		
	static final int DEFINE_FT_VIT					= 19;
	static final int DEFINE_FT_INT					= 20;

	
	/**
	 * These reuse columns 17 to 20, so each GZ index reads the same value as the matching FT
	 * index.
	 */
	static final int DEFINE_GZ_STR					= 17;
	static final int DEFINE_GZ_AGI					= 18;
	static final int DEFINE_GZ_VIT					= 19;
	static final int DEFINE_GZ_LUK					= 20;


	/**
	 * Six drop entries, each an item column followed by its probability column, across columns 21
	 * to 32.
	 */
	static final int DEFINE_DROP1					= 21;
	static final int DEFINE_DROP1_PRO				= 22;
	static final int DEFINE_DROP2					= 23;
	static final int DEFINE_DROP2_PRO				= 24;
	static final int DEFINE_DROP3					= 25;
	static final int DEFINE_DROP3_PRO				= 26;
	static final int DEFINE_DROP4					= 27;
	static final int DEFINE_DROP4_PRO				= 28;
	static final int DEFINE_DROP5					= 29;
	static final int DEFINE_DROP5_PRO				= 30;
	static final int DEFINE_DROP6					= 31;
	static final int DEFINE_DROP6_PRO				= 32;
	static final int DEFINE_TASK_ID					= 33;
	static final int DEFINE_WEAPON_ID				= 34;
	static final int DEFINE_EQUIP_ID				= 35;
	static final int DEFINE_MOVE_PRO				= 36;		// 移动的概率
	static final int DEFINE_BACK_PRO				= 37;		// 退缩概率
	static final int DEFINE_WAIT_PRO				= 38;		// 等待概率
	static final int DEFINE_ATTACK_PRO			= 39;		// 攻击概率
	static final int DEFINE_RAND_PRO				= 40;		// 随机概率
	
	
	
	static final int DEFINE_PROPERTY				= 41;
	static final int DEFINE_PROPERTY_ATT			= 42;
	/**
	 * Two buff groups of eight columns each, 43 to 50 and 51 to 58.
	 */
	static final int DEFINE_BUFF1					= 43;
	static final int DEFINE_LASTTIME1			= 44;
	static final int DEFINE_EFFECT1				= 45;
	static final int DEFINE_EXECUTE1				= 46;
	static final int DEFINE_RESULT1				= 47;
	static final int DEFINE_VALUE1				= 48;
	static final int DEFINE_EFFI1				= 49;
	static final int DEFINE_PRO1					= 50;
	static final int DEFINE_BUFF2					= 51;
	static final int DEFINE_LASTTIME2			= 52;
	static final int DEFINE_EFFECT2				= 53;
	static final int DEFINE_EXECUTE2				= 54;
	static final int DEFINE_RESULT2				= 55;
	static final int DEFINE_VALUE2				= 56;
	static final int DEFINE_EFFI2				= 57;
	static final int DEFINE_PRO2					= 58;
	static final int DEFINE_MID_SCREEN_SHOW_NAME_AND_HP = 59;
	static final int DEFINE_REFRESH_NUM = 60;
	static final int DEFINE_NUMBER = 61;

	/**
	 * Rows keyed by Integer enemy id; Inited keeps the file from being read again.
	 */
	private static Hashtable EnemyDefines;
	private static boolean  Inited;
	private static void LoadDef(){
		if (!Inited){
			EnemyDefines = zIni.LoadAndPickSection("/enemy.ini", 0, 1, "ENEMY", "UTF-8");
			Inited = true;
		}
	}

	/**
	 * Returns null when the id has no row, because Hashtable.get returns null for a missing key.
	 */
	public static final short[] GetEnemyDef(int id){
		if (!Inited) LoadDef();
		short[] theDefine = (short[]) EnemyDefines.get(new Integer(id));
		return theDefine;
	}
	/**
	 * Does nothing for an unknown id; otherwise it zeroes Basic[20] and maps exp to slot 4, level
	 * to 21, money to 5, STR, AGI, VIT and INT to 0 to 3, view to 15 and move speed to 13.
	 */
	protected void Load_EnemyBasic(int charid){
		short[] def = GetEnemyDef(charid);
		
		if(def != null){ 
			Basic[20] = 0;
			Basic[4] = def[DEFINE_EXP];
			Basic[21] = def[DEFINE_LEVEL];
			Basic[5] = def[DEFINE_MONEY];
			Basic[1] = def[DEFINE_FT_AGI];
			Basic[0] = def[DEFINE_FT_STR];
			Basic[2] = def[DEFINE_FT_VIT];
			Basic[3] = def[DEFINE_FT_INT];
			Basic[3] = def[DEFINE_FT_INT];
			Basic[15] = def[DEFINE_CHAR_VIEW];
			Basic[13] = def[DEFINE_MOVE_SPEED];
				ComputeEquipScript(false);
				ComputePassiveSkillBonus(true);
		}
	}
	
	
	
	

}
