/*
 * Holds int counts and indices for 13 frames and 13 animations, with values 0 to 12 in each group,
 * plus a count of 12 modules that no constant names.
 */
package com.dorverel.app;

interface object_15 {

	public static final int NUM_MODULES = 12;
	/**
	 * FRAME_ and ANIM_ constants share the values 0 to 12, so in one switch a FRAME_ label and an
	 * ANIM_ label with the same number, such as FRAME_3 and ANIM_3, fail to compile as duplicate
	 * case labels.
	 */
	public static final int NUM_FRAMES = 13;
	public static final int NUM_ANIMS = 13;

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

}
