/*
 * Maps animation and frame ids to integer constants, with totals for animations, frames and
 * modules. Animation ids run 0 to 16 without gaps, so NUM_ANIMS is 17. Frame ids cover every value
 * from 0 to 49 exactly once, matching NUM_FRAMES of 50, though they are not declared in value
 * order.
 */
package com.dorverel.app;

interface effect_8
{
	public final static int ANIM_0 = 0;
	public final static int ANIM_1 = 1;
	public final static int ANIM_2 = 2;
	public final static int ANIM_3 = 3;
	public final static int ANIM_4 = 4;
	public final static int ANIM_5 = 5;
	public final static int ANIM_6 = 6;
	public final static int ANIM_7 = 7;
	public final static int ANIM_8 = 8;
	/**
	 * The numbered ids stop at 8; from here every animation up to the last, 16, has a descriptive
	 * name rather than a number.
	 */
	public final static int ANIM_EXCLAMATIONMARK = 9;
	public final static int ANIM_QUESTIONMARK = 10;
	public final static int ANIM_QUESTIONMARK_GREY = 11;
	public final static int ANIM_QUESTIONMARK_SMALL = 12;
	public final static int ANIM_QUESTIONMARK_GREY_SMALL = 13;
	public final static int ANIM_NONE = 14;
	public final static int ANIM_PRESS5 = 15;
	public final static int ANIM_FIVE = 16;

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
	/**
	 * Frames 36 to 38 use descriptive names, so FRAME_36 to FRAME_38 do not exist; refer to these
	 * values through the names.
	 */
	public final static int FRAME_EXCLAMATION = 36;
	public final static int FRAME_PERFECT_Q = 37;
	public final static int FRAME_ACCEPT_Q = 38;
	public final static int FRAME_39 = 39;
	public final static int FRAME_40 = 40;
	public final static int FRAME_41 = 41;
	/**
	 * FRAME_42 and FRAME_44 to FRAME_46 are absent from the numbered run; those values are named
	 * further down.
	 */
	public final static int FRAME_43 = 43;
	public final static int FRAME_47 = 47;
	public final static int FRAME_48 = 48;
	public final static int FRAME_49 = 49;
	/**
	 * These three take 44 to 46, filling the values skipped between FRAME_43 and FRAME_47 above.
	 */
	public final static int FRAME_MAP_AQ = 44;
	public final static int FRAME_MAP_PQ = 45;
	public final static int FRAME_MAP_EXCLAMATION = 46;
	/**
	 * Value 42, the last frame id declared, fills the remaining gap between FRAME_41 and FRAME_43.
	 */
	public final static int FRAME_DIALOG_5 = 42;
	public final static int NUM_ANIMS = 17;
	public final static int NUM_FRAMES = 50;
	public final static int NUM_MODULES = 10;
}
