/*
 * Collects application-wide int constants for animation ids, frame indices, icon ids and a text
 * id, extending zAppConfigrationDefault. Several values repeat object_8 animation indices:
 * PASS_VALUATION_TOTAL_A 1, PASS_VALUATION_LEVEL_A 7, PASS_VALUATION_HAND 5, and
 * PASS_VALUATION_CLOSE to PASS_VALUATION_OPEN_GOLD 12 to 15 match ANIM_TOTAL_A, ANIM_LEVEL_A,
 * ANIM_5 and ANIM_CLOSE to ANIM_OPENING_GOLD there, so the two files must change together.
 */
package com.dorverel.app;

public class zAppConfig extends zAppConfigrationDefault
{
    public static final int PASS_VALUATION_TOTAL_A        = 1;
    public static final int PASS_VALUATION_LEVEL_A        = 7;
    /**
     * Stun, freeze and beatback share animation 13 for both enemies and MC, so these constants
     * cannot serve as distinct case labels in one switch; the same applies to MOVE_BM and QUIT_BM,
     * which are both 78.
     */
    public static final int ENEMY_STATE_STUN_ANIM_ID      = 13;
    public static final int ENEMY_STATE_FREEZE_ANIM_ID    = 13;
    public static final int ENEMY_STATE_BEATBACK_ANIM_ID  = 13;
    public static final int ENEMY_STATE_KO_ANIM_ID        = 29;
    public static final int ENEMY_STATE_FLOAT_ANIM_ID     = 25;
    public static final int MC_STATE_BEATBACK_ANIM_ID     = 13;
    public static final int MC_STATE_STUN_ANIM_ID         = 13;
    public static final int MC_STATE_FREEZE_ANIM_ID       = 13;
    public static final int MC_STATE_KO_ANIM_ID           = 29;
    public static final int MC_STATE_FLOAT_ANIM_ID        = 25;
    public static final int MC_STATE_RUSH_ANIM_ID         = 73;
    public static final int MC_STATE_MOVE_BM_ANIM_ID      = 78;
    public static final int MC_STATE_QUIT_BM_ANIM_ID      = 78; 
    public static final int PROPERTY_ICON_FIRE            = 171;
    public static final int PROPERTY_ICON_WATER           = 172;
    public static final int PROPERTY_ICON_WIND            = 173;

    // main menu
    public static final int SELECTING_CUSOR_ANIM = 4;
    /**
     * Values repeat across names here (0, 1 and 2 each appear twice), so a frame index alone does
     * not tell which selecting item it came from.
     */
    public static final int SELECTING_TITLE_FRAME = 0;
    public static final int SELECTING_SOLDIER_P_FRAME = 0;
    public static final int SELECTING_SOLDIER_M_FRAME = 1;
    public static final int SELECTING_KAER_FRAME = 1;
    public static final int SELECTING_LILINA_FRAME = 2;
    public static final int SELECTING_MASTER_FIRE_FRAME = 2;
    public static final int SELECTING_MASTER_ICE_FRAME = 3;

    // big map
    public static final int TEXT_BIG_MAP_TIPS = 5659;

    //splash info
    public static final int SPLASH_MC_GIRL_ANIM = 5;
    public static final int SPLASH_MC_GIRL_FRAME = 6;
    public static final int SPLASH_MC_BOY_ANIM = 6;
    public static final int SPLASH_MC_BOY_FRAME = 7;

    // pass valuation
    public static final int PASS_VALUATION_CLOSE = 12;
    public static final int PASS_VALUATION_OPEN = 13;
    public static final int PASS_VALUATION_CLOSE_GOLD = 14;
    public static final int PASS_VALUATION_OPEN_GOLD = 15;
    public static final int PASS_VALUATION_HAND = 5;

    // task system
    public static final int TASK_FLAG_ENABLE = 9;
    public static final int TASK_FLAG_PERFECT = 10;
    public static final int TASK_FLAG_ACCEPT = 11;

    public static final int DLG_PRESS_5 = 16;
}
