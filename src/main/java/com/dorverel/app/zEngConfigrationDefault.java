/*
 * Holds the game's fixed settings as public static final fields and declares no methods or
 * instance state, so other classes read every value statically. The fields fall into groups:
 * feature, test and debug switches, id ranges and sprite numbers, RMS record names, file names
 * paired with section names, pool sizes, and layout offsets. Each field is a primitive or String
 * set by a constant expression, which makes it a compile-time constant that Java copies into every
 * class reading it. After changing a value here, recompile all classes that use it, not only this
 * one.
 */
package com.dorverel.app;

/// <summary>
/// 游戏定义
/// </summary>
public class zEngConfigrationDefault {

    /** 递增步长 */
	public static final int INCREASE_STEP = 1;
	
	/** 血和蓝药水id */
	public static final int HP_POTION_ID_START = 1;
	/**
	 * HP potions use ids 1 to 4 and MP potions ids 5 to 8. The two ranges meet without
	 * overlapping, so an id can belong to at most one kind, and widening one range means moving
	 * the other's bounds as well.
	 */
	public static final int HP_POTION_ID_END = 4;
	public static final int MP_POTION_ID_START = 5;
	public static final int MP_POTION_ID_END = 8;
	
	//////////////////////////////////////////////////////////////////////////
	// 过场动画
	//////////////////////////////////////////////////////////////////////////
	
	/** 每帧的间隔时间 */
	public static final int CINEMATIC_FRAME_INTERVAL = (int)(1000 / 16);
	
	/**
	 * CINEMATIC_FRAME_INTERVAL above divides by its own literal 16, not by this field. Changing
	 * this limit therefore leaves the interval at 62, because int division truncates 1000 / 16 =
	 * 62.5.
	 */
	public static final int CINEMATIC_ANIM_FPS_LIMIT = 16;
	
	//一些使用中日文强制修改默认值时候的字符转义问题
	//正常情况下请勿修改
	public static final String TEXT_ENCODING      = "UTF-8";
	/**
	 * This is a single backslash character. The doubled backslash is only Java's escape for
	 * writing it.
	 */
	public static final char   TEXT_ESC           = '\\';
	/**
	 * This is two characters, a backslash followed by the letter n, and not a line break. A search
	 * for it matches that two-character sequence, while a real newline would be written with a
	 * single backslash.
	 */
	public static final String NEWLINE            = "\\n";
	public static final boolean ENABLE_CINEMATIC = true;
	
	//////////////////////////////////////////////////////////////////////////
	// 过场指令开关
	//////////////////////////////////////////////////////////////////////////
	public static final boolean ENABLE_CCMD_BASIC_ACTIVE_ACTOR       = true;
	public static final boolean ENABLE_CCMD_BASIC_DESTROY_ACTOR      = true;
	public static final boolean ENABLE_CCMD_BASIC_ENABLE_CONTROL     = true;
	public static final boolean ENABLE_CCMD_BASIC_ENABLE_SKIP        = true;
	public static final boolean ENABLE_CCMD_BASIC_ENABLE_SKIP_STORY  = true;
	public static final boolean ENABLE_CCMD_BASIC_ENABLE_TASK        = true;
	public static final boolean ENABLE_CCMD_BASIC_END_SCREEN_RECT    = true;
	public static final boolean ENABLE_CCMD_BASIC_EXIT_DIALOG        = true;
	public static final boolean ENABLE_CCMD_BASIC_FILL_SCREEN_RECT   = true;
	public static final boolean ENABLE_CCMD_BASIC_GET_ITEM           = true;
	public static final boolean ENABLE_CCMD_BASIC_LOAD_CSCENE        = true;
	public static final boolean ENABLE_CCMD_BASIC_LOCK_CHAPTER       = true;
	public static final boolean ENABLE_CCMD_BASIC_MODIFY_TASK        = true;
	/**
	 * Of the 51 ENABLE_CCMD_ switches in this block, this is the only one set to false. Every
	 * other cinematic command switch is true.
	 */
	public static final boolean ENABLE_CCMD_BASIC_PAY_START          = false;
	public static final boolean ENABLE_CCMD_BASIC_PLAY_SOUND         = true;
	public static final boolean ENABLE_CCMD_BASIC_QUIT               = true;
	public static final boolean ENABLE_CCMD_BASIC_REMOVE_ITEM        = true;
	public static final boolean ENABLE_CCMD_BASIC_RMS_LOAD           = true;
	public static final boolean ENABLE_CCMD_BASIC_RMS_SAVE           = true;
	public static final boolean ENABLE_CCMD_BASIC_SEND_EVENT         = true;
	public static final boolean ENABLE_CCMD_BASIC_SEND_EVENT2        = true;
	public static final boolean ENABLE_CCMD_BASIC_SEND_EVENT3        = true;
	public static final boolean ENABLE_CCMD_BASIC_SEND_OBJ_EVENT     = true;
	public static final boolean ENABLE_CCMD_BASIC_SEND_OBJ_EVENT2    = true;
	public static final boolean ENABLE_CCMD_BASIC_SEND_OBJ_EVENT3    = true;
	public static final boolean ENABLE_CCMD_BASIC_SET_ACTION         = true;
	public static final boolean ENABLE_CCMD_BASIC_SET_ACTOR_RMSPOS   = true;
	public static final boolean ENABLE_CCMD_BASIC_SET_POS            = true;
	public static final boolean ENABLE_CCMD_BASIC_SHAKE_CAMERA       = true;
	public static final boolean ENABLE_CCMD_BASIC_SHOW_DIALOG        = true;
	public static final boolean ENABLE_CCMD_BASIC_SHOW_HINT          = true;
	public static final boolean ENABLE_CCMD_BASIC_SHOW_PANEL         = true;
	public static final boolean ENABLE_CCMD_BASIC_UNLOCK_CHAPTER     = true;
	public static final boolean ENABLE_CCMD_BASIC_UNLOCK_DIFFICULT   = true;
	public static final boolean ENABLE_CCMD_CAMERA_CENTER_TO         = true;
	public static final boolean ENABLE_CCMD_CAMERA_FOCUS_ON          = true;
	public static final boolean ENABLE_CCMD_CAMERA_SET_POS           = true;
	public static final boolean ENABLE_CCMD_OBJ_LAYER_ADD_FLAGS      = true;
	public static final boolean ENABLE_CCMD_OBJ_LAYER_REMOVE_FLAGS   = true;
	public static final boolean ENABLE_CCMD_OBJ_LAYER_SET_ANIM       = true;
	public static final boolean ENABLE_CCMD_OBJ_LAYER_SET_ANIM_LOOP  = true;
	public static final boolean ENABLE_CCMD_OBJ_LAYER_SET_PAL        = true;
	public static final boolean ENABLE_CCMD_OBJ_LAYER_SET_POS        = true;
	public static final boolean ENABLE_CCMD_OBJ_LAYER_SET_Z          = true;
	public static final boolean ENABLE_CCMD_SI_ADD_FLAGS             = true;
	public static final boolean ENABLE_CCMD_SI_REMOVE_FLAGS          = true;
	public static final boolean ENABLE_CCMD_SI_SET_ANIM              = true;
	public static final boolean ENABLE_CCMD_SI_SET_ANIM_LOOP         = true;
	public static final boolean ENABLE_CCMD_SI_SET_PAL               = true;
	public static final boolean ENABLE_CCMD_SI_SET_POS               = true;
	public static final boolean ENABLE_CCMD_SI_SET_Z                 = true;
	
	public static final int ENEMY_AI_TYPE			= 2;	// 1: 发招定时长 2: 距离判断固有挥招硬直
	
	/**
	 * ENABLE_AI_TYPE above holds 2, the same value as ENEMY_AI_2, which its trailing comment
	 * describes as the distance-based mode.
	 */
	public static final int ENEMY_AI_1 		= 1;
	public static final int ENEMY_AI_2 		= 2;
	
	
	public static final int RUNTIME_MAX_ENEMY_IN_SM 	= 15;
	public static final int RUNTIME_MAX_NPC_IN_SM 		= 20;
	
	
	public static final boolean ENABLE_OPTION 			= true;		/** 是否启用菜单 */
	public static final boolean ENABLE_MUSIC 			= true;		/** 是否启用音乐 */
	public static final boolean ENABLE_SOUND 			= false;		/** 是否启用音效 */
	public static final boolean ENABLE_VIBRATION 		= false;	/** 是否启用振动 */
	public static final boolean ENABLE_SCROLL_MSG		= true;		/** 是否启用跑马灯 */
	public static final boolean ENABLE_WEATHER			= true;		/** 是否启用天气 */
	public static final boolean ENABLE_SMALLMAP			= true;		/** 是否启用小地图 */
	
 
	public static final boolean ENABLE_DELAY_REGISTER	= false;	/** 是否启用录时负载 */
	public static final boolean ENABLE_DELAY_UNREGISTER	= false;	/** 是否启用出时卸载 */
	
	public static final boolean USE_SPLIT_TXT			= false;	/** 是否使用分割文本 */
	
	
	/**
	 * The equipment id bases step by 200: hand 1000, armor 1200, foot 1400, gear 1600, weapon 1800
	 * and misc 2000. If a category runs up to the next base, each one has 200 ids, and for example
	 * 1250 lies in the armor span.
	 */
	public static final int ID_HAND_START 			= 1000;		/** 手部起始id */
	public static final int ID_ARMOR_START 			= 1200;		/** 盾甲起始id */
	public static final int ID_FOOT_START  			= 1400;		/** 脚部起始id */
	public static final int ID_GEAR_START  			= 1600;		/** 装备起始id */
	public static final int ID_WEAPON_START 		= 1800;		/** 武器起始id */
	public static final int ID_MISC 				= 2000;		/** 杂项起始id */
	
  
	/**
	 * -1 lies outside every job value below, since all of them are 0 or greater.
	 */
	public static final int JOB_NONE 		 = -1;
	
	public static final int JOB_BEGINNER 	 = 0;	// 佣兵
	public static final int JOB_SOLDIER 	 = 1;	// 战士
	public static final int JOB_MASTER 		 = 2;

	/**
	 * Each soldier specialisation equals JOB_SOLDIER (1) plus one distinct power of two: 257 = 256
	 * + 1 and 513 = 512 + 1. Below, 9 = 8 + 1, 5 = 4 + 1, and 17, 33, 65 and 129 follow the same
	 * pattern, so value & 3 gives 1 for all of them.
	 */
	public static final int JOB_SOLDIER_PHYSICS     = 257;	// 专系物理战士
	public static final int JOB_SOLDIER_MAGIC       = 513;	// 专系法术战士 
	
	public static final int JOB_SOLDIER_ZEALOT 		= 9;	// 狂信
	public static final int JOB_SOLDIER_ANGRY 		= 5;
	
	public static final int JOB_SOLDIER_ICE 		= 17;
	public static final int JOB_SOLDIER_FIRE 		= 33;
	public static final int JOB_SOLDIER_CHAOS 		= 65;
	public static final int JOB_SOLDIER_FRENZY 		= 129;
	
	/**
	 * The master specialisations follow the same scheme on JOB_MASTER (2): 1026 = 1024 + 2 and
	 * 2050 = 2048 + 2, so value & 3 gives 2. Their added bits, 1024 and 2048, differ from every
	 * soldier bit, which range from 4 to 512.
	 */
	public static final int JOB_MASTER_ICE          = 1026;	// 冰峰	
	public static final int JOB_MASTER_FIRE         = 2050;	// 烈火  	
	
	
	/** 宝箱资源 */
	public static final String CHESTS_NAME_PREFIX = "/chs";
	/**
	 * Each resource group in this block pairs a name prefix that starts with '/' with an
	 * upper-case section name: /chs with CHS, /trans with TRANS, and /vnd with VND.
	 */
	public static final String CHESTS_SECTION     = "CHS";
	
	public static final String COMBINE_NAME_PREFIX = "/trans";
	public static final String COMBINE_SECTION     = "TRANS";
	
	public static final String VENDING_NAME_PREFIX = "/vnd";
	public static final String VENDING_SECTION     = "VND";
	
	public static final boolean PAY_FOR_OPEN_ALL_CHESTS_PRESS_UP    = false;
	public static final boolean PAY_FOR_OPEN_ONE_CHESTS_PRESS_DOWN  = false;
	
	
	/*  存档  */
	public static final boolean SERVER_DISABLE_CACHE       = true;
	public static final boolean OPTIMIZE_FOR_1_5M           = false;
	public static final boolean OPTIMIZE_INI_SPRITE        = false;

	public static final String PP_RMS_PREFIX = "V3ft2";
	
	
	/**
	 * These are masks for the low 8 and 16 bits: 0xFF is 255 and 0xFFFF is 65535.
	 */
	public static final int UINT8MAX  = 0xFF;
	public static final int UINT16MAX = 0XFFFF;
	/**
	 * This equals Integer.MAX_VALUE, 2147483647, the largest value a signed Java int can hold.
	 */
	public static final int UINT32MAX = 0X7FFFFFFF;
	
	
	/** 存档仓库 */
	public static final String STORAGE_RMS_NAME 		= "GZ-RMSSTORAGE";
	
	/** 最大仓库大小 */
	public static final int STORAGE_SIZE 		= 50 + 6;
	
	
	public static final int ZWORLD_WEATHER_MAX 		= 1;	/** 最大天气数量 */
	
	public static final int ZWORLD_VISIBLE_OBJ_MAX  = 200;	/** 可见visibleObj上限 */
	
	
	/** CDebugger开关 */
	public static final boolean DBG_MAINLOOP		= false;
	public static final boolean DBG_CINEMATIC 		= false; 
	public static final boolean DBG_MSG_LOOP   		= false; 
	public static final boolean DBG_SPRITE   		= false; 
	public static final boolean DBG_SPRITE_IMAGE_CACHE = false;
	public static final boolean DBG_ENEMY_VIEW   	= false; 
	public static final boolean DBG_ENEMY   		= false; 
	public static final boolean DBG_MEMORY   		= false; 
	public static final boolean DBG_TASK   			= false; 
	public static final boolean DBG_NEXT_SKILL  	= false;
	public static final boolean DBG_VIEW  			= false;
	public static final boolean DBG_BUFF  			= false;
	public static final boolean DBG_DIALOG  		= false;
	public static final boolean DBG_SKILL_INFO  	= false;
	public static final boolean DBG_CHAR_SELECT  	= false;
	
	/**
	 * This is the only switch in the debugger group set to true. DBG_MAINLOOP through
	 * DBG_CHAR_SELECT are all false.
	 */
	public static final boolean DBG_RMS_ACTOR_INFO	= true;
	
	public static final boolean USE_LIMIT_TIME		= true;
	/////////////////////////////////////////////////////////

	
	// 加载属性
	public static final boolean UI_TEST		= false;
	
	public static final boolean ENABLLE_SHOW_KILLED_ENEMY_NUM = true;
	/**
	 * Every TEST_ switch from here through TESTCASE_TIMER is false. USE_LITERALLY_DRAW, placed
	 * among them, is true.
	 */
	public static final boolean TEST_SKILL			= false;
	public static final boolean TEST_BUFF			= false;
	public static final boolean TEST_ENEMY_AI		= false;
	public static final boolean TEST_NB				= false;
	public static final boolean TEST_TASK			= false;
	public static final boolean TEST_TOUCH_RECT		= false;
	public static final boolean USE_LITERALLY_DRAW  = true;
	public static final boolean TEST_SKILL_COLLISION= false;
	public static final boolean TEST_MC_MOVE= false;
	public static final boolean TEST_VISIBLE_SORT	= false;
	public static final boolean TESTCASE_TIMER		= false;
	
	public static final boolean IS_FULL_TOUCH_PHONE	= false;
	
	public static final boolean LANDSCAPE			= false;	/** 是否横屏 */
	
	public static final boolean REMOVE_SKILL_NUMBER	= false;	// 是否关闭技能数字显示

	public static final boolean USE_COMBO			= true;
	public static final int COMBO_Y_OFFSET			= 0;
	
	/** 是否开启计时器模块 */
	public static final boolean ZTIMER_ENABLE	= true;

	// 软键配置
	//////////////////////////////////////////////////////////////////////////
	
	/** 在触屏下显示软键 不可移动 */
	public static final boolean SOFTKEY_DRAW_ON_PANEL = true;
	
	/** 需要绘制软键的最后图标层次 */
	public static final int SOFT_KEY_MAXSTACK	= 5;
	
	/** 技能栏最大显示行 */
	public static final int SKILL_TREE_ROW_SHOW = 4;
	/** 技能栏最大显示列 */
	public static final int SKILL_TREE_MAX_COL_SHOW = 4;

	/**
	 * All ten soft-key icon ids, this one included, are -1. Every icon therefore compares equal to
	 * SOFTKEY_ICON_NONE, and none can be told apart by value.
	 */
	public static final int SOFTKEY_ICON_NONE	= -1;
	public static final int SOFTKEY_ICON_OK 	= -1;
	public static final int SOFTKEY_ICON_CLOSE 	= -1;
	public static final int SOFTKEY_ICON_CANCEL	= -1;
	public static final int SOFTKEY_ICON_SKIP 	= -1;
	public static final int SOFTKEY_ICON_OPEN 	= -1;
	public static final int SOFTKEY_ICON_MENU 	= -1;
	public static final int SOFTKEY_ICON_PROPERTY 	= -1;
	public static final int SOFTKEY_ICON_BACK 	= -1;
	public static final int SOFTKEY_ICON_SELECT = -1;

	/**
	 * The HUD skill icon uses frame 101, and its animation spans frames 130 to 141, which is
	 * twelve frames if both ends count. The big animation start is -1, the value this class uses
	 * for other unset ids.
	 */
	public static final int HUD_SKILL_ICON_FRAME_ID  = 101;
	public static final int HUD_SKILL_ANIM_START     = 130;
	public static final int HUD_SKILL_ANIM_END       = 141;
	public static final int HUD_SKILL_BIG_ANIM_START = -1;
	
	// 虚拟按键帧
	public static final int VIRTUAL_PAD_FRAME_CIRCLE_BIG   = -1;
	/**
	 * Every virtual pad frame id, starting with VIRTUAL_PAD_FRAME_CIRCLE_BIG above, is -1.
	 */
	public static final int VIRTUAL_PAD_FRAME_CIRCLE_SMALL = -1;
	public static final int VIRTUAL_PAD_FRAME_FIRE         = -1;
	public static final int VIRTUAL_PAD_FRAME_FIRE_PRESSED = -1;
	public static final int VIRTUAL_PAD_FRAME_PAD          = -1;
	public static final int VIRTUAL_PAD_FRAME_SOFTKEY      = -1;
	public static final int VIRTUAL_PAD_FRAME_UP_PRESSED   = -1;
	
	
	// 预先加载属性
	/** 预先加载画家动画 */
	public static final int LOAD_SPRITE_START 	= -1;
	/**
	 * The preload span runs from -1 to 32. Its start is the same -1 this class uses for unset ids.
	 */
	public static final int LOAD_SPRITE_END 	= 32;
	
	public static final int LOAD_BOTTOM_OFFSET_Y 			= 50;
	/** 加载完成后黑屏的帧数 */
	public static final int BLACK_SCREEN_COUNT_AFTER_LOAD 	= 2;
	

	/** 主角外观RMS名字 */
	public static final String MC_RMS_VIEW_NAME         = "GZ2-MCVIEW";
	/** 主角机制中各种数据RMS名字 */
	public static final String MC_RMS_BASIC_NAME        = "GZ2-MCBA";
	
	
	/** 包裹（背包）RMS_NAME */
	public static final String PACK_RMS_NAME			= "GZ-RMSPACK";
	/** 任务道具RMS_NAME */
	public static final String ZTASK_RMS_NAME           = "GZ2-RMTASK";
	/** 主角的触发过的任务 */
	public static final String MC_RMS_TASK_NAME         = "GZ2-TASK";
	/** 原武装的RMS文件 */
	public static final String EQUIP_RMS_NAME			= "G-QU1RM";
	/** 黑匣子(血气值任务，技能树，剧情) */
	public static final String HK_RMS_NAME = "GZ-RMSHK";
	/** 角色技能树 */
	public static final String ZSKILLTREE_RMS_NAME = "GZ2-RNSKILLTR";

	/** 角色基本信息 */
	public static final String RMS_ACTOR_INFO_NAME = "GZ-RAIFN";
	
	/**
	 * All RMS record names in this class are distinct strings, so no two of these constants name
	 * the same record.
	 */
	public static final String ZUNLOCK_NEW_ROLE_RMS_NAME = "ULNR_RMS";
	
	/** 章节锁 */
	public static final String ZCHAPTERLOCK_RMS_NAME  = "GZ-CDRM";
	/**
	 * The chapter lock is configured twice: as an RMS record through ZCHAPTERLOCK_RMS_NAME, and as
	 * this file with section CD.
	 */
	public static final String ZCHAPTERLOCK_FILE_NAME = "/chapterDefine.ini";
	public static final String ZCHAPTERLOCK_SECTION   = "CD";
	
	public static final boolean UNLOCK_ALL_CHAPTER    = true;
	
	public static final String CHAPTER_OPTION_FILENAME = "/chapterOption.ini";
	public static final String CHAPTER_OPTION_SECTION  = "CO";

	//////////////////////////////////////////////////////////////////////////
	// ADD: 包裹
	//////////////////////////////////////////////////////////////////////////
	public static final int PACK_BASIC_COLUMN     = 5;
	/**
	 * The basic pack width is 5 columns, the largest grid is 10 by 10 (100 cells), and
	 * PACK_ROW_SHOW shows 2 rows at a time.
	 */
	public static final int PACK_MAX_COLUMN       = 10;
	public static final int PACK_MAX_ROW          = 10;
	public static final int PACK_ROW_SHOW         = 2;
	
	/**
	 * The per-category slot counts sum to 168 (32 + 24 + 64 + 24 + 24), which is more than the 100
	 * cells of a full 10 by 10 grid.
	 */
	public static final int PACK_EQUIP_SIZE       = 32;
	public static final int PACK_MEDICINE_SIZE    = 24;
	public static final int PACK_METERIAL_SIZE    = 64;
	public static final int PACK_OTHER_SIZE       = 24;
	public static final int PACK_TASK_SIZE        = 24;
	
	public static final int PACK_ROW_EQUIP        = 5;
	public static final int PACK_ROW_MEDICINE     = 4;
	public static final int PACK_ROW_METERIAL     = 6;
	public static final int PACK_ROW_OTHER        = 3;
	public static final int PACK_ROW_TASK         = 3;
	
	public static final boolean PACK_REMOVE_ITEM_METHOD = true;

	//////////////////////////////////////////////////////////////////////////
	// ADD: NPC
	//////////////////////////////////////////////////////////////////////////
	
	public static final int NPC_SIZE = 10;	//NPC最大占用格子
	
	
	//////////////////////////////////////////////////////////////////////////
	// ADD: 角色扮演类游戏基本参数
	//////////////////////////////////////////////////////////////////////////

	/** 主角配置文件 */
	public static final String MC_BASIC_DATA_SECTION    = "mcData";
	/**
	 * Every file name in this class starts with '/', while section names such as mcData have no
	 * slash.
	 */
	public static final String MC_BASIC_DATA_FILE_NAME  = "/mc_data.ini";

	/** 掉落物品掉落特效 sprite 对应SPT raw 编号STPO-1 */
	public static final int ITEM_DROP_EFFECT_SPRITE = 118;
	/** NPC头顶任务标识 sprite对应SPT raw编号STPO-1; */
	public static final int TASK_FLAG_SPRITE        = 117;
  
	/** 影子 sprite */
	public static final int SHADOW_SPRITE = 126;	
	
	/** 帮助左箭头 */
	public static final int HELP_ARROW_LEFT = -1;
	/** 帮助右箭头 */
	public static final int HELP_ARROW_RIGHT = -1;

	/** 是否绘制NPC激活矩形 */
	public static final boolean DRAW_NPC_ACTIVE_RECT = false;
	
	/** 按键忽略时间 */
	public static final int KEY_IGNORE_MSCG_TIME = 200;
	
	public static final boolean DRAW_ENEMY_STATE = false;
	
	//////////////////////////////////////////////////////////////////////////
	// ADD: 图片开销
	//////////////////////////////////////////////////////////////////////////
	
	public static final boolean DRAW_PROPERTY_ICON = true;	//是否使用属性图标 ACTOR与武器装备
	public static final boolean DRAW_NAME_HP       = true;
	public static final int SHOW_NAME_AND_HP_IN_SCREEN_MID_Y = 59;
	
	public static final int ICON_SPRITE_ID  = 0;
	public static final int PANEL_SPRITE_ID = 4;
	
	/** 半透明黑色背景 */
	public static final int BACK_ALPHA_COLOR = 0xAF000000;
	
	//////////////////////////////////////////////////////////////////////////
	// ADD: 闪图
	//////////////////////////////////////////////////////////////////////////
		
	public final static int SPLASH_SPRITE_ID       = 0;
	/** BOY角色splash 编号 pro01.raw-信息查看 */
	public final static int SPLASH_MC_BOY_SPRITE_ID  = 0;	
	/** GIRL角色splash 编号pro02.raw-信息查看 */                           
	public final static int SPLASH_MC_GIRL_SPRITE_ID = 0;	

	/////////////////////////////////////////////////////////
	
	//////////////////////////////////////////////////////////////////////////
	// ADD: 对象池
	//////////////////////////////////////////////////////////////////////////
	
	/** Effect池 */
	public static final int ZEFFECT_POOL_ENABLE   = 1;
	/**
	 * The pool enable switches are ints set to 1 rather than booleans, while the DEBUG switches
	 * are booleans. The callback pool has no DEBUG switch. Pool sizes are 20 for effects,
	 * callbacks, messages and skills, and 10 for items.
	 */
	public static final int ZEFFECT_POOL_SIZE   = 20;
	/**
	 * This is the only pool debug switch set to true.
	 */
	public static final boolean ZEFFECT_POOL_DEBUG = true;
	
	public static final int ZCALLBACK_POOL_ENABLE = 1;
	public static final int ZCALLBACK_POOL_SIZE   = 20;
	
	public static final int ZITEM_POOL_ENABLE     = 1;
	public static final int ZITEM_POOL_SIZE       = 10;
	public static final boolean ZITEM_POOL_DEBUG  = false;
	
	public static final int ZMSG_POOL_ENABLE      = 1;
	public static final int ZMSG_POOL_SIZE        = 20;
	public static final boolean ZMSG_POOL_DEBUG   = false;
	
	public static final int ZSKILL_POOL_ENABLE    = 1;
	public static final int ZSKILL_POOL_SIZE      = 20;
	public static final boolean ZSKILL_POOL_DEBUG = false;
	
	//////////////////////////////////////////////////////////////////////////
	// ADD: 配置文件
	//////////////////////////////////////////////////////////////////////////
	public static final String ABOUT_TEXT                  = "/txtabout.ini";
	public static final String HELP_TEXT                   = "/txthelp.ini";
	public static final String SECTION_NAME_HELP           = "HELP";
	public static final String SECTION_NAME_TEXT           = "TXT";
	
	public static final String TEXT_NAME_PREFIX            = "/txt";
	/**
	 * This repeats the value TXT of SECTION_NAME_TEXT above, so the two constants name the same
	 * section string.
	 */
	public static final String TEXT_SECTION                = "TXT";
	public static final int MAX_COMMON_TEXT_ID             = 10000;
	
	/**
	 * The font is a PNG path, the only file name in this block that does not end in .ini.
	 */
	public static final String FONT_PACKAGE                = "/jy.png";
	
	public static final String ATKATT_FILENAME             = "/att_restrain.ini";
	public static final String ATKATT_SECTION_NAME         = "ATT";
	
	public static final String ENEMY_FILENAME              = "/enemy.ini";
	public static final String ENEMY_SECTION_NAME          = "ENEMY";
	/**
	 * This pair has the same file and section as ENEMY_FILENAME and ENEMY_SECTION_NAME just above.
	 * Changing one pair leaves the other still naming /enemy.ini and ENEMY.
	 */
	public static final String ZENEMY_FILENAME             = "/enemy.ini";
	public static final String ZENEMY_SECTION_NAME         = "ENEMY";
	
	public static final String SUFFIX_FILENAME             = "/suffix.ini";
	public static final String SUFFIX_SECTION_NAME         = "SUF";
	
	public static final String TALK_UI_FILENAME            = "/talker.ini";
	public static final String TALK_UI_SECTION             = "TALK";
	
	public static final String ZBUFF_FILENAME              = "/buff.ini";
	public static final String ZBUFF_SECTION_NAME          = "BUFF";
	public static final boolean BUFFS_EFFECT_USE_ARRAY     = true;
	
	public static final String ZCHARVIEW_FILENAME          = "/char_view.ini";
	public static final String ZCHARVIEW_SECTION_NAME      = "CHARVIEW";
	
	public static final String ZDOOR_FILENAME              = "/door.ini";
	public static final String ZDOOR_SECTION_NAME          = "DOOR";
	
	public static final String ZEFFECT_FILENAME            = "/effect.ini";
	/**
	 * Section names are spelled exactly as written, case included. This one is lowercase effect,
	 * unlike upper-case sections such as ITEM or BUFF.
	 */
	public static final String ZEFFECT_SECTION_NAME        = "effect";
	public static final String ZEFFECT_SEQUENCE_FILENAME   = "/effectsequence.ini";
	public static final String ZEFFECT_SEQUENCE_SECTION_NAME = "ES";
	
	public static final String ZITEM_FILENAME              = "/item.ini";
	public static final String ZITEM_SECTION_NAME          = "ITEM";
	public static final boolean ZITEM_ENABLE_SCRIPT        = true;
	public static final String ZITEM_ATTR_FILENAME         = "/itemattr.ini";
	public static final String ZITEM_ATTR_SECTION_NAME     = "ITEMATTR";
	public static final String ZITEM_RANDATTR_FILENAME     = "/rnd.ini";
	public static final String ZITEM_RANDATTR_SECTION_NAME = "RND";
	public static final String ZITEM_WEAPON_FILENAME       = "/iweapon.ini";
	public static final String ZITEM_WEAPON_SECTION        = "IW";
	
	public static final String ZMENU_FILENAME              = "/menu.ini";
	public static final String ZMENU_SECTION_NAME          = "MENU";
	/**
	 * A depth of 5 matches SOFT_KEY_MAXSTACK, but the two are separate constants, so changing one
	 * does not change the other.
	 */
	public static final int ZMENU_MAX_STACK                = 5;
	
	public static final String ZSKILL_FILENAME             = "/skill.ini";
	public static final String ZSKILL_SECTION              = "SKILL";
	
	public static final String ZSKILLBONUS_FILENAME        = "/skillBonus.ini";
	public static final String ZSKILLBONUS_SECTION         = "SB";
	
	public static final String ZSKILLTREE_FILENAME         = "/skill_tree.ini";
	public static final String ZSKILLTREE_SECTION          = "skillTree";
	/**
	 * The skill-tree panel logic and line data each have two file variants, a plain one and one
	 * with a 1 suffix. Each variant pair shares one section name.
	 */
	public static final String ZSKILLTREE_PANEL_LOGIC_FILENAME        = "/panelst.ini";
	public static final String ZSKILLTREE_PANEL_LOGIC_FILENAME_1      = "/panelst1.ini";
	public static final String ZSKILLTREE_PANEL_LOGIC_SECTION         = "panelST";
	public static final String ZSKILLTREE_PANEL_LOGIC_LINE_FILENAME   = "/panelstline.ini";
	public static final String ZSKILLTREE_PANEL_LOGIC_LINE_FILENAME_1 = "/panelstline1.ini";
	public static final String ZSKILLTREE_PANEL_LOGIC_LINE_SECTION    = "panelSTLine";
	
	public static final String ZTASK_FILENAME              = "/task.ini";
	public static final String ZTASK_SECTION_NAME          = "TASK";
	
	public static final boolean USE_ALPHA_FILL_RECT = true;
	
	public static final boolean OPTI_COMPUTERUNTIME = true;
	
	
	/** 对话按5键提示 sprite */
	public static final int DLG_PRESS_5_SPRITE 		= 117;
	
	/** 对话去掉说话人图片 */
	public static final boolean DLG_REMOVE_TALK_IMG = false;
	
	/** 是否显示名字添加: 冒号 */
	public static final boolean DLG_SHOW_TALKER_NAME = true;
	
	
	//////////////////////////////////////////////////////////////////////////
	// ADD: 通用数
	//////////////////////////////////////////////////////////////////////////
	public static final int ANIM_FPS_LIMIT 	= 16;
	/**
	 * Beat-back runs at 13 frames per second, below the 16 of ANIM_FPS_LIMIT. With the int
	 * division used for CINEMATIC_FRAME_INTERVAL, 1000 / 13 gives 76 per frame.
	 */
	public static final int BEAT_BACK_FPS_LIMIT = 13;
	
	/** 更新角色技能 */
	public static final boolean SKILLS_SELF_UPDATE          = true;
	
	public static final boolean USE_PASS_VALUATION			= false;

	
	public static final boolean UseCallSerially 			= false;
	
	//////////////////////////////////////////////////////////////////////////
	// ADD: mini effect sprite
	//////////////////////////////////////////////////////////////////////////
	public static final int COMPLET_TASK_EFFECT 	= -1;
	
	
	//////////////////////////////////////////////////////////////////////////
	// ADD: battle val draw fps
	//////////////////////////////////////////////////////////////////////////
	public static final int FPS_LIMIT 			       = 20;
	/**
	 * Dividing FPS_MICROSECOND by FPS_LIMIT the same way gives 1000 / 20 = 50 per frame.
	 */
	public static final int FPS_MICROSECOND            = 1000;
	/**
	 * All camera offsets here are zero, so none of them shifts anything until it is changed.
	 */
	public static final int CAMERA_ACTOR_OFFSET        = 0;
	public static final int CAMERA_OFFSET_X            = 0;
	public static final int CAMERA_OFFSET_Y            = 0;	
	
	public static final int MAINMENU_OFFSET_X          = 0;
	public static final int TIPS_OFFSET_Y              = 0;
	public static final int TIPS_TO_BOTTOM_SPACE       = 62;
	
	
	/** 当前程序ID */
	public static final int CUR_PRO = zEngConfigrationDefault.PRO_YZ2;
	
	/** 程序ID */
	public static final int PRO_YZ2   = 1;
	/**
	 * CUR_PRO above selects PRO_YZ2. It names the class explicitly because Java rejects a
	 * simple-name forward reference in a field initializer. Because PRO_YZ2 is a constant, CUR_PRO
	 * still resolves to 1 rather than the default 0.
	 */
	public static final int PRO_FT2   = 2;
	
	
	/**
	 * Both sound option ids are -1, so the on and off options cannot be told apart by value.
	 */
	public static final int OPTION_SOUND_ON		= -1;
	public static final int OPTION_SOUND_OFF	= -1;
	
	  
	/** 优化JOB UP图片 */
	public static final boolean OPTIMIZE_JOB_UP = true;

	
	/** 拾取物体需要时间 */
	public static final boolean PICK_ITEM_USE_TIMER = false;

	/** 菜单上层背景不用透明覆盖 */
	public static final boolean MENU_GROUD_USE_ALPHA_COVER = false;
	
	/** default level */
	public static final int DEFAULT_LVL  				= 1;		
	
	public static final boolean JY_USE_ALPHA_EFFECT = false;

	public static final int TEST_INIT_LVL = 0;
	
	public static final int LOAD_ANIM                      = 2;
	
	public static final boolean TEST_QTE = false;
	
	public static final boolean QTE_DESCRIPTION_TICK = false;
	
	public static final boolean TEST_EFFECT = false;
	
	public static final boolean TIMER_USE_SENDMSG = true;
	public static final boolean TIMER_USE_SELF_TIME = true;
	
	
	public static final int SAVE_ICON = -1;
	
	
	//////////////////////////////
	
	public static final boolean ENABLE_CAM_FX_ZONE         = true;
	/**
	 * All four camera effect switches, ENABLE_CAM_FX_ZONE included, are true.
	 */
	public static final boolean ENABLE_CAM_FX_BLUR         = true;
	public static final boolean ENABLE_CAM_FX_RAIN         = true;
	public static final boolean ENABLE_CAM_FX_SHAKE        = true;
	
	
	public static final boolean ENABLE_SHADOW              = true;
	
	public static final boolean ENABLE_SPLASH_BLOOD        = true;
	
	public static final boolean CLOSE_HUD_WHEN_PANEL_RUNNING = true;
	public static final boolean CLOSE_HUD_WHEN_IGM_RUNNING = true;
	
	
	public static final boolean DRAW_HURT_RECT = false;
	public static final boolean DRAW_ATK_RECT  = false;
	
	
	//////////////////////////////////////////////////////////////////////////
	// ADD: 物品掉落提示
	//////////////////////////////////////////////////////////////////////////
	public static final int ITEM_SPR = 19;	
	
	//////////////////////////////////////////////////////////////////////////
	
	public static final boolean PANEL_ENABLE_TASK      = true;
	/**
	 * All four panel switches, PANEL_ENABLE_TASK above included, are true.
	 */
	public static final boolean PANEL_ENABLE_INVENTORY = true;
	public static final boolean PANEL_ENABLE_SKILL     = true;
	public static final boolean PANEL_ENABLE_CHAR      = true;

}
