/*
 * Holds an int that key messages step down or up within m_Low to m_High. The constructor stores
 * defVal without clamping it.
 */
package com.dorverel.app;

import javax.microedition.lcdui.Graphics;

public class zzSpin extends zzUI {
	String m_Title;
	String m_Prompt;
	int m_Low;
	int m_High;
	int m_Val;

	public zzSpin(String Title, String Prompt, int low, int high, int defVal) {
		m_Title = Title;
		m_Prompt = Prompt;

		m_Low = low;
		m_High = high;

		m_Val = defVal;
	}

	@Override
	public boolean OnMsg(zMsg msg) {
		boolean ret = false;
		// Code 2 is always reported as handled, even for other keys or at a bound: with low 0,
		// high 3 and value 3, key 16 leaves the value at 3 but still returns true.
		switch (msg.getMsgCode()) {
		case 2: {
			// key code is carried in the second int of the message
			switch (msg.getInts()[1]) {
			case 8:
			case 1024: {
				if (m_Val > m_Low) {
					m_Val--;
				}
			}
				break;
			case 16:
			case 4096: {
				if (m_Val < m_High) {
					m_Val++;
				}
			}
				break;
			}
			ret = true;
		}
			break;
		}

		return ret;
	}

	@Override
	public void OnPaint(Graphics g) {

	}

	@Override
	public void OnInit() {

	}

	@Override
	public void OnDestroy() {

	}

}
