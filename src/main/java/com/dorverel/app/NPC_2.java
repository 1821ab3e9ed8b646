/*
 * Gives one NPC sprite's animation IDs 0–4 and frame IDs 0–3 as inlined constants; each count is
 * the top ID plus one, and its 11 modules have no named IDs.
 */
package com.dorverel.app;

/*
 * Sprite consists of 5 anims / 4 frames / 11 modules
 */

interface NPC_2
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

	public static final int	NUM_ANIMS						= 5;
	public static final int	NUM_FRAMES						= 4;
	public static final int	NUM_MODULES						= 11;
}
