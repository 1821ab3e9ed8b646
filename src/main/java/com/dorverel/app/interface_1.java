/*
 * Maps animation and frame ids to constants, with totals. Animation ids 0 to 11 are contiguous and
 * match NUM_ANIMS of 12, with ids 2 to 7 named rather than numbered. Frame ids 0 to 37 are
 * contiguous and match NUM_FRAMES of 38. The module count of 35 is separate and smaller than the
 * frame count.
 */
package com.dorverel.app;

interface interface_1
{
	public final static int ANIM_0 = 0;
	public final static int ANIM_1 = 1;
	public final static int ANIM_TOP = 2;
	public final static int ANIM_BOTTOM = 3;
	public final static int ANIM_BIG = 4;
	public final static int ANIM_OPEN = 5;
	public final static int ANIM_CLOSE = 6;
	public final static int ANIM_SPLASH = 7;
	public final static int ANIM_8 = 8;
	public final static int ANIM_9 = 9;
	public final static int ANIM_10 = 10;
	public final static int ANIM_11 = 11;
	public final static int FRAME_0 = 0;
	public final static int FRAME_1 = 1;
	public final static int FRAME_2 = 2;
	public final static int FRAME_3 = 3;
	public final static int FRAME_4 = 4;
	public final static int FRAME_5 = 5;
	public final static int FRAME_6 = 6;
	public final static int FRAME_7 = 7;
	public final static int FRAME_8 = 8;
	public final static int FRAME_9 = 9;
	public final static int FRAME_10 = 10;
	public final static int FRAME_11 = 11;
	/**
	 * Value 12 has a descriptive name instead of FRAME_12; it is exactly 12 ids before
	 * FRAME_CHAR_GIRL at 24.
	 */
	public final static int FRAME_CHAR_BOY = 12;
	public final static int FRAME_13 = 13;
	public final static int FRAME_14 = 14;
	public final static int FRAME_15 = 15;
	public final static int FRAME_16 = 16;
	public final static int FRAME_17 = 17;
	public final static int FRAME_18 = 18;
	public final static int FRAME_19 = 19;
	public final static int FRAME_20 = 20;
	public final static int FRAME_21 = 21;
	public final static int FRAME_22 = 22;
	public final static int FRAME_23 = 23;
	/**
	 * Value 24 is named instead of FRAME_24, so code looking for a plain FRAME_24 will not find
	 * one.
	 */
	public final static int FRAME_CHAR_GIRL = 24;
	public final static int FRAME_25 = 25;
	public final static int FRAME_26 = 26;
	public final static int FRAME_27 = 27;
	public final static int FRAME_28 = 28;
	public final static int FRAME_29 = 29;
	public final static int FRAME_30 = 30;
	public final static int FRAME_31 = 31;
	public final static int FRAME_32 = 32;
	public final static int FRAME_33 = 33;
	public final static int FRAME_34 = 34;
	public final static int FRAME_35 = 35;
	public final static int FRAME_36 = 36;
	public final static int FRAME_37 = 37;
	public final static int NUM_ANIMS = 12;
	public final static int NUM_FRAMES = 38;
	public final static int NUM_MODULES = 35;
}
