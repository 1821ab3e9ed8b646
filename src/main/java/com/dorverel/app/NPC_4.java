/*
 * Lists animation IDs 0–4 and frame IDs 0–5 of one NPC sprite as compile-time constants, so
 * NUM_FRAMES is 6, one past FRAME_5; the 10 modules are given as a total only.
 */
package com.dorverel.app;

/*
 * Sprite consists of 5 anims / 6 frames / 10 modules
 */

interface NPC_4
{
	// Animation ID's
	public static final int	ANIM_0							= 0;
	public static final int	ANIM_1							= 1;
	public static final int	ANIM_2							= 2;
	public static final int	ANIM_3							= 3;
	public static final int	ANIM_4							= 4;

	// Frame ID's
	public static final int	FRAME_0							= 0;
	public static final int	FRAME_1							= 1;
	public static final int	FRAME_2							= 2;
	public static final int	FRAME_3							= 3;
	public static final int	FRAME_4							= 4;
	public static final int	FRAME_5							= 5;

	public static final int	NUM_ANIMS						= 5;
	public static final int	NUM_FRAMES						= 6;
	public static final int	NUM_MODULES						= 10;
}
