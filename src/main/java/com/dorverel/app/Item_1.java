package com.dorverel.app;

/*
 * Sprite consists of 0 anims / 0 frames / 0 modules
 */

interface Item_1
{

	/**
	 * All counts are zero, so this sprite defines no animation or frame IDs.
	 */
	public static final int	NUM_ANIMS						= 0;
	public static final int	NUM_FRAMES						= 0;
	public static final int	NUM_MODULES						= 0;
}
