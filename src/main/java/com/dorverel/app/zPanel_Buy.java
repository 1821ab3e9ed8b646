/*
 * Runs a shop buying panel: Show loads the current vending's item ids, computes the layout,
 * selects index 0, fills the detail fields through SetDesc and PreEquip, then builds the 3-by-8
 * grid of cell rectangles. ProcessMsg turns key messages (code 2) into selection moves or a
 * quantity counter, passes touch messages (code 3) to DoAction, and completes a purchase when a
 * code 4 reply tagged 116 arrives. Draw paints the grid starting at m_startRow, the selection
 * highlight, the page arrows, the pressed button and the details that SetDesc cached. m_itemIndex
 * and m_startRow tie these together, and the static press state is set by touch type 1 and cleared
 * on every touch.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zgUtil;

public class zPanel_Buy extends bPanel
{

	// //////////////////////////////////变量初始化定义区////////////////////////////////////

	// /////////////////////////////////////商店面板布局//////////////////////////////////////////////////
	public static final int TITLE_OFFSET_Y = 13;

	public static final int TITLE_LIST_H = 0;

	public static final int BOTTOM_SPACE = 25;

	public static final int OFFSET_X = 10;

	// //////////////////////列表背包布局//////////////////////////////////////////////////
	public int m_itemAvailableRow;

	public static final int ITEM_SPACE_Y = 4;

	public int m_descY;

	public static final int OP_BUTTON_RECT_W = 90;

	public static final int OP_BUTTON_RECT_H = 50;

	public static final int OP_BUTTON_X = 398;

	public static final int OP_BUTTON_Y = 442;

	/**
	 * Item ids sold by the current vending. They are fetched only while this is null, and Close
	 * nulls it so the next Show fetches again.
	 */
	public int[] m_itemData = null;

	/**
	 * Equals m_itemData.length, or 0 when no shop is found; every index guard in this class
	 * compares against it.
	 */
	public int m_itemDataLen;

	// /////////////////////////////道具栏布局////////////////////////////////////////////////
	public static final int PACK_ROW = 3;

	public static final int PACK_COL = 8;

	public static final int PACK_ITEM_START_X = 154;

	public static final int PACK_ITEM_START_Y = 140;

	public static final int PACK_ITEM_SIZE = 40;

	public static final int PACK_ITEM_SPACE_X = 20;

	public static final int PACK_ITEM_SPACE_Y = 10;

	public int m_packX;

	public int m_packY;

	public int m_packMaxRowShow;

	public int m_packMaxColShow;

	/**
	 * First data row shown in the grid, so visible cell (i, j) holds item (i + m_startRow) * 8 +
	 * j. Only the arrow taps in DoAction change it.
	 */
	public int m_startRow = 0;

	public static final int LIST_BAR_OFFSET_X = -5;

	public static final int ITEM_SPACE_X = 4;

	private static final int ITEM_RIGHT_COL_DESE_OFFSET_X = 77;

	public int m_itemW;

	public int m_itemH;

	public int m_itemIndex;

	public int m_descW;

	public int m_descH;

	public int m_descX;

	private static final int ITEM_DESC_LINE_SPACE = 14;

	public static final int ITEM_TO_DESC_SPACE = 4;

	// //////////////////////////////////翻页箭头////////////////////////////////////////////////

	private static final int PACK_ARROW_RECT_W = 50;

	private static final int PACK_ARROW_RECT_H = 50;

	private static final int PACK_ARROW_UP_X = 640;

	private static final int PACK_ARROW_UP_Y = 153;

	private static final int PACK_ARROW_DOWN_X = PACK_ARROW_UP_X;

	private static final int PACK_ARROW_DOWN_Y = 263;

	private static final int PACK_ARROW_UP_RECT_X = 615;

	private static final int PACK_ARROW_UP_RECT_Y = 128;

	private static final int PACK_ARROW_DOWN_RECT_X = PACK_ARROW_UP_RECT_X;

	private static final int PACK_ARROW_DOWN_RECT_Y = 238;

	/**
	 * Values of s_pressArrow; -1 means no arrow is held.
	 */
	private static final int PRESS_ARROW_UP = 0;

	private static final int PRESS_ARROW_DOWN = 1;

	// ////////////////////////////////属性数值显示/////////////////////////////////////////////////
	private static final int ATTR_VALUE_OFFSET_X = 50;

	private static final int ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_X = 32;

	private static final int ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_Y = 2;

	// ////////////////////////////////数组索引定义/////////////////////////////////////////////////
	public static final int ITEM_PARAM_ID = 0;

	public static final int ITEM_PARAM_NAME = 1;

	public static final int ITEM_PARAM_DES = 2;

	public static final int ITEM_PARAM_PRI = 3;

	public static final int ITEM_PARAM_NUM = 4;

	// 变量初始化

	public static int[][][] s_packItemRect = null;

	private static int s_pressArrow = -1;

	private static int[] s_arrowUpRect = { PACK_ARROW_UP_RECT_X,
			PACK_ARROW_UP_RECT_Y, PACK_ARROW_RECT_W, PACK_ARROW_RECT_H };

	private static int[] s_arrowDownRect = { PACK_ARROW_DOWN_RECT_X,
			PACK_ARROW_DOWN_RECT_Y, PACK_ARROW_RECT_W, PACK_ARROW_RECT_H };

	private static boolean s_showArrow = false;

	/**
	 * Buy button rectangle centred on (398, 442): {398 - 45, 442 - 25, 90, 50} = {353, 417, 90,
	 * 50}.
	 */
	public static int[] s_opRect = { OP_BUTTON_X - (OP_BUTTON_RECT_W >> 1),
			OP_BUTTON_Y - (OP_BUTTON_RECT_H >> 1),
			OP_BUTTON_RECT_W, OP_BUTTON_RECT_H, };

	/**
	 * Sprite frame of the held buy button, or -1 when it is not held; DoAction sets 41 on a press
	 * and clears it on the next touch.
	 */
	public static int s_buttonFrame = -1;

	// ////////////////////////////显示信息/////////////////////////////////////////////////
	private int m_level;

	private int m_type;

	private String m_strDesc = "";

	private String m_strName = "";

	private String m_strType = "";

	private String m_strJob = "";

	private String m_strProperty = "";

	private String m_class = "";

	private int[] m_bonus = null;

	private short[] m_formate = null;

	private int m_strDescH = 0;

	public boolean m_mcLevelOK = false;

	public boolean m_mcJobOK = false;

	// //////////////////////////////////////模板内嵌函数定义区////////////////////////////////////////

	/**
	 * 布局内容
	 * 
	 * @param frame
	 */
	public void SetLayout(int frame)
	{
		super.SetLayout(frame);

		// Heights are measured below the title line: firstHlineY is 13 + 18 = 31.
		int w = m_panelW - (OFFSET_X << 1) - ITEM_SPACE_X;
		int firstHlineY = TITLE_OFFSET_Y + 18;
		int h = m_panelH - firstHlineY - BOTTOM_SPACE - TITLE_LIST_H;

		// /////////////////////////////////重新修改布局常量////////////////////////////////////////////////////
		int hNoSpace = h - ITEM_SPACE_Y;

		int PanelH = (hNoSpace * 40) / 100;

		m_packMaxRowShow = PACK_ROW;
		m_packMaxColShow = PACK_COL;
		m_itemAvailableRow = PACK_ROW;

		// 每格占 36 像素
		m_itemW = (m_packMaxColShow) * 36 - ITEM_SPACE_X + ITEM_SPACE_X;
		m_itemH = (m_packMaxRowShow) * 36 - ITEM_SPACE_Y + ITEM_SPACE_Y;

		// Centres the grid block horizontally inside the panel.
		m_packX = m_panelX + (((m_panelW - m_itemW) >> 1));

		// /////////////////////重新调整布局（背包物品栏和物品显示栏）//////////////////////////////////////////////
		int yy = hNoSpace - m_itemH;

		// The shift term works out to zero: h - m_itemH - 4 - (h - 4 - m_itemH) = 0, so the grid
		// top is m_panelY + 31.
		m_packY = m_panelY + firstHlineY + TITLE_LIST_H
				+ ((h - m_itemH - ITEM_SPACE_Y - yy) >> 1);

		m_descW = m_itemW;
		m_descH = yy;
		m_descX = m_packX;
		// The description area starts 4 px below the grid.
		m_descY = (m_packY + m_itemH) + ITEM_SPACE_Y;

		m_packMaxColShow = PACK_COL;
		m_packMaxRowShow = PACK_ROW;
	}

	public void InitPackItemRect()
	{

		s_packItemRect = new int[PACK_ROW][PACK_COL][4];

		for (int i = 0; i < PACK_ROW; i++)
		{
			for (int j = 0; j < PACK_COL; j++)
			{
				// Cell (i, j) sits at x = 154 + 60j, y = 140 + 48i and is 40 by 38; for example,
				// cell (1, 2) is at (274, 188). Draw uses the same fixed origin and steps, not
				// m_packX/m_packY.
				s_packItemRect[i][j] = new int[]
				{
					PACK_ITEM_START_X + j * (PACK_ITEM_SIZE + PACK_ITEM_SPACE_X),
					PACK_ITEM_START_Y + i * 48,
					PACK_ITEM_SIZE,
					PACK_ITEM_SIZE - 2
				};
			}
		}

	}

	/**
	 * 面板显示
	 */
	public void Show()
	{
		super.Show();
		super.SwitchState(2);
		m_itemIndex = 0;
		m_rskDirectClose = true;
		// Items are loaded before SetDesc and PreEquip index m_itemData. SetLayout also runs
		// first, because SetDesc wraps the text to m_descW - 2. The rectangles must exist before
		// Draw or DoAction reads them.
		InitItemData();
		SetLayout(6);
		SetCurPanel(6);
		SetDesc();
		PreEquip();
		InitPackItemRect();
	}

	/**
	 * 面板关闭
	 */
	public void Close()
	{
		super.Close();
		m_itemData = null;

	}

	/**
	 * 初始化数据项，从商店获取卖场的商品（或组件）集合
	 */
	public void InitItemData()
	{
		// The vending is looked up on every call, but its items are read only when none are
		// cached.
		zVending vending = zVending.Get(m_curVending);

		if (m_itemData == null)
		{

			m_itemData = vending.GetItems();

		}

		if (m_itemData == null)
		{
			zgUtil.Dbg("未定义商铺：" + m_curVending);
			m_itemDataLen = 0;
		}
		else
		{
			// m_itemDataLen is set to 0 when no shop is defined.
			m_itemDataLen = m_itemData.length;
		}
		// Page arrows appear only above 24 items; for example, 25 items need a fourth row.
		s_showArrow = m_itemDataLen > PACK_ROW * PACK_COL;
	}

	/**
	 * 面板的消息处理机制
	 * 
	 * @param msg
	 * @return
	 */
	public boolean ProcessMsg(zMsg msg)
	{
		// Every message counts as handled, whatever its code.
		boolean handle = (true);
		int p[] = msg.getInts();
		int msgType = msg.getMsgCode();
		switch (msgType)
		{
			// Key message: p[1] is a key bit mask, and each test below matches any of the bits in
			// one group.
			case 2:
			{
				int k = p[1];

				int itemPerRow = m_packMaxColShow;

				// /容错处理，当配置文件中行数太少时
				int rowMax = (m_itemAvailableRow > m_packMaxRowShow) ? m_itemAvailableRow
						: m_packMaxRowShow;

				if ((k & 0x102) != 0)
				{
					if (m_itemIndex >= 0)
					{
						// A move that would go negative is undone; for example, up from 5 gives
						// -3, so the index stays 5.
						m_itemIndex -= itemPerRow;
						if (m_itemIndex < 0)
						{
							m_itemIndex += itemPerRow;
						}
					}
					SetDesc();
					PreEquip();
				}
				else if ((k & 0x4004) != 0)
				{
					if (m_itemIndex >= 0)
					{
						m_itemIndex += itemPerRow;
						// For example, down from 20 gives 28, which is above 23, so the index
						// returns to 20.
						if (m_itemIndex > rowMax * itemPerRow - 1)
						{
							m_itemIndex -= itemPerRow;
						}
					}
					SetDesc();
					PreEquip();
				}
				else if ((k & 0x408) != 0)
				{
					if (m_itemIndex >= 0)
					{
						m_itemIndex--;
						if (m_itemIndex < 0)
						{
							m_itemIndex = 0;
						}
					}
					SetDesc();
					PreEquip();
				}
				else if ((k & 0x1010) != 0)
				{
					if (m_itemIndex >= 0)
					{
						// Right stops at 23 and left stops at 0. An index past m_itemDataLen
						// selects an empty cell, and SetDesc and PreEquip then keep the previous
						// item's data.
						m_itemIndex++;
						if (m_itemIndex > rowMax * itemPerRow - 1)
						{
							m_itemIndex = rowMax * itemPerRow - 1;
						}
					}
					SetDesc();
					PreEquip();
				}
				else if ((k & 0x40820) != 0)
				{
					// 尝试购买
					if (m_itemIndex < m_itemDataLen)
					{
						short[] param = zItem.GetDef(m_itemData[m_itemIndex]);
						int nameId = param[10];
						// Masking with 0xFFFF reads the short as unsigned, so a stored -1 becomes
						// 65535.
						int price = param[9] & 0xFFFF;
						String name = zServiceText.GetString(nameId);
						zGame.PopCounter("-买入-", name, price, -1, 116,
								zGame.Panel.GetGUID());
					}
				}
				zgUtil.Dbg("m_itemIndex = "+m_itemIndex);
			}
				break;

			case 3:
				DoAction(p);
				break;

			case 4:
				if (p[0] == 116)
				{
					// p[1] is the chosen quantity, applied to whatever is selected when the reply
					// arrives.
					int num = p[1];
					int itemID = m_itemData[m_itemIndex];

					int prize = zItem.GetDef(itemID)[9] & 0xFFFF;
					// For example, a price of 150 and a quantity of 3 cost 450.
					int needCost = prize * num;
					zgUtil.Dbg("buy item:"+itemID+" conut :" + num + ", need cost :" + needCost);
					String result = "金币不足！";
					if(zGame.playerMC.HasEnoughMoney(needCost))
					{
						cParam param = zItem.GetParam(itemID, num, null);
						result = "请确认背包空间足够！";
						// Money is deducted only after AddItem succeeds, so a full pack costs
						// nothing and the pack-space hint is shown instead.
						if(zPack.AddItem(param))
						{
							zGame.playerMC.DeductMoney(needCost);
							zTask.UpdateItemTask(itemID, num, 3);
							result = "购买成功！";
						}
						zGame.HintStart(result, 1000);
						zGame.HintSetParams(zGame.GetScreenWidth() >> 1,
								zGame.GetScreenHeight() >> 1,
								33);
					}
					else
					{
						// When funds are short and pay point 10 is switched on, a payment flow
						// opens instead of the hint.
						if (zPayPoint.CheckSwitch(10))
						{
							zGame.Pay(10);
						}
						else
						{
							/**
							 * 提示
							 */
							zGame.HintStart(result, 1000);
							zGame.HintSetParams(zGame.GetScreenWidth() >> 1,
									zGame.GetScreenHeight() >> 1,
									33);
						}
					}
				}
				break;
		}

		return handle;
	}

	/**
	 * 面板绘制
	 */
	public void Draw()
	{
		// Nothing is drawn unless flag 16 is set.
		if (!HasFlag(16))
		{
			return;
		}
		super.Draw();
		int index = m_itemIndex;
		// Row and column of the selection in data rows, not visible rows.
		int row = index / m_packMaxColShow;
		int col = index % m_packMaxColShow;
		
		//背包物品栏
		int maxRow = m_packMaxRowShow;
		int maxCol = m_packMaxColShow;
		int sx = m_packX;
		int sy = m_packY;
		int s_X = 154;
		int s_Y = 140;
		int itemIndex = 0;
		int len = m_itemDataLen;
		for (int i = 0; i < maxRow; i++)
		{
			for (int j = 0; j < maxCol; j++)
			{
				int itemX = s_X + j * 60;
				int itemY = s_Y + i * 48;
				// Frames are drawn for all 24 cells; icons appear only where a data index exists.
				DrawItemFrame(itemX, itemY);
				zGame.MainFont.SetCurrentPalette(0);
				int curRow = row - maxRow + 1;
				curRow = m_startRow;
				// For example, with m_startRow 1, cell (0, 3) shows item 11.
				itemIndex = (i + curRow) * maxCol + j;
				if (itemIndex < len)
				{
					int id = m_itemData[itemIndex];
					DrawItemIcon(id, itemX + 4, itemY + 3);
				}
			}
		}
		
		if (m_itemIndex >= 0)
		{
			zJYLib.SetColor(0xff0000);
			// The highlight is drawn only when the selected row is currently scrolled into view,
			// offset (19, 20) from the cell's corner.
			if (row >= m_startRow && row < m_startRow + PACK_ROW)
			{
				int cx = s_packItemRect[row - m_startRow][col][0] + 19;
				int cy = s_packItemRect[row - m_startRow][col][1] + 20;
				s_panelUISprite.PaintFrame(164, cx, cy - 1, 0);
			}
		}

		if (s_showArrow)
		{
			// The held arrow uses its pressed frame (65 up, 66 down) and the other arrow keeps its
			// normal frame (63 or 64).
			if (s_pressArrow != -1)
			{
				if (s_pressArrow == PRESS_ARROW_UP)
				{
					s_panelUISprite.PaintFrame(65, PACK_ARROW_UP_X,
							PACK_ARROW_UP_Y, 0);
					s_panelUISprite.PaintFrame(64, PACK_ARROW_DOWN_X,
							PACK_ARROW_DOWN_Y, 0);
				}
				else
				{
					s_panelUISprite.PaintFrame(63, PACK_ARROW_UP_X,
							PACK_ARROW_UP_Y, 0);
					s_panelUISprite.PaintFrame(66, PACK_ARROW_DOWN_X,
							PACK_ARROW_DOWN_Y, 0);
				}
			}
			else
			{
				s_panelUISprite.PaintFrame(63, PACK_ARROW_UP_X,
						PACK_ARROW_UP_Y, 0);
				s_panelUISprite.PaintFrame(64, PACK_ARROW_DOWN_X,
						PACK_ARROW_DOWN_Y, 0);
			}
		}

		if (s_buttonFrame >= 0)
		{
			// Centred on s_opRect with a nudge: 353 + 45 + 2 = 400 and 417 + 25 - 3 = 439.
			s_panelUISprite.PaintFrame(s_buttonFrame, s_opRect[0]
					+ (s_opRect[2] >> 1) + 2, s_opRect[1]
					+ (s_opRect[3] >> 1) - 3, 0);
		}
		
		int h = 335;
		int cenX = zGame.GetScreenWidth() >> 1;
		if (m_itemDataLen >0)
		{
			// Details need a valid index and a positive id. They show the strings SetDesc cached,
			// and only the type string and the price are recomputed here.
			if (m_itemIndex < m_itemDataLen && m_itemIndex >= 0)
			{
				int id = m_itemData[m_itemIndex];
				
				if (id > 0)
				{
					String strName = m_strName;
					
					int right_col_desc_offset_x = m_descX + m_descW
							- ITEM_RIGHT_COL_DESE_OFFSET_X;
					// 显示物品名称
					zGame.MainFont.DrawString(GLLib.g, strName, cenX, h,
							3);
					// 显示物品级别
					int offset = 50 << 1;
					// An empty grade, from SetDesc's default case, is shown as the plain label.
					if (m_class.equals(""))
					{
						zGame.MainFont.DrawString(GLLib.g, "普通", cenX + offset,
								h, 10);
					}
					else
					{
						zGame.MainFont.DrawString(GLLib.g, m_class + "级", cenX
								+ offset, h, 10);
					}
					int x = 150;
					int startY = h + 12;
					int width = 60 * 2;
					zGame.MainFont.SetCurrentPalette(6);
					zGame.MainFont.DrawString(GLLib.g, "等级：", x, startY,
							20);

					zGame.MainFont.DrawString(GLLib.g, "职业：", x + width,
							startY, 20);

					zGame.MainFont.DrawString(GLLib.g, "类型：", x + (width << 1),
							startY, 20);
					
					zGame.MainFont.DrawString(GLLib.g, "属性：", x + (width * 3),
									startY, 20);

					m_strType = zItem.GetTypeString(m_type);
					offset = 53;
					// / 显示物品需求等级

					if (!m_mcLevelOK)
					{
						zGame.MainFont.SetCurrentPalette(8);
					}
					else
					{
						zGame.MainFont.SetCurrentPalette(0);
					}
					zGame.MainFont.DrawString(GLLib.g, m_level + "",
							x + offset, startY, 20);
					if (!m_mcJobOK)
					{
						zGame.MainFont.SetCurrentPalette(8);
					}
					else
					{
						zGame.MainFont.SetCurrentPalette(0);
					}
					zGame.MainFont.DrawString(GLLib.g, m_strJob, x + width + offset,
							startY, 20);

					zGame.MainFont.SetCurrentPalette(0);

					zGame.MainFont.DrawString(GLLib.g, m_strType, x
							+ (width << 1) + offset, startY,
							20);
					zGame.MainFont.DrawString(GLLib.g, m_strProperty, x 
							+ (width * 3) + offset, startY,
							20);

					startY += 25;
					offset = 0;
					width = 120;

					int bonusLen = m_bonus.length;
					int descY = m_descY;
					int maxNumShow = 0;

					String strTx = "";

					offset = 0;
					// Types 1 to 4 show the wrapped description; all other types list their
					// bonuses.
					if((m_type > 4) || (m_type < 1))
					{
						// Each positive bonus moves the next label 120 px to the right, so the nth
						// shown sits at x = 150 + 120 * (n - 1), all on one line.
						for (int i = 0; i < bonusLen; i++)
						{
							int value = m_bonus[i];
							if (value > 0)
							{
								int startX = m_descX;
								descY = m_descY + (((maxNumShow / 2) + 3) * ITEM_DESC_LINE_SPACE) + 1;
								
								startX = x + offset;
								int y = startY;
								offset += width;
								
								switch(i)
								{				
									case 0:
									{
										strTx = "力量";
									}
										break;
									case 1:
									{
										strTx = "敏捷";
									}
										break;
									case 2:
									{
										strTx = "体力";
									}
										break;
									case 3:
									{
										strTx = "幸运";
									}
										break;
									case 4:
									{
										strTx = "攻击";
									}
										break;
									case 5:
									{
										strTx = "防御";
									}
										break;
									case 6:
									{
										strTx = "闪避";
									}
										break;
									case 7:
									{
										strTx = "命中";
									}
										break;
									case 8:
									{
										strTx = "暴击";
									}
										break;
									case 9:
									{
										strTx = "韧性";
									}
										break;
									case 10:
									{
										strTx = "血量";
									}
										break;
									case 11:
									{
										strTx = "蓝量";
									}
										break;	
									default:
										break;		
								}
								zGame.MainFont.SetCurrentPalette(0);
								if(!strTx .equals(""))
								{
									maxNumShow++;
									zGame.MainFont.DrawString(GLLib.g, strTx + "：", startX, y, 20);
									startX += ATTR_VALUE_OFFSET_X;
									if(i < m_attrState.length)
									{	
										// Each state is set outside this class: -1 draws frame 91
										// with palette 1, 1 draws frame 90 with palette 2, and 0
										// draws plain text.
										switch(m_attrState[i])
										{
											case -1:
											{
												zGame.MainFont.SetCurrentPalette(1);
												s_view_Sprite.PaintFrame(GLLib.g, 91,
														startX + ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_X,
														y + ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_Y, 0);
											}
												break;
											case 0:
											{
												zGame.MainFont.SetCurrentPalette(0);
											}
												break;
											case 1:
											{
												zGame.MainFont.SetCurrentPalette(2);
												s_view_Sprite.PaintFrame(GLLib.g, 90,
														startX + ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_X,
														y + ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_Y, 0);
											}
												break;
											default:
												break;			
										}
									}
									zGame.MainFont.DrawString(GLLib.g, value + "", startX, y, 20);				
								}
							}

						}

					}
					else
					{
						// 显示道具功效
						descY = m_descY + ITEM_DESC_LINE_SPACE
								* ((maxNumShow / 2) + 3) + 1;
						int w = 400;
						zGame.MainFont.SetCurrentPalette(0);
						if ((m_strDesc != "") && (m_formate != null))
						{
							// The text is wrapped again at a fixed 400 px width on every frame,
							// replacing the wrap that SetDesc computed at m_descW - 2.
							m_formate = zGame.MainFont.WraptextB(m_strDesc,
									w, -1);
							zGame.MainFont.DrawPageB(GLLib.g, m_strDesc,
									m_formate, x, startY, 0, -1,
									20);
						}
					}

					//显示价格
					int y = startY + 25;
					int price = zItem.GetDef(id)[9] & 0xFFFF;
					zGame.MainFont.SetCurrentPalette(0);
					String strPri = "\\0买入价格：\\2" + price;
					zGame.MainFont.DrawString(GLLib.g, strPri, x, y, 20);

				}
			}
		}
	}

	public void PreEquip()
	{

		// When the index is past the data, nothing happens and the previous comparison stays.
		if (m_itemIndex <= m_itemDataLen - 1)
		{
			// Builds a one-item parameter for the selected id and hands it to the base comparison.
			cParam param = zItem.GetParam(m_itemData[m_itemIndex], 1, null);
			super.PreEquip(param);
		}
	}

	public void SetDesc()
	{
		// Item definition slots read here: [0] type, [4] required level, [5] job mask, [10] name
		// text, [11] description text, [12] grade, [14] attribute id.
		if (m_itemIndex <= m_itemDataLen - 1)
		{
			int itemID = m_itemData[m_itemIndex];
			if (itemID > 0)
			{
	
				short[] itemDef = zItem.GetDef(itemID);
	
				m_strName = zServiceText.GetString(itemDef[10]);
				m_strDesc = zServiceText.GetString(itemDef[11]);
				m_type = itemDef[0];
				m_formate = zGame.MainFont.WraptextB(m_strDesc, m_descW - 2, -1);
	
				if ((m_type <= 4) && (m_type >= 1))
				{
					m_strDescH = zGame.MainFont.GetTextHeight(m_formate[0]) + zGame.MainFont.GetLineSpacing();
				}
				else
				{
					m_strDescH = ITEM_DESC_LINE_SPACE;
				}
				m_level = itemDef[4];
				// The level is compared before it is raised to 1, so an item defined at level 0 is
				// checked against 0 but shown as 1.
				if (zGame.playerMC.GetLevel() >= m_level)
				{
					m_mcLevelOK = true;
				}
				else
				{
					m_mcLevelOK = false;
				}
	
				/** 设置物品级别 */
				int classLevel = itemDef[12];
				switch (classLevel)
				{
					case 1:
						m_class = "D";
						break;
					case 2:
						m_class = "C";
						break;
					case 3:
						m_class = "B";
						break;
					case 4:
						m_class = "A";
						break;
					case 5:
						m_class = "S";
						break;
					default:
						m_class = "";
				}
				if (m_level < 1)
				{
					m_level = 1;
				}
				int prev = 0;
				// All 24 bonus slots start at zero; with no attribute entry they stay zero and the
				// property id is 0.
				m_bonus = new int[24];
				String[] attr = zItem.GetAttr(itemDef[14]);
				if (attr != null)
				{
					zPlayerData pData = (zPlayerData)zGame.playerMC.getData();
					pData.ComputeScript(m_bonus, attr[0], null);
					// attr[2] must be a decimal string, or Integer.valueOf throws
					// NumberFormatException.
					prev = Integer.valueOf(attr[2])
							.intValue();
				}
				m_strProperty = zItem.getStringPropety(prev);

				int prof = itemDef[5];
				int[] toolTime = zGame.playerMC.getData().getRunTime();
				int toolRunTime = toolTime[20];
				// The job fits when runtime slot 20 shares any bit with the item's mask; for
				// example, mask 5 (binary 101) matches a value of 1. A mask of 0 never matches.
				if ((toolRunTime & prof) != 0)
				{
					m_mcJobOK = true;
				}
				else
				{
					m_mcJobOK = false;
				}
				// Names cover only these exact masks; any other mask shows the "any" label.
				switch (prof)
				{
					case 0:
						m_strJob = "初心者";
						break;
					case 1:
						m_strJob = "战士";
						break;
					case 2:
						m_strJob = "法师";
						break;
					case 5:
						m_strJob = "怒战士";
						break;
					case 9:
						m_strJob = "狂战士";
						break;
					case 17:
						m_strJob = "冰魔剑士";
						break;
					case 33:
						m_strJob = "火魔勇士";
						break;
					case 65:
						m_strJob = "混沌骑士";
						break;
					case 129:
						m_strJob = "狂魔斗士";
						break;
					case 257:
						m_strJob = "狂战士";
						break;
					case 513:
						m_strJob = "魔战士";
						break;
					case 1026:
						m_strJob = "寒冰魔导";
						break;
					case 2050:
						m_strJob = "火焰魔导";
						break;
					default:
						m_strJob = "任意";
						break;
				}
			}
			else
			{
				// For an id of 0 or less, only the description is cleared, and the other fields
				// keep the previous item's values.
				m_strDesc = "";
			}
		}
	}

	public void DoAction(int[] p)
	{
		// A touch needs at least a type and x, y coordinates.
		if (p == null || p.length < 3)
			return;

		int type = p[0];
		int cx = p[1];
		int cy = p[2];

		// Press visuals are cleared on every touch, so they last only while type 1 messages keep
		// arriving.
		s_pressArrow = -1;
		s_buttonFrame = -1;

		// Type 0 is a release: it buys, scrolls or selects depending on where it lands.
		if (type == 0)
		{
			if (GLLib.Math_PointInRect(cx, cy, s_opRect))
			{
				if (m_itemIndex < m_itemDataLen)
				{
					short[] param = zItem.GetDef(m_itemData[m_itemIndex]);
					int nameId = param[10];
					int price = param[9] & 0xFFFF;
					String name = zServiceText.GetString(nameId);
					zGame.PopCounter("买入", name, price, -1, 116,
							zGame.Panel.GetGUID());
				}
			}
			else if (GLLib.Math_PointInRect(cx, cy, s_arrowUpRect))
			{
				if (s_showArrow && (m_startRow > 0))
				{
					m_startRow--;
				}
			}
			else if (GLLib.Math_PointInRect(cx, cy, s_arrowDownRect))
			{
				if (s_showArrow)
				{
					int len = m_itemDataLen;
					// Rows are rounded up; for example, 30 items need 3 + 1 = 4 rows, so
					// m_startRow can reach 1.
					int maxRow = (len / PACK_COL)
							+ ((len % PACK_COL) > 0 ? 1 : 0);
					if (m_startRow + PACK_ROW < maxRow)
					{
						m_startRow++;
					}
				}
			}
			else
			{
				for (int i = 0; i < 3; i++)
				{
					for (int j = 0; j < 8; j++)
					{
						// Every cell is tested with the release check rather than cx and cy; a hit
						// on an empty cell still sets the index.
						if (zGame.isTouchReleased(s_packItemRect[i][j]))
						{
							int index = m_itemIndex;
							// For example, with m_startRow 1, cell (2, 5) selects item (2 + 1) * 8
							// + 5 = 29.
							m_itemIndex = (i + m_startRow) * m_packMaxColShow
									+ j;
							if (index != m_itemIndex)
							{
								SetDesc();
								PreEquip();
							}
						}
					}
				}
			}
		}
		else if (type == 1)
		{
			// Type 1 is a press, and it only records which control to draw as held.
			if (GLLib.Math_PointInRect(cx, cy, s_opRect))
			{
				s_buttonFrame = 41;
			}
			else if (GLLib.Math_PointInRect(cx, cy, s_arrowUpRect))
			{
				s_pressArrow = PRESS_ARROW_UP;
			}
			else if (GLLib.Math_PointInRect(cx, cy, s_arrowDownRect))
			{
				s_pressArrow = PRESS_ARROW_DOWN;
			}
		}
	}

}
