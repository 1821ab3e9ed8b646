/*
 * Names two animation ids, 0 and 1, and counts of 71 frames and 65 modules, naming no frames.
 */
package com.dorverel.app;

interface font_effect
{
	public final static int ANIM_MISS = 0;
	public final static int ANIM_COMBO = 1;
	public final static int NUM_ANIMS = 2;
	public final static int NUM_FRAMES = 71;
	public final static int NUM_MODULES = 65;
}
