/*
 * Holds int counts and indices for 17 frames and 15 animations, each name's suffix equal to its
 * value, plus a count of 38 modules that no constant names.
 */
package com.dorverel.app;

interface object_5 {
	
	/**
	 * Interface fields are public, static and final whether or not those modifiers are written, so
	 * a new constant added without them behaves the same.
	 */
	public static final int NUM_MODULES = 38;
	/**
	 * FRAME_16 is the top frame index, one below this count of 17, and a new frame must keep the
	 * two in step.
	 */
	public static final int NUM_FRAMES = 17;
	/**
	 * ANIM_14 = 14 is the top animation index, 15 - 1.
	 */
	public static final int NUM_ANIMS = 15;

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
	public static final int ANIM_14 = 14;

}
