/*
 * Names animation indexes 0 to 4 and gives counts: five animations, six frames, ten modules.
 */
package com.dorverel.app;

interface buff_4 {
	public final static int ANIM_0 		= 0;
	public final static int ANIM_1 		= 1;
	public final static int ANIM_2 		= 2;
	public final static int ANIM_3 		= 3;
	public final static int ANIM_4 		= 4;
	public final static int NUM_ANIMS	= 5;
	
	public final static int NUM_FRAMES	= 6;
	
	public final static int NUM_MODULES	= 10;
}
