/*
 * Compile-time switches and resource indices, kept as public static final fields with no methods
 * and no state that changes at run time. The booleans toggle features such as HUD drawing, prompts
 * and test mode. The ints give animation, sprite and frame numbers that other classes read by
 * name. Each field is a primitive static final constant, so Java copies its value into every class
 * that reads it at compile time. A changed value only takes effect once those readers are
 * recompiled too.
 */
package com.dorverel.app;

/**
 * <p>Title: </p>
 * <p>Description: All configration in here</p>
 */


public class zAppConfigrationDefault {
    //------------------
    //---- cheat
    //------------------

    /**
     * 螢幕左右鎖鍵是否顛倒
     */
    public static final boolean FLIP_SOFTKEYS  = false;
    /**
     * 開啟測試模式
     */
    public static final boolean TESTMODE = false;
    /**
     * 開啟 HOT KEY 叫出主選單
     */
    public static final boolean OPEN_HUD_HOT_KEY = true;
    /**
     * 關閉 透過 定時器/MIDI 取消暫停/關閉MIDI
     */
    public static final boolean CLOSE_LISTENER = false;
    /**
     * 是否顯示UI 資訊
     */
    public static final boolean DRAW_HUD = true;
    /**
     * 是否顯示 HUD 開門的提示
     */
    public static final boolean DRAW_OPEN_DOOR_HINT = true;
    /**
     * 開啟訊息的提示
     */
    public static final boolean OPEN_PROMPT_MSG = true;
    /**
     * 是否顯示場景名稱
     */
    public static final boolean DRAW_STAGE_NAME = false;

    /**
     * 螢幕觸控 虛擬按鍵開啟
     */
    public static final boolean TOUCHSCREEN_VIRTUALKEYS_ENABLED = false;
  /**
   * As with the switches above, a test such as if (USE_PAUSE_GAME_EFFECT) is a constant
   * expression, so Java lets the compiler leave the guarded code out when the value is false.
   */
  public static final boolean USE_PAUSE_GAME_EFFECT = true;


  /*-------------------------------------------------------------------------*/
  /*----------------------------- 資源編號與其他    ---------------------------*/
  /*-------------------------------------------------------------------------*/
public static final int TEXT_BIG_MAP_TIPS = 5659;

  /**
   * All seven splash entries share the value 0, so the background, both character animations and
   * frames, the prompt and the name all resolve to the same index.
   */
  public static final int SPLASH_BG = 0;
  public static final int SPLASH_MC_BOY_ANIM = 0;
  public static final int SPLASH_MC_BOY_FRAME = 0;
  public static final int SPLASH_MC_GIRL_ANIM = 0;
  public static final int SPLASH_MC_GIRL_FRAME = 0;
  public static final int SPLASH_PRESS_5 = 0;
  public static final int SPLASH_NAME = 0;

   public static final int SELECTING_CUSOR_ANIM = -1;
   /**
    * Several player states share one ID: quit and quit-while-riding both use 1, move and
    * move-while-riding both use 5, and float, KO, stun, beatback, hurt and freeze all use 13, so
    * those states play the same animation.
    */
   public static final int MC_STATE_QUIT_ANIM_ID = 1;  //MC呆滯
   public static final int MC_STATE_QUIT_BM_ANIM_ID = 1;  //MC呆滯-騎馬
   public static final int MC_STATE_MOVE_ANIM_ID = 5;//MC走路 -> 跟地形有關
   public static final int MC_STATE_MOVE_BM_ANIM_ID = 5;//MC走路-騎馬
   public static final int MC_STATE_DYING_ANIM_ID = 17;//MC 瀕死
   public static final int MC_STATE_DEAD_ANIM_ID = 21;
   public static final int MC_STATE_FLOAT_ANIM_ID = 13;//MC 浮空 -> 跟地形有關
   public static final int MC_STATE_KO_ANIM_ID = 13;
   public static final int MC_STATE_STUN_ANIM_ID = 13;
   public static final int MC_STATE_BEATBACK_ANIM_ID = 13;
   public static final int MC_STATE_HURT_ANIM_ID = 13;
   public static final int MC_STATE_FREEZE_ANIM_ID = 13;
   public static final int MC_STATE_CAST_ANIM_ID = 33;
   public static final int MC_STATE_RUSH_ANIM_ID = 73;  //MC 衝刺中
   public static final int SELECTED_SKETCH_SPRITE = 22;

  /**
   * Enemy IDs match the player's where both exist (quit 1, chase/move 5, dead 21, dying 17, float
   * and hit states 13); cast differs, 9 here against 33 for the player.
   */
  public static final int ENEMY_STATE_QUIT_ANIM_ID = 1;
  public static final int ENEMY_STATE_CHASE_ANIM_ID = 5;
  public static final int ENEMY_STATE_DEAD_ANIM_ID = 21;
  public static final int ENEMY_STATE_DEAD_FLOAT_ID = 1;
  public static final int ENEMY_STATE_PATROL_ANIM_ID = 5;
  public static final int ENEMY_STATE_CAST_ANIM_ID = 9;
  public static final int ENEMY_STATE_FLOAT_ANIM_ID = 13;
  public static final int ENEMY_STATE_DYING_ANIM_ID = 17;
  public static final int ENEMY_STATE_KO_ANIM_ID = 13;
  public static final int ENEMY_STATE_STUN_ANIM_ID = 13;
  public static final int ENEMY_STATE_BEATBACK_ANIM_ID = 13;
  public static final int ENEMY_STATE_HURT_ANIM_ID = 13;
  public static final int ENEMY_STATE_FREEZE_ANIM_ID = 13;

   /**
    * Every selection frame here is -1, which can never be a valid array index.
    */
   public static final int SELECTING_KAER_FRAME = -1;
   public static final int SELECTING_LILINA_FRAME = -1;
   public static final int SELECTING_MASTER_FIRE_FRAME = -1;
   public static final int SELECTING_MASTER_ICE_FRAME = -1;
   public static final int SELECTING_TITLE_FRAME = -1;
   public static final int SELECTING_SOLDIER_M_FRAME = -1;
   public static final int SELECTING_SOLDIER_P_FRAME = -1;
	
   public static final int STAGE_NAME_SIDE_LEFT_FRAME = 0; //場景名稱 背景左框
   public static final int STAGE_NAME_SIDE_RIGHT_FRAME = 0; //場景名稱 背景右框
   public static final int SELECTING_UI_SPRITE = 20; // 選單選項
   public static final int DLG_PRESS_5 = 0; // 對話框, 按 5 繼續
   public static final boolean EFFECT_NUM_USE_FRAME_WIDTH = false; // number 為圖檔
   
   
   public static final int PROPERTY_ICON_FIRE = 0;
   public static final int PROPERTY_ICON_WATER = 0;
   public static final int PROPERTY_ICON_WIND = 0;

  public static final int TASK_FLAG_PERFECT_FRAME = 45;
  public static final int TASK_FLAG_ACCEPT_FRAME = 44;
  public static final int TASK_FLAG_ACCEPT = 0;
  public static final int TASK_FLAG_PERFECT = 0;
  public static final int TASK_FLAG_ENABLE_FRAME = 46;
  public static final int TASK_FLAG_ENABLE = 0;

    public static final int PASS_VALUATION_TOTAL_A = 0;
    public static final int PASS_VALUATION_LEVEL_A = 0;
    public static final int PASS_VALUATION_OPEN = 0;
    public static final int PASS_VALUATION_CLOSE = 0;
    public static final int PASS_VALUATION_HAND = 0;
    public static final int PASS_VALUATION_OPEN_GOLD = 0;
    public static final int PASS_VALUATION_CLOSE_GOLD = 0;

    public static final boolean DBG_LOADING = false;


}
