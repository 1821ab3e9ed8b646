/*
 * Stub: ProcessMsg always returns false and Reset does nothing.
 */
package com.dorverel.app;

public class zWeather extends zObject {
	public boolean ProcessMsg( zMsg msg )
	{
		return false;
	}
	public	void Reset()
	{
		
	}
}
