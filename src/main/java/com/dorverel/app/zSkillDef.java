/*
 * Defines the integer constants that describe skills: the column positions in a per-skill
 * parameter row, and the codes and bit flags stored in those columns. Renumbering any column
 * changes which value every user of these constants reads from a row.
 */
package com.dorverel.app;

public interface zSkillDef {
	public static final int SKILL_RECT_HURT_INDEX = 0;

	// 主角或怪物的技能表不一样，属性的位置也不一样。
	public static final int SK_PARAM_TYPE = 0;
	/**
	 * Columns are numbered 0 through 47 with no gaps. Each constant is a position in the row, and
	 * the next free index becomes SK_PARAM_NUM.
	 */
	public static final int SK_PARAM_SPRITE = 1;
	public static final int SK_PARAM_QUIT_ANIM = 2;
	public static final int SK_PARAM_MOVE_ANIM = 3;
	public static final int SK_PARAM_DEAD_ANIM = 4;
	public static final int SK_PARAM_ICON_SPRITE = 5;
	public static final int SK_PARAM_ICON_ANIM = 6;
	public static final int SK_PARAM_TEXT_NAME = 7;
	public static final int SK_PARAM_TEXT_DES = 8;
	public static final int SK_PARAM_DEEP = 9;
	public static final int SK_PARAM_MP = 10;
	public static final int SK_PARAM_CD_TIME = 11;
	public static final int SK_PARAM_WORLD_ATTR = 12;
	public static final int SK_PARAM_CASTER_ANIM = 13;
	public static final int SK_PARAM_CAST_SKILL_NUMBER = 14;
	public static final int SK_PARAM_AIM_AT = 15;
	public static final int SK_PARAM_CREATE_DELAY_TIME = 16;
	public static final int SK_PARAM_CARRY_CASTER = 17;
	public static final int SK_PARAM_BREAK = 18;
	public static final int SK_PARAM_CAST_EFFECT = 19;
	public static final int SK_PARAM_NEXT_SKILL = 20;
	public static final int SK_PARAM_NEED_KEY = 21;
	public static final int SK_PARAM_BIG_HEAD_EFFECT = 22; /* 头上的气泡 */
	public static final int SK_PARAM_DEAD_WAY = 23;
	public static final int SK_PARAM_MAX_HP = 24;
	public static final int SK_PARAM_COLLISION_EXIST_TIME = 25;

	// 子弹专用
	public static final int SK_PARAM_MOVE_TYPE = 26;
	public static final int SK_PARAM_INITAL_SPEED = 27;
	public static final int SK_PARAM_INITAL_ACCELERATE = 28;
	public static final int SK_PARAM_DRAW_TYPE = 29;
	public static final int SK_PARAM_EFFECT_ID = 30;

	// BUFF1，2
	public static final int SK_PARAM_BUFF1_TYPE = 31; // 负数为直接减益
														// 0:no buff 10 xue 11 mp 12 t 13-15unused 16-22 屬性 23
														// 經驗倍率 正數為持續時間
	public static final int SK_PARAM_BUFF1_REMAING = 32;
	/**
	 * BUFF1 uses columns 31–38, and the BUFF2 block repeats the same eight fields at 39–46. Each
	 * BUFF2 constant therefore equals its BUFF1 counterpart plus SK_BUFF_PARAM_NUMBER, for example
	 * 32 + 8 = 40.
	 */
	public static final int SK_PARAM_BUFF1_EFFECT = 33;
	public static final int SK_PARAM_BUFF1_EXE = 34;
	public static final int SK_PARAM_BUFF1_IS_PER = 35;
	public static final int SK_PARAM_BUFF1_VALUE = 36;
	public static final int SK_PARAM_BUFF1_RADIO = 37; // 有效率，单位为10 %
	public static final int SK_PARAM_BUFF1_ODDS = 38; // 出现几率，单位为 %

	public static final int SK_PARAM_BUFF2_TYPE = 39; // 负数为直接减益
														// 0:no buff 10 xue 11 mp 12 t 13-15unused 16-22 屬性 23
														// 經驗倍率 正數為持續時間
	public static final int SK_PARAM_BUFF2_REMAING = 40;
	public static final int SK_PARAM_BUFF2_EFFECT = 41;
	public static final int SK_PARAM_BUFF2_EXE = 42;
	public static final int SK_PARAM_BUFF2_IS_PER = 43;
	public static final int SK_PARAM_BUFF2_VALUE = 44;
	public static final int SK_PARAM_BUFF2_RADIO = 45; // 有效率，单位为10 %
	public static final int SK_PARAM_BUFF2_ODDS = 46; // 出现几率，单位为 %

	// 技能声音
	public static final int SK_PARAM_SOUND = 47;

	/**
	 * This is one more than the last column index, so a row of this length holds columns 0–47.
	 * Adding a column means placing it before this constant and raising this value.
	 */
	public static final int SK_PARAM_NUM = 48; // 最后一个值代表数组长度

	/**
	 * This is the width of one buff block: BUFF1_TYPE at 31 plus 8 gives BUFF2_TYPE at 39.
	 */
	public static final int SK_BUFF_PARAM_NUMBER = 8;

	// 技能类型
	public static final int SK_ACTIVITY_IS_ACTIVED = 1; // 主动技能 需要释放
	public static final int SK_ACTIVITY_IS_PASSIVED = 2; // 被动技能 无需释放
															// 由主角自身状态，状态 自动激活

	// 图片索引表
	public static final int SK_SPRITE_IS_NONE = -1; // 此技能不放图片了
	/**
	 * Several "none" markers below share the value -1. A -1 is read according to the column it
	 * sits in.
	 */
	public static final int SK_ICON_SPRITE_IS_NONE = -1; // 技能滚动条和技能选择中
															// 技能无图片
	public static final int SK_NAME_IS_NONE = -1; // 此技能无名字

	// 骨架动画索引表
	public static final int SK_ANIM_IS_NONE = -1;
	public static final int SK_DES_IS_NONE = -1; // 技能描述名 无
	public static final int SK_CASTER_ANIM_IS_NONE = -1; /* 施法者动作 */

	public static final int SK_ICON_ANIM_IS_NONE = -1; // 技能滚动条和技能选择中
														// 技能无图片

	// 技能持续时间
	public static final int SK_REDUCE_HP_WHEN_COLLISION = -1; /* 碰撞时减血 */
	/**
	 * These codes mix signs: 1 is the time-based case, and -1, -2 and -3 are separate codes.
	 * Compare them for equality rather than by sign.
	 */
	public static final int SK_REDUCE_HP_WHEN_TIME_GONE = 1; /* 时间到减血 */
	public static final int SK_REDUCE_HP_DEAD_WHEN_ANIM_OVER = -2; /* 技能动画播完后死亡 */
	public static final int SK_REDUCE_HP_DEAD_WHEN_REACH = -3; /* 到达目标后死亡 */

	// 技能产生额外技能 时机
	public static final int SK_CREATE_WHEN_TIME_GONE = 0x00; /* 时间到 */
	/**
	 * 0 and -1 are the two creation-timing codes.
	 */
	public static final int SK_CREATE_WHEN_ANIM_OVER = -1; /* 动画播完 */

	// 额外的技能的类型
	public static final int SK_START_FROM_LISTENER = 3;
	/**
	 * These are plain sequential codes, not bits.
	 */
	public static final int SK_START_WHEN_ANIM_OVER = 2;
	public static final int SK_START_WHEN_TIME_OUT = 1;

	// 是否为抛物线
	public static final int SK_MOVE_FOLLOW_TARGET = 1;
	/**
	 * Movement values are bit combinations of 0x01, 0x02, 0x04 and 0x08. DRAW_CASTER equals
	 * FOLLOW_TARGET (1), and DRAW_CASTER_SKILL equals FOLLOW_TARGET_ACCELERATE_STRAIGHT (3), so
	 * the same number carries both names.
	 */
	public static final int SK_MOVE_DRAW_CASTER = 1 | 0x00;
	public static final int SK_MOVE_DRAW_SKILL = 0x02;
	public static final int SK_MOVE_DRAW_CASTER_SKILL = 1 | 0x02;

	public static final int SK_MOVE_FOLLOW_TARGET_ACCELERATE_STRAIGHT = 1 | 0x02;
	/**
	 * For example, 1 | 0x08 gives 9, which sets both the 0x01 bit and the slant bit.
	 */
	public static final int SK_MOVE_FOLLOW_TARGET_ACCELERATE_SLANT = 1 | 0x08;
	public static final int SK_MOVE_FOLLOW_TARGET_JUMP = 1 | 0x04;

	public static final int SK_MOVE_ACCELERATE_STRAIGHT = 0x02;
	public static final int SK_MOVE_ACCELERATE_SLANT = 0x08;

	public static final int SK_MOVE_JUMP = 0x04;

	// 不同于其它，此为状态值 sk_create_time
	public static final int SK_MC_INVINCIBLE = 3; // 无敌

	// 决定是否可以被打断 的类型
	public static final int SK_CANT_BE_BREAK = 1 << 0; /* 不可打断 */
	/**
	 * Break types are single bits (1, 2, 4), so they can be combined; 2 | 4 gives 6.
	 */
	public static final int SK_CAN_BE_BREAK = 1 << 1; /* 一般的技能 */
	public static final int SK_CAN_BE_BREAK_BY_HOT_KEY_SKILL = 1 << 2; /*
																		 * 可以被快捷技能打断
																		 */

	// 是否由施放者携带
	public static final int SK_CARRY_NONE = 1 << 0; /* 独立运行 */
	/**
	 * Carry values are also distinct bits, 1 and 2.
	 */
	public static final int SK_CARRY_CASTER = 1 << 1; /* 作为角色的下级 */

	// 技能作用对象
	public static final int SK_IS_AIM_AT_ENEMY = 1; /* 攻击敌人 */
	/**
	 * Aim values are sequential codes: 3 is its own case even though it equals 1 | 2.
	 */
	public static final int SK_IS_AIM_AT_FRIEND = 2; /* 作用于友方 */
	public static final int SK_IS_AIM_AT_NONE = 3; /* 不需要 对象 范围 */

	/**
	 * Both after-death markers use -1 for "none".
	 */
	public static final int SK_EFFECT_AFTER_DEAD_NONE = -1; /* 死后无效果 */
	public static final int SK_BUFFER_AFTER_DEAD_NONE = -1; /* 死后无效果 */

}
