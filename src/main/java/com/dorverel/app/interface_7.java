/*
 * Maps animation and frame ids to constants, with totals. Animation ids 0 to 7 are contiguous,
 * matching NUM_ANIMS of 8. Frame ids 0 to 44 are contiguous, matching NUM_FRAMES of 45. The module
 * count, 36, is independent of both.
 */
package com.dorverel.app;

interface interface_7
{
	public final static int ANIM_0 = 0;
	/**
	 * Ids 1 to 4 form two pairs with prefixes B_ and G_, each ordered TOP then BOTTOM, so a G_ id
	 * is its B_ counterpart plus 2; for example, ANIM_B_TOP 1 + 2 = 3 = ANIM_G_TOP.
	 */
	public final static int ANIM_B_TOP = 1;
	public final static int ANIM_B_BOTTOM = 2;
	public final static int ANIM_G_TOP = 3;
	public final static int ANIM_G_BOTTOM = 4;
	public final static int ANIM_5 = 5;
	public final static int ANIM_6 = 6;
	public final static int ANIM_7 = 7;
	/**
	 * Each frame id here equals its own number, from 0 to 44; a new frame extends this run, and
	 * NUM_FRAMES must rise with it to keep the two in step.
	 */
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
	public final static int FRAME_12 = 12;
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
	public final static int FRAME_24 = 24;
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
	public final static int FRAME_38 = 38;
	public final static int FRAME_39 = 39;
	public final static int FRAME_40 = 40;
	public final static int FRAME_41 = 41;
	public final static int FRAME_42 = 42;
	public final static int FRAME_43 = 43;
	public final static int FRAME_44 = 44;
	public final static int NUM_ANIMS = 8;
	public final static int NUM_FRAMES = 45;
	public final static int NUM_MODULES = 36;
}
