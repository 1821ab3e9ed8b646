/*
 * Names animation ids 0 and 1 with counts of 9 frames and 9 modules.
 */
package com.dorverel.app;

interface effect_9
{
	public final static int ANIM_0 = 0;
	public final static int ANIM_1 = 1;
	public final static int NUM_ANIMS = 2;
	public final static int NUM_FRAMES = 9;
	public final static int NUM_MODULES = 9;
}
