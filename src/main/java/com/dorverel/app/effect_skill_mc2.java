/*
 * Holds the same ids and counts as effect_skill_mc1: animations 0 and 1, 16 frames, 11 modules.
 */
package com.dorverel.app;

interface effect_skill_mc2
{
	public final static int ANIM_0 = 0;
	public final static int ANIM_1 = 1;
	public final static int NUM_ANIMS = 2;
	public final static int NUM_FRAMES = 16;
	public final static int NUM_MODULES = 11;
}
