/*
 * Holds the animation IDs and sprite totals for one enemy as compile-time constants that other
 * classes inline when compiled. The IDs are ANIM_0 followed by eight blocks of four facings, N, E,
 * S, W, from 1 to 32, with no cast block.
 */
package com.dorverel.app;

/*
 * Sprite consists of 33 anims / 17 frames / 13 modules
 */

interface Enemy_7
{
	// Animation ID's
	public static final int	ANIM_0							= 0;
	public static final int	ANIM_STAND_N					= 1;
	public static final int	ANIM_STAND_E					= 2;
	public static final int	ANIM_STAND_S					= 3;
	public static final int	ANIM_STAND_W					= 4;
	public static final int	ANIM_RUN_N						= 5;
	/**
	 * Declared ahead of RUN_E, but the values still run N 5, E 6, S 7, W 8.
	 */
	public static final int	ANIM_RUN_S						= 7;
	public static final int	ANIM_RUN_E						= 6;
	public static final int	ANIM_RUN_W						= 8;
	public static final int	ANIM_ATTACK_N					= 9;
	public static final int	ANIM_ATTACK_E					= 10;
	public static final int	ANIM_ATTACK_S					= 11;
	public static final int	ANIM_ATTACK_W					= 12;
	public static final int	ANIM_HURT_N						= 13;
	public static final int	ANIM_HURT_E						= 14;
	public static final int	ANIM_HURT_S						= 15;
	public static final int	ANIM_HURT_W						= 16;
	public static final int	ANIM_DYING_N					= 17;
	public static final int	ANIM_DYING_E					= 18;
	public static final int	ANIM_DYING_S					= 19;
	public static final int	ANIM_DYING_W					= 20;
	public static final int	ANIM_DEAD_N						= 21;
	public static final int	ANIM_DEAD_E						= 22;
	public static final int	ANIM_DEAD_S						= 23;
	public static final int	ANIM_DEAD_W						= 24;
	public static final int	ANIM_FLOATING_N					= 25;
	public static final int	ANIM_FLOATING_E					= 26;
	public static final int	ANIM_FLOATING_S					= 27;
	public static final int	ANIM_FLOATING_W					= 28;
	public static final int	ANIM_DOWN_N						= 29;
	public static final int	ANIM_DOWN_E						= 30;
	public static final int	ANIM_DOWN_S						= 31;
	public static final int	ANIM_DOWN_W						= 32;

	/**
	 * One more than the top ID 32, so an ID is valid when 0 ≤ id < NUM_ANIMS; the frame and module
	 * counts are totals with no named IDs here.
	 */
	public static final int	NUM_ANIMS						= 33;
	public static final int	NUM_FRAMES						= 17;
	public static final int	NUM_MODULES						= 13;
}
