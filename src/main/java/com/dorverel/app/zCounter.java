/*
 * A modal count picker drawn as a centred box. It shows a title, a name, the count between two
 * arrows, an optional total price, and OK and close buttons. Show sets flag 16 and registers with
 * zMsg; Close clears the flag, unregisters and resets the fields. Keys and touches both step the
 * count and wrap it between 0 and the maximum. Confirming with a count above zero sends message 4
 * carrying the command and count to the receiver. Touch state 1 only highlights a control and
 * state 0 acts on it. The pressed-highlight fields are static and shared by all instances.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zgUtil;

/**
 * 计数器，用于物品相关计数选择类
 *
 */
public class zCounter extends zObject
{

	private static final int	COUNTER_W						= 300;
	private static final int	COUNTER_H						= 140;

	private static final int	COUNT_OFFSET_Y					= 25;
	private static final int	MONEY_OFFSET_Y					= 25;
	private static final int	TITLE_OFFSET_Y					= 10;
	private static final int	NAME_OFFSET_Y					= 25;

	/**
	 * Layout is computed once, at class load, from the screen size. For example, a 640-wide screen
	 * gives COUNTER_X = (640-300)>>1 = 170.
	 */
	private static final int	COUNTER_X						= (zGame.GetScreenWidth() - COUNTER_W) >> 1;
	private static final int	COUNTER_Y						= (zGame.GetScreenHeight() - COUNTER_H) >> 1;

	private static final int	TITLE_X							= (zGame.GetScreenWidth() >> 1);
	private static final int	TITLE_Y							= COUNTER_Y + TITLE_OFFSET_Y;

	private static final int	NAME_X							= (zGame.GetScreenWidth() >> 1);
	private static final int	NAME_Y							= TITLE_Y + NAME_OFFSET_Y;

	private static final int	COUNT_X							= (zGame.GetScreenWidth() >> 1);
	private static final int	COUNT_Y							= NAME_Y + COUNT_OFFSET_Y;

	private static final int	MONEY_X							= (zGame.GetScreenWidth() >> 1);
	private static final int	MONEY_Y							= COUNT_Y + MONEY_OFFSET_Y;

	public static final int	BUTTON_CLOSE_W					= 50;
	public static final int	BUTTON_CLOSE_H					= 50;
	/**
	 * The close button is centred on the box's bottom-right corner. Each hit rect is {left, top,
	 * width, height}, built from that centre.
	 */
	public static final int	BUTTON_CLOSE_X					= COUNTER_X + COUNTER_W;
	public static final int	BUTTON_CLOSE_Y					= COUNTER_Y + COUNTER_H;
	public static int[]		s_buttonCloseRect				= { BUTTON_CLOSE_X - (BUTTON_CLOSE_W >> 1), BUTTON_CLOSE_Y
																	- (BUTTON_CLOSE_H >> 1), BUTTON_CLOSE_W, BUTTON_CLOSE_H };

	public static final int	BUTTON_OK_W						= 80;
	public static final int	BUTTON_OK_H						= 35;
	public static final int	BUTTON_OK_X						= (zGame.GetScreenWidth() >> 1);
	/**
	 * The OK button is centred horizontally, 20 px above the box's bottom edge.
	 */
	public static final int	BUTTON_OK_Y						= COUNTER_Y + COUNTER_H - 20;
	public static int[]		s_buttonOKRect					= { BUTTON_OK_X - (BUTTON_OK_W >> 1), BUTTON_OK_Y
																	- (BUTTON_OK_H >> 1), BUTTON_OK_W, BUTTON_OK_H };
	private static final int	PRESS_ARROW_LEFT				= 0;
	private static final int	PRESS_ARROW_RIGHT				= 1;
	private static int			s_pressArrow					= -1;

	public static final int	ARROW_W							= 100;
	public static final int	ARROW_H							= 40;
	/**
	 * The arrow hit boxes are 100x40, centred 75 px in from each side and 70 px below the box top.
	 */
	public static final int	ARROW_LEFT_X					= COUNTER_X + 75;
	public static final int	ARROW_LEFT_Y					= COUNTER_Y + 70;
	public static final int	ARROW_RIGHT_X					= COUNTER_X + COUNTER_W - 75;
	public static final int	ARROW_RIGHT_Y					= ARROW_LEFT_Y;

	private static final int	TASK_ARROW_RECT_H				= 50;
	private static final int	TASK_ARROW_RECT_W				= 50;
	
	public static int[][]	s_arrowRect						= { { ARROW_LEFT_X - (ARROW_W >> 1), ARROW_LEFT_Y - (ARROW_H >> 1), ARROW_W, ARROW_H },
	{ ARROW_RIGHT_X - (ARROW_W >> 1), ARROW_RIGHT_Y - (ARROW_H >> 1), ARROW_W, ARROW_H } };

	public static boolean	s_buttonClosePressed	= false;
	public static boolean	s_buttonOKPressed		= false;

	/**
	 * Used as the maximum when SetCounter receives a value <= 0.
	 */
	static final int		MAX_COUNT				= 99;

	private String			m_title;
	private String			m_name;
	private int				m_price;
	private int				m_count;
	private int				m_maxCount;
	/**
	 * Target id for the result message 4 sent on confirm.
	 */
	private int				m_receiver				= 0;
	private int				m_cmd;

	public zCounter()
	{
		// Subscribes to message codes 2 (key events) and 3 (touch events), the two codes
		// ProcessMsg handles.
		SetDesireMsgs(new int[] { 2, 3 });
	}

	public static zCounter Create(String title, String name, int price, int maxCount)
	{
		zCounter newCounter = new zCounter();

		newCounter.SetCounter(title, name, price, maxCount);

		return newCounter;
	}

	public void SetCounter(String title, String name, int price, int maxCount)
	{
		m_title = title;
		m_name = name;
		m_price = price;
		// SetMaxCount below does not apply this default, so it can set 0 or a negative maximum.
		m_maxCount = maxCount > 0 ? maxCount : MAX_COUNT;
	}

	public void SetMaxCount(int maxCount)
	{
		m_maxCount = maxCount;
	}

	public void SetReceiver(int receiver)
	{
		this.m_receiver = receiver;
	}

	public void SetCMD(int CMD)
	{
		this.m_cmd = CMD;
	}

	public void Show()
	{
		// Flag 16 marks the counter as shown and prevents registering the same handler twice.
		if (!HasFlag(16))
		{
			SetFlag(16, true);
			zMsg.RegisterHandler(this);
		}
	}

	public void Close()
	{
		if (HasFlag(16))
		{
			SetFlag(16, false);
			zMsg.UnRegisterHandler(this);

			// Receiver and command are kept, so the same counter can be refilled with SetCounter
			// and shown again.
			m_title = null;
			m_name = null;
			m_price = 0;
			m_count = 0;
			m_maxCount = 0;
		}

	}

	public void Draw()
	{
		if (HasFlag(16))
		{
			DrawBox(COUNTER_X, COUNTER_Y, COUNTER_W, COUNTER_H, -1);

			zGame.MainFont.SetCurrentPalette(0);
			zGame.MainFont.DrawString(GLLib.g, m_title, TITLE_X, TITLE_Y, 3);
			zGame.MainFont.DrawString(GLLib.g, m_name, NAME_X, NAME_Y, 3);

			// Draw arrow
			zGame.MainFont.SetCurrentPalette(0);
			int yOff = 0;

			// With no price line, the count row and arrows move down 15 px to fill the space.
			if (m_price <= 0)
				yOff = 15;

			// Frames 67 and 68 are the idle left and right arrows. A pressed left arrow swaps in
			// frame 69 and a pressed right arrow swaps in 70.
			if (s_pressArrow != -1)
			{
				if (s_pressArrow == PRESS_ARROW_LEFT)
				{
					bPanel.s_panelUISprite.PaintFrame(69, COUNT_X - 100, COUNT_Y + yOff, 0);
					bPanel.s_panelUISprite.PaintFrame(68, COUNT_X + 100, COUNT_Y + yOff, 0);
				}
				else
				{
					bPanel.s_panelUISprite.PaintFrame(67, COUNT_X - 100, COUNT_Y + yOff, 0);
					bPanel.s_panelUISprite.PaintFrame(70, COUNT_X + 100, COUNT_Y + yOff, 0);
				}
			}
			else
			{
				bPanel.s_panelUISprite.PaintFrame(67, COUNT_X - 100, COUNT_Y + yOff, 0);
				bPanel.s_panelUISprite.PaintFrame(68, COUNT_X + 100, COUNT_Y + yOff, 0);
			}

			zGame.MainFont.SetCurrentPalette(2);
			GLLib.SetColor(0xffffff);
			GLLib.DrawRect(COUNT_X - 20, COUNT_Y + yOff - 10, 40, 20);
			zGame.MainFont.DrawString(GLLib.g, m_count + "", COUNT_X, COUNT_Y + yOff, 3);

			zGame.MainFont.SetCurrentPalette(0);

			if (m_price > 0)
			{
				zGame.MainFont.SetCurrentPalette(6);

				// The total is unit price times count; for example, 25 x 4 = 100. The "\\1" colour
				// code replaces "\\2" only when the command is 116 and the player's money is below
				// the total.
				int price = m_price * m_count;
				String color = "\\2";				
				if (zGame.playerMC.GetMoney() < price && m_cmd == 116)
					color = "\\1";

				zGame.MainFont.DrawString(GLLib.g, "金币：" + color + price + "\\0", MONEY_X, MONEY_Y, 3);

			}

			int OKSprite = 0x19;
			int CancelSprite = 0x15;

			// Frames 0x1a and 0x16 are the pressed versions of the OK and close buttons.
			if (s_buttonOKPressed)
				OKSprite = 0x1a;

			if (s_buttonClosePressed)
				CancelSprite = 0x16;

			if (CancelSprite >= 0)
				bPanel.s_panelUISprite.PaintFrame(CancelSprite, BUTTON_CLOSE_X, BUTTON_CLOSE_Y,0);
			if (OKSprite >= 0)
				bPanel.s_panelUISprite.PaintFrame(OKSprite, BUTTON_OK_X, BUTTON_OK_Y,0);
		}
	}

	/**
	 * A negative colour draws a translucent rect instead of a solid fill. The grey border is drawn
	 * one pixel outside the top and bottom and at columns x and x+w.
	 */
	public void DrawBox(int x, int y, int w, int h, int color)
	{

		if (color >= 0)
		{
			GLLib.SetColor(color);
			GLLib.FillRect(x, y, w, h);
		}
		else
		{
			GLLib.AlphaRect_SetColor(0xaf000000);
			GLLib.AlphaRect_Draw(GLLib.g, x, y, w, h);
		}

		GLLib.SetColor(0x727272);
		GLLib.FillRect(x, y - 1, w, 1);
		GLLib.FillRect(x, y + h, w, 1);

		GLLib.FillRect(x, y, 1, h);
		GLLib.FillRect(x + w, y, 1, h);

	}

	/**
	 * Reports every message as handled, since handle is never changed.
	 */
	public boolean ProcessMsg(zMsg msg)
	{
		boolean handle = true;
		int[] param = msg.getInts();

		switch (msg.getMsgCode())
		{
		case 3:
			DoAction(msg.getInts());
			break;

		case 2:
		{
			// Only key events whose first int is 1 are processed. Keys matching the 0x102 or
			// 0x4004 masks are ignored.
			if (msg.getInts()[0] == 1)
			{
				int key = param[1];

				// keys in these masks are ignored by the counter
				if ((key & 0x102) == 0 && (key & 0x4004) == 0)
				{
					// Keys 0x408 decrement and keys 0x1010 increment, both wrapping. For example,
					// with maximum 5, decrementing 0 gives 5 and incrementing 5 gives 0.
					if ((key & 0x408) != 0)
					{
						if (m_count > 0)
							m_count--;
						else
							m_count = m_maxCount;
					}
					else if ((key & 0x1010) != 0)
					{
						if (m_count < m_maxCount)
							m_count++;
						else
							m_count = 0;
					}
					else if ((key & 0x40820) != 0)
					{
						zgUtil.Dbg("count = " + m_count);
						// Confirm sends only when the count is above zero, but closes in either
						// case.
						if (m_count > 0)
						{
							zMsg.SendMsg(zMsg.Create(4, new int[] { m_cmd, m_count }, null, 0, m_receiver));
						}
						Close();
					}
					else if ((key & 0x80000) != 0)
					{
						// Cancels without sending a result.
						Close();
					}
				}
			}

		}
			break;

		default:
			break;
		}

		return handle;
	}

	public void DoAction(int[] param)
	{
		// Expects {state, x, y}; shorter or null arrays are ignored.
		if (param != null && param.length >= 3)
		{
			int state = param[0];
			int px = param[1];
			int py = param[2];

			// Handle Button Pressing

			s_buttonClosePressed = false;
			// Every touch event clears all highlights first, so a release removes them before
			// acting.
			s_buttonOKPressed = false;

			s_pressArrow = -1;

			if (state == 0)
			{
				// Hit tests run in order close, OK, left arrow, right arrow, so where rects
				// overlap the earlier control wins.
				if (GLLib.Math_PointInRect(px, py, s_buttonCloseRect))
				{
					Close();
				}
				else if (GLLib.Math_PointInRect(px, py, s_buttonOKRect))
				{
					if (m_count > 0)
					{
						zMsg.SendMsg(zMsg.Create(4, new int[] { m_cmd, m_count }, null, 0, m_receiver));
					}
					Close();
				}
				else if (GLLib.Math_PointInRect(px, py, s_arrowRect[PRESS_ARROW_LEFT]))
				{
					if (m_count > 0)
						m_count--;
					else
						m_count = m_maxCount;
				}
				else if (GLLib.Math_PointInRect(px, py, s_arrowRect[PRESS_ARROW_RIGHT]))
				{
					if (m_count < m_maxCount)
						m_count++;
					else
						m_count = 0;
				}
			}
			else if (state == 1)
			{
				// State 1 only records which control is under the touch, for Draw to highlight.
				if (GLLib.Math_PointInRect(px, py, s_buttonCloseRect))
				{
					s_buttonClosePressed = true;
				}
				else if (GLLib.Math_PointInRect(px, py, s_buttonOKRect))
				{
					s_buttonOKPressed = true;
				}
				else if (GLLib.Math_PointInRect(px, py, s_arrowRect[PRESS_ARROW_LEFT]))
				{
					s_pressArrow = PRESS_ARROW_LEFT;
				}
				else if (GLLib.Math_PointInRect(px, py, s_arrowRect[PRESS_ARROW_RIGHT]))
				{
					s_pressArrow = PRESS_ARROW_RIGHT;
				}
			}
		}
	}
}
