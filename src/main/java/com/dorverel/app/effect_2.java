/*
 * Names animation ids 0 to 5 with counts of animations, frames and modules; NUM_ANIMS, 6, equals
 * the number of ids.
 */
package com.dorverel.app;

interface effect_2
{
	public final static int ANIM_0 = 0;
	public final static int ANIM_1 = 1;
	public final static int ANIM_2 = 2;
	public final static int ANIM_3 = 3;
	public final static int ANIM_4 = 4;
	public final static int ANIM_5 = 5;
	public final static int NUM_ANIMS = 6;
	public final static int NUM_FRAMES = 10;
	public final static int NUM_MODULES = 11;
}
