/*
 * Lets the player pick an item from one of five backpack categories and move a chosen count of it
 * into storage. Show resets the selection and calls SetLayout, which sizes the item grid and
 * places the tab strip, grid and description box in fields that Draw then reads. ProcessMsg
 * handles key messages (code 2) to move between tabs or grid cells and to open a counter popup
 * tagged 142; the popup's answer comes back as code 4 and triggers the save. m_curPack and
 * m_itemIndex are the shared state, and an m_itemIndex of -1 means focus is on the tabs rather
 * than the grid.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zJYLib;

public class zPanel_StorageSave extends bPanel 
{
	/**
	 * Cached by InitItemName and read by Draw; both are set to null when the selected cell holds
	 * no item.
	 */
	private String m_itemDes;
	private String m_itemName;
	
	public static final int OFFSET_X 				= 10;
	public static final int TITLE_OFFSET_Y 			= 13;
	
	public static final int PACK_INFO_SPACE_X		= 2;
	public static final int PACK_INFO_TO_PACK_SPACE_Y 	= 4;
	
	public static final int LIST_BAR_OFFSET_X		= -5;
	
	public static final int PACK_SPACE_Y 			= 4;
	public static final int PACK_SPACE_X 			= 4;

	public static final int PACK_TO_DESC_SPACE_Y	= 2;
	
	public static final int BOTTOM_SPACE			= 25;
			
	public static final int PACK_INFO_WIDTH			= 28;
	public static final int PACK_INFO_HEIGHT		= 16;
	
	public static final int TITLE_LIST_H 			= 12;
	public int m_descH;
	public int m_descW;
	public int m_descX;
	public int m_descY;
	/**
	 * Tab labels whose index is m_curPack; the count of five also appears in Draw's loop and in
	 * the wraparound arithmetic in ProcessMsg.
	 */
	public String[] m_packName = { "装备","材料","药品","任务","其他" };
	public int m_curPack;
	public int m_packW;
	public int m_packH;
	public int m_packMaxRowShow;
	public int m_packMaxColShow;
	
	public int m_packInfoX;
	public int m_packInfoY;
	public int m_packInfoW;
	public int m_packInfoH;
	public int m_packX;
	public int m_packY;
	
	/**
	 * -1 means tab mode; otherwise a linear index into the current pack, laid out row by row with
	 * m_packMaxColShow cells per row.
	 */
	public int m_itemIndex;

	
	@Override
	public void Show()
	{
		super.Show();
		// Draw highlights the current tab only while the state is 2.
		super.SwitchState( 2 );
		
		m_curPack = 0;
		m_itemIndex = -1;
		
		SetLayout( 10 );
		
		InitItemName();
	}



	@Override
	public void SetLayout( int frame )
	{
		super.SetLayout( frame );
		// Height left after the 31 px title area, the bottom margin and the tab-title line.
		int availableH = m_panelH - 31 - BOTTOM_SPACE - TITLE_LIST_H;
		int availableW = m_panelW - 24;
		
		int groupH = 36;
		int groupW = 36;
		int tempNotSpaceH = availableH - PACK_TO_DESC_SPACE_Y;
		// Half of the remaining height goes to the tab strip plus grid; subtracting the strip and
		// its gap leaves the height available for cell rows.
		int except_pack_info_H = (tempNotSpaceH*50)/100 - PACK_INFO_HEIGHT - PACK_INFO_TO_PACK_SPACE_Y ;

		// Each cell takes 36 px (32 px icon plus 4 px gap); a remainder of at least 32 fits one
		// more row because the last row needs no gap. Example: 100 gives 2 rows with 28 left over,
		// while 104 gives 3.
		m_packMaxRowShow = except_pack_info_H / groupH + (except_pack_info_H % groupH / 32) ;
		m_packMaxColShow = availableW / groupW + (availableW % groupW / 32);
		
		m_packInfoW = 152;
		m_packInfoH = PACK_INFO_HEIGHT;
		
		// With the current constants the -4 and PACK_SPACE_X cancel, so the width is cols*36.
		m_packW = m_packMaxColShow * 36 - 4 + PACK_SPACE_X;
		m_packH = m_packMaxRowShow * 36 - 4 + PACK_SPACE_Y;
		
		
		// The description box gets whatever height the strip and grid leave.
		int tempDescH = tempNotSpaceH - m_packInfoH - m_packH;
		
		// Centres the wider of strip and grid; the shift binds looser than the subtraction, so
		// this is (panelW - wider) / 2.
		m_packInfoX = m_panelX + (m_panelW - ( m_packInfoW > m_packW ? m_packInfoW : m_packW ) >> 1);
		// Because tempDescH already absorbs the free height, the bracket reduces to -4 with the
		// current constants, placing the strip 2 px above the line under the title.
		m_packInfoY = m_panelY + 31 + TITLE_LIST_H + (availableH - m_packInfoH - m_packH - PACK_INFO_TO_PACK_SPACE_Y - PACK_TO_DESC_SPACE_Y - tempDescH >> 1);
		
		m_packX = m_packInfoX;
		m_packY = m_packInfoY + m_packInfoH + PACK_INFO_TO_PACK_SPACE_Y;
		
		m_descW = m_packInfoW > m_packW ? m_packInfoW : m_packW;
		m_descH = tempDescH;
		m_descX = m_packX;
		m_descY = m_packY + m_packH + PACK_TO_DESC_SPACE_Y;
	}

	@Override
	public void Close()
	{
		super.Close();
		
		// Clears the flag that SwitchState may set, so it does not carry into the next opening.
		m_rskDirectClose = false;
	}

	/**
	 * Does nothing in tab mode, leaving the previous name and description in place; definition
	 * slots 10 and 11 hold the text ids for the name and description.
	 */
	private void InitItemName()
	{
		if( m_itemIndex >= 0 )
		{
			int id = zPack.GetItemData( m_curPack , m_itemIndex ).GetInt( 1 );
			if( id > 0 )
			{
				short[] itemParam = zItem.GetDef( id );
				m_itemDes = zServiceText.GetString( itemParam[ 11 ] );
				m_itemName = zServiceText.GetString( itemParam[ 10 ] );
			}
			else
			{
				m_itemName = null;
				m_itemDes = null;
			}
		}
	}
	
	@Override
	public void Draw()
	{
		// Nothing is drawn unless flag 16 is set.
		if( HasFlag( 16 ) )
		{
			super.Draw();

			int packNum = 5;

			for( int i=0;i < packNum; i++ )
			{
				zJYLib.SetColor( 0 );
				// Tab i starts at m_packInfoX + i*30, which is the tab width plus spacing.
				zJYLib.FillRect( m_packInfoX+i*(PACK_INFO_WIDTH+PACK_INFO_SPACE_X), m_packInfoY, PACK_INFO_WIDTH, PACK_INFO_HEIGHT );
				zJYLib.SetColor( 0xDEDFCF );
				zJYLib.DrawRect( m_packInfoX+i*(PACK_INFO_WIDTH+PACK_INFO_SPACE_X), m_packInfoY, PACK_INFO_WIDTH, PACK_INFO_HEIGHT );
				if( m_curPack==i&&getState()==2 )
					zGame.MainFont.SetCurrentPalette( 6 );
				else
				{
					zGame.MainFont.SetCurrentPalette( 0 );
				}
				// Anchor 20 is TOP|LEFT in the J2ME Graphics convention; the centred title below
				// uses 3 (HCENTER|VCENTER).
				zGame.MainFont.DrawString( GLLib.g , m_packName[ i ] , m_packInfoX+i*(PACK_INFO_WIDTH+PACK_INFO_SPACE_X)+1, m_packInfoY+1, 20 );
			}



			zGame.MainFont.SetCurrentPalette( 0 );

			//*****************************************************************************************
			//标题
			//*****************************************************************************************
			DrawTitleFrame( m_panelX + (m_panelW>>1) , m_panelY );
			zGame.MainFont.DrawString( GLLib.g , "存入" , m_panelX + (m_panelW>>1) , m_panelY + TITLE_OFFSET_Y , 3 );
			zGame.MainFont.DrawString( GLLib.g , "我的背包" , m_packInfoX-PACK_INFO_SPACE_X, m_packInfoY-PACK_INFO_HEIGHT , 20 );

			// In tab mode -1 gives row 0 and col -1; row 0 means no scrolling, and col is only
			// used when a cell is selected.
			int row = m_itemIndex / m_packMaxColShow;
			int col = m_itemIndex % m_packMaxColShow;

			int itemNum = zPack.Packs[m_curPack].length;
			//*****************************************************************************************
			//物品描述
			//*****************************************************************************************

			zJYLib.SetColor( 0 );
			// The box is shifted up and left by PACK_INFO_SPACE_X.
			zJYLib.FillRect( m_descX-PACK_INFO_SPACE_X, m_descY-PACK_INFO_SPACE_X, m_descW, m_descH );
			zJYLib.SetColor( 0x727272 );
			zJYLib.DrawRect( m_descX-PACK_INFO_SPACE_X, m_descY-PACK_INFO_SPACE_X, m_descW, m_descH );
			if( itemNum > 0 && m_itemIndex < itemNum && m_itemIndex >= 0 )
			{
				cParam item = zPack.GetItemData( m_curPack, m_itemIndex );
				int id = item.GetInt( 1 );

				if( id > 0 )
				{
					short[] itemParam = zItem.GetDef( id );
					String property = "";
					String []attr = zItem.GetAttr( itemParam[14] );
					if( attr != null )
					{
						zPlayerData data = (zPlayerData)zGame.playerMC.getData();
						// The first attribute string is evaluated against the player data with a
						// fresh 24-int array to produce the property text.
						property = data.ComputeScript( new int[24], attr[0], null );
					}
					// Definition slot 8 is shown as the sale price.
					int price = itemParam[8];
					StringBuffer sb = new StringBuffer( m_itemName );
					sb.append("：\n");
					sb.append( property );
					sb.append( "，" );
					sb.append( m_itemDes );
					sb.append( "\n\\0出售价格：\\2" );
					sb.append( price );
					// The text is wrapped to the box width minus 2, and the resulting break table
					// drives DrawPageB.
					short[] tmp = zGame.MainFont.WraptextB( sb.toString(), m_descW-2, -1 );
					zGame.MainFont.DrawPageB( zJYLib.g, sb.toString(), tmp, m_descX, m_descY, 0, -1, 20 );
				}
			}				

			//*****************************************************************************************
			//背包item内容
			//*****************************************************************************************
			int m_packMaxRowShow = this.m_packMaxRowShow;
			int m_packMaxColShow = this.m_packMaxColShow;
			int m_packX = this.m_packX;
			int m_packY = this.m_packY;
			
			for( int i = 0; i < m_packMaxRowShow; i++ )
			{
				for( int j = 0; j < m_packMaxColShow; j++ )
				{
					int _x = m_packX + j * 36;
					int _y = m_packY + i * 36;

					DrawItemFrame( _x ,_y );
					zGame.MainFont.SetCurrentPalette( 0 );

					
					//*****************************************************************************************
					//方框里的物品内容
					//*****************************************************************************************
					int _row = row - m_packMaxRowShow + 1;
					if( _row < 0 )
					_row = 0;
						
					int index = (i+_row)*m_packMaxColShow + j;

					// Cells past the end of the pack are marked "X"; occupied cells with id 0 are
					// left empty.
					if( index < itemNum )
					{
						cParam item = zPack.GetItemData( m_curPack, index );
						int id = item.GetInt( 1 );

						if( id > 0 )
						{
							int num = item.GetInt( 2 );
							DrawItemIcon( id, _x + 2 , _y + 2 );
							DrawNum( _x + 37, _y + 27, num, 5, 1 );
							// Item int 3 equal to 1 marks equipped gear, which gets a tag icon.
							if( item.GetInt( 3 ) == 1 )
							{
								DrawEquipTagIcon( _x + 4 , _y + 4 );
							}
						}
					}
					else
					{
						zGame.MainFont.DrawString( GLLib.g, "X", _x + 4, _y + 2, 20 );
					}
				}
			}

			//*****************************************************************************************
			//选择框
			//*****************************************************************************************
			if( m_itemIndex >= 0 )
			{
				zJYLib.SetColor( 0xFF0000 );
				int _x = m_packX + col * 36;
				int _y = m_packY + row * 36;

				// Matches the scrolling above by pinning the frame to the last visible row.
				if( row >= m_packMaxRowShow )
				{
					_y = m_packY + ( m_packMaxRowShow - 1 ) * 36;
				}
				
				DrawSelectFrame( _x , _y );
			}

			//*****************************************************************************************
			//滚动条
			//*****************************************************************************************
			int allRow = itemNum / m_packMaxColShow + ( itemNum % m_packMaxColShow != 0 ? 1 : 0 );

			// The scrollbar is shown only when rows exceed the visible count.
			if( allRow > m_packMaxRowShow )
			{
				int listBarX = m_panelX + m_panelW + LIST_BAR_OFFSET_X - 3;
				int listBarY = m_packY;
				int listBarH = (m_packMaxRowShow*36) - 4;

				DrawListBar( listBarX , listBarY , 3 ,listBarH ,row , m_packMaxRowShow , allRow );
			}
		}
	}

	@Override
	public void SwitchState( int s )
	{
		// A back request (1) while a cell is selected becomes state 2, returning to tab mode; from
		// tab mode it sets the direct-close flag instead. The selection is cleared in every case.
		if( s == 1 )
		{
			if( m_itemIndex >= 0 )
			{
				s = 2;
			}
			else
			{
				m_rskDirectClose = true;
			}
		}
		m_itemIndex = -1;
		super.SwitchState( s );
	}

	@Override
	public boolean ProcessMsg( zMsg msg )
	{
		boolean handle = true;
		int []param = msg.getInts();

		switch( msg.getMsgCode() )
		{
		case 2:
			{
				// param[1] is a key bit mask; the branches are tested in order, so only the first
				// match acts.
				int key = param[1];
				int len = zPack.Packs[m_curPack].length;
				int MaxColShow = this.m_packMaxColShow;
				// The cursor bound is the larger of the total and visible row counts in full rows,
				// so it can reach empty cells in the last row. For example, 10 items over 4
				// columns allows indices up to 11; confirm checks against len.
				int MaxRowShow = (len / m_packMaxColShow) + (len % m_packMaxColShow != 0 ? 1 : 0) > this.m_packMaxRowShow ? ((len / m_packMaxColShow) + (len % m_packMaxColShow != 0 ? 1 : 0) ) : this.m_packMaxRowShow;
				if( (key & 0x102) != 0 )
				{
					if( m_itemIndex >= 0 )
					{
						// Moving up off the first row is undone, leaving the cursor where it was.
						m_itemIndex -= MaxColShow;
						if( m_itemIndex < 0 )
						m_itemIndex += MaxColShow;
					}
				}
				else if( (key & 0x4004) != 0 )
				{
					if( m_itemIndex >= 0 )
					{
						m_itemIndex += MaxColShow;
						if( m_itemIndex > ( MaxColShow*MaxRowShow)-1 )
						m_itemIndex -= MaxColShow;
					}
				}
				else if( (key & 0x408) != 0 )
				{
					if( m_itemIndex >= 0 )
					{
						m_itemIndex--;
						if( m_itemIndex < 0 )
						m_itemIndex = 0;
					}
					else
					{
						// Adding 5 keeps the modulo non-negative, so tab 0 wraps to 4.
						m_curPack = (m_curPack-1+5)%5;
					}
				}
				else if( (key & 0x1010) != 0 )
				{
					if( m_itemIndex >= 0 )
					{
						m_itemIndex++;
						if( m_itemIndex > ( MaxColShow*MaxRowShow)-1 )
						m_itemIndex = ( MaxColShow*MaxRowShow)-1;
					}
					else
					{
						m_curPack = (m_curPack+1+5)%5;
					}
				}
				else if( (key & 0x40820) != 0 )
				{
					// In tab mode, confirm enters the grid at cell 0. On a cell, quest items (pack
					// 3) and equipped items are refused with a hint; otherwise a counter from 0 to
					// the cell's stack size opens, tagged 142 and addressed to this panel's GUID.
					if( m_itemIndex < 0 )
					{
						m_itemIndex = 0;
						m_rskDirectClose = false;
					}
					else
					{
						if( m_itemIndex < len )
						{
							cParam item = zPack.GetItemData( m_curPack, m_itemIndex );
							int itemID = item.GetInt(1);
							if( itemID > 0 )
							{
								if( m_curPack == 3 )
								{
									zGame.HintStart( "任务物品请勿放入仓库！", 1000 );
									zGame.HintSetParams( zGame.GetScreenWidth()>>1, zGame.GetScreenHeight()>>1, 33 );
								}
								else if( item.GetInt( 3 ) == 1 )
								{
									zGame.HintStart( "请先把该装备卸除！", 1000 );
									zGame.HintSetParams( zGame.GetScreenWidth()>>1, zGame.GetScreenHeight()>>1, 33 );
								}
								else
								{
									int name = zItem.GetDef( itemID )[10];
									int itemMaxNum = zPack.GetGridItemNum( m_curPack , m_itemIndex );
									String itemName	= zServiceText.GetString( name );					
									zGame.PopCounter( "-存入-" , itemName , 0, itemMaxNum , 142 , zGame.Panel.GetGUID() );
								}
							}
						}
					}
				}
			}
			// The cached name and description are refreshed after every key message.
			InitItemName();
			break;
		case 4:
			if( param[0] == 142 )
			{
				// m_curPack and m_itemIndex still point at the item chosen before the popup,
				// because only key messages move them.
				int count = param[1];
				cParam itemParam = zPack.GetItemData( m_curPack, m_itemIndex );
				int itemID = itemParam.GetInt(1);
				String[] attr = itemParam.GetDataStr();

				String exAttr = null;
				// The extra attribute at data index 2 is carried into the stored item.
				if( attr.length > 2 && attr[2] != null )
				{
					exAttr = attr[2];
				}
				cParam newItemParam = zItem.GetParam( itemID , count , exAttr );
				String hint = "存入成功！";
				// The item is removed from the pack and the task progress updated only when
				// storage accepts the item; otherwise the hint reports a capacity failure.
				if( zPack.SaveToStorage( newItemParam ))
				{
					zPack.RemoveItem_Index( m_curPack , count , m_itemIndex );
					zTask.UpdateItemTask( itemID , count , 2 );
				}
				else
				{
					hint =  "存入失败！请检查仓库剩余容量！"; 
				}

				zGame.HintStart( hint , 1000 );
				zGame.HintSetParams( zGame.GetScreenWidth()>>1, zGame.GetScreenHeight()>>1, 33 );
			}
			break;
		}

		// Every message is reported as handled.
		return handle;
	}

}
