/*
 * Declares zero animations, frames and modules and names no ids.
 */
package com.dorverel.app;

interface effect_19
{
	public final static int NUM_ANIMS = 0;
	public final static int NUM_FRAMES = 0;
	public final static int NUM_MODULES = 0;
}
