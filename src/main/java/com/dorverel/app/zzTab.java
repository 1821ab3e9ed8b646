/*
 * Keeps a title per child in m_Title, parallel to the zzUI child list.
 */
package com.dorverel.app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class zzTab extends zzUI {

	public Vector m_Title;

	/**
	 * Ignores null titles and ids at or past the title count.
	 */
	public void SetTitle(int id, String title) {

		if (title == null || id >= m_Title.size())
			return;
		m_Title.setElementAt(title, id);
	}

	public final zzUI AddChild(String title, zzUI child) {
		this.AddChild(child);
		m_Title.addElement(title);
		return this;
	}

	@Override
	public boolean OnMsg(zMsg msg) {

		return false;
	}

	@Override
	public void OnPaint(Graphics g) {

	}

	@Override
	public void OnInit() {
		// Called from the zzUI constructor. m_Title has no initializer, so this value is not
		// overwritten afterward.
		m_Title = new Vector();
	}

	@Override
	public void OnDestroy() {
		m_Title.removeAllElements();
		m_Title = null;
	}

}
