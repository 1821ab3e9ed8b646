/*
 * Fixed canvas dimensions, 800 wide by 480 high, kept as compile-time constants.
 */
package com.dorverel.lib;

public class CanvasDef
{
	
	public  static final int CANVAS_WIDTH  = 800;
	public  static final int CANVAS_HEIGHT = 480;
}
