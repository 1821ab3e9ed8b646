/*
 * Answers every payment query with a fixed result: index 0, false for each check whatever payID is
 * given, and a constant name string.
 */
package com.dorverel.app;

public class PayWrapper {

	public static SmsCompletedEvent s_smsEvent;
	
	public static int GetCurrentPayIndex()
	{
		return 0;
	}
	
	public static boolean checkPayed(int payID)
	{
		return false;
	}
	
	public static boolean checkSwitch(int payID)
	{
		return false;
	}
	
	static public boolean isPaySuccess()
	{
		return false;
	}
	
	static public void ResetPayIndex()
	{
	}
	
	static public String GetRMSName()
	{
		return "PLXLR";
	}
}
