/*
 * Names animation ids 0 to 4, matching NUM_ANIMS of 5, with counts of 4 frames and 3 modules.
 */
package com.dorverel.app;

interface effect_4
{
	public final static int ANIM_0 = 0;
	public final static int ANIM_1 = 1;
	public final static int ANIM_2 = 2;
	public final static int ANIM_3 = 3;
	public final static int ANIM_4 = 4;
	public final static int NUM_ANIMS = 5;
	public final static int NUM_FRAMES = 4;
	public final static int NUM_MODULES = 3;
}
