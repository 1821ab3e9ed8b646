/*
 * Holds int counts and indices for 24 frames and 14 animations, each value equal to its name's
 * suffix, so FRAME_23 and ANIM_13 are the last indices below their counts.
 */
package com.dorverel.app;

interface object_3 {
	
	/**
	 * A count of 31 modules; no constant here names a single module.
	 */
	public static final int NUM_MODULES = 31;
	/**
	 * Keep this one past the highest FRAME_ value: a frame added as FRAME_24 = 24 needs NUM_FRAMES
	 * raised to 25.
	 */
	public static final int NUM_FRAMES = 24;
	/**
	 * Likewise ANIM_13 = 13 is the top index, so there are 13 + 1 = 14 animations.
	 */
	public static final int NUM_ANIMS = 14;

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
	public static final int FRAME_22 = 22;
	public static final int FRAME_23 = 23;
	

	// Anims
	public static final int ANIM_0 = 0;
	public static final int ANIM_1 = 1;
	public static final int ANIM_2 = 2;
	public static final int ANIM_3 = 3;
	public static final int ANIM_4 = 4;
	public static final int ANIM_5 = 5;
	public static final int ANIM_6 = 6;
	public static final int ANIM_7 = 7;
	public static final int ANIM_8 = 8;
	public static final int ANIM_9 = 9;
	public static final int ANIM_10 = 10;
	public static final int ANIM_11 = 11;
	public static final int ANIM_12 = 12;
	public static final int ANIM_13 = 13;


}
