/*
 * Adds the sprite animation rate and a fixed 480x320 screen size on top of zLibConfig.
 */
package com.dorverel.lib;

public class zJYLibConfig extends zLibConfig {

	public final static int sprite_animFPS = 20;
	
	/**
	 * Hides zLibConfig.FPSLimiter, so code that names this class reads 32, not 20.
	 */
	public static final int FPSLimiter = 32;
	
	public final static int screenWidth = 480;
	public final static int screenHeight = 320;
}
