/*
 * Maps animation ids to constants, with totals of 95 animations, 231 frames and 277 modules. Apart
 * from ANIM_0 and a few single numbered ids, animations come in groups of four consecutive values
 * suffixed _N, _E, _S and _W in that order. A group's _N id plus 0 to 3 therefore selects the
 * suffix; for example, ANIM_RUN_N 5 + 2 = 7 = ANIM_RUN_S. Values 57 to 60 have no constant, and
 * the highest id, 94, is one below NUM_ANIMS. No frame ids are named.
 */
package com.dorverel.app;

interface mc
{
	public final static int ANIM_0 = 0;
	/**
	 * Groups start at 1 and repeat every four values up to ANIM_CAST_4W at 56, so each of these
	 * groups' _N ids leaves remainder 1 when divided by 4.
	 */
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
	public final static int ANIM_CAST_1N = 37;
	public final static int ANIM_CAST_1E = 38;
	public final static int ANIM_CAST_1S = 39;
	public final static int ANIM_CAST_1W = 40;
	public final static int ANIM_CAST_2N = 41;
	public final static int ANIM_CAST_2E = 42;
	public final static int ANIM_CAST_2S = 43;
	public final static int ANIM_CAST_2W = 44;
	/**
	 * CAST_1_2 sits between CAST_2 and CAST_3 in value, so id order does not follow the digits in
	 * the names.
	 */
	public final static int ANIM_CAST_1_2N = 45;
	public final static int ANIM_CAST_1_2E = 46;
	public final static int ANIM_CAST_1_2S = 47;
	public final static int ANIM_CAST_1_2W = 48;
	public final static int ANIM_CAST_3N = 49;
	public final static int ANIM_CAST_3E = 50;
	public final static int ANIM_CAST_3S = 51;
	public final static int ANIM_CAST_3W = 52;
	public final static int ANIM_CAST_4N = 53;
	public final static int ANIM_CAST_4E = 54;
	public final static int ANIM_CAST_4S = 55;
	public final static int ANIM_CAST_4W = 56;
	/**
	 * The ATTACK2 group starts at 61, not 57, and values 57 to 60 are unnamed. mc_1 gives
	 * ANIM_ATTACK2_N the value 41, so the same name means different ids in the two interfaces.
	 */
	public final static int ANIM_ATTACK2_N = 61;
	public final static int ANIM_ATTACK2_E = 62;
	public final static int ANIM_ATTACK2_S = 63;
	public final static int ANIM_ATTACK2_W = 64;
	public final static int ANIM_ATTACK3_N = 65;
	public final static int ANIM_ATTACK3_E = 66;
	public final static int ANIM_ATTACK3_S = 67;
	public final static int ANIM_ATTACK3_W = 68;
	public final static int ANIM_ATTACK4_N = 69;
	public final static int ANIM_ATTACK4_E = 70;
	public final static int ANIM_ATTACK4_S = 71;
	public final static int ANIM_ATTACK4_W = 72;
	public final static int ANIM_RUSH_N = 73;
	public final static int ANIM_RUSH_E = 74;
	public final static int ANIM_RUSH_S = 75;
	public final static int ANIM_RUSH_W = 76;
	/**
	 * Single ids 77 and 82 to 86 break the four-value pattern, so the HEAD group begins at 78 and
	 * the later groups' _N ids no longer leave remainder 1 mod 4.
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
	public final static int NUM_FRAMES = 231;
	public final static int NUM_MODULES = 277;
}
