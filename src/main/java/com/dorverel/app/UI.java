/*
 * Names the int indexes of four animations and of frames, plus the counts NUM_ANIMS, NUM_FRAMES
 * and NUM_MODULES. Nothing here is computed; the interface only fixes numbers. Because these are
 * compile-time constants, Java copies their values into the classes that use them, so a change
 * needs those classes rebuilt too. Constants are grouped by purpose rather than by value, and
 * several groups are laid out so that a related frame is a fixed offset away.
 */
package com.dorverel.app;

interface UI {
    /**
     * Animation indexes run 0 to 3 without gaps, one below NUM_ANIMS (4); ANIM_MENU_CURSOR is the
     * last.
     */
    public final static int ANIM_0       = 0;
    public final static int ANIM_1      	= 1;
    public final static int ANIM_2      	= 2;
    public final static int ANIM_MENU_CURSOR	= 3;
    public final static int NUM_ANIMS    = 4;
    
    /**
     * Panel frames occupy 0 to 11 in a run, while two further job-select panels sit far away at
     * 165 and 166 and the job-select frame itself is 18.
     */
    public final static int FRAME_PANEL_JOB_SELECT        = 0;
    public final static int FRAME_PANEL_JOB_SELECT_01        = 1;
    public final static int FRAME_PANEL_CHAR        = 2;
    public final static int FRAME_PANEL_PACK        = 3;
    public final static int FRAME_PANEL_SKILL        = 4;
    public final static int FRAME_PANEL_TASK        = 5;
    public final static int FRAME_PANEL_SYSTEM        = 6;
    public final static int FRAME_PANEL_SELL		= 7;
    public final static int FRAME_PANEL_BUY		= 8;
    public final static int FRAME_PANEL_COMBINE		= 9;
    public final static int FRAME_PANEL_COMBINE_QUERY		= 10;
    public final static int FRAME_PANEL_PASS        = 11;
    /**
     * FRAME_JOB_SELECT_FRAME (18) is declared before 12 to 17, and 16 is FRAME_SELECT_FRAME, so
     * neither name nor position here tells the value.
     */
    public final static int FRAME_JOB_SELECT_FRAME        = 18;
    public final static int FRAME_12        = 12;
    public final static int FRAME_13        = 13;
    public final static int FRAME_17        = 17;
    public final static int FRAME_14        = 14;
    public final static int FRAME_15        = 15;
    public final static int FRAME_SELECT_FRAME        = 16;    
    public final static int FRAME_19        = 19;    
    public final static int FRAME_20        = 20;
    /**
     * Values 89 to 97 and 100 to 107 carry only numeric names; 98 and 99 between them belong to
     * the green line and digit frames declared further down.
     */
    public final static int FRAME_89        = 89;
    public final static int FRAME_90        = 90;
    public final static int FRAME_91        = 91;
    public final static int FRAME_92        = 92;
    public final static int FRAME_93        = 93;
    public final static int FRAME_94        = 94;
    public final static int FRAME_95        = 95;
    public final static int FRAME_96        = 96;
    public final static int FRAME_97        = 97;
    public final static int FRAME_100        = 100;
    public final static int FRAME_101        = 101;
    public final static int FRAME_102        = 102;
    public final static int FRAME_103        = 103;
    public final static int FRAME_104        = 104;
    public final static int FRAME_105        = 105;
    public final static int FRAME_106        = 106;
    public final static int FRAME_107        = 107;
    public final static int FRAME_54        	= 54;
    public final static int FRAME_55        = 55;
    public final static int FRAME_60        = 60;
    public final static int FRAME_44       = 44;
    
    /**
     * Numeric-named frames from 108 up skip the values given to named groups: 109 and 110 red, 120
     * and 121 yellow, 131 and 132 white, 142 and 143 white-black, 153 to 158 level.
     */
    public final static int FRAME_123        = 123;
    public final static int FRAME_124        = 124;
    public final static int FRAME_108        = 108;
    public final static int FRAME_111        = 111;
    public final static int FRAME_112        = 112;
    public final static int FRAME_113        = 113;
    public final static int FRAME_114        = 114;
    public final static int FRAME_115        = 115;
    public final static int FRAME_116        = 116;
    public final static int FRAME_117        = 117;
    public final static int FRAME_118        = 118;
    public final static int FRAME_119        = 119;
    public final static int FRAME_122        = 122;
    public final static int FRAME_125        = 125;
    public final static int FRAME_126        = 126;
    public final static int FRAME_127        = 127;
    public final static int FRAME_128        = 128;
    public final static int FRAME_129        = 129;
    public final static int FRAME_130        = 130;
    public final static int FRAME_133        = 133;
    public final static int FRAME_134        = 134;
    public final static int FRAME_135        = 135;
    public final static int FRAME_136        = 136;
    public final static int FRAME_137        = 137;
    public final static int FRAME_138        = 138;
    public final static int FRAME_139        = 139;
    public final static int FRAME_140        = 140;
    public final static int FRAME_141        = 141;
    public final static int FRAME_144        = 144;
    public final static int FRAME_145        = 145;
    public final static int FRAME_146        = 146;
    public final static int FRAME_147        = 147;
    public final static int FRAME_148        = 148;
    public final static int FRAME_149        = 149;
    public final static int FRAME_150        = 150;
    
    /**
     * Gaps in this run are taken by named frames: 161 to 168 by the FIRE, WIND, WATER,
     * item-select, job-select and attribute-arrow frames, and 187 by FRAME_PANEL_BG.
     */
    public final static int FRAME_151        = 151;
    public final static int FRAME_152        = 152;    
    public final static int FRAME_159        = 159;
    public final static int FRAME_160        = 160;
    public final static int FRAME_169        = 169;
    public final static int FRAME_170        = 170;
    public final static int FRAME_171        = 171;
    public final static int FRAME_172        = 172;
    public final static int FRAME_173        = 173;
    public final static int FRAME_174        = 174;
    public final static int FRAME_175        = 175;
    public final static int FRAME_176        = 176;
    public final static int FRAME_177        = 177;
    public final static int FRAME_178        = 178;
    public final static int FRAME_179        = 179;
    public final static int FRAME_180        = 180;
    public final static int FRAME_181        = 181;
    public final static int FRAME_182        = 182;
    public final static int FRAME_183        = 183;
    public final static int FRAME_184        = 184;
    public final static int FRAME_185        = 185;
    public final static int FRAME_186        = 186;
    public final static int FRAME_188        = 188;
    public final static int FRAME_189        = 189;
    public final static int FRAME_190        = 190;
    public final static int FRAME_191        = 191;
    public final static int FRAME_192        = 192;
    public final static int FRAME_193        = 193;
    //道具 英雄
    public final static int FRAME_ATTR_ARROW_DOWN	= 167;
    public final static int FRAME_ATTR_ARROW_UP	= 168;
    /**
     * FRAME_CHAR_BOY and FRAME_CHAR_GRIL are 83 and 84 and their name frames 85 and 86, so each
     * name frame is its character frame plus two.
     */
    public final static int FRAME_CHAR_BOY        = 83;
    public final static int FRAME_CHAR_GRIL        = 84;
    public final static int FRAME_CHAR_NAME_BOY        = 85;
    public final static int FRAME_CHAR_NAME_GRIL        = 86;
    public final static int FRAME_CHAR_LV        = 87;
    /**
     * FRAME_LV_A to FRAME_LV_E are 153 to 157 in letter order, so for example FRAME_LV_C is 153 +
     * 2; FRAME_LV_CHAR follows at 158.
     */
    public final static int FRAME_LV_A 			= 153;
    public final static int FRAME_LV_B			= 154;
    public final static int FRAME_LV_C			= 155;
    public final static int FRAME_LV_D			= 156;
    public final static int FRAME_LV_E			= 157;
    public final static int FRAME_LV_CHAR		= 158;
    
    /**
     * The six _N system frames are 71 to 76 and the six _S frames 77 to 82 in the same order, so
     * each _S value is its _N value plus 6; for example FRAME_SYS_SAVE_N 73 pairs with
     * FRAME_SYS_SAVE_S 79.
     */
    public final static int FRAME_SYS_BACK_GAME_N        = 71;
    public final static int FRAME_SYS_COMBINE_N        = 72;
    public final static int FRAME_SYS_SAVE_N        = 73;
    public final static int FRAME_SYS_HELP_N        = 74;
    public final static int FRAME_SYS_OPT_N         = 75;
    public final static int FRAME_SYS_BACK_MM_N     = 76;
    public final static int FRAME_SYS_BACK_GAME_S        = 77;
    public final static int FRAME_SYS_COMBINE_S        = 78;
    public final static int FRAME_SYS_SAVE_S        = 79;
    public final static int FRAME_SYS_HELP_S        = 80;
    public final static int FRAME_SYS_OPT_S         = 81;
    public final static int FRAME_SYS_BACK_MM_S     = 82;
    
    /**
     * FRAME_BOTTOM_BAR is 56, just below the HP bar at 57, while FRAME_BOTTOM_LINE at 49 belongs
     * to the border run 45 to 53; the select frames 61 and 62 follow FRAME_60.
     */
    public final static int FRAME_BOTTOM_BAR        = 56;
    public final static int FRAME_BOTTOM_LINE        = 49;
    public final static int FRAME_SELECT_GREEN        = 61;
    public final static int FRAME_SELECT_ALPHA        = 62;
    
    
    /**
     * Plain button pairs sit on consecutive values with _P one above _N: 21/22, 23/24 and OK at
     * 25/26; FRAME_BUTTON_LONG_P follows at 27.
     */
    public final static int FRAME_BUTTON_1_N        = 21;    
    public final static int FRAME_BUTTON_1_P        = 22; 
    /**
     * The labelled buttons from 28 to 43 are declared only as _P; TAKE is 42 and GIVE_UP 43,
     * declared in the opposite order.
     */
    public final static int FRAME_BUTTON_BRANCH_TASK_P = 37;
    public final static int FRAME_BUTTON_DESC_P        = 38;
    public final static int FRAME_BUTTON_COMBINE_P        = 39;
    public final static int FRAME_BUTTON_SELL_P        = 40;
    public final static int FRAME_BUTTON_BUY_P        = 41;
    public final static int FRAME_BUTTON_GIVE_UP_P        = 43;
    public final static int FRAME_BUTTON_TAKE_P        = 42;
    public final static int FRAME_BUTTON_2_N        = 23;    
    public final static int FRAME_BUTTON_2_P        = 24;
    public final static int FRAME_BUTTON_OK_N	= 25;
    public final static int FRAME_BUTTON_OK_P	= 26;
    public final static int FRAME_BUTTON_LONG_P        	= 27;
    
    
    public final static int FRAME_BUTTON_HOT_KEY_P        	= 28;
    public final static int FRAME_BUTTON_LV_UP_P        	= 29;    
    public final static int FRAME_BUTTON_PACK_EQUIP_P        = 30;
    public final static int FRAME_BUTTON_PACK_MATERIL_P        = 31;
    public final static int FRAME_BUTTON_PACK_MEDICINE_P        = 32;
    public final static int FRAME_BUTTON_PACK_OTHER_P        = 33;
    public final static int FRAME_BUTTON_PACK_TREASURE_P        = 34;
    public final static int FRAME_BUTTON_TRUNK_TASK_P        = 35;
    public final static int FRAME_BUTTON_HIDE_TASK_P        = 36;
    
    /**
     * Each colour has a line frame directly followed by its NUM0 frame (120/121, 109/110, 131/132,
     * 142/143, 98/99); FRAME_B_RED_NUM0 at 88 stands apart from FRAME_RED_LINE.
     */
    public final static int FRAME_YELLOW_LINE        = 120;
    public final static int FRAME_YELLOW_NUM0        = 121;
    
    public final static int FRAME_RED_LINE        = 109;
    public final static int FRAME_B_RED_NUM0        = 88;
    public final static int FRAME_RED_NUM0        = 110;
    public final static int FRAME_WHITE_LINE        = 131;
    public final static int FRAME_WHITE_NUM0        = 132;
    public final static int FRAME_WHITE_BLACK_LINE        = 142;
    public final static int FRAME_WHITE_BLACK_NUM0        = 143; 
    public final static int FRAME_GREEN_LINE        = 98;
    public final static int FRAME_GREEN_NUM0        = 99;
    
    /**
     * Border pieces fill 45 to 53: the menu frame at 45, left, right, top and bottom lines at 46
     * to 49, and the four corners at 50 to 53 ordered left-top, right-top, left-bottom,
     * right-bottom.
     */
    public final static int FRAME_LEFT_LINE        = 46;
    public final static int FRAME_RIGHT_LINE        = 47;
    public final static int FRAME_TOP_LINE        = 48;
    public final static int FRAME_LEFT_BOTTOM_CORNER        = 52;
    public final static int FRAME_RIGHT_BOTTOM_CORNER        = 53;
    public final static int FRAME_LEFT_TOP_CORNER        = 50;
    public final static int FRAME_RIGHT_TOP_CORNER        = 51;
    public final static int FRAME_MENU_FRAME    = 45;
    
    
    /**
     * Arrow frames fill 63 to 70; for up/down and for left/right the _P value is its _N value plus
     * two, for example FRAME_ARROW_LEFT_N 67 and FRAME_ARROW_LEFT_P 69.
     */
    public final static int FRAME_ARROW_UP_N		= 63;
    public final static int FRAME_ARROW_UP_P        = 65;
    public final static int FRAME_ARROW_DOWN_N     = 64;
    public final static int FRAME_ARROW_DOWN_P        = 66;
    public final static int FRAME_ARROW_LEFT_N        = 67;
    public final static int FRAME_ARROW_LEFT_P        = 69;
    public final static int FRAME_ARROW_RIGHT_N    = 68;
    public final static int FRAME_ARROW_RIGHT_P    = 70;
    
    /**
     * By value the order is WIND 161, FIRE 162, WATER 163, which differs from the order they are
     * declared in.
     */
    public final static int FRAME_FIRE        = 162;
    public final static int FRAME_WIND        = 161;
    public final static int FRAME_WATER        = 163;
    public final static int FRAME_ITEM_SELECT_FRAME        = 164;
    public final static int FRAME_PANEL_JOB_SELECT_02        = 165;
    public final static int FRAME_PANEL_JOB_SELECT_03        = 166;
    //转职框
    public final static int FRAME_JOBUP        		= 194;
    public final static int FRAME_JOBUP_OK_SELECT	= 195;
    public final static int FRAME_JOBUP_CANCEL_SELECT	= 196;
    
    public final static int FRAME_197        = 197;
    public final static int FRAME_198        = 198;
    public final static int FRAME_199        = 199;
    public final static int FRAME_200        = 200;
    
    /**
     * FRAME_LINE is 203 and FRAME_202 sits between it and FRAME_DIALOGTOP.
     */
    public final static int FRAME_DIALOGTOP        = 201;
    public final static int FRAME_LINE        = 203;
    public final static int FRAME_202        = 202;
    
    // 背景
    public final static int FRAME_BATTLE_BG        = 204;
    public final static int FRAME_PANEL_BG        		= 187;
    
    /**
     * Bars are declared EXP, MP, HP but valued 59, 58, 57, so HP is lowest.
     */
    public final static int FRAME_EXP_BAR        = 59;
	public final static int FRAME_MP_BAR        = 58;
	public final static int FRAME_HP_BAR        = 57;
	
	//装备类型标签
	public final static int FRAME_EQUIP_ICON        = 205;
	
    
    /**
     * NUM_FRAMES (206) is one past the largest frame value, 205; a new frame above 205 would need
     * this count raised to stay in step.
     */
    public final static int NUM_FRAMES    = 206;
    
    /**
     * NUM_MODULES, 226, has no module constants here and is independent of the frame numbering.
     */
    public final static int NUM_MODULES   = 226;
}
