package com.dorverel.app;

/**
 * Names every frame id from 0 to 23, matching NUM_FRAMES of 24, while declaring no animations;
 * NUM_MODULES is also 24.
 */
interface menu
{
	public final static int NUM_ANIMS = 0;
	public final static int NUM_FRAMES = 24;
	public final static int NUM_MODULES = 24;
	
	/**
	 * Blank lines split the ids into runs 0 to 8, 9 to 12 and 13 to 23; the values continue across
	 * the breaks without gaps.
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
	/**
	 * The last four ids, 20 to 23, use descriptive names instead of numbers.
	 */
	public final static int FRAME_MORE_GAME = 20;	
	public final static int FRAME_3G = 21;
	public final static int FRAME_UC_GAME = 22;
	public final static int FRAME_QQ_GAME = 23;
}
