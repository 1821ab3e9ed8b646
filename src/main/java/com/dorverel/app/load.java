/*
 * Names frame ids 0 to 6, covering all seven frames, while counting one animation that has no
 * named id, and 3 modules.
 */
package com.dorverel.app;

interface load
{
	public final static int FRAME_0 = 0;
	public final static int FRAME_1 = 1;
	public final static int FRAME_2 = 2;
	public final static int FRAME_3 = 3;
	public final static int FRAME_4 = 4;
	public final static int FRAME_5 = 5;
	public final static int FRAME_6 = 6;
	public final static int NUM_ANIMS = 1;
	public final static int NUM_FRAMES = 7;
	public final static int NUM_MODULES = 3;
}
