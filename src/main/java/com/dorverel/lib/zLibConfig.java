/*
 * Compile-time switches and values layered over zLibConfigrationDefault; any same-named field
 * there is hidden when read through this class or its subclasses. Being constant expressions,
 * these values are copied into every class that reads them, so changing one means recompiling
 * those classes too.
 */
package com.dorverel.lib;

public class zLibConfig extends zLibConfigrationDefault {
	/**
	 * When one of these false flags is the condition of an if, the compiler may leave the guarded
	 * code out.
	 */
	public final static boolean ENABLE_ERR_INFO = false;
	public final static boolean ENABLE_DBG_INFO = false;
	public final static boolean ENABLE_SHOW_TOUCH_RECT = false;

	public final static boolean ENABLE_PROFILE            = true;
	public final static boolean IS_TOUCH_PHONE            = true;
	public final static boolean JY_USE_ALPHA_EFFECT       = true;
	public final static boolean JY_SOUND_CACHE_PLAYER     = false;
	
	public final static boolean alphaRectUseImage = true;
	public static final boolean sprite_useModuleWHShort = true;
	public static final boolean sprite_useAfOffShort = true;
	
	public static final boolean DBG_ANIM_ = false;
	
	public final static  boolean useFakeInterruptHandling = false;
	public final static  int FakeInterruptThreshold       = 3000;
	
	/**
	 * Code that reads FPSLimiter through zJYLibConfig gets 32 instead of this 20.
	 */
	public static final int     FPSLimiter                = 20;
	public static final boolean sound_enable              = true;
	public static final boolean useServiceRepaints        = true;
	public static final boolean useCallSerially           = true;
	
	public static final int TMP_BUFFER_SIZE = 10000;

	public static final  int keycodeUp                         =   -1;
	public static final  int keycodeDown                       =   -2;
	public static final  int keycodeLeft                       =   -3;
	public static final  int keycodeRight                      =   -4;
	public static final  int keycodeFire                       =   -5;
	public static final  int keycodeLeftSoftkey                =   -6;
	public static final  int keycodeRightSoftkey               =   -7;
}
