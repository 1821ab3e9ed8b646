/*
 * Names one animation, id 0, with one frame and zero modules.
 */
package com.dorverel.app;

interface effect_5
{
	public final static int ANIM_0 = 0;
	public final static int NUM_ANIMS = 1;
	public final static int NUM_FRAMES = 1;
	public final static int NUM_MODULES = 0;
}
