/*
 * Thin GLLib subclass that forwards its constructor and returns the screen width and height passed
 * through I2F.
 */
package com.dorverel.lib;

public class zJYLib extends GLLib {

	public zJYLib(Object activity, Object viewMain) {
		super(activity, viewMain);
	}
	
	public static final int GetFixedScreenW() {
		return I2F(GetScreenWidth());
	}
	
	public static final int GetFixedScreenH() {
		return I2F(GetScreenHeight());
	}
}
