/*
 * Holds counts and int indices for 10 frames and 5 animations. The named frames S_P, S_M, M_F and
 * M_I fill indices 0 to 3 even though they are listed after FRAME_4 to FRAME_9, so source order is
 * not value order.
 */
package com.dorverel.app;

interface object_13 {

	public static final int NUM_MODULES = 13;
	public static final int NUM_FRAMES = 10;
	public static final int NUM_ANIMS = 5;

	// Frames
	public static final int FRAME_4 = 4;
	public static final int FRAME_5 = 5;
	public static final int FRAME_6 = 6;
	public static final int FRAME_7 = 7;
	public static final int FRAME_8 = 8;
	public static final int FRAME_9 = 9;
	public static final int FRAME_S_P = 0;
	public static final int FRAME_S_M = 1;
	public static final int FRAME_M_F = 2;
	public static final int FRAME_M_I = 3;

	// Anims
	public static final int ANIM_0 = 0;
	public static final int ANIM_1 = 1;
	public static final int ANIM_2 = 2;
	public static final int ANIM_3 = 3;
	public static final int ANIM_4 = 4;

}
