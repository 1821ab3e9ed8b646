/*
 * Names animation ids 0 and 1 and frame ids 0 and 1, matching both counts, with a module count of
 * 1.
 */
package com.dorverel.app;

interface interface_8
{
	public final static int ANIM_0 = 0;
	public final static int ANIM_1 = 1;
	public final static int FRAME_0 = 0;
	public final static int FRAME_1 = 1;
	public final static int NUM_ANIMS = 2;
	public final static int NUM_FRAMES = 2;
	public final static int NUM_MODULES = 1;
}
