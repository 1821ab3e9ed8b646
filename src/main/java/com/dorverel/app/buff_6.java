/*
 * Names animation indexes 0 and 1; counts are two animations, nine frames, twenty modules.
 */
package com.dorverel.app;

interface buff_6 {
	public final static int ANIM_0 		= 0;
	public final static int ANIM_1 		= 1;
	public final static int NUM_ANIMS	= 2;
	
	public final static int NUM_FRAMES	= 9;
	
	public final static int NUM_MODULES	= 20;
}
