/*
 * Declares int constants for an enemy with two cast groups and one extra single index, for 42
 * animations numbered 0 to 41. Counts of 29 modules and 22 frames come before the indices. Up to
 * 36 the layout matches the other four-way sets.
 */
package com.dorverel.app;

interface Enemy_19
{
	/**
	 * 42 = 41 + 1, one past ANIM_CAST1_W.
	 */
	static public final int NUM_ANIMS = 42;
	static public final int NUM_MODULES = 29;
	static public final int NUM_FRAMES = 22;
	
	static public final int ANIM_0 = 0;
	static public final int ANIM_STAND_N = 1;
	static public final int ANIM_STAND_E = 2;
	static public final int ANIM_STAND_S = 3;
	static public final int ANIM_STAND_W = 4;
	static public final int ANIM_RUN_N = 5;
	static public final int ANIM_RUN_E = 6;
	static public final int ANIM_RUN_S = 7;
	static public final int ANIM_RUN_W = 8;
	static public final int ANIM_ATTACK_N = 9;
	static public final int ANIM_ATTACK_E = 10;
	static public final int ANIM_ATTACK_S = 11;
	static public final int ANIM_ATTACK_W = 12;
	static public final int ANIM_HURT_N = 13;
	static public final int ANIM_HURT_E = 14;
	static public final int ANIM_HURT_S = 15;
	static public final int ANIM_HURT_W = 16;
	static public final int ANIM_DYING_N = 17;
	static public final int ANIM_DYING_E = 18;
	static public final int ANIM_DYING_S = 19;
	static public final int ANIM_DYING_W = 20;
	static public final int ANIM_DEAD_N = 21;
	static public final int ANIM_DEAD_E = 22;
	static public final int ANIM_DEAD_S = 23;
	static public final int ANIM_DEAD_W = 24;
	static public final int ANIM_FLOATING_N = 25;
	static public final int ANIM_FLOATING_E = 26;
	static public final int ANIM_FLOATING_S = 27;
	static public final int ANIM_FLOATING_W = 28;
	static public final int ANIM_DOWN_N = 29;
	static public final int ANIM_DOWN_E = 30;
	static public final int ANIM_DOWN_S = 31;
	static public final int ANIM_DOWN_W = 32;
	static public final int ANIM_CAST_N = 33;
	static public final int ANIM_CAST_E = 34;
	static public final int ANIM_CAST_S = 35;
	static public final int ANIM_CAST_W = 36;
	/**
	 * ANIM_37 is a lone index between the CAST and CAST1 groups, so CAST1 starts at 38 rather than
	 * at one above a multiple of 4 like the other groups.
	 */
	static public final int ANIM_37 = 37;
	/**
	 * CAST1 keeps N, E, S, W order, so ANIM_CAST1_W is 38 + 3 = 41, the last index.
	 */
	static public final int ANIM_CAST1_N = 38;
	static public final int ANIM_CAST1_E = 39;
	static public final int ANIM_CAST1_S = 40;
	static public final int ANIM_CAST1_W = 41;
}
