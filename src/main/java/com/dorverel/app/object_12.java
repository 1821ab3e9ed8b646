/*
 * Holds int counts and indices for 22 frames and 9 animations, with one name for each value from 0
 * up to its count minus one.
 */
package com.dorverel.app;

interface object_12 {

	/**
	 * No MODULE_ constant names any of these 15 entries; only the count is given.
	 */
	public static final int NUM_MODULES = 15;
	public static final int NUM_FRAMES = 22;
	public static final int NUM_ANIMS = 9;

	// Frames
	public static final int FRAME_0 = 0;
	public static final int FRAME_1 = 1;
	public static final int FRAME_2 = 2;
	public static final int FRAME_3 = 3;
	public static final int FRAME_4 = 4;
	public static final int FRAME_5 = 5;
	public static final int FRAME_6 = 6;
	public static final int FRAME_7 = 7;
	public static final int FRAME_8 = 8;
	public static final int FRAME_9 = 9;
	public static final int FRAME_10 = 10;
	public static final int FRAME_11 = 11;
	public static final int FRAME_12 = 12;
	public static final int FRAME_13 = 13;
	public static final int FRAME_14 = 14;
	public static final int FRAME_15 = 15;
	public static final int FRAME_16 = 16;
	public static final int FRAME_17 = 17;
	public static final int FRAME_18 = 18;
	public static final int FRAME_19 = 19;
	public static final int FRAME_20 = 20;
	public static final int FRAME_21 = 21;

	// Anims
	public static final int ANIM_0 = 0;
	public static final int ANIM_1 = 1;
	public static final int ANIM_2 = 2;
	public static final int ANIM_3 = 3;
	public static final int ANIM_4 = 4;
	public static final int ANIM_5 = 5;
	public static final int ANIM_6 = 6;
	/**
	 * The two named animations continue the 0 to 6 run, so ANIM_MENU_ARROW_FIGHT at 8 is the last
	 * index below NUM_ANIMS = 9.
	 */
	public static final int ANIM_MENU_ARROW_LEFT = 7;
	public static final int ANIM_MENU_ARROW_FIGHT = 8;

}
