/*
 * Maps animation ids to constants, with totals of 95 animations, 76 frames and 89 modules. It
 * shares its layout and NUM_ANIMS with mc, but not every value. Ids 0 to 40 and 77 to 94 carry the
 * same names and values as in mc, in groups of four consecutive ids suffixed _N, _E, _S, _W in
 * that order. Ids 45 to 72 are numbered rather than named, and 73 to 76 have no constant at all.
 * No frame ids are named.
 */
package com.dorverel.app;

interface mc_1
{
	public final static int ANIM_0 = 0;
	public final static int ANIM_STAND_N = 1;
	public final static int ANIM_STAND_E = 2;
	public final static int ANIM_STAND_S = 3;
	public final static int ANIM_STAND_W = 4;
	public final static int ANIM_RUN_N = 5;
	public final static int ANIM_RUN_E = 6;
	public final static int ANIM_RUN_S = 7;
	public final static int ANIM_RUN_W = 8;
	public final static int ANIM_ATTACK_N = 9;
	public final static int ANIM_ATTACK_E = 10;
	public final static int ANIM_ATTACK_S = 11;
	public final static int ANIM_ATTACK_W = 12;
	public final static int ANIM_HURT_N = 13;
	public final static int ANIM_HURT_E = 14;
	public final static int ANIM_HURT_S = 15;
	public final static int ANIM_HURT_W = 16;
	public final static int ANIM_DYING_N = 17;
	public final static int ANIM_DYING_E = 18;
	public final static int ANIM_DYING_S = 19;
	public final static int ANIM_DYING_W = 20;
	public final static int ANIM_DEAD_N = 21;
	public final static int ANIM_DEAD_E = 22;
	public final static int ANIM_DEAD_S = 23;
	public final static int ANIM_DEAD_W = 24;
	public final static int ANIM_FLOATING_N = 25;
	public final static int ANIM_FLOATING_E = 26;
	public final static int ANIM_FLOATING_S = 27;
	public final static int ANIM_FLOATING_W = 28;
	public final static int ANIM_DOWN_N = 29;
	public final static int ANIM_DOWN_E = 30;
	public final static int ANIM_DOWN_S = 31;
	public final static int ANIM_DOWN_W = 32;
	public final static int ANIM_CAST_N = 33;
	public final static int ANIM_CAST_E = 34;
	public final static int ANIM_CAST_S = 35;
	public final static int ANIM_CAST_W = 36;
	/**
	 * The CAST_1 group at 37 to 40 is the last one before 77 whose names and values both match mc.
	 */
	public final static int ANIM_CAST_1N = 37;
	public final static int ANIM_CAST_1E = 38;
	public final static int ANIM_CAST_1S = 39;
	public final static int ANIM_CAST_1W = 40;
	/**
	 * Here ids 41 to 44 are the ATTACK2 group, while in mc they are CAST_2 and ATTACK2 is 61 to
	 * 64; code shared between the two must not assume ANIM_ATTACK2_N has one value.
	 */
	public final static int ANIM_ATTACK2_N = 41;
	public final static int ANIM_ATTACK2_E = 42;
	public final static int ANIM_ATTACK2_S = 43;
	public final static int ANIM_ATTACK2_W = 44;
	/**
	 * Ids 45 to 72 have only numeric names; in mc several of these values have descriptive names,
	 * such as 45 for ANIM_CAST_1_2N.
	 */
	public final static int ANIM_45 = 45;
	public final static int ANIM_46 = 46;
	public final static int ANIM_47 = 47;
	public final static int ANIM_48 = 48;
	public final static int ANIM_49 = 49;
	public final static int ANIM_50 = 50;
	public final static int ANIM_51 = 51;
	public final static int ANIM_52 = 52;
	public final static int ANIM_53 = 53;
	public final static int ANIM_54 = 54;
	public final static int ANIM_55 = 55;
	public final static int ANIM_56 = 56;
	public final static int ANIM_57 = 57;
	public final static int ANIM_58 = 58;
	public final static int ANIM_59 = 59;
	public final static int ANIM_60 = 60;
	public final static int ANIM_61 = 61;
	public final static int ANIM_62 = 62;
	public final static int ANIM_63 = 63;
	public final static int ANIM_64 = 64;
	public final static int ANIM_65 = 65;
	public final static int ANIM_66 = 66;
	public final static int ANIM_67 = 67;
	public final static int ANIM_68 = 68;
	public final static int ANIM_69 = 69;
	public final static int ANIM_70 = 70;
	public final static int ANIM_71 = 71;
	public final static int ANIM_72 = 72;
	/**
	 * After 72 the next id is 77, which leaves 73 to 76 without a constant; from here to 94, names
	 * and values again match mc.
	 */
	public final static int ANIM_77 = 77;
	public final static int ANIM_HEAD_N = 78;
	public final static int ANIM_HEAD_E = 79;
	public final static int ANIM_HEAD_S = 80;
	public final static int ANIM_HEAD_W = 81;
	public final static int ANIM_82 = 82;
	public final static int ANIM_83 = 83;
	public final static int ANIM_84 = 84;
	public final static int ANIM_85 = 85;
	public final static int ANIM_86 = 86;
	public final static int ANIM_HELP_N = 87;
	public final static int ANIM_HELP_E = 88;
	public final static int ANIM_HELP_S = 89;
	public final static int ANIM_HELP_W = 90;
	public final static int ANIM_CAST_HN = 91;
	public final static int ANIM_CAST_HE = 92;
	public final static int ANIM_CAST_HS = 93;
	public final static int ANIM_CAST_HW = 94;
	public final static int NUM_ANIMS = 95;
	public final static int NUM_FRAMES = 76;
	public final static int NUM_MODULES = 89;
}
