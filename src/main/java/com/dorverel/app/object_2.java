/*
 * Holds int counts and indices for 30 frames and 10 animations, plus a count of 54 modules that no
 * constant names. Animations have names for every index from 0 to 9, but frames have names only
 * for 0 to 10 and 14 to 29.
 */
package com.dorverel.app;

interface object_2 {

	public static final int NUM_MODULES = 54;
	public static final int NUM_FRAMES = 30;
	public static final int NUM_ANIMS = 10;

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
	/**
	 * Indices 11, 12 and 13 are below NUM_FRAMES but have no name here, so code that reaches them
	 * must use the bare number. A loop from 0 while below 30 visits 30 indices, 27 of them named.
	 */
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
	public static final int FRAME_24 = 24;
	public static final int FRAME_25 = 25;
	public static final int FRAME_26 = 26;
	public static final int FRAME_27 = 27;
	public static final int FRAME_28 = 28;
	public static final int FRAME_29 = 29;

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

}
