/*
 * A zzUI window with empty init, destroy and message hooks that paints only a red outline at its
 * screen position.
 */
package com.dorverel.app;

import javax.microedition.lcdui.Graphics;

public class zzWin extends zzUI
{

	@Override
	public void OnInit()
	{
	}

	@Override
	public void OnDestroy()
	{
	}

	@Override
	public boolean OnMsg(zMsg msg)
	{
		return false;
	}

	@Override
	public void OnPaint(Graphics g)
	{
		// Draw a red outline around the window bounds
		int pos[] = GetScreenXY();
		g.setColor(0xff0000);
		// In MIDP, drawRect covers W+1 by H+1 pixels, so the outline reaches one pixel past W and
		// H.
		g.drawRect(pos[0], pos[1], W, H);
	}

}
