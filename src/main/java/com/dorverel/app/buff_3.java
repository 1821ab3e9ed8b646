/*
 * Names animation indexes 0 to 6 and gives counts: seven animations, five frames, eight modules;
 * frames have no named indexes.
 */
package com.dorverel.app;

interface buff_3 {
	public final static int ANIM_0 		= 0;
	public final static int ANIM_1 		= 1;
	public final static int ANIM_2 		= 2;
	public final static int ANIM_3 		= 3;
	public final static int ANIM_4 		= 4;
	public final static int ANIM_5 		= 5;
	public final static int ANIM_6 		= 6;
	public final static int NUM_ANIMS	= 7;
	
	public final static int NUM_FRAMES	= 5;
	
	public final static int NUM_MODULES	= 8;
}
