/*
 * Defines int constants for one enemy: counts of 33 animations, 9 modules and 15 frames, plus
 * named indices from 0 to 32 in the common four-way layout. The interface is package-private and
 * holds no methods.
 */
package com.dorverel.app;

interface Enemy_2
{
	static public final int NUM_ANIMS = 33;
	/**
	 * Nine modules and fifteen frames, stated directly rather than derived from the animation
	 * list.
	 */
	static public final int NUM_MODULES = 9;
	static public final int NUM_FRAMES = 15;
	
	static public final int ANIM_0 = 0;
	static public final int ANIM_STAND_N = 1;
	static public final int ANIM_STAND_E = 2;
	static public final int ANIM_STAND_S = 3;
	static public final int ANIM_STAND_W = 4;
	static public final int ANIM_RUN_N = 5;
	static public final int ANIM_RUN_E = 6;
	static public final int ANIM_RUN_S = 7;
	static public final int ANIM_RUN_W = 8;
	/**
	 * Attack takes indices 9 to 12; adding an offset of 0 to 3 to ANIM_ATTACK_N picks N, E, S or
	 * W, for example 9 + 1 = 10 for east.
	 */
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
}
