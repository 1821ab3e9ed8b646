/*
 * Integer codes for a buff or status effect: its kind, how long it lasts, whether its value is a
 * percentage or a fixed amount, and which slot holds each field of its record. The class holds
 * only constants. The SCI_ and IDX_ groups are slot positions, each starting at 0.
 */
package com.dorverel.app;

/**
 * <p>Title: zBuff.java</p>
 */

public  class zBuff {

	 
	// 技能加持/狀態效果 類型 //////////////////////////////////////////////////////////////////////////

	// 技能加持 /////////////////////////////
	public static final int TYPE_MORE_SKILL               = 0;

	// 狀型效果 /////////////////////////////
	public static final int TYPE_STATE_HURT               = 1;  // 受傷效果
	/**
	 * States 2 to 5 follow straight after TYPE_STATE_HURT, while TYPE_STATE_FREEZE joins them
	 * later at 14, outside that run.
	 */
	public static final int TYPE_STATE_BEATBACK           = 2;  // 後退效果
	public static final int TYPE_STATE_FLOAT              = 3;  // 浮空效果
	public static final int TYPE_STATE_KO                 = 4;  // 不省人事效果
	public static final int TYPE_STATE_STUN               = 5;  // 暈眩效果

	public static final int TYPE_IGNORE_NORMAL_ATTACK           = 6;  // 忽略普通攻擊
	public static final int TYPE_PASSIVE_ATTACK                 = 7;
	public static final int TYPE_BA_TI                          = 8;
	public static final int TYPE_ADD_HP                         = 9;
	public static final int TYPE_ADD_SPEED                      = 10;
	public static final int TYPE_INVINCIBLE                     = 11;
	public static final int TYPE_ADD_FLEE                       = 12;  // 迴避+-%
	public static final int TYPE_PASSIVE_MOVE                   = 13;
	public static final int TYPE_STATE_FREEZE                   = 14;  // 冰凍效果
	public static final int TYPE_HP_FIRE                        = 15;
	public static final int TYPE_HP_TOXIC                       = 16;
	public static final int TYPE_ADD_DEF                        = 17;
	public static final int TYPE_ADD_ATT                        = 18;
	public static final int TYPE_REDUCE_ATT                     = 19;
	public static final int TYPE_ADD_HIT                        = 20;
	public static final int TYPE_BT_SKY                         = 21;
	public static final int TYPE_BT_BACK                        = 22;
	public static final int TYPE_BT_REDUCE_SPEED                = 23;
	public static final int TYPE_REDUCE_SPEED                   = 24;
	

	//用於MOB本體的Buff集中處
	public static final int TYPE_S_SUCK_BLOOD		= 25; // 吸血
	/**
	 * Codes 25 to 34 continue the same numbering rather than starting a new range.
	 */
	public static final int TYPE_S_ADD_MEDICIN_EFFECT	= 26; // 增加藥物加持效果
	public static final int TYPE_S_SUCK_MAGIC		= 27; // 吸魔法
	public static final int TYPE_S_ADD_ICE_DAMAGE	= 28; // 增加冰屬性攻擊
	public static final int TYPE_S_NORMAL_ATK_SUCK_MAGIC = 29; // 一般攻擊會吸取魔法
	public static final int TYPE_S_ADD_FIRE_DAMAGE 	= 30; // 增加火焰傷害
	public static final int TYPE_S_SKILL_ATK_IGNORE_MAGIC = 31; // 所有技能攻擊無視對手魔法防禦
	public static final int TYPE_S_ADD_DAMAGE_OF_SNOWSTORM = 32; // 提高急凍術傷害
	public static final int TYPE_S_ADD_DAMAGE_OF_FIREBALL = 33; // 提高火球術傷害
	public static final int TYPE_S_ADD_DAMAGE_OF_ICEWALL = 34; // 提高冰壁術傷害

        /**
         * One more than the highest type code, 34, so it can size an array indexed by type; a new
         * type would take 35, and this value would then rise to 36.
         */
        public static final int TYPE_NUMBER = 35;


/////////////////////////////////////////
/////////////////////////////////////////
	 ///////存在時間常數值/////
	 public static final int EXIST_FOREVER 					= -1  ;
	 /**
	  * Both are negative, so any non-negative duration stays distinct from these two markers.
	  */
	 public static final int EXIST_BASE_ANIM				= -2  ;


	 ///////屬性修正狀態/////
	 public static final int ATTR_FUC_PER	 			    = 0	  ;
	 public static final int ATTR_FUC_FIXED 		= 1	  ;

	 //Index ///////////////////////////////////////////////////////
	 public static final int SCI_MAX =6;
	 /**
	  * SCI_MAX is 6, one past the last index, SCI_VAR4 at 5, so a six-element array covers every
	  * slot.
	  */
	 public static final int SCI_SWITCH = 0;
	 public static final int SCI_TIMERID = 1;
	 public static final int SCI_VALUE = 2;
	 public static final int SCI_RATE = 3;
         public static final int SCI_VAR3 = 4;
         public static final int SCI_VAR4 = 5;


	 /////////////////////////////////////////////////////
         public static final int IDX_TYPE             = 0;  // AttrID
	 public static final int IDX_EXIST_TIME         = 1;
	 public static final int IDX_EFFECT             = 2;  // Sprite Index
	 public static final int IDX_EXE                = 3;  // interface Index
	 public static final int IDX_IS_PER             = 4;
	 public static final int IDX_SKILL_ID           = 5;
	 /**
	  * IDX_SKILL_NEEDKEY reuses slot 4 of IDX_IS_PER, and IDX_VALUE below reuses slot 5 of
	  * IDX_SKILL_ID, so writing one field of either pair overwrites the other in the same array.
	  */
	 public static final int IDX_SKILL_NEEDKEY      = 4;
         public static final int IDX_VALUE              = 5;
	 public static final int IDX_RATIO              = 6;
	 /**
	  * At 7 it is one past the highest slot above, IDX_RATIO at 6.
	  */
	 public static final int IDX_COUNT              = 7;


	/**
	 * Nothing to set up, since every member is a static constant and instances carry no state.
	 */
	public zBuff( ) {
	}


}
