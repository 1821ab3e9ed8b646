/*
 * A refine panel that leaves Show, Close and Draw to bPanel and reports every message as handled
 * without acting on it.
 */
package com.dorverel.app;

public class zPanel_Refine extends bPanel {
	
	@Override
	public void Show() {
		super.Show();
	}
	@Override
	public void Close() {
		super.Close();
	}
	@Override
	public void Draw() {
		super.Draw();
	}
	@Override
	public boolean ProcessMsg(zMsg msg) {
		int msgcode = msg.getMsgCode();
		boolean _result = true;
		int[] ps = msg.getInts();
		return _result;
	}
	

}
