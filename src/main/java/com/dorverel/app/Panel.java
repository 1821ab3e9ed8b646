/*
 * Holds frame and animation IDs for one large sprite as compile-time constants: three animations,
 * and frames whose names point to panel borders, coloured digit sets, HUD bars, a virtual pad and
 * option states. Many frames are named only by their number, and some IDs below NUM_FRAMES have no
 * constant. Java inlines these values into every class that uses them, so renumbering a frame
 * means recompiling those classes.
 */
package com.dorverel.app;

/*
 * Sprite consists of 3 anims / 170 frames / 102 modules
 */

interface Panel
{
	// Animation ID's
	public static final int	ANIM_0							= 0;
	public static final int	ANIM_1							= 1;
	public static final int	ANIM_2							= 2;

	// Frame ID's
	public static final int	FRAME_ITEM_FRAME				= 0;
	/**
	 * Frames 0–11 are named as the pieces of a bordered box: item and select frames, a floor, four
	 * edge lines, four corners and a title frame.
	 */
	public static final int	FRAME_SELECT_FRAME				= 1;
	public static final int	FRAME_FLOOR						= 2;
	public static final int	FRAME_LEFT_LINE					= 3;
	public static final int	FRAME_RIGHT_LINE				= 4;
	public static final int	FRAME_TOP_LINE					= 5;
	public static final int	FRAME_BOTTOM_LINE				= 6;
	public static final int	FRAME_LEFT_TOP_CORNER			= 7;
	public static final int	FRAME_RIGHT_TOP_CORNER			= 8;
	public static final int	FRAME_LEFT_BOTTOM_CORNER		= 9;
	public static final int	FRAME_RIGHT_BOTTOM_CORNER		= 10;
	public static final int	FRAME_TITLE_FRAME				= 11;
	/**
	 * Two arrows, a title middle and a three-part money bar (left, middle, right) follow in order
	 * at 12–17; FRAME_18 has only its number.
	 */
	public static final int	FRAME_PANEL_GROUP_ARROW_LEFT	= 12;
	public static final int	FRAME_PANEL_GROUP_ARROW_RIGHT	= 13;
	public static final int	FRAME_PANEL_GROUP_TITLE_MID		= 14;
	public static final int	FRAME_MONEY_BAR_LEFT			= 15;
	public static final int	FRAME_MONEY_BAR_MID				= 16;
	public static final int	FRAME_MONEY_BAR_RIGHT			= 17;
	public static final int	FRAME_18						= 18;
	/**
	 * Five colour blocks start here, each eleven IDs long: a LINE frame, a NUM0 frame and nine
	 * numbered frames. RED runs 19–29, BLUE 30–40, GREEN 41–51, WHITE 52–62 and ORANGE 63–73, so
	 * the block for colour k starts at 19 + 11k; for ORANGE, k = 4 gives 63.
	 */
	public static final int	FRAME_RED_LINE					= 19;
	public static final int	FRAME_RED_NUM0					= 20;
	public static final int	FRAME_21						= 21;
	public static final int	FRAME_22						= 22;
	public static final int	FRAME_23						= 23;
	public static final int	FRAME_24						= 24;
	public static final int	FRAME_25						= 25;
	public static final int	FRAME_26						= 26;
	public static final int	FRAME_27						= 27;
	public static final int	FRAME_28						= 28;
	public static final int	FRAME_29						= 29;
	public static final int	FRAME_BLUE_LINE					= 30;
	public static final int	FRAME_BULE_NUM0					= 31;
	public static final int	FRAME_32						= 32;
	public static final int	FRAME_33						= 33;
	public static final int	FRAME_34						= 34;
	public static final int	FRAME_35						= 35;
	public static final int	FRAME_36						= 36;
	public static final int	FRAME_37						= 37;
	public static final int	FRAME_38						= 38;
	public static final int	FRAME_39						= 39;
	public static final int	FRAME_40						= 40;
	public static final int	FRAME_GREEN_LINE				= 41;
	public static final int	FRAME_GREEN_NUM0				= 42;
	public static final int	FRAME_43						= 43;
	public static final int	FRAME_44						= 44;
	public static final int	FRAME_45						= 45;
	public static final int	FRAME_46						= 46;
	public static final int	FRAME_47						= 47;
	public static final int	FRAME_48						= 48;
	public static final int	FRAME_49						= 49;
	public static final int	FRAME_50						= 50;
	public static final int	FRAME_51						= 51;
	public static final int	FRAME_WHITE_LINE				= 52;
	public static final int	FRAME_WHITE_NUM0				= 53;
	public static final int	FRAME_54						= 54;
	public static final int	FRAME_55						= 55;
	public static final int	FRAME_56						= 56;
	public static final int	FRAME_57						= 57;
	public static final int	FRAME_58						= 58;
	public static final int	FRAME_59						= 59;
	public static final int	FRAME_60						= 60;
	public static final int	FRAME_61						= 61;
	public static final int	FRAME_62						= 62;
	public static final int	FRAME_ORANGE_LINE				= 63;
	public static final int	FRAME_ORANGE_NUM0				= 64;
	public static final int	FRAME_65						= 65;
	public static final int	FRAME_66						= 66;
	public static final int	FRAME_67						= 67;
	public static final int	FRAME_68						= 68;
	public static final int	FRAME_69						= 69;
	public static final int	FRAME_70						= 70;
	public static final int	FRAME_71						= 71;
	public static final int	FRAME_72						= 72;
	public static final int	FRAME_73						= 73;
	/**
	 * WHITE_BLACK has no LINE frame: its NUM0 at 74 is followed by the nine frames 75–83, so this
	 * block is ten IDs long, not eleven.
	 */
	public static final int	FRAME_WHITE_BLACK_NUM0			= 74;
	public static final int	FRAME_75						= 75;
	public static final int	FRAME_76						= 76;
	public static final int	FRAME_77						= 77;
	public static final int	FRAME_78						= 78;
	public static final int	FRAME_79						= 79;
	public static final int	FRAME_80						= 80;
	public static final int	FRAME_81						= 81;
	public static final int	FRAME_82						= 82;
	public static final int	FRAME_83						= 83;
	/**
	 * Only the numbers 1, 3, 7 and 9 get skill frames here, at the consecutive IDs 84–87, so the
	 * digit in a name is not an offset from 84.
	 */
	public static final int	FRAME_HUD_SKILL_NUM1			= 84;
	public static final int	FRAME_HUD_SKILL_NUM3			= 85;
	public static final int	FRAME_HUD_SKILL_NUM7			= 86;
	public static final int	FRAME_HUD_SKILL_NUM9			= 87;
	public static final int	FRAME_HUD_SKILL_STAR			= 88;
	public static final int	FRAME_HUD_SKILL_WELL			= 89;
	public static final int	FRAME_ARROW_UP					= 90;
	public static final int	FRAME_ARROW_DOWN				= 91;
	public static final int	FRAME_LEVEL						= 92;
	/**
	 * The HP, MP and EXP labels at 93–95 and their bars at 96–98 keep the same order, so each bar
	 * is its label plus 3, as with HP 93 and HP_BAR 96.
	 */
	public static final int	FRAME_HP						= 93;
	public static final int	FRAME_MP						= 94;
	public static final int	FRAME_EXP						= 95;
	public static final int	FRAME_HP_BAR					= 96;
	public static final int	FRAME_MP_BAR					= 97;
	public static final int	FRAME_EXP_BAR					= 98;
	public static final int	FRAME_BOTTOM_BAR				= 99;
	public static final int	FRAME_HUD_HP_MP_EXP_BOTTOM_BAR	= 100;
	public static final int	FRAME_HUD_SKILL_FRAME			= 101;
	public static final int	FRAME_HUD_SKILL_SWITCH			= 102;
	public static final int	FRAME_SELECT_CHAR_TOP_BAR		= 103;
	public static final int	FRAME_ENEMY_SCREEN_MID_HP		= 104;
	public static final int	FRAME_ENEMY_SCREEN_MID_HP_BOTTOM_BAR	= 105;
	public static final int	FRAME_EQUIP_ICON				= 106;
	/**
	 * The pad's pressed states follow its base frame in the order up, down, left, right at
	 * 108–111; the fire icon has its pressed frame at 112, ahead of the normal one at 113.
	 */
	public static final int	FRAME_V_PAD						= 107;
	public static final int	FRAME_V_PAD_UP_P				= 108;
	public static final int	FRAME_V_PAD_DOWN_P				= 109;
	public static final int	FRAME_V_PAD_LEFT_P				= 110;
	public static final int	FRAME_V_PAD_RIGHT_P				= 111;
	public static final int	FRAME_V_ICON_FIRE_P				= 112;
	public static final int	FRAME_V_ICON_FIRE				= 113;
	public static final int	FRAME_V_HUD_SKILL_FRAME			= 114;
	public static final int	FRAME_V_SOFTKEY					= 115;
	public static final int	FRAME_V_CIRCLE_S				= 116;
	public static final int	FRAME_V_DIR_BALL				= 117;
	public static final int	FRAME_V_CIRCLE_B				= 118;
	public static final int	FRAME_119						= 119;
	public static final int	FRAME_120						= 120;
	public static final int	FRAME_121						= 121;
	public static final int	FRAME_122						= 122;
	public static final int	FRAME_123						= 123;
	public static final int	FRAME_SMALL_MAP_FRAME			= 124;
	/**
	 * Offsets from 125 run SFX on 0, all off 1, music on 2, all on 3; any mapping from settings to
	 * these frames has to follow this order.
	 */
	public static final int	FRAME_OPTION_SFX_ON				= 125;
	public static final int	FRAME_OPTION_ALL_OFF			= 126;
	public static final int	FRAME_OPTION_MUSIC_ON			= 127;
	public static final int	FRAME_OPTION_ALL_ON				= 128;
	public static final int	FRAME_HELP						= 129;
	public static final int	FRAME_ABOUT						= 130;
	public static final int	FRAME_ARROW						= 131;
	public static final int	FRAME_ARROW_PRESS				= 132;
	public static final int	FRAME_133						= 133;
	public static final int	FRAME_134						= 134;
	public static final int	FRAME_135						= 135;
	public static final int	FRAME_HELP_PRESS_RIGHT			= 136;
	public static final int	FRAME_HELP_PRESS_LEFT			= 137;
	/**
	 * These HUD bars at 138–140 are separate frames from the bars at 96–98 but keep the same HP,
	 * MP, EXP order.
	 */
	public static final int	FRAME_HUD_HP_BAR				= 138;
	public static final int	FRAME_HUD_MP_BAR				= 139;
	public static final int	FRAME_HUD_EXP_BAR				= 140;
	public static final int	FRAME_HUD_HEAD_BOY				= 141;
	public static final int	FRAME_HUD_HEAD_GRIL				= 142;
	/**
	 * The ANGRY frames are empty at 143 and full at 144, then five splash frames at 145–149, so
	 * splash n is 144 + n.
	 */
	public static final int	FRAME_ANGRY_EMPTY				= 143;
	public static final int	FRAME_ANGRY_FULL				= 144;
	public static final int	FRAME_ANGRY_FULL_SPLASH_1		= 145;
	public static final int	FRAME_ANGRY_FULL_SPLASH_2		= 146;
	public static final int	FRAME_ANGRY_FULL_SPLASH_3		= 147;
	public static final int	FRAME_ANGRY_FULL_SPLASH_4		= 148;
	public static final int	FRAME_ANGRY_FULL_SPLASH_5		= 149;
	public static final int	FRAME_HOT_KEY_P					= 150;
	public static final int	FRAME_CD_ALPHA					= 151;
	public static final int	FRAME_152						= 152;
	public static final int	FRAME_153						= 153;
	public static final int	FRAME_154						= 154;
	public static final int	FRAME_155						= 155;
	public static final int	FRAME_SKIP_P					= 156;
	public static final int	FRAME_SKIP_N					= 157;
	public static final int	FRAME_PRESSHEAD					= 158;
	public static final int	FRAME_PRESSANGRY				= 159;
	/**
	 * The last named frame is 161; IDs 162 to 169 fall below NUM_FRAMES but have no constant.
	 */
	public static final int	FRAME_RED_WHITE_NUM0			= 160;
	public static final int	FRAME__05							= 161;

	/**
	 * Only animation IDs 0–2 exist; NUM_FRAMES, 170, exceeds the 162 frame IDs 0–161, and
	 * NUM_MODULES, 102, has no module IDs here.
	 */
	public static final int	NUM_ANIMS						= 3;
	public static final int	NUM_FRAMES						= 170;
	public static final int	NUM_MODULES						= 102;
}
