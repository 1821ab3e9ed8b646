/*
 * Runs the game's top-level state machine (initing, sound question, splash, loading, running).
 * Game_Run advances it each tick, Game_update paints it, and key and touch input are turned into
 * zMsg messages. Nearly all state is static and shared. The chapter/stage pair recorded by WarpTo
 * decides which loading slices run, which softkeys show and whether the main-menu backdrop is
 * painted. Loading advances Loading_Step one slice per frame before switching to running, and
 * CleanWorld tears a scene down when a warp requests loading again. The class also keeps the
 * persisted stage-unlock table, the tile collision map, the z-sorted visible-object list, dialog
 * slots, prompt lines, queued game effects, fades and pay-point results.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.IntHashMap;
import com.dorverel.lib.cParam;
import com.dorverel.lib.cTouch;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zFont;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zProfile;
import com.dorverel.lib.zRMS;
import com.dorverel.lib.zSprite;
import com.dorverel.lib.zTileLayer;
import com.dorverel.lib.zgUtil;
import com.wiyun.game.WiGame;
import com.wiyun.game.WiGamePaymentCallback;

import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * ProcessPay is the zPayPointProcess callback. The WiGame callbacks in Pay reach it through
 * zGlobal.game, which Game_Run_Initing hands to zPayPoint.SetPorcesser.
 */
public class zGame extends zJYLib implements Runnable, zPayPointProcess {
	public zGame(Object application, Object display) {
		super(application, display);
	}

	@Override
	public void Pause() {
		zgUtil.Dbg("Pause~~~~~~~~~~~~~~~~~~~");
		super.Pause();
		zSound.StopAll();
		if (playerMC != null) {
			playerMC.ClearDir();
		}
	}

	@Override
	public void Resume() {
		if (s_game_isPaused) {
			zgUtil.Dbg("Resume~~~~~~~~~~~~~~~~~~~");
			if (CanPopIGM() && world != null && !zPayPoint.IsRunning()) {
				SetHudEnable(true);
			}
			if (s_isMusicEnabled && m_State != WS_LOADING) {
				zSound.Play(0, -1);
			}
		}
		super.Resume();
	}
	
	/**
	 * Label ids of the two softkeys. SOFTKEY_NONE (-1) means Softkeys_Paint draws no label on that
	 * side.
	 */
	public static int s_softkeyLeft = -1;

	public static int s_softkeyRight = -1;

	/**
	 * Recomputed on every Softkeys_Paint from WasKeyPressed; a pressed side is drawn with font
	 * palette 1 instead of 0.
	 */
	public static boolean s_leftsoftkeyDown = false;

	public static boolean s_rightsoftkeyDown = false;
	
	public static boolean s_isShowSoftKeys = true;

	private static final boolean TEST_OBJECT_COLLSION = false;

	
	/**
	 * Banner state for DrawStageName. s_showSize is the currently opened width in pixels,
	 * s_showStageTime runs between 0 and SHOW_TIME, s_holdTime counts the pause at full width, and
	 * s_close marks the closing phase.
	 */
	public static int s_showSize;
	public static long s_showStageTime;
	public static long s_holdTime;
	public static boolean s_showStageName;
	public static boolean s_close;
	public static zSprite s_sideSprite;
	/**
	 * Scene size in pixels, set by SetSceneWidthHeight. Paint_Running centres and clips scenes
	 * smaller than the screen, and CameraSetMapLimit derives the camera bounds from it.
	 */
	private static int s_sceneWidth, s_sceneHeight;
	public static String s_chpaterName;

	/**
	 * Colour table handed whole to zFont when MainFont is built. Entries that are not assigned
	 * below stay 0.
	 */
	public static int[] FONTS_PAL = new int[38];

	static {
		FONTS_PAL[0] = 0xFFFFFF;
		FONTS_PAL[2] = 0xFF0000;
		FONTS_PAL[4] = 0x00FF00;
		FONTS_PAL[6] = 0x00FFFF;
		FONTS_PAL[8] = 0xFFFF00;
		FONTS_PAL[10] = 0xF0008E;
		FONTS_PAL[11] = 0xFFFFFF;
		FONTS_PAL[12] = 0xF26521;
		FONTS_PAL[14] = 0xFFFFFF;
		FONTS_PAL[15] = 0xFFFFFFFF;
		FONTS_PAL[16] = 0xFF0000;
		FONTS_PAL[17] = 0xFFFFFFFF;
		FONTS_PAL[18] = 0x00FF00;
		FONTS_PAL[19] = 0xFFFFFFFF;
		FONTS_PAL[20] = 0x0000FF;
		FONTS_PAL[21] = 0xFFFFFFFF;
		FONTS_PAL[22] = 0xFFFF00;
		FONTS_PAL[23] = 0xFFFFFFFF;
		FONTS_PAL[24] = 0x800080;
		FONTS_PAL[25] = 0xFFFFFFFF;
		FONTS_PAL[26] = 0xF26521;
		FONTS_PAL[27] = 0xFFFFFFFF;
		FONTS_PAL[28] = 0x7F7F7F;
		FONTS_PAL[31] = 0xFFFFFF;
		FONTS_PAL[32] = 0xEC008C;
		FONTS_PAL[33] = 0xFFFFFF;
		FONTS_PAL[34] = 0xF7941C;
		FONTS_PAL[36] = 0xF7941C;
		FONTS_PAL[37] = 0xFFFFFFFF;
		
	}

	/**
	 * Palette numbers passed to MainFont.SetCurrentPalette. PromptMsgDraw uses 0 for the newest
	 * prompt line and 14 for older lines.
	 */
	static final int FONTS_COLOR_WHITE_B_BLACK = 0;

	static final int FONTS_COLOR_RED_B_BLACK = 1;

	static final int FONTS_COLOR_GREEN_B_BLACK = 2;

	static final int FONTS_COLOR_BLUE_B_BLACK = 3;

	static final int FONTS_COLOR_YELLOW_B_BLACK = 4;

	static final int FONTS_COLOR_PURPLE_B_BLACK = 5;

	static final int FONTS_COLOR_ORANGE_B_BLACK = 6;
	
	static final int FONTS_COLOR_WHITE = 7;

	static final int FONTS_COLOR_RED = 8;

	static final int FONTS_COLOR_GREEN = 9;

	static final int FONTS_COLOR_BLUE = 10;

	static final int FONTS_COLOR_YELLOW = 11;
	
	static final int FONTS_COLOR_PURPLE = 12;
	
	static final int FONTS_COLOR_ORANGE = 13;
	
	static final int FONTS_COLOR_GRAY_B_BLACK=14;
	
	static final int FONTS_COLOR_BLACK_B_WHITE = 15;

	static final int FONTS_COLOR_HRED_B_WHITE = 16;

	static final int FONTS_COLOR_HORANGE_B_BLACK = 17;
	
	static final int FONTS_COLOR_HORANGE = 18;

	/**
	 * Vertical step in pixels between stacked prompt lines in PromptMsgDraw.
	 */
	public static final int MSG_LINE_SPACE = 25;
	
	public static final int ITEM_ICON_SPRITE = 19;

	public static final int ITEM_WEAPON_ICON_SPRITE = 24;

	/**
	 * Growth per earlier purchase in ProcessPay. Jewel buys give 5, 7, 9… (2 more each time), and
	 * gold buys give 10000, 15000, 20000… (5000 more each time).
	 */
	public static final int MORE_BUY_JEWEL_ADD = 2;

	public static final int MORE_BUY_GOLD_ADD = 5000;

	public static final int OPEN_DOOR_HINT_Y = 85;

	public static final int UNLOCK_EVENT_TRIGGER_STAGE = 1;

	public static final int UNLOCK_EVENT_TRIGGER_CHAPTER = 3;

	/**
	 * Values stored per stage in s_chapterLock: 0 locked, 1 unlocked and already visited, 2 newly
	 * unlocked. IsUnlocked treats any value of 1 or more as open.
	 */
	public static final int CHAPTER_UNLOCKED_OLD = 1;

	public static final int CHAPTER_UNLOCKED_NEW = 2;

	public static final int CHAPTER_LOCKED = 0;

	/**
	 * One byte per stage for all chapters, laid out flat. Stage s (1-based) of chapter c lives at
	 * s_chapterStartIP[c] + s - 1.
	 */
	private static byte[] s_chapterLock;

	private static int s_chapter;

	private static int s_stage;

	/**
	 * Running totals of stage counts, with one extra trailing entry, so chapter c has
	 * s_chapterStartIP[c+1] - s_chapterStartIP[c] stages.
	 */
	private static short[] s_chapterStartIP;

	private static int[] s_chapterName;

	private static int[] s_chapterDesc;

	public static boolean s_isActivateNewRole;

	/**
	 * Column positions inside each int row read from chapterDefine.ini by LoadChapterLock.
	 */
	public static final int CHAPTER_IDX_LEN = 0;

	public static final int CHAPTER_IDX_NAME = 1;

	public static final int CHAPTER_IDX_DESC = 2;

	public static boolean s_isUnlockMap;

	public static boolean s_isUnlockMapping;
	public static boolean s_isActivateGetOneMoreGoldChests;

	public static boolean s_isActivateGetAllChesets;

	public static boolean s_isActivateBreakLevelLimit;

	public static boolean s_isActivateTrebleExp;

	public static boolean s_isActivateStory = false;

	public static boolean s_isActivateStorage;

	public static int s_buyGoldTime = 0;

	public static int s_buyJewelTime = 0;

	public static int s_resetSkillPointTime = 0;

	public static boolean s_isExistShop = false;

	public static boolean s_isOpenAllSkill;

	/**
	 * Fill counts of EnemyInSM and NPCInSM; SM_Reset sets them back to 0.
	 */
	private static int s_enemyCount;

	private static int s_npcCount;

	/**
	 * Per-load scratch state, all dropped by Loading_Clear when loading starts and when it ends.
	 */
	public static Hashtable Loading_Config;

	public static cParam Loading_LayOutParamStrs;

	public static zAnimPlayer Loading_act;
	
	public static boolean s_unlockCharJobMaster;


	public static Hashtable GTS_OBJ_Size;
	
	public static zMC playerMC;

	public static zMC playerHelp;

	public static zWorldManage world;

	public static zzUI Windows;

	/**
	 * Current WS_* state. Change it through SwitchState so the per-state setup (sound, softkeys,
	 * pad, tips) runs.
	 */
	public static int m_State;

	public static zFont MainFont;

	/**
	 * When true, BG_Draw runs after sprites and popups so the colour covers everything. Otherwise
	 * it is drawn between the tile layers and the objects.
	 */
	public static boolean m_coverAll;

	public static zCounter Counter;

	public static zMenu MainMenu;

	public static zMenu POPMenu;
	
	public static int s_jobMaster;

	public static int s_lastChapter;

	private static int WeatherCount = 0;

	/**
	 * Visible-object list rebuilt every running frame. Game_Run_Running clears it before
	 * zMsg.UpdateAll, VisibleObjs_Add fills it, and VisibleObjs_Paint draws it in z order.
	 * Capacity is 200, and further adds in the same frame are dropped.
	 */
	private static int VisibleObjs_Count = 0;

	private static int[] VisibleObjs_Zorder = new int[200];

	public static zObject[] VisibleObjs = new zObject[200];

	/**
	 * Registers filled by SM_AddNPC and SM_AddEnemy and replaced with empty arrays by SM_Reset
	 * during CleanWorld.
	 */
	public static zObject[] NPCInSM = new zObject[20];

	public static zObject[] EnemyInSM = new zObject[20];

	/**
	 * Spawn position and direction used by PayStorySucsecc when it warps to chapter 1 stage 2.
	 */
	private static int s_pay_x, s_pay_dir,s_pay_y;

	/**
	 * Result of the most recent purchase, set by ProcessPay from zPayPoint.IsSuccess and kept when
	 * ProcessPay gets a negative id.
	 */
	public static boolean s_paySuccessBack = false;

	/**
	 * Slots of s_StageOption: cinematic to start once loaded, required enemy id
	 * (ALL_ENABLE_ENEMY_ID for any enemy), number to kill, kills so far, id of the layer object
	 * that loses flag 4 when the target is met, and 1 once that has happened. IDX_SO_PARAM_COUNT
	 * is the array length.
	 */
	public final static int IDX_SO_CINEMATIC = 0;

	public final static int IDX_SO_DEFINE_ENEMY = IDX_SO_CINEMATIC + 1;

	public final static int IDX_SO_DEFINE_NUMBER = IDX_SO_DEFINE_ENEMY + 1;

	public final static int IDX_SO_CUR_COUNT = IDX_SO_DEFINE_NUMBER + 1;
	
	public final static int IDX_SO_ACTIVE_LAYERID = IDX_SO_CUR_COUNT + 1;

	public final static int IDX_SO_IS_UNLOADED = IDX_SO_ACTIVE_LAYERID + 1;

	public final static int IDX_SO_PARAM_COUNT = IDX_SO_IS_UNLOADED + 1;

	/**
	 * Keys into the SUF section of suffix.ini, looked up by getSuf.
	 */
	public static final int IDX_SUF_TILE_H = 0;

	public static final int IDX_SUF_TILE_CON = 1;

	public static final int IDX_SUF_TILE_FLAG = 2;

	public static final int IDX_SUF_LAYER = 3;

	public static final int IDX_SUF_CINEMATIC = 4;

	public static final int IDX_SUF_SPRITE = 5;

	/**
	 * Slot numbers for the game-effect arrays. GE_COUNT matches their 4 entries.
	 */
	public static final int GE_SKILL_START = 0;

	public static final int GE_ENTER_MAP = 1;

	public static final int GE_COMPLETE_TASK = 2;

	public static final int GE_SKILL_HELP_START = 3;

	public static final int GE_COUNT = 4;

	/**
	 * Spawn position applied when loading finishes. -1 in either X or Y keeps the player's current
	 * position but still applies Scene_inital_MC_Dir.
	 */
	public static int Scene_inital_MC_X;

	public static final int ACTIVATE_STORY_TASK_ID = 8;

	public static final int ACTIVATE_STORY_CHAPTER = 3;

	public static final int ACTIVATE_STORY_FAILED_STATE = 2;

	public static final int ACTIVATE_STORY_SUCCESS_STATE = 3;

	public static int Scene_inital_MC_Y;

	public static int Scene_inital_MC_Dir;

	public static String Scene_Name;

	/**
	 * Direction of the colour fade in DrawCrossDissolve: IN goes from opaque to clear, OUT goes
	 * from clear to opaque.
	 */
	public static final int CROSS_DISSOLVE_TYPE_IN = 0;

	public static final int CROSS_DISSOLVE_TYPE_OUT = 1;

	public static boolean s_isMusicEnabled = true;

	public static boolean s_isSoundEnabled = true;

	/**
	 * States dispatched by both Game_Run (update) and Game_update (paint).
	 */
	public static final int WS_INITING = 0;

	public static final int WS_SOUND_QUESTION = 1;

	public static final int WS_SPLASH = 2;

	public static final int WS_LOADING = 3;

	public static final int WS_RUNING = 4;

	public static zMenu SoundQuetionMenu;


	/**
	 * Long-lived UI objects. CleanWorld closes them but keeps the instances, and several carry
	 * flag 32 so the object sweep in CleanWorld leaves them registered.
	 */
	public static zPanelManage Panel = new zPanelManage();

	public static zHotkey HotKey = new zHotkey();

	public static zQTE QTE = new zQTE();

	public static zCamera Camera = new zCamera();

	public static zCinematics Cinematics = new zCinematics();


	public static zPassValuation PassValuation = new zPassValuation();

	public static zHud Hud = new zHud();


	public static zAbout About = new zAbout();

	public static zHelp Help = new zHelp();

	public static zOption Option = new zOption();

	public static zItemDescShow ItemDesc = new zItemDescShow();
	public static zCharSelect SelectChar = new zCharSelect();
	
	public static zPanel_JobUp JobUp = new zPanel_JobUp();

	public static boolean s_isMainMenu;

	public static final int SPLASH_NUM = 5;

	public static final int SPLASH_INDEX_MC_BOY = 0;

	public static final int SPLASH_INDEX_MC_GIRL = 1;

	public static final int SPLASH_INDEX_BG = 2;

	public static final int SPLASH_INDEX_NAME = 3;

	public static final int SPLASH_INDEX_PRESS_5 = 4;

	/**
	 * Steps of s_splashShowStep used by Paint_MM_BG: SPLASH_SHOW_SPLASH_ENTER, then
	 * SPLASH_SHOW_SPLASH, then SPLASH_SHOW_SPLASH_LEAVE, then SPLASH_SHOW_MENU. While the step is
	 * below SPLASH_SHOW_MENU, pointer events on the main menu go straight to ProcessMsg instead of
	 * the message queue.
	 */
	public static final int SPLASH_SHOW_MENU = 5;

	public static final int SPLASH_MAIN_MENU_CLOSE = 6;

	public static final int SPLASH_MAIN_MENU_OPEN = 7;

	public static final int SPLASH_NAME_OFFSET_Y = 70;

	public static final int SPLASH_MC_BOY_TO_GIRL_SPACE_X = 50;

	public static final int SPLASH_MC_BOY_TO_GIRL_SPACE_Y = 30;

	public static final int SPLASH_MC_OFF_SCREEN_W = 50;

	public static final int SPLASH_MC_OFFSET_Y = 20;

	public static final int SPLASH_MC_MOVE_SPEED = 20;

	public static final int SPLASH_PRESS_5_OFFSET_Y = 20;

	public static final int SPLASH_SHOW_ANIM = 1;

	public static final int SPLASH_SHOW_SPLASH_ENTER = 2;

	public static final int SPLASH_SHOW_SPLASH = 3;

	public static final int SPLASH_SHOW_SPLASH_LEAVE = 4;

	public static final int SPLASH_MOVE_AV = 100;

	public static final int SKILL_LEVEL_START_MAX = 10;

	public static final int SHOW_STAGE_NAME_SCROLL_SPEED = 10;

	public static final int SHOW_STAGE_NAME_H = 0x0f;

	/**
	 * White fade used by ShowWhiteScreen. Alpha climbs to CH_MAX_ALPHA at m_rate and is then held
	 * for CH_EXIST_TIME ms.
	 */
	private static final int CH_MAX_ALPHA = 255;

	private static final int CH_START_COLOR = 0xffffff;

	private static final int CH_CHANGE_TIME = 500;

	private static final int CH_EXIST_TIME = 500;

	private static int m_colorA;

	public static final int SPRITE_MASTER = 7;

	public static final int SPRITE_SOLDIER = 3;

	/**
	 * Inclusive sprite-id ranges. Load_Effects, Load_EffectFont and Load_Buffs walk their range
	 * from the high end down, and isNormalSprite reports membership.
	 */
	public static final int SPRITE_SKILL_START = 90;

	public static final int SPRITE_SKILL_END = 109;

	public static final int SPRITE_EFFECT_START = 110;

	public static final int SPRITE_EFFECT_END = 149;

	public static final int SPRITE_FONT_EFFECT_START = 270;

	public static final int SPRITE_FONT_EFFECT_END = 279;

	public static final int SPRITE_BUFF_START = 255;

	public static final int SPRITE_BUFF_END = 269;

	/**
	 * Banner timing for DrawStageName: SHOW_TIME ms to open or close, SHOW_HOLD_TIME ms held fully
	 * open.
	 */
	public static final int SHOW_TIME = 500;

	public static final int SHOW_HOLD_TIME = 1000;

	public static final int PROMPT_MSG_OFFSET_X = 5;

	/**
	 * Baseline of the newest prompt line before the fixed +33 that PromptMsgDraw adds, giving y =
	 * 223.
	 */
	public static final int PROMPT_MSG_OFFSET_Y = 190;

	/**
	 * How long, in ms, the oldest prompt line stays before PromptMsgUpdate shifts the queue.
	 */
	public static final int PROMPT_MSG_SHOW_TIME = 3000;

	public static final int PROMPT_MSG_TYPE_NULL = 0;

	public static final int PROMPT_MSG_TYPE_GET_ITEM = 1;

	public static final int PROMPT_MSG_TYPE_REMOVE_ITEM = 2;

	public static final int PROMPT_MSG_TYPE_PACK_FULL = 3;

	public static final int PROMPT_MSG_TYPE_GET_EXP = 4;

	public static final int PROMPT_MSG_TYPE_GET_MONEY = 5;

	public static final int PROMPT_MSG_TYPE_REDUCE_EXP = 6;

	public static final int PROMPT_MSG_TYPE_REDUCE_MONEY = 7;

	public static final int PROMPT_MSG_TYPE_EQUIP_ITEM = 8;
	
	public static final int PROMPT_MSG_TYPE_REMOVE_MONEY = 9;
	
	public static final int PROMPT_MSG_TYPE_LEVEL_IS_FULL = 10;
	
	public static final int PROMPT_MSG_TYPE_OTHER = 11;

	/**
	 * Prompt queue size. Slot 0 is the oldest line, and AddPromptMSG drops it when all three slots
	 * are used.
	 */
	public static final int PROMPT_MSG_MAX_NUM = 3;

	private static String[] s_promptMSG = new String[PROMPT_MSG_MAX_NUM];

	public static final int SOFTKEY_OFFSET_X = 0;

	public static final int SOFTKEY_OFFSET_Y = 2;

	/**
	 * Label ids passed to zVirtualPad.SoftKey_Draw through Softkeys_Set.
	 */
	public static final int SOFTKEY_CHANGE_SOUND_OFF_ON = 1;

	public static final int SOFTKEY_SELECT = 1;

	public static final int SOFTKEY_BACK = 2;
	
	public static final int SOFTKEY_OK = 3;

	public static final int SOFTKEY_CANCEL = 4;
	
	public static final int SOFTKEY_CLOSE = 8;

	public static final int SOFTKEY_OPEN = 7;

	public static final int SOFTKEY_PROPERTY = 11;

	public static final int SOFTKEY_DISCARD = 68;

	public static final int SOFTKEY_MENU = 12;

	public static final int SOFTKEY_SKIP = 13;

	public static final int SOFTKEY_BACK_VILLAGE = 77;
	
	public static final int SOFTKEY_TAKE = 76;

	public static final int SOFTKEY_SKIP_STORY = 149;

	public static final int SOFTKEY_NONE = -1;


	/**
	 * Set by every WarpTo and consumed by DrawOpenDoorConditionHint on the first paint without a
	 * cinematic, so the kill-target hint appears once per stage entry.
	 */
	public static boolean s_toNewStage;

	public static boolean s_hasKillEnemyCondition;

	public static String s_targetEnemyName = "";

	/**
	 * Per-stage parameters indexed by IDX_SO_*. CleanStageOption replaces the array with a zeroed
	 * one, so a stage with no kill condition reads 0 everywhere.
	 */
	public static int[] s_StageOption = new int[IDX_SO_PARAM_COUNT];
	public static boolean s_isOtherMapToVillage;

	public static final int ALL_ENABLE_ENEMY_ID = 9999;

	public static int s_splashShowStep;

	public static final int SWITCH_SCREEN_DELAY_TIME = 400;

	/**
	 * Inclusive range of text ids for loading tips. SetLoadingTip picks one of these 16 ids each
	 * time loading starts.
	 */
	public static final int LOADING_TIPS_START_ID = 6300;

	public static final int LOADING_TIPS_END_ID = 6315;
	
	/**
	 * Tile_getCollisionMask maps raw tile values to bits: 3→2, 255→1, 2→8, anything else→0.
	 * Tile_isInCollision tests with K_MASK_COLLISIONMASKS (5, bits 1 and 4). A tile of value 255
	 * gives 1 & 5 = 1 and blocks; value 3 gives 2 & 5 = 0 and does not.
	 */
	public static final int K_VALUE_CROUCH=3;
	public static final int K_MASK_CROUCH=2;

	public static final int K_VALUE_COLLISION=255;
	public static final int K_MASK_COLLISION=1;

	public static final int K_VALUE_TOPLAYER=2;
	public static final int K_MASK_TOPLAYER=8;

	public static final int K_VALUE_NOCOLLISION=1;
	public static final int K_MASK_NOCOLLISION=0;

	public static final int K_MASK_OBJECTCOLLSION=4;
	public static final int K_MASK_COLLISIONMASKS=5;
	/**
	 * Pixel size of one collision cell, taken from the tileset tile width in
	 * Tile_initCollisionMap. It must be set before any tile collision query because
	 * Tile_getTileValue divides by it.
	 */
	private static int PhysicTileSize;
	/**
	 * Tile layers drawn in index order by DrawLayers; null entries are skipped.
	 */
	static private  zTileLayer[] Layers;
	/**
	 * Non-null means the scene uses image layers. Collision is then the rectangle {x, y, w, h}
	 * instead of the tile map, and CleanWorld clears it.
	 */
	public static int[] ImgLayerPhysicR;

	public static boolean drawcc = true;
	
	/**
	 * Warps to chapter 33 stage 1, which ShowChapter recognises. Loading therefore skips gameplay
	 * sprites there and leaves the HUD hidden.
	 */
	public static void ToBeginMovieShow() {
		WarpTo(33, 1, 0, 0, 0);
	}
	
	public void PostMsg(zMsg msg) {
	}


	public static boolean isDialogRunning;

	/**
	 * True while queued dialogs wait for DialogUpdate to show them; dialogs already on screen are
	 * not counted.
	 */
	public static boolean HasDlg() {
		return s_dialogs.size() > 0;
	}

	/**
	 * Shared player built once during loading from sprite 126.
	 */
	public static zAnimPlayer shadowPlayer = null;

	private static boolean s_IsRunLandscape = true;

	/**
	 * Loading progress from 0 to LOAD_STEP_MAX. Game_Run_Loading and the Load_* helpers each
	 * advance it.
	 */
	public static int Loading_Step = 0;


	public static zByteArrayStream s_Loading_Bins;

	public static zAnimPlayer Loading;

	public static zAnimPlayer m_splashPlayer;

	/**
	 * Fixed-point alpha gained per ms, so ShowWhiteScreen reaches 255 in about 500 ms. A 50 ms
	 * frame adds F2I(m_rate * 50), about 25.
	 */
	private static int m_rate = I2F(255) / 500;

	private static int m_time;

	private static int m_whiteTime;
	private static boolean s_DrawHUD = true;

	/**
	 * While a QTE runs, further key presses are ignored until this 200 ms window, counted down by
	 * Key_DefendUpdate, runs out.
	 */
	private static int key_defend_time = 0;

	@Override
	public final void Game_Run() throws Exception {
		// Chapter 1 stage 2 stays blocked until pay point 0 has been bought
		if (s_chapter==1&&s_stage==2&&!zPayPoint.CheckPayed(0)&&!zPayPoint.IsRunning()) {
			// Marking the purchase as running before Pay is called keeps later ticks from entering
			// this branch again until a WiGame callback clears the flag.
			zPayPoint.s_isRunning=true;
			hideNotify();
			Pay(0);
		} else if (zGlobal.game.GetScreenWidth() < zGlobal.game.GetScreenHeight()) {
			s_IsRunLandscape = false;
		} else {
			s_IsRunLandscape = true;
			zProfile.Start("run");
			switch (m_State) {
			case WS_INITING:
				Game_Run_Initing();
				break;
			case WS_SOUND_QUESTION:
				Game_Run_SoundQuestion();
				break;
			case WS_SPLASH:
				Game_Run_Splash();
				break;
			case WS_LOADING:
				Game_Run_Loading();
				break;
			case WS_RUNING:
				Game_Run_Running();
				break;
			}
			zProfile.End("run", 0);
		}
	}

	/**
	 * Runs once. It ends in ToBeginMovieShow, whose WarpTo switches to WS_LOADING, so this state
	 * never repeats. zServiceText must be loaded before that call because SwitchState picks a
	 * loading tip through zServiceText.GetString.
	 */
	private static void Game_Run_Initing() {
		world = new zWorldManage();
		zServiceSprite.Init();
		zServiceText.Init();
		zServiceText.Load(0, 0);
		// Either this path or loading may build MainFont first; whichever runs first creates it
		// once.
		if (zGame.MainFont == null) {
			zGame.MainFont = new zFont("/jy.png", zGame.FONTS_PAL);

		}
		zMsg.RegisterHandler(zGame.Camera);

			Math_Init("/SQRT.ARRAY");
		
			ToBeginMovieShow();
		// Registers zGlobal.game as the purchase processor. PayInit then reads purchase state from
		// zPayPoint, and LoadUnlockNewRole runs afterwards, so a stored new-role record overrides
		// the value PayInit set.
		zPayPoint.SetPorcesser(zGlobal.game, 13, "V3ft2");
		PayInit();
		LoadUnlockNewRole();

		// Pad placement is measured from the bottom and right edges. On an 800x480 screen the
		// direction pad sits at (110, 350) and the icons at (690, 335).
		zVirtualPad.SetDirPadParam(110, zGlobal.game.GetScreenHeight() - 130);
		zVirtualPad.SetIconPos(zGlobal.game.GetScreenWidth() - 110, zGlobal.game.GetScreenHeight() - 145);
		zVirtualPad.SetSprite(zServiceSprite.Get(4));

	}

	/**
	 * Fixed village entry: chapter 1 stage 1 at (150, 230), direction 8, with pass-valuation
	 * counters reset.
	 */
	public static void WarpToVillage() {
		int ChapterID = 1;
		int stageID = 1;
		int X = 150;
		int Y = 230;
		int dir = 8;
		PassValuation.ResetCalParam();
		WarpTo(ChapterID, stageID, X, Y, dir);
	}

	/**
	 * The big map is chapter 0 stage 1 (IsInBigMap), entered at screen centre, for example (400,
	 * 240) on 800x480.
	 */
	public static void WarpToBigMap() {
		int ChapterID = 0;
		int stageID = 1;
		int X = GetScreenWidth() >> 1;
		int Y = GetScreenHeight() >> 1;
		int dir = 8;
		PassValuation.ResetCalParam();
		WarpTo(ChapterID, stageID, X, Y, dir);

	}

	/**
	 * ClearDir drops any held direction so the player does not keep walking from the new spot.
	 */
	public static void SetMCPos(int posX, int posY, int dir) {
		playerMC.setPosX(posX);
		playerMC.setPosY(posY);
		playerMC.SetAnimDir(dir);
		playerMC.ClearDir();
	}

	/**
	 * Success path of the chapter 1 stage 2 purchase: enters that stage at the position stored in
	 * s_pay_x, s_pay_y and s_pay_dir.
	 */
	public static void PayStorySucsecc() {
		WarpTo(1, 2, s_pay_x, s_pay_y, s_pay_dir);
	}

	/**
	 * Failure path of that purchase: sends the player back to the main menu (chapter 0 stage 2).
	 */
	public static void PayStoryFailed() {
		WarpTo(0, 2, 0, 0, 0);
	}
	
	/**
	 * Nothing loads here; the target is recorded and the state becomes WS_LOADING, so
	 * Game_Run_Loading does the work over the following ticks. Called during a running frame, it
	 * also makes Game_Run_Running call CleanWorld at the end of that frame.
	 */
	public static void WarpTo(int ChapterID, int stageID, int X, int Y, int dir) {
		SetScene(ChapterID, stageID);
		Scene_inital_MC_X = X;
		Scene_inital_MC_Y = Y;
		Scene_inital_MC_Dir = dir;
		zEnemy.s_showNameAndHPInScreenMidEnemyCount = 0;
		ResetPromptMsg();
		s_hasKillEnemyCondition = false;
		s_toNewStage = true;
		// Must be computed before SwitchState, which reads s_isMainMenu to decide whether to
		// unload the menu backdrop.
		s_isMainMenu = ((ChapterID == 0 && 2 == stageID)) ? true : false;
		SwitchState(WS_LOADING);
	}

	/**
	 * m_State is set before the switch, so the per-state work below sees the new state.
	 */
	public static void SwitchState(int state) {
		m_State = state;
		switch (m_State) {
		case WS_INITING:
		case WS_LOADING:
			if (s_isSoundEnabled) {
				zSound.StopAll();
			}
			Softkeys_Set(SOFTKEY_NONE, SOFTKEY_NONE, false);
			if (state == WS_LOADING) {
				// Leaving for an ordinary stage frees the main-menu backdrop sprite. Going to the
				// menu or the story map keeps it and instead unloads the player's skill instances
				// and helper skills.
				if (!s_isMainMenu && !IsStoryMap(s_chapter, s_stage)) {
					Unload_MM_BG();
				} else if (playerMC != null) {
					playerMC.UnloadActiveSkillsInstance();
					playerMC.UnloadHelpSkill();
					if (playerHelp != null) {
						playerHelp.UnloadHelpSkill();
					}
				}
			}
			SetLoadingTip();
			zParticleSnow.EndParticle();
			// The pad, the touch virtual keys and the pointer are all cleared so input during
			// loading does nothing and no press survives into the next scene.
			zVirtualPad.setEnable(false);
			bPanel.LoadPanelSprite();
			cTouch.setVirtualKeysState(false, false, false, false, false, false, false, false, false);
			ResetCurPoint();
			break;
		case WS_RUNING:
			if (s_isSoundEnabled) {
				zSound.StopAll();
				if (s_isMusicEnabled) {
					// Track 0 restarts, looping (-1), every time the running state begins.
					zSound.Play(0, -1);
				}
			}
			break;
		default:
			break;
		}
	}

	protected static final void Loading_Init() {
		Loading_Clear();
	}

	protected static final void Loading_Final() {
		Loading_Clear();
	}

	/**
	 * The loading animation's sprite goes back to zServiceSprite before the reference is dropped.
	 * Loading_Step returns to 0, so the next load starts with the cache-clearing slice.
	 */
	protected static void Loading_Clear() {
		Loading_Config = null;
		Loading_LayOutParamStrs = null;
		s_Loading_Bins = null;
		Loading_Step = 0;
		if (Loading_act != null) {
			zServiceSprite.Put(Loading_act.GetSprite());
			Loading_act.Reset();
		}
		Loading_act = null;
		ResetCurPoint();
	}


	/**
	 * Slice layout of Loading_Step: 0 clears caches; 1–8 effect sprites (LOAD_SKILL_MAX_STEP up to
	 * LOAD_EFFECT_MAX_STEP); 9–13 font effects; 14–15 buffs; 16–24 world loading; 25 finishes and
	 * switches to running.
	 */
	public static final int LOAD_ALWAYS_MAX_STEP = 16;

	public static final int LOAD_STEP_MAX = 25;

	private static final int LOAD_BUFF_MAX_STEP = 16;

	private static final int LOAD_EFFECT_FONT_MAX_STEP = 14;

	private static final int LOAD_SKILL_MAX_STEP = 1;

	private static final int LOAD_EFFECT_MAX_STEP = 9;

	/**
	 * One slice per tick. In gameplay chapters the three Load_* helpers are called every tick of
	 * steps 1–15; each acts only inside its own window and loads at most one sprite. Once a range
	 * has been loaded in an earlier session of this run, its helper just adds 1. With all three
	 * done, the step climbs 1, 4, 7, 10, 13, 16.
	 */
	protected static void Game_Run_Loading() {
		if (Loading_Step >= LOAD_STEP_MAX)
		{
			Loading_Final();
			SwitchState(WS_RUNING);
			zVirtualPad.ResetVirtualPad();
			k_EnableFPSLimiter = true;

			// Chapter name cached for DrawStageName; GetChapterName returns -1 for an unknown
			// chapter.
			s_chpaterName = zServiceText.GetString(GetChapterName(s_chapter));
			if (playerMC != null) {
				if (zGame.Scene_inital_MC_X != -1 && zGame.Scene_inital_MC_Y != -1) {
					playerMC.setPosX(zGame.Scene_inital_MC_X);
					playerMC.setPosY(zGame.Scene_inital_MC_Y);
				}
				playerMC.SetAnimDir(zGame.Scene_inital_MC_Dir);
				zVirtualPad.setEnable(true);
				// Main menu: pad off and only the Select label. Big map: no labels. Any other
				// scene: property and menu softkeys.
				if (IsInMM()) {
					zVirtualPad.setEnable(false);
					Softkeys_Set(SOFTKEY_SELECT, SOFTKEY_NONE, true);
				} else if (zGame.IsInBigMap()) {
					playerMC.SetFlag(16, true);
					Softkeys_Set(SOFTKEY_NONE, SOFTKEY_NONE, true);
				} else {
					playerMC.SetFlag(16, true);
					Softkeys_Set(SOFTKEY_PROPERTY, SOFTKEY_MENU, true);
				}
				Camera.SetTarget(playerMC);
				// The vertical offset is h * 0 / 1000, which is 0 for every screen height.
				Camera.SetActorOffset(0, zGlobal.game.GetScreenHeight() * 0
						/ 1000);
			}else {
				zVirtualPad.setEnable(false);
				zgUtil.Dbg("playerMC = null, Camera Can't target anything");
			}
			// Limits are set after SetTarget so this first Camera.Update already clamps to the new
			// scene.
			CameraSetMapLimit();
			Camera.Update();

			k_EnableFPSLimiter = true;

			if (Panel == null) {
				Panel = new zPanelManage();
			}
			// Flag 32 makes needUnload false, so these UI objects survive CleanWorld's object
			// sweep on the next warp.
			Panel.SetFlag(32, true);

			if (HotKey == null) {
				HotKey = new zHotkey();
			}
			HotKey.SetFlag(32, true);
			
			SelectChar.SetFlag(32, true);
			JobUp.SetFlag(32, true);

			// Only gameplay chapters (above 0, excluding the intro scene) show the HUD. Unlock2Old
			// marks the entered stage as visited, so it no longer counts as newly unlocked.
			if (s_chapter>0 && !ShowChapter()) {
				Hud.SetFlag(32, true);

				Hud.Show();
				
				Unlock2Old(GetChapter(), GetStage());
			}


			int SceneCinematic = s_StageOption[zGame.IDX_SO_CINEMATIC];
			if (SceneCinematic > 0) {
				zgUtil.Dbg("s_SceneCinematic:" + SceneCinematic);
			}
			
			Cinematics.StartCinematics(SceneCinematic);
			VisibleObjs_Clear();
			// For the next two painted frames Game_update covers everything in black, keyPressed
			// ignores keys, and VisibleObjs_Add skips its on-screen test.
			s_blackScreenCount = 2;
			System.gc();

		} else if (Loading_Step >= LOAD_ALWAYS_MAX_STEP) {
			GE_Load(-1, 2, false);

			world.Loading_Update(Loading_Step);

			Loading_Step++;
			// world.Loading_Update sees steps 16–24; the clamp keeps the finishing check exact.
			if (Loading_Step > LOAD_STEP_MAX) {
				Loading_Step = LOAD_STEP_MAX;
			}
		} else if (Loading_Step==0) {
			// Step 0 empties both caches and collects garbage before any sprite of the new scene
			// is requested.
			zServiceSprite.ClearCache();
			zServiceImage.ClearCache();
			System.gc();
			Loading_Step++;
		} else {
			if (MainFont == null) {
				MainFont = new zFont("/jy.png", FONTS_PAL);
			}
			if (shadowPlayer == null) {
				shadowPlayer = new zAnimPlayer(zServiceSprite.Get(126), 0, 0);
			}
			if (s_chapter>0 && !ShowChapter()) {

				zItem.InitPool();
				Load_Buffs();
				Load_EffectFont();
				Load_Effects();
				
				// All three helpers may add 1 in one tick, so the step is held at 16 rather than
				// passing the world-loading range start.
				if (Loading_Step > LOAD_ALWAYS_MAX_STEP) {
					Loading_Step = LOAD_ALWAYS_MAX_STEP;
				}
			} else {
				// Menu, big map and intro scenes skip the effect, font and buff sprites entirely.
				Loading_Step = LOAD_ALWAYS_MAX_STEP;
			}
		}
	}

	/**
	 * Chapter 33 stage 1 is the scene ToBeginMovieShow opens; it is treated as a non-gameplay
	 * scene for loading and HUD.
	 */
	public static boolean ShowChapter() {
		return s_chapter == 33 && s_stage == 1;
	}

	/**
	 * Each paint draws the white overlay and raises alpha until 255. The frame it reaches 255, a
	 * 500 ms hold starts, and when the hold runs out it returns true once. The next call starts
	 * another hold unless the caller lowers m_colorA.
	 */
	private static boolean ShowWhiteScreen() {
		AlphaRect_SetColor(m_colorA << 24 | CH_START_COLOR);
		AlphaRect_Draw(g, 0, 0, GetScreenWidth(), GetScreenHeight());
		if (m_colorA < CH_MAX_ALPHA) {
			m_colorA += F2I(m_rate * s_Tick_Paint_FrameDT);
			if (m_colorA > CH_MAX_ALPHA) {
				m_colorA = CH_MAX_ALPHA;
			}
		}
		if (m_whiteTime > 0) {
			m_whiteTime -= s_Tick_Paint_FrameDT;
			if (m_whiteTime <= 0) {
				m_whiteTime = 0;
				return true;
			}
		}
		if (m_whiteTime == 0 && m_colorA == CH_MAX_ALPHA) {
			m_whiteTime = CH_EXIST_TIME;
		}
		return false;
	}

	/**
	 * Black background, then the loading animation from sprite 2 near the bottom-right corner (60
	 * and 50 px in from the edges). The first call only builds the player, so the animation starts
	 * on the next frame.
	 */
	protected static void Loading_Paint(int maxStep) {

		GLLib.SetColor(0);
		GLLib.FillRect(0, 0, zJYLib.GetScreenWidth(), zJYLib.GetScreenHeight());
		int spr=2;

		if (Loading == null) {
						Loading = new zAnimPlayer(zServiceSprite.Get(spr),
								 zGlobal.game.GetScreenWidth()-60,
								 zGlobal.game.GetScreenHeight()-50);
			Loading.SetAnim(0);
		}else {
			Loading.Update();
			Loading.Render();
		}
		

		PaintLoadTip();
	}

	public static String s_loadingTip;

	/**
	 * Draws a band 120 px tall, centred vertically, with white 2 px borders and a grey 1 px line
	 * beside each. On a 480 px screen the band spans y 180 to 300. The tip is wrapped to the
	 * screen width minus 40 and drawn centred.
	 */
	public static void PaintLoadTip() {
		int w = GetScreenWidth();
		int h = 120;
		int x = 0;
		int y = (GetScreenHeight() - h) >> 1;
		SetColor(0xFFFFFF);
		FillRect(x, y, w, 2);
		FillRect(x, y + h, w, 2);

		SetColor(0x727272);
		FillRect(0, y + 1, w, 1);
		FillRect(0, y + h - 1, w, 1);
		MainFont.SetCurrentPalette(0);
		short m_formate[] = MainFont.WraptextB(s_loadingTip, GetScreenWidth() - 40, -1);
		MainFont.DrawPageB(g, s_loadingTip, m_formate, GetScreenWidth() >> 1, GetScreenHeight() >> 1, 0, -1,
				3);
	}

	@Override
	public void Game_update() {

		zProfile.Start("paint");

		zJYLib.SetColor(0);
		zJYLib.FillRect(0, 0, GetScreenWidth(), GetScreenHeight());

		if (!s_IsRunLandscape) {
			SetColor(0xff0000);
			// Warns that portrait mode is not supported; anchor 33 is HCENTER | BOTTOM in MIDP
			// Graphics.
			DrawString("本游戏不支持竖屏！", GetScreenWidth() >> 1, GetScreenHeight() - 20, 33);
		} else {

		if (world != null) {
			switch (m_State) {
			case WS_INITING:
				break;
			case WS_SOUND_QUESTION:
				Paint_SoundQuestion();
				break;
			case WS_SPLASH:
				break;
			case WS_LOADING:
				Loading_Paint(LOAD_STEP_MAX);
				break;
			case WS_RUNING:
				if (s_isMainMenu && !zCharSelect.isPanelRunning) {
					Paint_MM_BG();
				}
				Paint_Running();
				// The HUD is skipped under any panel, help, QTE or a dialog that asks to hide it.
				if(!bPanel.isPanelRunning)
				if (s_DrawHUD && !zHelp.s_isRunning&&!zQTE.s_isRunning&&
						!zDlg.s_needHideHUD
						) {
					Hud.Draw();
				}
				if (ItemDesc != null) {
					ItemDesc.Draw();
				}
				
				DialogDraw();
				Cinematics.Paint();
				// The count set by loading drops once per paint, so the black cover lasts exactly
				// that many frames.
				if (s_blackScreenCount > 0) {
					s_blackScreenCount--;
					SetColor(0);
					FillRect(0, 0, GetScreenWidth(), GetScreenHeight());
				}
				if (!zHelp.s_isRunning && !zOption.s_isRunning) {
					zVirtualPad.Draw();
				}
				zParticleSnow.PaintParticle(g);
				break;
			}
		} 

		zProfile.End("paint", 0);
		zProfile.Paint(g, 10, 10, GetScreenWidth());
		}
	}

	public static boolean isLoading() {
		return m_State == WS_LOADING;
	}

	/**
	 * Counts down only while a QTE runs.
	 */
	private static void Key_DefendUpdate() {
		if (zQTE.s_isRunning && key_defend_time > 0) {
			key_defend_time -= s_Tick_Paint_FrameDT;
		}
	}
	
	/**
	 * Timers, dialogs, QTE, prompts, background fade, game effects and particles update on every
	 * tick. The world (cinematics, pad, objects, camera) updates only when no pausing effect,
	 * dialog, pass screen or QTE is active, and no panel or menu is open unless a cinematic plays.
	 * In the blocked case the message queue is still processed, so open UI keeps getting input.
	 */
	private static void Game_Run_Running() {
		Key_DefendUpdate();
		zItem.ItemTimerUpdate();
		DialogUpdate();
		zQTE.UpdateQTE(zGame.QTE);
		PromptMsgUpdate();
		BG_Update(s_Tick_Paint_FrameDT);
		
		GE_Update();
		zParticleSnow.UpdataParticle();
		
		if (!isPauseGameEffectRunning) {
			if ((!isDialogRunning) && (!bPanel.isPanelRunning ||  zGame.Cinematics.isPlaying()) && (!zMenu.s_isRunning || zGame.Cinematics.isPlaying()) && (!zPassValuation.s_isPassValuationRunning)
					&& (!zQTE.s_isRunning)) {
				
				
				Cinematics.Update();
				
				zVirtualPad.UpdateDirPad();

				// Clearing before UpdateAll means the list painted this frame holds only objects
				// added during this frame's update.
				VisibleObjs_Clear();
				zTimer.Update(s_Tick_Paint_FrameDT);
				zMsg.ProcessMsgQ();
				zProfile.Start("update");
				zMsg.UpdateAll();
				zProfile.End("update", 1);
				Camera.Update();
			} else {
				
				zMsg.ProcessMsgQ();
				
			}
			
		}
		
		// A WarpTo made during this frame's updates has already switched to WS_LOADING. The scene
		// is torn down here, before Game_Run_Loading starts on the next tick.
		if (m_State == WS_LOADING) {
			CleanWorld();
			
			zMsg msg = zMsg.Create(4, new int[] { 131 }, null, -1, -1);
			zMsg.SendMsg(msg);
			
		}
		
	}

	/**
	 * Menu 110 is built lazily and shown again whenever no menu is running; its own handlers are
	 * expected to leave this state.
	 */
	private static void Game_Run_SoundQuestion() {
		if (SoundQuetionMenu == null) {
			SoundQuetionMenu = zMenu.Create(110, 0, false);
		}

		if (!zMenu.s_isRunning) {
			SoundQuetionMenu.Show();
		}

		zMsg.ProcessMsgQ();
	}

	protected void Paint_SoundQuestion() {
		if (SoundQuetionMenu != null) {
			SoundQuetionMenu.Draw();
		}
		Softkeys_Paint();
	}

	/**
	 * ForceClear instead of a normal release, so the backdrop sprite is dropped from the cache
	 * when a stage loads.
	 */
	protected static void Unload_MM_BG() {
		if (m_splashPlayer != null) {
			zServiceSprite.ForceClear(m_splashPlayer.GetSprite());
			m_splashPlayer = null;
		}
	}

	/**
	 * The backdrop player is built on first paint. Anim 0 plays once on entry, then anim 1 loops
	 * until ProcessMsg sees a tap in SPLASH_PRESS_RECT. Anim 3 then plays once, and anim 4 loops
	 * as the backdrop behind the menu.
	 */
	protected static void Paint_MM_BG() {
		SetClip(0, 0, GetScreenWidth(), GetScreenHeight());
		if (m_splashPlayer == null) {
			m_splashPlayer = zAnimPlayer.Create();
			m_splashPlayer.SetSprite(zServiceSprite.Get(1));
			m_splashPlayer.SetAnim(0, 1);
			m_splashPlayer.SetPos(0, 0);
			Softkeys_Set(SOFTKEY_NONE, SOFTKEY_NONE, true);
			s_splashShowStep = SPLASH_SHOW_SPLASH_ENTER;
		}
		switch (s_splashShowStep) {
		case SPLASH_SHOW_SPLASH_ENTER:
			m_splashPlayer.Render();
			// The frame the entry or leave animation ends, the next animation is set and Update is
			// skipped, so it starts on its first frame next paint.
			if (m_splashPlayer.IsAnimOver()) {
				s_splashShowStep = SPLASH_SHOW_SPLASH;
				m_splashPlayer.SetAnim(1, -1);
				break;
			}
			m_splashPlayer.Update();
			break;
		case SPLASH_SHOW_SPLASH:
			m_splashPlayer.Render();
			m_splashPlayer.Update();
			break;
		case SPLASH_SHOW_SPLASH_LEAVE:
			m_splashPlayer.Render();
			if (m_splashPlayer.IsAnimOver()) {
				m_splashPlayer.SetAnim(4, -1);
				s_splashShowStep = SPLASH_SHOW_MENU;
				break;
			}
			m_splashPlayer.Update();
			break;
		case SPLASH_SHOW_MENU:
			m_splashPlayer.Update();
			m_splashPlayer.Render();
			break;
		default:
			break;
		}
	}

	private static void Game_Run_Splash() {


	}

	/**
	 * Scene drawing is skipped while the job-up panel runs. A scene narrower or shorter than the
	 * screen is clipped to a centred window; for example, 640 px on an 800 px screen gives clip x
	 * 80 and width 640. The clip is restored before the overlays.
	 */
	protected static void Paint_Running() {

		if (!JobUp.IsRunning()) {
			boolean clipForSmallMap = false;
			int clipx, clipy, clipW, clipH;
			clipx = clipy = 0;
			int screenW = GetScreenWidth();
			int screenH = GetScreenHeight();
			int mapw = GetSceneWidth();
			int maph = GetSceneHeight();
			clipW = screenW;
			clipH = screenH;

			if (mapw > 0 && mapw < screenW) {
				clipx = (screenW - mapw) >> 1;
				clipW = mapw;
				clipForSmallMap = true;
			}

			if (maph > 0 && maph < screenH) {
				clipy = (screenH - maph) >> 1;
				clipH = maph;
				clipForSmallMap = true;
			}

			zJYLib.SetClip(clipx, clipy, clipW, clipH);


			zProfile.Start("pnt_tile");
			DrawLayers(g);
			
			zProfile.End("pnt_tile", 0);

			// A colour background that does not cover everything sits between the tile layers and
			// the objects.
			if (!m_coverAll) {
				BG_Draw();
			}

			TestObjectCollision();


			zProfile.Start("pnt_vis");
			VisibleObjs_Paint();
			zProfile.End("pnt_vis", 0);
			if (clipForSmallMap)
				zJYLib.SetClip(0, 0, screenW, screenH);
		}
		if (!Cinematics.isPlaying()) {
			zMC.DrawCombo();
		}

		PromptMsgDraw();
		DrawPopWindow();

		GE_Draw();
		
		if (m_coverAll) {
			BG_Draw();
		}

		if (IsInBigMap()) {
		}

		DrawOpenDoorConditionHint();
		
		// One-shot flag: the first running paint after it is set restores the player's HP.
		if (s_isOtherMapToVillage) {
			s_isOtherMapToVillage = false;
			playerMC.ResetMHP();
		}

	}

	/**
	 * Camera range is scene size minus screen size. A 1600x480 scene on 800x480 gives x 0..800 and
	 * y 0..0. A 640-wide scene gives xmax -160, so both bounds become -80 and the camera stays
	 * fixed with the map centred.
	 */
	public static void CameraSetMapLimit() {
		int xmin = 0;
		int xmax = GetSceneWidth() - GetScreenWidth();
		int ymin = 0;
		int ymax = GetSceneHeight() - GetScreenHeight();
		if (xmax < xmin) {
			xmax = xmin = (xmax + xmin) >> 1;
		}
		if (ymax < ymin) {
			ymax = ymin = (ymax + ymin) >> 1;
		}
		
		Camera.setLimit(xmin, xmax, ymin, ymax);
	}

	/**
	 * Picks a random tip id in 6300..6315 and caches its text for PaintLoadTip.
	 */
	public static void SetLoadingTip() {
		int tip = Math_Rand(LOADING_TIPS_START_ID, LOADING_TIPS_END_ID + 1);
		s_loadingTip = zServiceText.GetString(tip);
	}

	/**
	 * Turns HUD drawing and the virtual pad on or off together.
	 */
	public static void SetHudEnable(boolean enable) {
		s_DrawHUD = enable;
		zVirtualPad.setEnable(enable);
	}


	/**
	 * A colour whose top byte is non-zero is drawn as a translucent ARGB rectangle; otherwise it
	 * is an opaque fill. time is the lifetime in ms, and coverAll 1 draws it above everything.
	 */
	static public void BG_Start(int color, int time, int coverAll) {
		m_BGColor = color;
		m_time = time;
		m_coverAll = coverAll == 1;
	}


	static public void BG_End() {
		m_BGColor = -1;
		m_time = 0;
		m_coverAll = false;
	}

	/**
	 * Counts the lifetime down by the frame time and stops at 0, after which BG_Draw paints
	 * nothing.
	 */
	static public void BG_Update(int time) {
		if (m_time > 0) {
			m_time -= time;
			if (m_time < 0)
				m_time = 0;
		}
	}

	static public boolean BG_Draw() {
		int w, h;
		w = GetScreenWidth();
		h = GetScreenHeight();
		if (m_time == 0) {
			return false;
		}

		if (((m_BGColor) & (0xff << 24)) != 0) {
			AlphaRect_SetColor(m_BGColor);
			AlphaRect_Draw(g, 0, 0, w, h);
		} else {
			SetColor(m_BGColor);
			FillRect(0, 0, w, h);
		}

		return true;
	}

	@Override
	public void keyPressed(int keyCode) {
		if (isLoading()) {
			return;
		}
		super.keyPressed(keyCode);

		if (s_backFromInterrupt) {
			return;
		}


		if (s_blackScreenCount > 0) {
			return;
		}
		if (zQTE.s_isRunning) {
			if (key_defend_time > 0) {
				return;
			}
			// Opens the 200 ms window that Key_DefendUpdate counts down, dropping repeated presses
			// during a QTE.
			key_defend_time = 200;
		}
		keyCode = Game_TranslateKeyCode(keyCode);
		
		if (m_State==WS_LOADING) {
			return;
		}
		
			if (m_State != WS_INITING && m_State != WS_SPLASH) {
				zMsg msg = zMsg.Create(2, new int[] { 1, keyCode }, null, -1, -1);
				zProfile.CheckCheat(keyCode);
				zMsg.PostMsg(msg);
			}

	}

	@Override
	public void keyReleased(int keyCode) {
		
		int[] p = new int[] { 0, Game_TranslateKeyCode(keyCode) };
		zMsg msg = zMsg.Create(2, p, null, -1, -1);
		zMsg.PostMsg(msg);
	}

	@Override
	protected void pointerPressed(int x, int y) {
		if (isLoading())
			ResetCurPoint();
		else {
			super.pointerPressed(x, y);
			zVirtualPad.s_touchScreen = true;
			if (!isDialogRunning) {
				if (s_isMainMenu && s_splashShowStep < SPLASH_SHOW_MENU) {
					ProcessMsg(zMsg.Create(3, new int[] { 1, x, y }, null, -1, -1));
				} else {
					zMsg.PostMsg(zMsg.Create(3, new int[] { 1, x, y }, null, -1, -1));
					zVirtualPad.PointPressFullTouch(x, y);
				}
			}
		}
	}

	@Override
	protected void pointerDragged(int x, int y) {
		if (isLoading())
			ResetCurPoint();
		else {
			super.pointerDragged(x, y);
			if (s_isMainMenu && s_splashShowStep < SPLASH_SHOW_MENU) {
				ProcessMsg(zMsg.Create(3, new int[] { 1, x, y }, null, -1, -1));
			} else {
				zVirtualPad.s_touchScreen = true;
				zMsg.PostMsg(zMsg.Create(3, new int[] { 1, x, y }, null, -1, -1));
				zVirtualPad.PointDraggedFullTouch(x, y);
			}
		}
	}

	@Override
	protected void pointerReleased(int x, int y) {
		if (isLoading())
			ResetCurPoint();
		else {
			super.pointerReleased(x, y);
			zVirtualPad.s_touchScreen = false;
			if (s_isMainMenu && s_splashShowStep < SPLASH_SHOW_MENU) {
				ProcessMsg(zMsg.Create(3, new int[] { 0, x, y }, null, -1, -1));
			} else {
				// A tap on a menu's row goes on as its key (zVirtualPad): its release would reach what the row opens.
				boolean menuRow = zMenu.s_isRunning && zMenu.s_curIndex >= 0;
				// The pad sees the release before the message decision, so its own state is reset
				// either way.
				zVirtualPad.PointReleaseFullTouch(x, y);
				if (!menuRow)
					zMsg.PostMsg(zMsg.Create(3, new int[] { 0, x, y }, null, -1, -1));
			}
		}
	}

	/**
	 * Acts only when the HUD has flag 16. A touch in the hotkey strip (20 px tall from pos[1])
	 * within 15 px of the screen's centre sends key 48, MIDP's KEY_NUM0. Otherwise the first slot
	 * whose 20 px span from pos[2i] contains x sends that slot's canvas key through keyPressed.
	 */
	private void PointForHotKey(int x, int y) {

		if (Hud.HasFlag(16)) {
			int pos[] = zHotkey.getHotKeyPos();
			int size = 20;
			if (pos != null) {
				int len = pos.length;
				if (y >= pos[1] && y <= pos[1] + size && x >= pos[0] && x <= pos[len - 1] + size) {
					int midScreen = GetScreenWidth() >> 1;
					if (x >= midScreen - 15&&x <= midScreen + 15) {
						keyPressed(48);
					}else {
						for (int i = 0; i < len >> 1; i++) {
							int curx = pos[i << 1];
							if (x >= curx && x <= curx + size) {
								keyPressed(zHotkey.getCanvasKey(i));
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs once per stage entry, on the first paint without a cinematic. If the stage defines a
	 * kill target, it turns on s_hasKillEnemyCondition and shows a 5 s hint ("open the portal;
	 * goal: destroy N of enemy"). The backslash-number sequences are font markup.
	 */
	public static void DrawOpenDoorConditionHint() {
		if (!Cinematics.isPlaying()) {
			if (s_toNewStage) {
				int[] s_StageOption = zGame.s_StageOption;
				int targetEnemy = s_StageOption[1];
				int targetNum = s_StageOption[2];

				if (targetEnemy > 0 && targetNum > 0) {
					s_hasKillEnemyCondition = true;

					StringBuffer hintSB = new StringBuffer();
					hintSB.append("\\6开启传送门\\0");
					hintSB.append("\n");
					hintSB.append("目标：");
					if (targetEnemy == zGame.ALL_ENABLE_ENEMY_ID) {
						hintSB.append("消灭" + "\\3任意敌人" + "\\0x" + "\\2" + targetNum);
					} else {
						// The enemy's display name is text id enemyDef[0]; the name is cached in
						// s_targetEnemyName.
						short[] enemyDef = zEnemyData.GetEnemyDef(targetEnemy);
						int name = enemyDef[0];
						s_targetEnemyName = zServiceText.GetString(name);
						hintSB.append("消灭" + "\\3" + s_targetEnemyName + "\\0x" + "\\2" + targetNum);
					}
					HintStart(hintSB.toString(), 5000);
				}
				// Cleared even when the stage has no target, so the check is not repeated each
				// frame.
				s_toNewStage = false;
			}
		}

	}

	/**
	 * Returns a new {killed so far, required} pair from s_StageOption.
	 */
	public static int[] GetKillEnemyNumData() {
		int curNum = s_StageOption[zGame.IDX_SO_CUR_COUNT];
		int targetNum = s_StageOption[zGame.IDX_SO_DEFINE_NUMBER];
		int[] data = new int[2];
		data[0] = curNum;
		data[1] = targetNum;
		return data;
	}

	public static void DrawHasKillTargetEnemyNum(int x, int y) {
		if (s_hasKillEnemyCondition) {
			int curNum = s_StageOption[zGame.IDX_SO_CUR_COUNT];
			int targetNum = s_StageOption[zGame.IDX_SO_DEFINE_NUMBER];
			int num = targetNum - curNum;
		}
	}

	/**
	 * Configures the existing hint slot, so call it after HintStart has created the slot. Width is
	 * half the screen but 160 px below 320 px: 800 gives 400, 240 gives 160. Height -1 is passed
	 * through to zDlg.
	 */
	public static void HintSetParams(int x, int y, int anchor) {
		int sw = zGame.GetScreenWidth();
		int dlgW = sw >> 1;
		if (sw < 320) {
			dlgW = 160;
		}

		s_dlgs[DLG_HINT].SetParams(dlgW, -1, x, y, 0, 0, anchor, DLG_HINT, -1, true);
	}

	public static void HintSetParams(int x, int y, int anchor, boolean isDrawBox) {
		int sw = zGame.GetScreenWidth();
		int dlgW = sw >> 1;
		if (sw < 320) {
			dlgW = 160;
		}

		s_dlgs[DLG_HINT].SetParams(dlgW, -1, x, y, 0, 0, anchor, DLG_HINT, -1, isDrawBox);
	}

	public static void HintSetParams(int x, int y, int w, int h, int anchor) {
		s_dlgs[DLG_HINT].SetParams(w, h, x, y, 0, 0, anchor, DLG_HINT, -1, true);
	}

	public static void HintSetParame(int x, int y, int w, int h, int anchor, boolean isDrawBox) {
		s_dlgs[DLG_HINT].SetParams(w, h, x, y, 0, 0, anchor, DLG_HINT, -1, isDrawBox);
	}

	/**
	 * Opening phase: time grows by the frame time and the width becomes half-screen × t / 500, so
	 * on 800 px at t = 250 it is 200 px. When t leaves 0..500 the banner holds 1000 ms, then
	 * closes with t shrinking. Leaving the range while closing resets everything.
	 */
	public static void DrawStageName() {
		if (Cinematics.isPlaying())
			return;
		if (s_showStageName) {
			if (s_sideSprite == null) {
				s_sideSprite = zServiceSprite.Get(4);
			}
			int halfScreenW = GetScreenWidth() >> 1;
			if (s_holdTime <= 0) {
				if (s_showStageTime >= 0 && s_showStageTime <= SHOW_TIME) {
					if (s_close) {
						s_showStageTime -= GLLib.s_Tick_Paint_FrameDT;
					} else {
						s_showStageTime += GLLib.s_Tick_Paint_FrameDT;
					}
					s_showSize = (int) (halfScreenW * s_showStageTime / (long) SHOW_TIME);
				} else {
					if (s_close) {
						s_showStageName = false;
						s_close = false;
						s_showStageTime = 0;
						s_holdTime = 0;
						s_showSize = 0;

						return;
					} else {
						s_close = true;
						s_showStageTime = SHOW_TIME;
						s_holdTime = SHOW_HOLD_TIME;
					}
				}
			} else {

				s_holdTime -= GLLib.s_Tick_Paint_FrameDT;
			}
			int w = 0, h = 0;
			int x = 0, y = 0;
			int wallX = 0;
			if (s_showStageName) {
				w = halfScreenW;
				h = SHOW_STAGE_NAME_H;
				x = w >> 1;
				y = GetScreenHeight() / 4 - (h >> 1);
				wallX = (GetScreenWidth() - s_showSize) >>1;
				// The clip spans the opened width plus margins, so the bar and the two edge frames
				// at wallX and wallX + size reveal the chapter name as the banner opens.
				zJYLib.SetClip((GetScreenWidth() - s_showSize - h - 10) >> 1, y - (h), s_showSize + (h << 1) + 20,
						h * 3);
				AlphaRect_SetColor(0xaf000000);
				AlphaRect_Draw(g, x, y, w, h);
				int CurChapter = GetChapter();
				MainFont.SetCurrentPalette(0);
				MainFont.DrawString(g, s_chpaterName, halfScreenW, GetScreenHeight() / 4, 3);
				s_sideSprite.PaintFrame(g, 0, wallX, y, 0);
				s_sideSprite.PaintFrame(g, 0, wallX + s_showSize, y, 0);
				zJYLib.SetClip(0, 0, zGame.GetScreenWidth(), zGame.GetScreenHeight());
			}
		}
	}

	/**
	 * Tears down the current scene before the next one loads: tiles, physics rectangle, registers,
	 * background fade, camera shake, stage options, cinematics, every popup, and the player and
	 * helper state. Then every registered object without flag 32 is unregistered and cleaned.
	 * Finally text bank 1 and the font bitmap pool are released.
	 */
	public static void CleanWorld() {
		DestroyTile();
		ImgLayerPhysicR=null;
		SM_Reset();
		BG_End();
		zCamera.Shake_Stop();
		CleanStageOption();
		if (Cinematics != null) {
			if (Cinematics.isPlaying()) {
				Cinematics.StopCurCinematics();
			}
			Cinematics.Reset();
		}
		
		if (JobUp != null) {
			JobUp.Close();
		}
		
		if (SelectChar != null) {
			SelectChar.Close();
		}
		
		if (Hud != null) {
			Hud.Close();
		}
		
		if (QTE != null) {
			QTE.Close();
		}
		
		if (MainMenu != null) {
			MainMenu.Close();
		// Only MainMenu is dropped as well as closed, so it is created anew next time.
		MainMenu = null	;
		}
		
		if (playerMC != null) {
			playerMC.Reset();
		}
		if (playerHelp != null) {
			playerHelp.Reset();
			playerHelp.EndSupportSkill();
		}
		
		if (Panel != null) {
			Panel.Close();
		}
		
		if (POPMenu != null) {
			POPMenu.Close();
		}
		if (About != null) {
			About.Close();
		}
		
		if (Help != null) {
			Help.Close();
		}
		
		if (Option != null) {
			Option.Close();
		}
		
		if (ItemDesc != null) {
			ItemDesc.Close();
		}

		VisibleObjs_Clear();
		zGlobal.CleanAllLayerObjs();
		IntHashMap temph = zGlobal.GetObjHashMap();
		int keys[] = temph.keys();
		// Walks a key array taken before the sweep. Ids whose object is no longer found are
		// skipped by the null check.
		for (int i = keys.length - 1; i >= 0; i--) {
			zObject obj = zGlobal.GetObjById(keys[i]);
			if (obj != null) {
				if (needUnload(obj)) {
					zMsg.UnRegisterHandler(obj);
					obj.Clean();
				}
			}
		}
		
		 zServiceText.Unload(1);
		
		if (MainFont != null) {
			MainFont.CleanBitmapPool();
	}
	
	}

	/**
	 * Flag 32 marks objects that survive scene changes; Panel, HotKey, Counter, POPMenu and others
	 * set it.
	 */
	protected static boolean needUnload(zObject obj) {
		return !obj.HasFlag(32);
	}

	public static void Softkeys_Init(int p_left, int p_right) {
		s_softkeyLeft = p_left;
		s_softkeyRight = p_right;
	}

	/**
	 * Key masks 262144 and 524288 are read each paint to highlight the pressed side with palette
	 * 1. A side set to -1 draws no label, but the softkey background is always drawn while
	 * s_isShowSoftKeys is set.
	 */
	public static void Softkeys_Paint() {
		if (s_isShowSoftKeys) {
			if (WasKeyPressed(262144)) {
				s_leftsoftkeyDown = true;
			} else {
				s_leftsoftkeyDown = false;
			}
			if (WasKeyPressed(524288)) {
				s_rightsoftkeyDown = true;
			} else {
				s_rightsoftkeyDown = false;
			}
			MainFont.SetCurrentPalette(0);
			if (s_leftsoftkeyDown) {
				MainFont.SetCurrentPalette(1);
			}

			zVirtualPad.SoftKey_DrawBG();
			if(s_softkeyLeft!=-1)
			zVirtualPad.SoftKey_Draw(0, s_softkeyLeft);
			MainFont.SetCurrentPalette(0);
			if (s_rightsoftkeyDown) {
				MainFont.SetCurrentPalette(1);
			}
			if(s_softkeyRight!=-1)
			zVirtualPad.SoftKey_Draw(1, s_softkeyRight);
		}
	}

	public static void Softkeys_Reset() {
		s_isShowSoftKeys = false;
		Softkeys_Init(SOFTKEY_NONE, SOFTKEY_NONE);
	}

	public static void Softkeys_Set(int p_left, int p_right, boolean isShow) {
		s_isShowSoftKeys = isShow;
		Softkeys_Init(p_left, p_right);
	}

	/**
	 * The array needs at least two entries, left then right, the same layout SoftKeys_GetCurKey
	 * returns, so a saved pair can be restored.
	 */
	public static void Softkeys_Set(final int key[], boolean isShow) {
		s_isShowSoftKeys = isShow;
		Softkeys_Init(key[0], key[1]);
	}

	public static int[] SoftKeys_GetCurKey() {
		int keys[] = new int[] { s_softkeyLeft, s_softkeyRight };
		return keys;
	}


	/**
	 * Resets each entry's VisibleObjs_Added flag so the object can be added again next frame, and
	 * nulls the slots.
	 */
	public static final void VisibleObjs_Clear() {
		zObject handler;
		for (int i = VisibleObjs_Count - 1; i >= 0; i--) {
			handler = VisibleObjs[i];
			handler.VisibleObjs_Added = false;
			VisibleObjs[i] = null;
		}
		VisibleObjs_Count = 0;
	}

	public static boolean VisibleOjbs_IsNull() {
		return VisibleObjs_Count == 0;
	}

	/**
	 * The per-object flag stops duplicates within a frame, and additions stop at 200. During
	 * black-screen frames objects are added without the on-screen test.
	 */
	public static final void VisibleObjs_Add(zObject actor) {
		if (actor.VisibleObjs_Added || VisibleObjs_Count >= 200) {
			return;
		}
		if (s_blackScreenCount > 0) {
			actor.VisibleObjs_Added=true;
			VisibleObjs[VisibleObjs_Count] = actor;
			VisibleObjs_Zorder[VisibleObjs_Count] = actor.GetZOrder();
			VisibleObjs_Count += 1;
			return;
		}
		if (actor.TestPaintInScreen()) {
			actor.VisibleObjs_Added=true;
				VisibleObjs[VisibleObjs_Count] = actor;
				VisibleObjs_Zorder[VisibleObjs_Count] = actor.GetZOrder();
				VisibleObjs_Count += 1;
		}
	}


	/**
	 * Draws every listed object in the index order Math_QuickSortIndices returns for their
	 * z-orders; the object array itself is not reordered.
	 */
	public static void VisibleObjs_Paint() {

		if (VisibleObjs_Count > 0) {
			zObject handler;
			int[] sortedIdx = zgUtil.Math_QuickSortIndices(VisibleObjs_Zorder, 1, 0, 0, VisibleObjs_Count);
			for (int i = 0; i < VisibleObjs_Count; i++) {
				int currentidx = sortedIdx[i];
				handler = VisibleObjs[currentidx];
				handler.Draw();
			}
		}
	}

	public static int s_blackScreenCount;

	/**
	 * Reuses one zCounter, reconfigured for each call; flag 32 keeps it registered across scene
	 * changes.
	 */
	public static void PopCounter(String title, String name, int price, int maxCount, int cmd, int receiver) {
		if (Counter == null) {
			Counter = zCounter.Create(title, name, price, maxCount);
		} else {
			Counter.SetCounter(title, name, price, maxCount);
		}
		Counter.SetReceiver(receiver);
		Counter.SetCMD(cmd);
		Counter.Show();
		Counter.SetFlag(32, true);
	}

	/**
	 * An existing popup menu is closed before being loaded with the new root; flag 32 keeps it
	 * across scene changes.
	 */
	public static void PopMenu(int rootID, int receiver) {
		if (POPMenu == null) {
			POPMenu = zMenu.Create(rootID, 1, false);
		} else {
			POPMenu.Close();
			POPMenu.SetMenu(rootID);
		}
		POPMenu.SetReceiver(receiver);
		POPMenu.Show();
		POPMenu.SetFlag(32, true);
	}

	public static void TestObjectCollision() {
	}

	/**
	 * Collision bits per tile, indexed [tileX][tileY], built by Tile_initCollisionMap and
	 * Tile_loadCollisionMap.
	 */
	static byte[][] s_COL_collisionMap;

	/**
	 * With an image layer, a tile-sized box around the point must lie inside the physics
	 * rectangle. With rect {0, 0, 800, 480} and 32 px tiles, point (10, 100) collides because 10 -
	 * 16 < 0. Otherwise the tile-map test with mask 5 is used.
	 */
	static final boolean Tile_isInCollision(int posX, int posY) {
		if (IsUsingImageLayer()) {
			int tilesize = GetPhysicTileSize();
			if (posX - (tilesize >> 1) < ImgLayerPhysicR[0]
					|| (tilesize >> 1) + posX > ImgLayerPhysicR[0] + ImgLayerPhysicR[2]
					|| posY - (tilesize >> 1) < ImgLayerPhysicR[1]
					|| (tilesize >> 1) + posY > ImgLayerPhysicR[1] + ImgLayerPhysicR[3]) {

				return true;
			}
			return false;
		}
		return zGame.Tile_isInCollision(posX, posY, K_MASK_COLLISIONMASKS);
	}

	/**
	 * Samples the centre and the four corners of a box one tile wide. The far corners use +half-1,
	 * so the box is exactly tilesize pixels. With 16 px tiles at (40, 40), x samples 32 and 47 and
	 * y samples 32 and 47 all fall in tile 2.
	 */
	private static final boolean Tile_isInCollision(int posX, int posY, int collisionMask) {

		int tilesize = GetPhysicTileSize();
		return Tile_checkCollisionMask(Tile_getTileValue(posX), Tile_getTileValue(posY), collisionMask)
				|| Tile_checkCollisionMask(Tile_getTileValue(posX - (tilesize >> 1)),
						Tile_getTileValue((tilesize >> 1) - 1 + posY), collisionMask)
				|| Tile_checkCollisionMask(Tile_getTileValue((tilesize >> 1) - 1 + posX),
						Tile_getTileValue((tilesize >> 1) - 1 + posY), collisionMask)
				|| Tile_checkCollisionMask(Tile_getTileValue(posX - (tilesize >> 1)),
						Tile_getTileValue(posY - (tilesize >> 1)), collisionMask)
				|| Tile_checkCollisionMask(Tile_getTileValue((tilesize >> 1) - 1 + posX),
						Tile_getTileValue(posY - (tilesize >> 1)), collisionMask);
	}

	static final int Tile_getTileValue(int value) {
		return value / GetPhysicTileSize();
	}

	static final int Tile_getPixelValue(int value) {
		return GetPhysicTileSize() * value;

	}

	/**
	 * Tiles outside the map never collide. Integer division truncates toward zero, so pixel -5
	 * with 16 px tiles maps to tile 0, not to an out-of-range index.
	 */
	static boolean Tile_checkCollisionMask(int tileX, int tileY, int collisionMask) {
		return (s_COL_collisionMap != null) && (tileX < s_COL_collisionMap.length) && (tileX >= 0)
				&& (tileY < s_COL_collisionMap[tileX].length) && (tileY >= 0)
				&& ((s_COL_collisionMap[tileX][tileY]) & collisionMask) != 0;

	}

	/**
	 * Allocates a width × height byte map from the layer's tile counts and takes the tile width as
	 * the collision cell size.
	 */
	static void Tile_initCollisionMap(zTileLayer tileLayer, int layer) {
		int[] is = new int[2];
		is[0] = tileLayer.Tileset_GetLayerTileCountWidth(layer);
		is[1] = tileLayer.Tileset_GetLayerTileCountHeight(layer);
		s_COL_collisionMap = null;
		s_COL_collisionMap = (byte[][]) Array.newInstance(byte.class, is);
		SetPhysicTileSize(tileLayer.Tileset_GetTileW());
	}

	/**
	 * Each raw tile value is cut to its low 8 bits and then mapped to collision bits.
	 */
	static void Tile_loadCollisionMap(zTileLayer tileLayer, int layer, byte[] tileSetCollisionData) {
		for (int i = s_COL_collisionMap.length - 1; i >= 0; --i)
			for (int j = s_COL_collisionMap[i].length - 1; j >= 0; --j) {
				int y = j;
				int id_tile = tileLayer.Tileset_GetTile(layer, i, y);
				id_tile = id_tile & 0xFF;

				s_COL_collisionMap[i][j] = (byte) Tile_getCollisionMask(id_tile);
			}

	}

	static int Tile_getCollisionMask(int collisionValue) {
		int i=0;
		switch (collisionValue) {
		case K_VALUE_CROUCH:
			i= K_MASK_CROUCH;
			break;
		case K_VALUE_COLLISION:
			i= K_MASK_COLLISION;
			break;
		case K_VALUE_TOPLAYER:
			i= K_MASK_TOPLAYER;
			break;
		default:
			i= K_MASK_NOCOLLISION;
			break;
		}
		return i;
	}

	/**
	 * Stored for the camera limits and the small-map clipping in Paint_Running.
	 */
	final static void SetSceneWidthHeight(int w, int h) {
		s_sceneWidth = w;
		s_sceneHeight = h;
	}

	final static int GetSceneWidth() {
		return s_sceneWidth;
	}

	/**
	 * Scene ids with special handling: chapter 0 stage 2 is the main menu, chapter 0 stage 1 the
	 * big map, chapter 33 stage 2 the story map.
	 */
	public static boolean IsInMM() {
		return s_chapter == 0 && s_stage == 2;
	}

	final static boolean IsInBigMap() {
		return s_chapter == 0 && s_stage == 1;
	}

	final static boolean IsGoToBigMap(int chapter, int stage) {
		return chapter == 0 && stage == 1;
	}

	final static boolean IsStoryMap(int chapter, int stage) {
		return chapter == 33 && stage == 2;
	}

	final static int GetSceneHeight() {
		return s_sceneHeight;
	}

	final static void SetPhysicTileSize(int size) {
		PhysicTileSize = size;
	}

	final static int GetPhysicTileSize() {
		return PhysicTileSize;
	}
	
	/**
	 * Stores the caller's array itself; a non-null value switches collision to rectangle mode.
	 */
	static void SetPhysicRect(int physicRect[]){
		ImgLayerPhysicR=physicRect;
	}
	final static boolean IsUsingImageLayer(){
		return ImgLayerPhysicR!=null;
	}

	
	/**
	 * Must be called before SetLayer, which writes into this array by index.
	 */
	static void InitLayers(int layerCount) {
		Layers = new zTileLayer[layerCount];
	}

	static void SetLayer(int id, zTileLayer tileLayer) {
		Layers[id] = tileLayer;
	}

	/**
	 * Destroys each layer's tilesets but keeps the array, so later DrawLayers calls still iterate
	 * it.
	 */
	static void DestroyTile() {
		if (Layers != null) {
			for (int i = Layers.length - 1; i >= 0; --i)
				if (Layers[i] !=null) {
					Layers[i].Tileset_DestroyAll(true);
			}
		}
	}

	static void DestroyTile(int id) {
		if (Layers != null) {
			if (Layers[id] != null) {
				Layers[id].Tileset_DestroyAll(true);
			}

		}
	}
	
	/**
	 * Each layer gets the camera position, then updates, then draws, in index order, so later
	 * layers cover earlier ones.
	 */
	static void DrawLayers(Graphics g) {

		if (Layers != null) {
			zTileLayer layers_i;
			int layerCount = Layers.length;
			for (int i = 0; i < layerCount; ++i) {
				{
					layers_i = Layers[i];
					if (layers_i != null) {
					layers_i.Tileset_SetCamera(Camera.getPosX(), Camera.getPosY());
					layers_i.Tileset_Update();
					layers_i.Tileset_Draw(g);

					}
				}
			}
		}

	}

	/**
	 * Call order is the stacking order: later windows draw on top. The panel is hidden while
	 * options or help are shown.
	 */
	static void DrawPopWindow() {
		if (JobUp != null)
			JobUp.Draw();
		if (SelectChar != null)
			SelectChar.Draw();
		if (MainMenu != null)
			MainMenu.Draw();
		if (Panel != null&&!zOption.s_isRunning&&!zHelp.s_isRunning) {
			Panel.Draw();
		}
		if (POPMenu != null)
			POPMenu.Draw();
		if (HotKey != null)
			HotKey.Draw();
		if (Counter != null)
			Counter.Draw();
		if (QTE != null)
			QTE.Draw();

		if (About != null)
			About.Draw();
		if (Help != null)
			Help.Draw();
		if (Option != null)
			Option.Draw();
	}


	/**
	 * Reads the SUF section of suffix.ini once and caches it for getSuf.
	 */
	private static final void LoadSuf() {
		if (s_suffix == null) {
			s_suffix = zIni.LoadAndPickSection("/suffix.ini", 2, 3, "SUF","UTF-8");
		}

	}

	static Hashtable s_suffix;

	/**
	 * Returns the first string of the entry keyed by idxSuf. A key missing from the section makes
	 * get return null, and the [0] index then throws.
	 */
	public static final String getSuf(final int idxSuf) {
		if (s_suffix == null) {
			LoadSuf();
		}
		return ((String[]) s_suffix.get(new Integer(idxSuf)))[0];
	}


	/**
	 * Builds the stage offsets from chapterDefine.ini, then loads the per-job unlock bytes from
	 * storage, or an all-locked table when none is saved. Chapters with 1, 3 and 2 stages give
	 * offsets {0, 1, 4, 6} and 6 lock bytes. Stage counts are cast to byte first, so only values
	 * up to 127 keep their meaning.
	 */
	public static final void LoadChapterLock(final int job) {
		Hashtable tmp = zIni.LoadAndPickSection("/chapterDefine.ini", 0, 0, "CD","UTF-8");
		int len = tmp.size();
		s_chapterStartIP = new short[len + 1];
		s_chapterName = new int[len];
		s_chapterDesc = new int[len];
		short stageLen = 0;
		for (int i = 0; i < len; i++) {
			s_chapterStartIP[i] = stageLen;
			int chapter[] = (int[]) (tmp.get(new Integer(i)));
			final int lastLen = (byte) chapter[CHAPTER_IDX_LEN];
			stageLen += lastLen;
			s_chapterName[i] = chapter[CHAPTER_IDX_NAME];
			s_chapterDesc[i] = chapter[CHAPTER_IDX_DESC];
		}
		
		
		s_chapterStartIP[len] = stageLen;
		byte[] data = zRMS.Rms_Read(zgUtil.CombinStringInt("GZ-CDRM",
				job));

		if (data != null) {
			s_chapterLock = data;
		} else {
			s_chapterLock = new byte[stageLen];
		}

		
	}

	/**
	 * Writes the unlock table under a record name built from "GZ-CDRM" and the job, only once
	 * LoadChapterLock has created it.
	 */
	public static final void SaveChapterLock(final int job) {
		if (s_chapterLock != null)
			zRMS.Rms_Write(zgUtil.CombinStringInt("GZ-CDRM", job),
					s_chapterLock);
	}

	public static final void DelChapterLock(final int job) {
		zRMS.Rms_Delete(zgUtil.CombinStringInt("GZ-CDRM", job));
	}

	/**
	 * Stages are 1-based here, as in every lock accessor.
	 */
	public static void Lock(int chapter, int stage) {
		int idx = s_chapterStartIP[chapter] + (stage - 1);
		s_chapterLock[idx] = (byte) CHAPTER_LOCKED;
	}

	/**
	 * Stores the new-role flag as a single byte, 1 or 0. LoadUnlockNewRole leaves the flag as it
	 * is when no record exists.
	 */
	public static void SaveUnlockNewRole(){
		byte[] newRoleUnLock=new byte[1];
		if(s_isActivateNewRole){
			newRoleUnLock[0]=1;
		}else{
			newRoleUnLock[0]=0;
		}
		zRMS.Rms_Write("ULNR_RMS", newRoleUnLock);
	}
	public static void LoadUnlockNewRole(){
		byte[] data=zRMS.Rms_Read("ULNR_RMS");
		if(data!=null){
			s_isActivateNewRole=(data[0]==1);
		}
	}
	public static void DelUnlockNewRole(){
		zRMS.Rms_Delete("ULNR_RMS");
	}
	
	/**
	 * Saves the player and shows the prompt "auto-save succeeded", except in the player's NB mode.
	 */
	public static void AutoSaveRMS(){
		if (playerMC!=null&&!playerMC.IsNBMode()) {
			playerMC.RMS_Save();
			AddPromptMSG("自动存档成功！", PROMPT_MSG_TYPE_NULL);
		}
	}
	/**
	 * stage -1 marks every stage of the chapter as newly unlocked. With offsets {0, 1, 4, 6},
	 * Unlock(1, -1) sets indices 1 to 3.
	 */
	public static void Unlock(int chapter, int stage) {
		if (stage == -1) {
			int stageNum = s_chapterStartIP[chapter + 1] - s_chapterStartIP[chapter];
			for (int i = stageNum - 1; i >= 0; --i) {
				int idx = s_chapterStartIP[chapter] + i;
				s_chapterLock[idx] = (byte) CHAPTER_UNLOCKED_NEW;
			}
		} else {
			int idx = s_chapterStartIP[chapter] + (stage - 1);
			
			s_chapterLock[idx] = (byte) CHAPTER_UNLOCKED_NEW;
		}
	}

	/**
	 * The range checks only print a stack trace and then continue to the lookup. With the
	 * invincibility cheat on, every queried stage becomes newly unlocked first.
	 */
	public static boolean IsUnlocked(int chapter, int stage) {
			if (chapter>=s_chapterStartIP.length) {
				zgUtil.DBG_PrintStackTrace("给的场景太长，chapter:" + chapter);
			}else {
				int sc = s_chapterStartIP[chapter + 1] - s_chapterStartIP[chapter];
				if (stage > sc) {
					zgUtil.DBG_PrintStackTrace("场景小节太长，chapter:" + chapter + " stage:" + stage);
				}
			}
		if (playerMC != null) {
			if (zMC.s_cheatInvincible) {
				s_chapterLock[s_chapterStartIP[chapter] + (stage - 1)] = (byte) CHAPTER_UNLOCKED_NEW;
			}
		}
		return s_chapterLock[s_chapterStartIP[chapter] + (stage - 1)] >= (byte) CHAPTER_UNLOCKED_OLD;
	}

	public static boolean IsUnlockedNew(int chapter, int stage) {
		return s_chapterLock[s_chapterStartIP[chapter] + (stage - 1)] == (byte) CHAPTER_UNLOCKED_NEW;

	}

	public static boolean IsUnlockedOld(int chapter, int stage) {
		return s_chapterLock[s_chapterStartIP[chapter] + (stage - 1)] == (byte) CHAPTER_UNLOCKED_OLD;
	}

	public static void Unlock2Old(int chapter, int stage) {
		s_chapterLock[s_chapterStartIP[chapter] + (stage - 1)] = (byte) CHAPTER_UNLOCKED_OLD;
	}

	/**
	 * Returns -1 for a chapter outside the loaded table or before LoadChapterLock has run.
	 */
	public static int GetChapterName(int chapter) {
		return chapter >= 0 && s_chapterName != null && chapter < s_chapterName.length ? s_chapterName[chapter] : -1;
	}

	public static int GetChapterDesc(int chapter) {
		return chapter >= 0 && chapter < s_chapterDesc.length ? s_chapterDesc[chapter] : -1;
	}

	/**
	 * Adds stop at 19 NPCs and 14 enemies, with a debug line for each dropped object.
	 */
	static public void SM_AddNPC(zObject npc) {
		if (s_npcCount >= 19) {
			zgUtil.Dbg("npc已经超过了定义，处理！");
			return;
		}
		NPCInSM[s_npcCount++] = npc;
	}

	static public void SM_AddEnemy(zObject enemy) {
		if (s_enemyCount >= 14) {
			zgUtil.Dbg("敌人已经超过了定义，处理！");
			return;
		}
		EnemyInSM[s_enemyCount++] = enemy;
	}

	/**
	 * Replaces both arrays, so references held elsewhere keep the old contents.
	 */
	static public void SM_Reset() {
		s_npcCount = 0;
		NPCInSM = new zObject[20];

		s_enemyCount = 0;
		EnemyInSM = new zObject[15];
	}

	public static final int GetChapter() {
		return s_chapter;
	}

	public static final int GetStage() {
		return s_stage;
	}

	/**
	 * Records the pair and derives the scene file name: chapter 1 stage 2 gives "/s1-2.ini".
	 */
	public static void SetScene(int ChapterID, int stageID) {
		s_chapter = ChapterID;
		s_stage = stageID;

		StringBuffer sb = new StringBuffer();
		sb.append('/');
		sb.append('s');
		sb.append(s_chapter);
		sb.append('-');
		sb.append(s_stage);
		sb.append(".ini");
		Scene_Name = sb.toString();

	}

	/**
	 * Reads chapterOption.ini on every call and returns the first value under "S" plus the current
	 * chapter, or null when the file or key is missing.
	 */
	public static String getChapterOption() {
		Hashtable tmp = zIni.LoadAndPickSection("/chapterOption.ini", 3, 3,
				"CO","UTF-8");
		String chapterOption;
		if (tmp == null) {
			chapterOption = null;
		} else {
			String[] values = (String[]) (tmp.get("S" + s_chapter));
			chapterOption = values == null ? null : values[0];
		}
		return chapterOption;
	}


	/**
	 * Ignored once the stage is open. A kill counts when the stage accepts any enemy or names this
	 * one. When the running count reaches the target, flag 4 is cleared on the stored layer object
	 * and the hint "portal opened" shows for 1.5 s. For example, a target of 5 with 3 killed and
	 * add 2 opens it.
	 */
	public static void CheckStageUnlockCondition(int enemyID, int add) {
		if (s_StageOption[zGame.IDX_SO_IS_UNLOADED] == 1) {
			return;
		}

		boolean check = false;

		if (s_StageOption[zGame.IDX_SO_DEFINE_ENEMY] == zGame.ALL_ENABLE_ENEMY_ID) {
			check = true;
		}

		if (s_StageOption[zGame.IDX_SO_DEFINE_ENEMY] == enemyID) {
			check = true;
		}

		if (check) {
			s_StageOption[zGame.IDX_SO_CUR_COUNT] += add;
			if (s_StageOption[zGame.IDX_SO_CUR_COUNT] >= s_StageOption[zGame.IDX_SO_DEFINE_NUMBER]) {
				zGlobal.GetLayerObj(s_StageOption[zGame.IDX_SO_ACTIVE_LAYERID]).SetFlag(4, false);
				s_StageOption[zGame.IDX_SO_IS_UNLOADED] = 1;
				HintStart("传送门已经开启", 1500);
			}
		}
	}

	public static void CleanStageOption() {
		s_StageOption = new int[zGame.IDX_SO_PARAM_COUNT];
	}


	/**
	 * Slot indices into s_dlgs; the int and String versions of Create map message types onto them.
	 */
	private static final int DLG_TOP = 0;
	private static final int DLG_BOTTOM = 1;
	private static final int DLG_MID = 2;
	private static final int DLG_HINT = 3;
	private static final int DLG_ROLL_UP = 4;
	private static final int DLG_ROLL_DOWN = 5;
	private static final int DLG_FIRST_COUNT = 5;
	private static final int DLG_NUMBER = 6;

	private static zDlg[] s_dlgs = new zDlg[DLG_NUMBER];
	/**
	 * Queued dialogs as int arrays. DialogUpdate reads [0] type, [1] text, [2] talk and [4] param;
	 * [3] is not read.
	 */
	private static Vector s_dialogs = new Vector(5, 1);
	private static boolean s_mustExitDialog = false;
	/**
	 * Slot that DialogProcessMSG forwards input to. Hints never become current, and -1 means no
	 * slot.
	 */
	private static int m_curdlg = -1;

	/**
	 * Queues a dialog; DialogUpdate shows it once no dialog is running.
	 */
	public static void DialogStart(final int[] dialog) {
		s_dialogs.addElement(dialog);
	}

	/**
	 * Type 42 always uses the hint slot, with time passed as the zDlg param.
	 */
	public static void HintStart(final int string, final int time) {
		zGame.Create(42, string, -1, -1, time);
	}

	public static void HintStart(final String string, final int time) {
		zGame.Create(42, string, -1, -1, time);
	}

	public static void HintEnd() {
		if (s_dlgs[DLG_HINT] != null) {
			s_dlgs[DLG_HINT].Exit();
		}
	}

	/**
	 * Both versions block the pad and set isDialogRunning. Type 41 uses the roll-up slot in the
	 * int Create but the mid slot in the String Create.
	 */
	public static void MidStart(int string) {
		zGame.Create(41, string, -1, -1, 1);
		isDialogRunning = true;
		zVirtualPad.setEnable(false);
	}

	public static zDlg MidStart(String string) {
		isDialogRunning = true;
		zVirtualPad.setEnable(false);
		return zGame.Create(41, string, -1, -1, 1);

	}

	/**
	 * Does nothing while a dialog is running. Otherwise it updates the hint, then shows the next
	 * queued dialog, closing a hint that has flag 16 first and, for type 41, the top and bottom
	 * slots. After the last queued dialog, the next idle call closes every slot and turns the pad
	 * back on unless a cinematic or panel is active.
	 */
	public static void DialogUpdate() {
		if (!isDialogRunning)
		{
			zDlg dlg = s_dlgs[DLG_HINT];
			if (dlg != null) {
				dlg.Update();
			}
			if (s_dialogs.size() > 0) {
				if (dlg != null && dlg.HasFlag(16)) {
					dlg.Exit();
				}
				int param[] = (int[]) s_dialogs.elementAt(0);
				s_dialogs.removeElementAt(0);
				if (param[0] == 41) {
					dlg = s_dlgs[DLG_BOTTOM];
					if (dlg != null) {
						dlg.Exit();
					}
					dlg = s_dlgs[DLG_TOP];
					if (dlg != null) {
						dlg.Exit();
					}
				}
				zGame.Create(param[0], param[1], param[2], -1, param[4]);
				isDialogRunning = true;
				playerMC.ClearDir();
				if (s_dialogs.size() == 0) {
					s_mustExitDialog = true;
				}
			
				zVirtualPad.setEnable(false);
			} else if (s_mustExitDialog) {
				s_mustExitDialog = false;
				DialogExit();
				if (!Cinematics.isPlaying() && !bPanel.isPanelRunning) {
					zVirtualPad.setEnable(true);
				}

			}
		}
	}

	/**
	 * Clears the queue and the current slot, and exits every dialog slot including the hint.
	 */
	public static void DialogExit() {
		m_curdlg = -1;
		if (s_dialogs.size() > 0) {
			s_dialogs.removeAllElements();
		}
		zDlg dlg;
		for (int i = s_dlgs.length - 1; i >= 0; --i) {
			dlg = s_dlgs[i];
			if (dlg != null) {
				dlg.Exit();
			}
		}
	}

	/**
	 * Marks the call as coming from a QTE only for its duration, then resets the mark.
	 */
	public static void DialogProcessMSG(final zMsg msg) {
		if (m_curdlg >= 0) {
			s_dlgs[m_curdlg].SetFromQTE(true);
			s_dlgs[m_curdlg].ProcessMsg(msg);
			s_dlgs[m_curdlg].SetFromQTE(false);
		}
	}

	/**
	 * Draws from the highest slot down, so lower slots (top, bottom, mid) end up over the hint and
	 * roll slots.
	 */
	public static void DialogDraw() {
		zDlg dlg;
		for (int i = s_dlgs.length - 1; i >= 0; --i) {
			dlg = s_dlgs[i];
			if (dlg != null) {
				dlg.Draw();
			}
		}
	}

	/**
	 * Maps types 41 and 129 to roll-up, 42 to hint, 69 to bottom and 257 to roll-down; any other
	 * type uses slot 0. A slot's zDlg is created on first use and reinitialised on every call.
	 */
	private static zDlg Create(final int type, final int string, final int talk, final int talkerName,
			final int param1) {
		int idx = 0;
		switch (type) {
		case 41:
		case 129:
			idx = DLG_ROLL_UP;
			break;
		case 42:
			idx = DLG_HINT;
			break;
		case 69:
			idx = DLG_BOTTOM;
			break;
		case 257:
			idx = DLG_ROLL_DOWN;
			break;
		default:
			break;
		}
		if (s_dlgs[idx] == null) {
			s_dlgs[idx] = new zDlg();
		}
		if (type != 42)
			m_curdlg = idx;
		s_dlgs[idx].Init(type, string, talk, talkerName, param1);
		return s_dlgs[idx];
	}

	/**
	 * Same mapping as the int version, except that type 41 goes to the mid slot.
	 */
	private static zDlg Create(final int type, final String string, final int talk, final int talkerName,
			final int param1) {
		int idx = 0;
		switch (type) {
		case 41:
			idx = DLG_MID;
			break;
		case 42:
			idx = DLG_HINT;
			break;
		case 69:
			idx = DLG_BOTTOM;
			break;
		case 129:
			idx = DLG_ROLL_UP;
			break;
		case 257:
			idx = DLG_ROLL_DOWN;
			break;
		default:
			break;
		}
		if (s_dlgs[idx] == null) {
			s_dlgs[idx] = new zDlg();
		}
		if (type != 42)
			m_curdlg = idx;
		s_dlgs[idx].Init(type, string, talk, talkerName, param1);
		return s_dlgs[idx];
	}


	/**
	 * When the front line's time runs out, every line moves one slot toward 0, and the timer
	 * restarts if a line remains. ["A", "B", null] becomes ["B", null, null] after 3000 ms. The
	 * shift stops at the first empty slot.
	 */
	public static void PromptMsgUpdate() {
		if (s_promptMSG == null || s_promptMSG[0] == null) {
			return;
		}
		if (s_promptMsgShowTime <= 0) {
			for (int i = 0; i < PROMPT_MSG_MAX_NUM && s_promptMSG[i] != null; ++i) {
				if (i == PROMPT_MSG_MAX_NUM - 1) {
					s_promptMSG[i] = null;
				} else {
					s_promptMSG[i] = s_promptMSG[i + 1];
				}
			}
			if (s_promptMSG[0] != null) {
				s_promptMsgShowTime = PROMPT_MSG_SHOW_TIME;
			}
		} else {
			s_promptMsgShowTime -= GLLib.s_Tick_Paint_FrameDT;
		}
	}

	/**
	 * Walks from the newest slot to the oldest, so the newest line is white at y 223 and each
	 * older one is grey 25 px higher. Two lines put slot 1 at 223 and slot 0 at 198. Anchor 36 is
	 * LEFT | BOTTOM in MIDP Graphics.
	 */
	public static void PromptMsgDraw() {
		int j = 0;
		boolean isNew = false;
		for (int i = PROMPT_MSG_MAX_NUM - 1; i >= 0; --i) {
			MainFont.SetCurrentPalette(FONTS_COLOR_GRAY_B_BLACK);
			if (s_promptMSG[i] != null) {
				if (!isNew) {
					isNew = true;
					MainFont.SetCurrentPalette(FONTS_COLOR_WHITE_B_BLACK);
				}
				int y = PROMPT_MSG_OFFSET_Y - (j * MSG_LINE_SPACE);
				y += 33;
				MainFont.DrawString(g, s_promptMSG[i], PROMPT_MSG_OFFSET_X, y, 36);
				++j;
			}
		}
	}


	/**
	 * Prefixes the text by type (for example "obtained:" or "exp gained:", with colour markup).
	 * The line goes into the first free slot; when all three are used, the oldest is dropped and
	 * the new line goes last. The timer restarts only when the queue was empty.
	 */
	public static void AddPromptMSG(String msg, int type) {
		String strMsg;
		switch (type) {
		case PROMPT_MSG_TYPE_GET_ITEM:
			strMsg = "获得：";
			break;
		case PROMPT_MSG_TYPE_GET_EXP:
			strMsg = "获得经验：\\3";
			break;
		case PROMPT_MSG_TYPE_GET_MONEY:
			strMsg = "获得金钱：\\3";
			break;
		case PROMPT_MSG_TYPE_REDUCE_EXP:
			strMsg = "失去经验：\\1";
			break;
		case PROMPT_MSG_TYPE_REDUCE_MONEY:
			strMsg = "失去金钱：\\1";
			break;
		case PROMPT_MSG_TYPE_REMOVE_ITEM:
			strMsg = "失去：";
			break;
		case PROMPT_MSG_TYPE_PACK_FULL:
			strMsg = "\\1背包已满！\\0";
			break;
		case PROMPT_MSG_TYPE_EQUIP_ITEM:
			strMsg = "装备了：";
			break;
		case PROMPT_MSG_TYPE_REMOVE_MONEY:
			strMsg = "失去金钱：\\3";
			break;
		case PROMPT_MSG_TYPE_LEVEL_IS_FULL:
			strMsg = "你已经满级！";
			break;
		case PROMPT_MSG_TYPE_NULL:
			strMsg = "";
			break;
		default:
			strMsg = "";
			break;
		}
		if (s_promptMSG[0] == null) {
			s_promptMsgShowTime = PROMPT_MSG_SHOW_TIME;
		}
		if (s_promptMSG[PROMPT_MSG_MAX_NUM - 1] == null) {
			for (int i = 0; i < PROMPT_MSG_MAX_NUM; ++i) {
				if (s_promptMSG[i] == null) {
					s_promptMSG[i] = strMsg + msg;
					return;
				}
			}
		} else {
			for (int i = 0; i < PROMPT_MSG_MAX_NUM; ++i) {
				if (i == PROMPT_MSG_MAX_NUM - 1) {
					s_promptMSG[i] = strMsg + msg;
				} else {
					s_promptMSG[i] = s_promptMSG[i + 1];
				}
			}
		}
	}

	public static long s_promptMsgShowTime;

	/**
	 * Empties all lines but keeps the timer; the next AddPromptMSG restarts it because slot 0 is
	 * then empty.
	 */
	public static void ResetPromptMsg() {
		if (s_promptMSG != null) {
			for (int i = s_promptMSG.length - 1; i >= 0; --i) {
				if (s_promptMSG[i] != null) {
					s_promptMSG[i] = null;
				}
			}
		}
	}

	private static int m_BGColor;

	/**
	 * True only when nothing modal is active and the scene is neither loading, splash nor the big
	 * map; Resume uses it before turning the HUD back on.
	 */
	public static boolean CanPopIGM() {
		return (!isDialogRunning && !bPanel.isPanelRunning && !zMenu.s_isRunning && !zPassValuation.s_isPassValuationRunning
				&& !zQTE.s_isRunning && !Cinematics.isPlaying() && m_State !=WS_SPLASH && m_State != WS_LOADING && !zGame.IsInBigMap());
	}

	/**
	 * Starts a WiGame purchase only for a point not yet bought. Both callbacks record the result,
	 * clear the running flag and hand the id to ProcessPay.
	 */
	public static void Pay(final int payIdx) {
		if (!zPayPoint.CheckPayed(payIdx)) {
			WiGame.buy(zPayPoint.s_codeIndex[payIdx], zPayPoint.s_codeName[payIdx], null, new WiGamePaymentCallback() {

				@Override
				public void onBuyProductFailed(String paramString) {
					zPayPoint.setSuccess(payIdx, false);
					zPayPoint.s_isRunning = false;
					zGlobal.game.ProcessPay(payIdx);
				}

				@Override
				public void onBuyProductOK(String paramString) {
					zPayPoint.setSuccess(payIdx, true);
					zPayPoint.s_isRunning = false;
					zGlobal.game.ProcessPay(payIdx);
				}

			});

		}
	}

	/**
	 * A one-time point that is already bought only gets the hint "already activated", centred for
	 * 1 s; anything else goes to Pay.
	 */
	public static void ShopPay(int payIdx) {
		boolean sendMSG = zPayPoint.CheckPayed(payIdx) && !CheckRepeatPayPoint(payIdx);
		if (sendMSG) {
			zGame.HintStart("此功能已经激活！", 1000);
			zGame.HintSetParams(GetScreenWidth() >> 1, GetScreenHeight() >> 1, 33);
		} else {
			Pay(payIdx);
		}
	}

	// Pay points that can be bought more than once
	public static boolean CheckRepeatPayPoint(int payIdx) {
		return payIdx == 9 || payIdx == 10 || payIdx == 3
				|| payIdx == 6 || payIdx == 7 || payIdx == 8;
	}

	/**
	 * Rebuilds the feature flags and purchase counters from zPayPoint. Story access is always on,
	 * and the gold counter adds the counts of points 9 and 10 because both sell gold.
	 */
	public static void PayInit() {
		s_isExistShop = PayShopIsExist();
		s_isUnlockMap = zPayPoint.CheckPayed(0);
		s_isActivateStory = true;
		s_isActivateNewRole = zPayPoint.CheckPayed(1);
		s_isActivateTrebleExp = zPayPoint.CheckPayed(5);
		s_isActivateBreakLevelLimit = zPayPoint.CheckPayed(11);
		s_isActivateGetAllChesets = zPayPoint.CheckPayed(4);
		s_isActivateGetOneMoreGoldChests = zPayPoint.CheckPayed(12);
		s_isOpenAllSkill = s_isActivateBreakLevelLimit;
		s_buyGoldTime = zPayPoint.GetPayCount(9) + zPayPoint.GetPayCount(10);
		s_buyJewelTime = zPayPoint.GetPayCount(7);
		s_resetSkillPointTime = zPayPoint.GetPayCount(8);
	}

	/**
	 * True when any shop pay point's switch is on.
	 */
	public static boolean PayShopIsExist() {

		return zPayPoint.CheckSwitch(9) || zPayPoint.CheckSwitch(7)
				|| zPayPoint.CheckSwitch(1) || zPayPoint.CheckSwitch(5)
				|| zPayPoint.CheckSwitch(12) || zPayPoint.CheckSwitch(4)
				|| zPayPoint.CheckSwitch(8) || zPayPoint.CheckSwitch(11);

	}

	@Override
	public void ProcessPay(int payID) {
		if (payID >= 0) {
			s_paySuccessBack = zPayPoint.IsSuccess(payID);
		}
		String hint = null;
		switch (payID) {
		case 0:
			s_isUnlockMapping = false;
			if (s_paySuccessBack) {
				showNotify();
				zGlobal.game.s_isUnlockMap = true;
			} else {
				zGlobal.game.PayStoryFailed();
			}
			break;
		case 1:
			if (s_paySuccessBack) {
				zGlobal.game.s_isActivateNewRole = true;
				hint = "成功激活新角色莉莉娜！";
			} else
				SelectChar.ShowUnlockRoleHint();
			break;
		case 3:
			if (s_paySuccessBack) {
				zGlobal.game.playerMC.Reborn();
				int[] info = playerMC.getData().getBasic();
				info[22]++;
				zGlobal.game.playerMC.GetJewel(1);
				hint = "原地复活！通过时间清零！技能CD刷新！并获得碧蓝晶钻\\11\\0颗，技能点\\11\\0点！";
			} else
				PopMenu(90, world.GetGUID());
			break;
		case 12:
			if (s_paySuccessBack) {
				zGlobal.game.s_isActivateGetOneMoreGoldChests = true;
				zGlobal.game.playerMC.GetJewel(1);
				hint = "成功激活过关金箱子！并获得碧蓝晶钻\\21\\0颗。";
			}
			break;
		case 11:
			if (s_paySuccessBack) {
				zGlobal.game.s_isActivateBreakLevelLimit = true;
				zGlobal.game.s_isOpenAllSkill = true;
				int[] info = playerMC.getData().getBasic();
				info[22]+=5;
				zGlobal.game.playerMC.GetJewel(2);
				hint = "成功突破等级上限！可轻松升级到最高等级！并获得碧蓝晶钻\\22\\0颗，技能点\\25\\0点！";
			}
			break;
		case 4:
			if (s_paySuccessBack) {
				zGlobal.game.s_isActivateGetAllChesets = true;
				zGlobal.game.playerMC.GetJewel(1);
				hint = "成功激活过关3倍箱子！并获得碧蓝晶钻\\21\\0颗。";
			}
			break;
		case 5:
			if (s_paySuccessBack) {
				zGlobal.game.s_isActivateTrebleExp = true;
				zGlobal.game.playerMC.GetJewel(2);
				hint = "成功激活三倍打怪经验！并获得碧蓝晶钻\\22\\0颗。";
			}
			break;
		case 6:
			if (s_paySuccessBack) {
				zCombine.DirectGetCurCombineItem();
				zGlobal.game.playerMC.GetJewel(1);
				hint = "成功合成此装备！并获得碧蓝晶钻\\11\\0颗。";
			}
			break;
		case 7:
			if (s_paySuccessBack) {
				int count = zGame.MORE_BUY_JEWEL_ADD * s_buyJewelTime + 5;
				zGlobal.game.playerMC.GetJewel(count);
				s_buyJewelTime++;
				hint = "购买碧蓝晶钻成功！获得碧蓝晶钻\\2" + count + "\\0颗。";
			}
			break;
		case 8:
			if (s_paySuccessBack) {
				zGlobal.game.playerMC.ResetSkillPoint();
				zGlobal.game.s_resetSkillPointTime++;
				hint = "重置技能点成功！并增加技能最大等级上限\\21\\0级！";
			}
			break;
		case 9:
		case 10:
			if (s_paySuccessBack) {
				int money = s_buyGoldTime * zGame.MORE_BUY_GOLD_ADD + 10000;
				zGlobal.game.playerMC.AddMoney(money);
				zGlobal.game.s_buyGoldTime++;
				hint = "购买金币成功！获得\\2" + money + "\\0金币。";
			}
			break;
		}
		if (s_paySuccessBack) {
			AutoSaveRMS();
		}
		if (hint != null) {
			zGame.HintStart(hint, 3000);
			zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1,
					33);
		}
	}

	/**
	 * The stage that triggers the unlock event: chapter 3 stage 1.
	 */
	public static boolean CheckUnlockEventTrigger(int chapter, int stage) {
		return chapter == 3 && stage == 1;
	}

	/**
	 * True for the effect, buff, font-effect and item-icon sprite ranges, and for the current
	 * job's skill sprites when a player exists.
	 */
	public static boolean isNormalSprite(int idx) {
		if (idx >= SPRITE_EFFECT_START && idx <= SPRITE_EFFECT_END) {
			return true;
		}
		if (idx >= SPRITE_BUFF_START && idx <= SPRITE_BUFF_END) {
			return true;
		}
		if (idx >= SPRITE_FONT_EFFECT_START && idx <= SPRITE_FONT_EFFECT_END) {
			return true;
		}
		if (idx == ITEM_WEAPON_ICON_SPRITE 
				|| idx == ITEM_ICON_SPRITE) {
			return true;
		}
		if (playerMC!=null) {
			int[] skill=getJobSkills(playerMC.GetInitialJob());
			for (int i=skill.length-1;i>=0;--i) {
				if (idx == skill[i]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Skill sprite ids per job; getJobSkills picks SKILL_SOLDIER when the player's initial job is
	 * 1.
	 */
	public static final int[] SKILL_SOLDIER = new int[] { 90, 91, 92, 93, 94, 109, 101 };
	public static final int[] SKILL_MASTER = new int[] { 96, 97, 98, 99, 100, 101, 94 };
	private static boolean s_loadEffects = false;
	private static boolean s_loadBuffs = false;
	private static boolean s_loadEffectsFont = false;
	/**
	 * Scan cursors start at each range's high end and move down as sprites are requested. The done
	 * flags make later loads just add 1 per call instead of scanning again.
	 */
	private static int s_loadEffectsStart = SPRITE_EFFECT_END;
	private static int s_loadSkillsStart = SPRITE_SKILL_END;
	private static int s_loadEffectFontStart = SPRITE_FONT_EFFECT_END;
	private static int s_loadBuffsStart = SPRITE_BUFF_END;

	public static int[] getJobSkills(int job) {
		return playerMC.GetInitialJob() == 1 ? SKILL_SOLDIER : SKILL_MASTER;
	}

	public static void Load_Skills(int job) {
		int skill[] = getJobSkills(job);
		for (int i = skill.length - 1; i >= 0; --i) {
			zServiceSprite.Get(skill[i]);
		}
	}

	/**
	 * Active in steps 1–8. Each call moves the cursor down until one sprite comes back non-null
	 * and advances the step once. The step is held at 8 until all 40 ids from 149 to 110 are
	 * scanned, then the flag is set and the step jumps to 9.
	 */
	protected static void Load_Effects() {
		if (s_loadEffects) {
			Loading_Step++;
		} else if (Loading_Step >= LOAD_SKILL_MAX_STEP && Loading_Step < LOAD_EFFECT_MAX_STEP) {
			for (int i = s_loadEffectsStart; i >= SPRITE_EFFECT_START; --i) {
				s_loadEffectsStart--;
				if (zServiceSprite.Get(i) != null) {
					Loading_Step++;
					break;
				}
			}

			if (Loading_Step >= LOAD_EFFECT_MAX_STEP) {
				Loading_Step = LOAD_EFFECT_MAX_STEP - 1;
			}

			if (s_loadEffectsStart < SPRITE_EFFECT_START) {
				s_loadEffects = true;
				Loading_Step = LOAD_EFFECT_MAX_STEP;
			}
			return;
		}
	}

	/**
	 * Active in steps 9–13, with the cap at 13 and a jump to 14 when done. Each font effect that
	 * loads also requests the two item icon sprites.
	 */
	protected static void Load_EffectFont() {
		if (s_loadEffectsFont) {
			Loading_Step++;
		} else if (Loading_Step >= LOAD_EFFECT_MAX_STEP && Loading_Step < LOAD_EFFECT_FONT_MAX_STEP) {
			for (int i = s_loadEffectFontStart; i >= SPRITE_FONT_EFFECT_START; --i) {
				s_loadEffectFontStart--;
				if (zServiceSprite.Get(i) != null) {
					zServiceSprite.Get(ITEM_ICON_SPRITE);
					zServiceSprite.Get(ITEM_WEAPON_ICON_SPRITE);
					Loading_Step++;
					break;
				}
			}

			if (Loading_Step >= LOAD_EFFECT_FONT_MAX_STEP) {
				Loading_Step = LOAD_EFFECT_FONT_MAX_STEP - 1;
			}

			if (s_loadEffectFontStart < SPRITE_FONT_EFFECT_START) {
				s_loadEffectsFont = true;
				Loading_Step = LOAD_EFFECT_FONT_MAX_STEP;
			}
			return;
		}
	}

	/**
	 * Active in steps 14–15, with the cap at 15 and a jump to 16 when done, after which
	 * Game_Run_Loading moves to world loading.
	 */
	protected static void Load_Buffs() {
		if (s_loadBuffs) {
			Loading_Step++;
		} else if (Loading_Step >= LOAD_EFFECT_FONT_MAX_STEP && Loading_Step < LOAD_BUFF_MAX_STEP){
			for (int i = s_loadBuffsStart; i >= SPRITE_BUFF_START; --i) {
				s_loadBuffsStart--;
				if (zServiceSprite.Get(i) != null) {
					Loading_Step++;
					break;
				}
			}

			if (Loading_Step >= LOAD_BUFF_MAX_STEP) {
				Loading_Step = LOAD_BUFF_MAX_STEP - 1;
			}

			if (s_loadBuffsStart < SPRITE_BUFF_START) {
				s_loadBuffs = true;
				Loading_Step = LOAD_BUFF_MAX_STEP;
			}
			return;
		}
	}

	/**
	 * Tap area {x, y, w, h} in screen pixels that leaves the splash.
	 */
	public static final int[] SPLASH_PRESS_RECT = new int[] { 360, 350, 110, 110 };

	/**
	 * Handles only touch messages (code 3) while the splash loops. A release inside the rect
	 * starts leave animation 3 and clears pad, pointer and menu index, so the release does not
	 * also select a menu row. A press or drag inside shows anim 2, and moving out restores anim 1.
	 * Always returns false.
	 */
	public static boolean ProcessMsg(zMsg msg) {
		boolean handle = false;
		int[] param = msg.getInts();
		switch (msg.getMsgCode()) {

		case 3:
			if (s_splashShowStep == SPLASH_SHOW_SPLASH) {
				if (param[0] == 0) {
					if (GLLib.Math_PointInRect(param[1], param[2], SPLASH_PRESS_RECT)) {
						s_splashShowStep = SPLASH_SHOW_SPLASH_LEAVE;
						m_splashPlayer.SetAnim(3, 1);
						zVirtualPad.ResetVirtualPad();
						zVirtualPad.s_dragged = false;
						zVirtualPad.s_pressed = false;
						GLLib.ResetCurPoint();
						zMenu.s_curIndex=-1;

					}
				} else if (param[0] == 1) {
					if (GLLib.Math_PointInRect(param[1], param[2], SPLASH_PRESS_RECT)) {
						m_splashPlayer.SetAnim(2, -1);
					} else {
							if (m_splashPlayer.GetAnim() == 2) {
								m_splashPlayer.SetAnim(1, -1);
							}
					}
				}
			}

			break;
		}
		return handle;
	}

	public void RemoveFromGlobalDB() {
	}




	/**
	 * Four effect slots. GE_Load fills one, GE_Start queues its index, and GE_Update plays queued
	 * effects one at a time.
	 */
	static private zEffect[] GameEffectsCache = new zEffect[4];

	private static int[] GE_id = new int[4];

	private static boolean[] GE_PauseGame = new boolean[4];

	public static boolean isPauseGameEffectRunning = false;

	/**
	 * A slot is rebuilt only when empty or holding a different effect id. Ids of 0 or less are
	 * ignored.
	 */
	public static void GE_Load(int effectID, int idx, boolean pauseGame) {
		if (effectID <= 0) {
			return;
		}
		if (GameEffectsCache == null || GameEffectsCache[idx] == null
				|| GameEffectsCache[idx].GetEffectID() != effectID) {
			GameEffectsCache[idx] = zEffect.Create(effectID, null, false);
			GE_id[idx] = effectID;
			GE_PauseGame[idx] = pauseGame;

		}
	}

	private static int s_CurGE = -1;
	static private Vector GameEffects = new Vector(4, 1);
	/**
	 * The slot must have been filled by GE_Load first, since GE_Update uses it without a null
	 * check. The pause flag takes effect at once, before the effect starts playing.
	 */
	public static void GE_Start(int effectID, int idx, boolean pauseGame) {
		if (effectID <= 0) {
			return;
		}
		GameEffects.addElement(new Integer(idx));
		isPauseGameEffectRunning = GE_PauseGame[idx];
	}

	/**
	 * When the playing effect dies, its pause ends and the next queued slot restarts with its
	 * stored id, so queued effects play in order.
	 */
	public static void GE_Update() {
		if (s_CurGE >= 0) {
			GameEffectsCache[s_CurGE].Update();
			if (GameEffectsCache[s_CurGE].isDead()) {
				isPauseGameEffectRunning = false;
				s_CurGE = -1;
			}
		}
		if (s_CurGE < 0 && !GameEffects.isEmpty()) {
			s_CurGE = ((Integer) GameEffects.elementAt(0)).intValue();
			GameEffects.removeElementAt(0);
			GameEffectsCache[s_CurGE]
					.SetParam(GE_id[s_CurGE], null, false);
			isPauseGameEffectRunning = GE_PauseGame[s_CurGE];
		}
	}

	public static void GE_Draw() {
		if (s_CurGE >= 0 && GameEffectsCache[s_CurGE] != null) {
			GameEffectsCache[s_CurGE].Draw();
		}
	}

	public static zAnimPlayer s_crossDissolveAnim = null;

	/**
	 * Alpha for IN falls from 255 to 0 and for OUT rises from 0 to 255. With a total of 400 and
	 * 100 ms shown, IN gives 191 and OUT 63. After the time is up, an OUT fade or one without an
	 * animation resets; an IN fade with an animation keeps only the animation running.
	 */
	public static void DrawCrossDissolve() {
		if (s_isShowCrossDissolve) {
			if (s_crossDissolveAnim != null) {
				s_crossDissolveAnim.Update(GLLib.s_Tick_Paint_FrameDT);
				s_crossDissolveAnim.Render();
			}
			if (s_crossDissolveShowTime <= s_crossDissolveTotalShowTime) {
				int alpha = 0;
				switch (s_crossDissolveType) {
				case CROSS_DISSOLVE_TYPE_IN:
					alpha = (s_crossDissolveTotalShowTime - s_crossDissolveShowTime) * 0xFF
							/ s_crossDissolveTotalShowTime;
					if (alpha > 0xFF) {
						alpha = 0xFF;
					}
					break;
				case CROSS_DISSOLVE_TYPE_OUT:
					alpha = s_crossDissolveShowTime * 0xFF / s_crossDissolveTotalShowTime;
					break;
				}

				AlphaRect_SetColor((alpha << 24) | (s_crossDissolveBGColor & 0x00FFFFFF));
				AlphaRect_Draw(g, 0, 0, GetScreenWidth(), GetScreenHeight());
				s_crossDissolveShowTime += s_Tick_Paint_FrameDT;
			}
			if (s_crossDissolveShowTime > s_crossDissolveTotalShowTime) {
				if (s_crossDissolveType == CROSS_DISSOLVE_TYPE_OUT || s_crossDissolveAnim == null) {
					ResetCrossDissolve();
				}
			}
		}
	}

	public static int s_crossDissolveShowTime;

	public static int s_crossDissolveTotalShowTime;

	public static int s_crossDissolveType;

	public static boolean s_isShowCrossDissolve;

	public static int s_crossDissolveBGColor;

	/**
	 * Any previous animation sprite is force-cleared before the player is reused. The fade timing
	 * and colour are set even when the sprite id is not found.
	 */
	public static void SetCrossDissolve(int spriteID, int animID, int posX, int posY, final int time, int type,
			int color) {
		zSprite spr = zServiceSprite.Get(spriteID);
		if (spr != null) {
			if(s_crossDissolveAnim!=null){
				zServiceSprite.ForceClear(s_crossDissolveAnim.GetSprite());
			}
			if (s_crossDissolveAnim == null) {
				s_crossDissolveAnim = zAnimPlayer.Create();
			}
			s_crossDissolveAnim.SetSprite(spr);
			s_crossDissolveAnim.SetAnim(animID);
			s_crossDissolveAnim.SetPos(posX, posY);
		}
		s_crossDissolveShowTime = 0;
		s_crossDissolveTotalShowTime = time;
		s_isShowCrossDissolve = true;
		s_crossDissolveType = type;
		s_crossDissolveBGColor = color;
	}

	/**
	 * Releases the animation sprite and stops the fade.
	 */
	public static void ResetCrossDissolve() {
		if (s_crossDissolveAnim != null) {
			zServiceSprite.ForceClear(s_crossDissolveAnim.GetSprite());
			s_crossDissolveAnim = null;
		}
		s_crossDissolveShowTime = 0;
		s_crossDissolveTotalShowTime = 0;
		s_isShowCrossDissolve = false;
	}
	private static boolean s_CanRunOnEmulator = true;
	
	/**
	 * Each call flips the emulator allowance; it starts as true.
	 */
	public static void SetEnableEmulator(){
		s_CanRunOnEmulator=!s_CanRunOnEmulator;
	}

	/**
	 * Presence of any listed class marks an emulator, but the allowance is OR-ed in, so the result
	 * is true while it is on. When false, the main menu opens with a 3 s hint asking to run the
	 * game on a phone.
	 */
	public static boolean CheckOnPhone() {
		boolean canRun = true;
		if (HasClass("emulator.Emulator")) {
			canRun = false;
		} else if (HasClass("emulator.GLEmulator")) {
			canRun = false;
		} else if (HasClass("com.sprintpcs.util.System")) {
			canRun = false;
		}
		
		canRun |= s_CanRunOnEmulator;
		if (!canRun) {
			MainMenu.Show();
			zGame.HintStart("请在手机上运行此游戏！", 3000);
		}
		return canRun;
	}

	
	/**
	 * Class.forName succeeding means the class is on the classpath; any exception counts as
	 * absent.
	 */
	private static boolean HasClass(String classname) {
		boolean has = true;
		try {
			Class.forName(classname);
		} catch (Exception e) {
			has = false;
		}
		return has;
	}

}
