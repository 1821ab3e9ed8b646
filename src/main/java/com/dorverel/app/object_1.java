/*
 * Names index numbers for one set of frames and animations and gives their counts, using int
 * constants only, with no methods or state. Frame names run FRAME_0 to FRAME_22 and animation
 * names run ANIM_0 to ANIM_21, each value equal to its suffix.
 */
package com.dorverel.app;

interface object_1 {

	/**
	 * A count only: no MODULE_ constant names any of these 38 entries.
	 */
	public static final int NUM_MODULES = 38;
	/**
	 * Kept one past the highest FRAME_ value, 22 + 1 = 23, so adding a frame means raising this
	 * too.
	 */
	public static final int NUM_FRAMES = 23;
	public static final int NUM_ANIMS = 22;

	// Frames
	public static final int FRAME_0 = 0;
	/**
	 * A class implementing this interface and another of these interfaces cannot write FRAME_1
	 * unqualified, because Java rejects a simple name inherited from two interfaces as ambiguous;
	 * object_1.FRAME_1 still works.
	 */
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
	public static final int ANIM_15 = 15;
	public static final int ANIM_16 = 16;
	public static final int ANIM_17 = 17;
	public static final int ANIM_18 = 18;
	public static final int ANIM_19 = 19;
	public static final int ANIM_20 = 20;
	public static final int ANIM_21 = 21;
}
