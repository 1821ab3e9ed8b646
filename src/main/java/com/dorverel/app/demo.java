/*
 * Names frame index 0 and counts one animation, one frame and two modules.
 */
package com.dorverel.app;

interface demo {
	
	public final static int FRAME_0	 	= 0;
	public final static int NUM_ANIMS		= 1;
	
	public final static int NUM_FRAMES	= 1;
	
	public final static int NUM_MODULES	= 2;
}
