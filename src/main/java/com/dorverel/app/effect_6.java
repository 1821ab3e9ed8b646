/*
 * Names animation ids 0 to 6, so NUM_ANIMS is 7, and records 25 frames and 71 modules; no frame
 * ids are named.
 */
package com.dorverel.app;

interface effect_6
{
	public final static int ANIM_0 = 0;
	public final static int ANIM_1 = 1;
	public final static int ANIM_2 = 2;
	public final static int ANIM_3 = 3;
	public final static int ANIM_4 = 4;
	public final static int ANIM_5 = 5;
	public final static int ANIM_6 = 6;
	public final static int NUM_ANIMS = 7;
	public final static int NUM_FRAMES = 25;
	public final static int NUM_MODULES = 71;
}
