/*
 * Shows the storage grid and lets the player move a picked item back into the pack. Show resets
 * the cursor, reads how many storage slots are used, lays out a centered item grid above a
 * description box, and loads the selected item's name and text. Draw then renders the grid, the
 * cursor and the description from those layout fields. ProcessMsg code 2 moves the cursor by key
 * masks and, on confirm, opens a quantity counter tagged 143. Code 4 with tag 143 takes that count
 * back into the pack at whatever cursor index is current when the reply arrives.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zgUtil;

//取出物品
public class zPanel_StorageTake extends bPanel
{
	public static final int ITEM_PARAM_ID = 0;
	public static final int ITEM_PARAM_NAME = 1;
	public static final int ITEM_PARAM_DES = 2;
	public static final int ITEM_PARAM_PRI = 3;
	public static final int ITEM_PARAM_NUM = 4;

	/*******************************物品窗口参数设定**********************************/
			//物品格子的横向间距
			private static final int ITEM_SPACE_X = 4;
			//物品格子的纵向间距
			private static final int ITEM_SPACE_Y = 4;
			//面板底部留白
			private static final int BOTTOM_SPACE = 25;
			//道具列表标题行高
			private static final int TITLE_LIST_H = 12;
			//标题栏标题文字y轴偏移
			private static final int TITLE_OFFSET_Y = 13;
			//道具窗口距面板左右边框的偏移量
			private static final int OFFSET_X = 10;
			//物品格距物品描述文本框间距
			private static final int ITEM_TO_DESC_SPACE = 4;
			//当物品行数超过可见行数后给出滚动条
			private static final int LIST_BAR_OFFSET_X = -5;//滚动条的x的偏移
	/******************************************************************************/

	//一共有多少组道具
	private int m_storageItemGroupNum;
	//当前选择的道具的index
	private int m_storageItemIndex;
	//属性窗口的
	private String m_itemName;
	private String m_itemDes;
	private int m_descW, m_descH;

	//属性描述界面的坐标
	private int m_descX,m_descY;

	//道具窗口的坐标
	private int m_itemX,m_itemY;
	//道具窗口的宽度,高度
	private int m_itemW,m_itemH;
	//道具窗口最大行数
	private int m_itemMaxRowShow;
	//道具窗口最大列数
	private int m_itemMaxColShow;
	//有物品的总行数
	private int m_itemAvailableRow;

	/**
	 * Splits the panel height into a grid part (40%) and a description part. Rows and columns
	 * count whole 36-pixel cells, plus one more when the leftover is at least 32 pixels. For
	 * example, tempNotSpaceH 175 gives 70 for the grid: 70/36 is 1, and the remainder 34/32 adds
	 * 1, so 2 rows.
	 */
	public void SetLayout(int frame)
	{
		super.SetLayout(frame);
		//标题和留白以外的可用高度
		int availableH = m_panelH - 31 - BOTTOM_SPACE - TITLE_LIST_H;
		//去掉道具窗口与属性描述窗口的间距
		int tempNotSpaceH = availableH - ITEM_TO_DESC_SPACE;
		//道具窗口宽度
		int tempItemW = m_panelW - (OFFSET_X << 1) - ITEM_SPACE_X;
		//单个格子的宽高（含间距）
		int tempItemGridW = 36;
		int m_itemGridH = 36;

		//可显示的最大行数，道具窗口占40%的高度
		m_itemMaxRowShow = (tempNotSpaceH * 40 / 100)/ m_itemGridH + ((tempNotSpaceH * 40 / 100) % m_itemGridH) / 32 ;
		//可显示的最大列数
		m_itemMaxColShow = tempItemW / tempItemGridW + (tempItemW % tempItemGridW) / 32;
		//总的有物品的行数－－根据背包道具的数量得到,和可见行数比较，取大的显示
		m_itemAvailableRow = m_storageItemGroupNum / m_itemMaxColShow + (m_storageItemGroupNum % m_itemMaxColShow != 0 ? 1 : 0);
		
		//道具窗口的最大宽 = (格子的宽 * 一列) - 格间距 + 边框间距
    	m_itemW = m_itemMaxColShow * 36 - ITEM_SPACE_X + (ITEM_SPACE_X);
    	// The spacing terms cancel, so the width and height are exactly 36 pixels per column or
    	// row.
    	m_itemH = m_itemMaxRowShow * 36 - ITEM_SPACE_Y + (ITEM_SPACE_Y);
    	//在中间
        m_itemX = m_panelX + ((m_panelW - m_itemW) >> 1);
        
    	//道具属性窗口的高
    	m_descH = tempNotSpaceH - m_itemH;
        // Because m_descH takes the rest of tempNotSpaceH, the centering term here works out to
        // zero. The grid therefore starts just under the list title row.
        m_itemY = m_panelY + 31 + TITLE_LIST_H + ((availableH - m_itemH - ITEM_TO_DESC_SPACE - m_descH) >> 1);
    	
        //道具属性窗口的宽
        m_descW = m_itemW;
        m_descX = m_itemX;//是全部属性的开始地
        m_descY = m_itemY + m_itemH + ITEM_TO_DESC_SPACE;
	}

	/**
	 * Order matters: the slot count must be read before SetLayout computes m_itemAvailableRow. The
	 * name lookup runs after the cursor is reset to slot 0.
	 */
	public void Show()
	{
		super.Show();
		super.SwitchState(2);
		m_storageItemIndex = 0;
		m_rskDirectClose = true;
		InitItemData();
		SetLayout(11);
		//设置道具名字
		InitItemName();
	}

	public void Close()
	{
		super.Close();
	}

	//得到道具数目
    public void InitItemData()
    {
    	m_storageItemGroupNum = zPack.GetStorageUsedSpace();
    }

	public boolean ProcessMsg(zMsg msg)
	{
		boolean handle = true;
		int[] params = msg.getInts();
		switch (msg.getMsgCode())
		{
		case 2:
			// The cursor bound is the larger of the filled rows and the visible rows, so the
			// cursor can also rest on empty visible cells.
			int row = 0;//光标可移动的最大行数
			if(m_itemAvailableRow > m_itemMaxRowShow)
			{
				row = m_itemAvailableRow;
			}
			else
			{
				row = m_itemMaxRowShow;
			}
			if((params[1] & 0x102) != 0)
			{//上

				if(m_storageItemIndex >= 0)
				{
					// A step up from the first row is undone, so the cursor stays put. For
					// example, with 5 columns, index 3 goes to -2 and back to 3.
					m_storageItemIndex = m_storageItemIndex - m_itemMaxColShow;
					if(m_storageItemIndex < 0)
					{
						m_storageItemIndex = m_storageItemIndex + m_itemMaxColShow;
					}
				}
			}
			else if((params[1] & 0x4004) != 0)
			{//下

				if(m_storageItemIndex >= 0)
				{
					m_storageItemIndex =  m_storageItemIndex + m_itemMaxColShow;
					// A step down past the last allowed row is undone. For example, with row 3 and
					// 5 columns the limit is 14, so index 12 goes to 17 and back to 12.
					if(m_storageItemIndex > row * m_itemMaxColShow - 1)
					{
						m_storageItemIndex = m_storageItemIndex - m_itemMaxColShow;
					}
				}
			}
			else if((params[1] & 0x408) != 0)
			{//左

				if(m_storageItemIndex >= 0)
				{
					// Left and right move linearly through the index, so they wrap across row
					// ends, clamped to 0 and to row*columns-1.
					m_storageItemIndex--;
					if(m_storageItemIndex < 0)
					{
						m_storageItemIndex = 0;
					}
				}
			}
			else if((params[1] & 0x1010) != 0)
			{//右

				if(m_storageItemIndex >= 0)
				{
					m_storageItemIndex++;
					if(m_storageItemIndex > row * m_itemMaxColShow - 1)
					{
						m_storageItemIndex = row * m_itemMaxColShow - 1;
					}
				}
			}
			else if((params[1] & 0x40820) != 0)
			{//确定
				// Only a filled slot opens the counter. It ranges from 0 to the stack count and
				// carries tag 143, which case 4 checks for.
				if(m_storageItemIndex < m_storageItemGroupNum)
				{
					cParam Item = zPack.Storage[m_storageItemIndex];
					int itemID = Item.GetInt(1);
					int itemCnt = Item.GetInt(2);
					int nameID = zItem.GetDef(itemID)[10];
					
					String itemName = zServiceText.GetString(nameID);
					zGame.PopCounter("-取出-", itemName, 0, itemCnt, 143, zGame.Panel.GetGUID());
	    			
				}
			}
			//刷新选中道具的名字和描述
			InitItemName();
			zgUtil.Dbg("m_itemIndex = " + m_storageItemIndex);
			break;	
		//这个位置玩家取出物品
		case 4:
			if(params[0] == 143)
			{
				// The do/while(false) only scopes the block; it runs once.
				do
				{
					String hintmessage = "取出失败！请检查背包剩余空间！";
					int num = params[1];//取出的个数
					int noteIndex = m_storageItemIndex;//取出的位置index
					cParam Item = zPack.Storage[noteIndex];
					int itemID = Item.GetInt(1);
					String[] attr = Item.GetDataStr();
					String addr = null;
					// A third data string, when present, is passed on with the item copy.
					if(attr.length > 2 && attr[2] != null)
					{
						addr = attr[2];
					}
					cParam copy = zItem.GetParam(itemID, num, addr);
					// Storage is reduced and the task progress is updated only when the pack
					// accepts the copy; otherwise the failure hint stays.
					if(zPack.AddItem(copy))
					{
						zPack.TakeFromStorage(noteIndex, num);
						zTask.UpdateItemTask(itemID, num, 3);
						hintmessage = "成功取出！";
						
					}
					InitItemData();
    				zGame.HintStart(hintmessage, 1000);
        			zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
				}
				while (false);
			}
			break;
		}
		return handle;
	}


	/**
	 * Reads the storage entry under the cursor. An id of 0 or less clears the name and description
	 * that Draw builds its text from.
	 */
	private void InitItemName()
	{
		int m_itemIndex = m_storageItemIndex;
		cParam Item = zPack.Storage[m_itemIndex];
		int itemID = Item.GetInt(1);
		if(itemID > 0)
		{
			short[] def = zItem.GetDef(itemID);
			m_itemDes = zServiceText.GetString(def[11]);
			m_itemName = zServiceText.GetString(def[10]);
		}
		else
		{
			m_itemName = null;
			m_itemDes = null;
		}
	}

	public void Draw()
	{
		// Nothing is drawn unless flag 16 is set.
		if (!HasFlag(16)) return;
		super.Draw();
		int m_itemIndex = m_storageItemIndex;
		int itemH = m_itemMaxRowShow;
		// Cursor cell: row and column within the whole storage list, not within the visible
		// window.
		int rowIndex = m_itemIndex / m_itemMaxColShow;
		int tempX = m_itemIndex % m_itemMaxColShow;
		int tempY = rowIndex * 36;
		zJYLib.SetColor(7500402);
		zGame.MainFont.SetCurrentPalette(0);
		
		DrawTitleFrame(m_panelX + (m_panelW >> 1), m_panelY);

		zGame.MainFont.DrawString(GLLib.g, "取出", m_panelX + (m_panelW >> 1), m_panelY + TITLE_OFFSET_Y, 3);
		//道具窗口
		zGame.MainFont.DrawString(GLLib.g, "道具列表", m_itemX - 2, m_itemY - 16, 20);
		//属性窗口
		zJYLib.SetColor(0x000000);
		zJYLib.FillRect(m_descX - 2, m_descY - 2, m_descW, m_descH);
		zJYLib.SetColor(7500402);
		zJYLib.DrawRect(m_descX - 2, m_descY - 2, m_descW, m_descH);
		
		String attr1 = null;
		if(m_storageItemGroupNum > 0)
		{
			
			do
			{
				// The description is skipped when the cursor is past the used slots or the entry's
				// id is 0 or less.
				if(m_itemIndex >= m_storageItemGroupNum || m_itemIndex < 0)
				{
					break;
				}
				int Id = 0;
				cParam Param = zPack.Storage[m_itemIndex];
				Id = Param.GetInt(1);
				short[] defParam = zItem.GetDef(Id);
				attr1 = "";
				String[] attrStr = null;
				if(defParam != null)
				{
					attrStr = zItem.GetAttr(defParam[14]);
				}
				if(attrStr != null)
				{
					zPlayerData Dat = (zPlayerData)zGame.playerMC.getData();
					attr1 = Dat.ComputeScript(new int[24], attrStr[0], null);
				}
				//名字
				if(Id <= 0)
				{
					break;
				}
				//等级
				int level = defParam[4];
				// Levels below 1 are shown as 1.
				if(level < 1)
				{
					level = 1;
				}
				String prof;
				//职业
				int desProf = defParam[5];
				// Maps job codes to names; any code not listed shows "任意".
				switch(desProf){
				    case 0:
				    	prof = "初心者"; break;
				    case 1:
				    	prof = "战士"; break;
				    case 2:
				    	prof = "法师"; break;
				    case 5:
				    	prof = "怒战士"; break;				    	
				    case 9:
				    	prof = "狂战士"; break;				    	
				    case 0x11:
				    	prof = "冰魔剑士"; break;				    	
				    case 0x21:
				    	prof = "火魔勇士"; break;	 
				    case 0x41:
				    	prof = "混沌骑士"; break;	 
				    case 0x81:
				    	prof = "狂魔斗士"; break;				    					    					    					    						    					    	
				    case 0x101:
				    	prof = "狂战士"; break;				    	
				    case 0x201:
				    	prof = "魔战士"; break;				    	
				    case 0x402:
				    	prof = "寒冰魔导"; break;					    	
				    case 0x802:
				    	prof = "火焰魔导"; break;
				    	default:
						prof = "任意";
						break;
				}
				
				// The price is stored in a short, so masking reads it as unsigned; a stored -1
				// shows as 65535.
				int moneyValue = defParam[9] & 0x0000FFFF;
				StringBuffer dataStr = new StringBuffer(m_itemName);
				dataStr.append("：\n");
				dataStr.append("等级：" + level + "，职业：" + prof);
				dataStr.append("\n");
				dataStr.append(attr1);
				dataStr.append("，");
				dataStr.append(m_itemDes);
				dataStr.append("\n\\0价格：\\2");
				dataStr.append(moneyValue);
				short[] wrap = zGame.MainFont.WraptextB(dataStr.toString(), m_descW - 2, -1);
				zGame.MainFont.DrawPageB(zJYLib.g, dataStr.toString(), wrap, m_descX, m_descY, 0, -1, 20);
			}
			while(false);
		}
		//道具格子
		int rowNum = itemH;
		//可见的行数
		int x = m_itemX;
		int y = m_itemY;
		int showLen = m_storageItemGroupNum;
		for(int i = 0; i < rowNum; i++)
		{
			for(int j = 0; j < m_itemMaxColShow; j++)
			{
				int itemX = x + j * 36;
				int itemY = y + i * 36;
				// 外框
				DrawItemFrame(itemX, itemY);
				// 物品图标
				zGame.MainFont.SetCurrentPalette(0);
				// The first visible row scrolls so that the cursor row is the last visible one.
				// For example, with 3 visible rows and the cursor in row 4, u = 2 and rows 2 to 4
				// are shown.
				int u = rowIndex - rowNum + 1;
				if(u < 0)
					u = 0;
				
					int itemIndex = (i + u) * m_itemMaxColShow + j;
					if(itemIndex < showLen)
					{
						cParam Item = zPack.Storage[itemIndex];
						int itemID = Item.GetInt(1);
						int itemCount = Item.GetInt(2);
						DrawItemIcon(itemID, itemX + ITEM_SPACE_X / 2, itemY + ITEM_SPACE_X / 2);
						if(itemID > 0)
						{
							DrawNum(itemX + 19, itemY + 11, itemCount, 5, 1);
						}
					}

			}
		}

		//选择框
		if(m_itemIndex >=0)
		{
			zJYLib.SetColor(0xFF0000);
			x = m_itemX + tempX * 36;
			y = m_itemY + tempY;
			// Matches the scroll in the grid loop by pinning the frame to the last visible row.
			if(rowIndex >= rowNum)//画到了需要翻页的地方
			{
				y = m_itemY + (rowNum - 1) * 36;
			}
			DrawSelectFrame(x, y);
		}
		//翻页滚动条
		int availableRow = m_itemMaxRowShow;
		int maxRow = m_itemAvailableRow;
		// The scroll bar appears only when filled rows outnumber visible rows.
		if(maxRow > availableRow)
		{
			x = m_panelX + m_panelW - OFFSET_X - LIST_BAR_OFFSET_X - 3;
			y = m_itemY;
			int h = availableRow * 36 - ITEM_SPACE_X;
			DrawListBar(x, y, 3, h, rowIndex, availableRow, maxRow);		
		}
	}
}
