/*
 * Shows a vertical menu of six entries and runs the command of the one the player touches.
 * InitRect builds a hit rectangle centered on each entry's draw row. Show calls it, and Draw and
 * DoAction both read the shared static fields it sets. A press inside an entry marks it selected,
 * and Draw paints frame 61 behind that entry's selected frame. A release inside any entry runs the
 * selected entry's command and clears the selection.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;

public class zPanel_System extends bPanel
{
	public static final int ITEM_RECT_X = 100;
	public static final int ITEM_RECT_W = 580;
	public static final int ITEM_RECT_H = 30;
	public static final int LINE_HEIGHT = 40;
	public static final int ITEM_COUNT =  6;
	public static int s_itemStartX;
	public static int s_itemStartY;
	public static final int ITEM_START_Y = 136;
	public static int s_index = -1;
	public static int[][] s_itemRect = null;
	
	/**
	 * ITEM_CMD, ITEM_FRAME_N and ITEM_FRAME_S are parallel arrays indexed by entry.
	 */
	public static final int ITEM_CMD[]= new int[] {
		106,
		154,
		96,
		103,
		180,
		107,
	};
	
	public static final int ITEM_FRAME_N[] = new int[] {
		71,
		72,
		73,
		74,
		75,
		76,
	};
	
	public static final int ITEM_FRAME_S[] = new int[] {
		77,
		78,
		79,
		80,
		81,
		82,
	};
	
	public void InitRect()
	{
		s_itemStartX = zGame.GetScreenWidth() >> 1;
		s_itemStartY = ITEM_START_Y;
		s_itemRect = new int[ITEM_COUNT][4];
		for(int i = 0; i < ITEM_COUNT; i++)
		{
			s_itemRect[i][0] =  ITEM_RECT_X;
			// The top edge is the row center minus half the height. Row 0 spans 121 to 151, and
			// the rows are 40 apart, so rectangles never overlap.
			s_itemRect[i][1] =  s_itemStartY + i * LINE_HEIGHT - ITEM_RECT_H / 2;
			s_itemRect[i][2] = ITEM_RECT_W;
			s_itemRect[i][3] = ITEM_RECT_H;
		}	
		s_index  = -1;
	}
	
	public void Show()
	{
		super.Show();
		SetLayout(4);
		super.SetCurPanel(4);
		InitRect();
	}

	public void Close()
	{
		super.Close();
	}
	
	public void Draw()
	{
		super.Draw();
		int framex = 0, frame = 0, framey = 0;
		for(int i = 0; i < ITEM_COUNT; i++)
		{
			framex = s_itemStartX;
			framey = s_itemStartY + i * LINE_HEIGHT;
			if (s_index != i){
				frame = ITEM_FRAME_N[i];
			}
			else{
				frame = ITEM_FRAME_S[i];
				s_panelUISprite.PaintFrame(61, framex, framey, 0);
			}
			if (frame >= 0)
			{
				s_panelUISprite.PaintFrame(frame, framex, framey, 0);
			}
		}	
	}

	public void SwitchState(int newState)
	{
		super.SwitchState(newState);
	}
	
	@Override
	public boolean ProcessMsg(zMsg msg) {
		boolean handle = true;
		final int params[] = msg.getInts();
		switch (msg.getMsgCode())
		{
			case 3:
			{
				DoAction(params);
			}
			break;
		}
		return handle;
	}
	
	public void DoAction(final int params[])
	{
		if(params == null || params.length < 3)
		{
			return;
		}
		int state = params[0];//0:抬起 1:按下
	    int px = params[1];
	    int py = params[2];
	    for(int i = 0; i < ITEM_COUNT; i++)
		{
			if(state == 0)
			{
				if (GLLib.Math_PointInRect(px, py, s_itemRect[i]))
				{
					// The release runs the command stored on press, not the one under the release
					// point. A release outside every rectangle keeps the selection.
					if(s_index >= 0)
					{//执行功能命令
						// Command 107 opens menu 23; every other command is posted as a code-4
						// message carrying the command id.
						if(ITEM_CMD[s_index] == 107){
							zGame.PopMenu(23, -1);
						}
						else{
							zMsg.SendMsg(zMsg.Create(4, new int[] {
									ITEM_CMD[s_index]
								}, null,
									-1, -1));
						}
						
					}
					s_index = -1;
				}
			}
			else if(state == 1)
			{							
				if (GLLib.Math_PointInRect(px, py, s_itemRect[i]))
				{
					s_index = i;
				}
			}
		}		
	}
}
