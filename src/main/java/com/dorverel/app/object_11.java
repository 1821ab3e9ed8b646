/*
 * Gives counts and named int indices for 12 frames (0 to 11) and 5 animations (0 to 4), with one
 * name for every index below each count.
 */
package com.dorverel.app;

interface object_11 {
	
	public static final int NUM_MODULES = 32;
	public static final int NUM_FRAMES = 12;
	public static final int NUM_ANIMS = 5;

	public static final int FRAME_SELECT = 0;
	public static final int FRAME_KAER = 1;
	public static final int FRAME_LILINA = 2;
	public static final int FRAME_3 = 3;
	public static final int FRAME_4 = 4;
	public static final int FRAME_5 = 5;
	public static final int FRAME_GRIL_N = 6;
	/**
	 * SELECT_BG_R and SELECT_BG_L sit at 7 and 9, not side by side, so code that steps from one to
	 * the other cannot simply add one.
	 */
	public static final int FRAME_SELECT_BG_R = 7;
	public static final int FRAME_BOY_N = 8;
	public static final int FRAME_SELECT_BG_L = 9;
	public static final int FRAME_CHAR_BOY = 10;
	public static final int FRAME_CHAR_GRIL = 11;

	public static final int ANIM_0 = 0;
	public static final int ANIM_1 = 1;
	public static final int ANIM_2 = 2;
	public static final int ANIM_3 = 3;
	public static final int ANIM_CUSOR = 4;
}
