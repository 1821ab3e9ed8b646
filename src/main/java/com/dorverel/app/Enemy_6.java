/*
 * Gives one enemy sprite's animation IDs and its anim, frame and module totals as compile-time
 * constants, so callers choose an animation by action and facing rather than by a bare number.
 * After ANIM_0, IDs come in blocks of four for the facings N, E, S, W. Java inlines these values
 * into every class that uses them, so changing one means recompiling those classes.
 */
package com.dorverel.app;

/*
 * Sprite consists of 37 anims / 24 frames / 26 modules
 */

interface Enemy_6
{
	// Animation ID's
	public static final int	ANIM_0							= 0;
	public static final int	ANIM_STAND_N					= 1;
	public static final int	ANIM_STAND_E					= 2;
	public static final int	ANIM_STAND_S					= 3;
	public static final int	ANIM_STAND_W					= 4;
	public static final int	ANIM_RUN_N						= 5;
	/**
	 * RUN_S is listed before RUN_E, yet its value 7 keeps the N, E, S, W order of the other
	 * blocks, so code must go by the values, not the order of declaration.
	 */
	public static final int	ANIM_RUN_S						= 7;
	public static final int	ANIM_RUN_E						= 6;
	public static final int	ANIM_RUN_W						= 8;
	public static final int	ANIM_ATTACK_N					= 9;
	public static final int	ANIM_ATTACK_E					= 10;
	public static final int	ANIM_ATTACK_S					= 11;
	public static final int	ANIM_ATTACK_W					= 12;
	/**
	 * In the hurt block 13–16, (id − 1) % 4 gives the facing as 0 N, 1 E, 2 S, 3 W: HURT_W = 16
	 * gives 15 % 4 = 3, which is W.
	 */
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
	public static final int	ANIM_CAST_N						= 33;
	public static final int	ANIM_CAST_E						= 34;
	public static final int	ANIM_CAST_S						= 35;
	public static final int	ANIM_CAST_W						= 36;

	public static final int	NUM_ANIMS						= 37;
	public static final int	NUM_FRAMES						= 24;
	public static final int	NUM_MODULES						= 26;
}
