/*
 * Names index 0 for its only animation and frame; every count is 1.
 */
package com.dorverel.app;

interface black {
	public final static int ANIM_0 		= 0;
	public final static int NUM_ANIMS	= 1;
	
	public final static int FRAME_0 	= 0;
	public final static int NUM_FRAMES	= 1;
	
	public final static int NUM_MODULES	= 1;
}
