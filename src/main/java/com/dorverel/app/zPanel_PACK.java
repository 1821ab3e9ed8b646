/*
 * Runs the inventory panel: a row of five pack-type tabs, the equipped slots, six secondary
 * attribute values with markers, and an item grid of three rows by eight columns that scrolls by
 * whole rows. Show resets the panel to the equipment pack and builds the layout, the character
 * animation and the touch rectangles that Draw and DoAction rely on, so it must run before either.
 * ProcessMsg routes key codes (2), touches (3) and commands (4). Keys and touches move
 * m_itemIndex, m_curPack and m_startRow, and commands act on the pack and index currently
 * selected. Selection, pack and scroll state live in instance fields, while the tab highlight,
 * arrow visibility and press state are static fields shared by every instance.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zFont;
import com.dorverel.lib.zJYLib;

public class zPanel_PACK extends bPanel 
{
	/**
	 * Pack type indices select a list in zPack.Packs, the tab position (83 px apart when drawn)
	 * and the tab sprite frame, which is 30 plus the type.
	 */
	public static final int PACK_TYPE_EQUIP                     = 0;
	public static final int PACK_TYPE_MATERIAL                  = 1;
	public static final int PACK_TYPE_MEDICINE                  = 2;
	public static final int PACK_TYPE_OTHER                     = 3;
	public static final int PACK_TYPE_TREASURE                  = 4;
	
	private static final int ARROW_DOWN_OFFSET_Y                = 0;
	private static final int ARROW_UP_OFFSET_Y                  = 0;
	
	private static final int ATTR_INFO_SPACE_X                  = 70;
	private static final int ATTR_INFO_SPACE_Y                  = 4;
	private static final int ATTR_NAME_TO_VALUE                 = 30;
	private static final int ATTR_SHOW_NUM                      = 6;
	private static final int ATTR_VALUE_TO_ARROW                = 5;
	private static final int PACK_INFO_WIDTH                    = 28;
	private static final int PACK_INFO_HEIGHT                   = 16;
	private static final int ATTR_TO_EQUIP_SPACE_Y              = 6;
	private static final int EQUIP_TO_PACK_INFO_SPACE_Y         = 6;
	private static final int PACK_INFO_SPACE_X                  = 2;
	private static final int PACK_INFO_TO_PACK_SPACE_Y          = 4;
	private static final int PACK_SPACE_X                       = 4;
	private static final int PACK_SPACE_Y                       = 4;
	private static final int EQUIP_SPACE_X                      = 8;
	private static final int PACK_TYPE_BUTTON_START_X           = 235;
	private static final int PACK_TYPE_BUTTON_START_Y           = 256;
	private static final int PACK_TYPE_BUTTON_SPACE_X           = 83;
	
	private static final int PACK_ARROW_UP_X                    = 137;
	private static final int PACK_ARROW_UP_Y                    = 290;
	private static final int PACK_ARROW_DOWN_X                  = 137;
	private static final int PACK_ARROW_DOWN_Y                  = 400;
	private static final int PACK_ARROW_UP_RECT_X               = 112;
	private static final int PACK_ARROW_UP_RECT_Y               = 265;
	private static final int PACK_ARROW_DOWN_RECT_X             = 112;
	private static final int PACK_ARROW_DOWN_RECT_Y             = 375;
	private static final int PACK_ARROW_RECT_W                  = 50;
	private static final int PACK_ARROW_RECT_H                  = 50;
	
	/**
	 * Screen rectangles {x, y, w, h} of the equipment slots. Draw uses row i for equipment slot i,
	 * so the player's equipment array can have at most five entries here.
	 */
	public static final int[][] EQUIP_RECT = {
		{ 301, 106, 40, 40 },
		{ 457, 106, 40, 40 },
		{ 457, 149, 40, 40 },
		{ 300, 149, 40, 40 },
		{ 380, 188, 40, 40 },
	};
	
	/**
	 * The grid shows PACK_ROW rows of PACK_COL cells, and a cell's pack index is (m_startRow +
	 * row) * 8 + col.
	 */
	public static final int PACK_ROW = 3;
	public static final int PACK_COL = 8;
	public static final int PACK_ITEM_SIZE = 40;
	public static final int PACK_ITEM_SPACE_X = 20;
	public static final int PACK_ITEM_SPACE_Y = 10;
	                            private static final int PACK_TYPE_BUTTON_RECT_W = 70;
	                            private static final int PACK_TYPE_BUTTON_RECT_H = 35;
	                            private static final int PACK_TYPE_BUTTON_RECT_START_X = 200;
	                            private static final int PACK_TYPE_BUTTON_RECT_START_Y = 239;
	                               /**
	                                * Top-left of the first grid cell. Each cell is 60 px (40 size
	                                * plus 20 gap) right of the previous one and 48 px below the
	                                * row above.
	                                */
	                               public static final int PACK_ITEM_START_X   = 169;
	                               public static final int PACK_ITEM_START_Y   = 279;
	/**
	 * Touch rectangles per [row][col] of the visible grid, rebuilt by InitPackItemRect on each
	 * Show, so Show must run before DoAction tests the grid.
	 */
	public static         int[][][] s_packItemRect = null;
	
	                            private static final int PRESS_ARROW_UP = 0;
	                            private static final int PRESS_ARROW_DOWN = 1;	                            
	                            /**
	                             * Which scroll arrow is held (PRESS_ARROW_UP or PRESS_ARROW_DOWN),
	                             * or -1. It is set on a press, cleared at the start of every
	                             * DoAction call, and read by Draw to pick the pressed arrow
	                             * frames.
	                             */
	                            private static       int s_pressArrow     = -1;
	                            private static       int[] s_arrowUpRect   = {PACK_ARROW_UP_RECT_X, PACK_ARROW_UP_RECT_Y, PACK_ARROW_RECT_W, PACK_ARROW_RECT_H};
	                            private static       int[] s_arrowDownRect = {PACK_ARROW_DOWN_RECT_X, PACK_ARROW_DOWN_RECT_Y, PACK_ARROW_RECT_W, PACK_ARROW_RECT_H};
	                            /**
	                             * Tab taps and key cycling set this true for pack types 0 and 1
	                             * and false otherwise, so scroll arrows are shown and usable only
	                             * for the equipment and material packs.
	                             */
	                            private static       boolean s_showArrow  = false;
	
	/**
	 * Tab hit rectangles, 70x35 and 85 px apart starting at (200, 239). Entry k selects pack type
	 * k.
	 */
	public static         int[][] s_packTypeButtonRect  = {
		{ PACK_TYPE_BUTTON_RECT_START_X, PACK_TYPE_BUTTON_RECT_START_Y, PACK_TYPE_BUTTON_RECT_W, PACK_TYPE_BUTTON_RECT_H},
		{ PACK_TYPE_BUTTON_RECT_START_X + 85, PACK_TYPE_BUTTON_RECT_START_Y, PACK_TYPE_BUTTON_RECT_W, PACK_TYPE_BUTTON_RECT_H},
		{ PACK_TYPE_BUTTON_RECT_START_X + 85 * 2, PACK_TYPE_BUTTON_RECT_START_Y, PACK_TYPE_BUTTON_RECT_W, PACK_TYPE_BUTTON_RECT_H},
		{ PACK_TYPE_BUTTON_RECT_START_X + 85 * 3, PACK_TYPE_BUTTON_RECT_START_Y, PACK_TYPE_BUTTON_RECT_W, PACK_TYPE_BUTTON_RECT_H},
		{ PACK_TYPE_BUTTON_RECT_START_X + 85 * 4, PACK_TYPE_BUTTON_RECT_START_Y, PACK_TYPE_BUTTON_RECT_W, PACK_TYPE_BUTTON_RECT_H}
	};
	/**
	 * Sprite frame of the highlighted tab, 30 plus the current pack type once Show has run. Draw
	 * paints it only when it is positive.
	 */
	public static         int s_selectPackTypeButtonFrame = -1;
	
	                            private int     m_attrInfoColShow;
	                            private int     m_attrInfoRowShow;
	                            private int     m_attrInfoX;
	                            private int     m_attrInfoY;
	                            private int     m_attrInfoW;
	                            private int     m_attrInfoH;
	                            private int     m_borderW;
	                            private int     m_equipInfoW;
	                            private int     m_equipInfoH;
	                            private int     m_equipInfoX;
	                            private int     m_equipInfoY;
	                            private int     m_packInfoX;
	                            private int     m_packInfoY;
	                            private int     m_packInfoW;
	                            private int     m_packInfoH;
	                            private int     m_packX;
	                            private int     m_packY;
	                            private int     m_packW;
	                            private int     m_packH;
	                            private int     m_packMaxColShow;
	                            private int     m_packMaxRowShow;
	                            /**
	                             * Index into zPack.Packs of the pack being shown, 0 to 4.
	                             */
	                            private int     m_curPack;
	                            /**
	                             * Selected cell as an absolute index into the current pack,
	                             * counted across all rows rather than only the visible ones, or -1
	                             * when nothing is selected.
	                             */
	                            private int     m_itemIndex;
	/**
	 * First pack row shown at the top of the grid. It is never decremented below 0, and the down
	 * arrow never moves it past the pack's row count minus 3.
	 */
	public                     int m_startRow = 0;
	
	                            private int     m_attrRectX;
	                            private int     m_attrRectY;
	                            private int     m_attrRectW;
	                            private int     m_attrRectH;
	
	                            
	                            /**
	                             * Player's equipment entries cached by Show. Each non-negative
	                             * entry is an index into the equipment pack, and Draw skips
	                             * negative entries.
	                             */
	                            private int[]   m_equip = null;
	                            private int     m_equipLen;
	                            
	private zAnimPlayer mcAnimPlayer = null;
	
	private String[] m_secAttrName = new String[] 
	{
			"攻击"	,
			"防御"	,
			"闪避"	,
			"命中"	,
			"暴击"	,
			"韧性"	,
					
	};
	
	private String[] m_packTypeName = new String[]
    {
		"装备",
		"材料",
		"药品",
		"其他",
		"宝物"		
    };	
	
	/**
	 * Derives the panel's regions from the panel bounds set by bPanel.SetLayout, stacking
	 * attributes, equipment, pack info and grid from top to bottom. It reads the player's
	 * equipment array to size the equipment row.
	 */
	public void SetLayout(final int windowSizeType)
	{
		super.SetLayout(windowSizeType);
		
		int attrH = m_panelH - 31 - 30; 
		m_attrInfoW = m_panelW - 20;
		
		m_attrInfoColShow = m_attrInfoW / (80 - 10); //- 10 left space 
		m_attrInfoColShow = 2;
		m_attrInfoRowShow = 3 ;
		int leftWidth = m_attrInfoW % (80 - 10);
		// Three rows of 19 px less the 4 px row gap: 57 - 4 = 53.
		m_attrInfoH = m_attrInfoRowShow * 19 - ATTR_INFO_SPACE_Y;
		m_attrInfoX = m_panelX + EQUIP_SPACE_X + PACK_INFO_SPACE_X + (leftWidth >> 1);
		m_attrInfoY = m_panelY + 31;
		
		int[] equip = zGame.playerMC.getData().Equips;
		int equipLen = equip.length;
		
		// Each slot takes 40 px, with the trailing gap removed; five slots give 5 * 40 - 8 = 192.
		m_equipInfoW = equipLen * (PACK_ITEM_SIZE) - (EQUIP_SPACE_X ) ;
		m_equipInfoH = 32;
		// Subtraction binds tighter than the shift, so this centres the row as (m_panelW -
		// m_equipInfoW) / 2. With a 400 px panel and five slots, (400 - 192) >> 1 = 104.
		m_equipInfoX = m_panelX + ( m_panelW - m_equipInfoW >> 1 );
		m_equipInfoY = m_attrInfoY + m_attrInfoH + ATTR_TO_EQUIP_SPACE_Y; 
		
		
		m_packInfoX = m_panelX + EQUIP_SPACE_X + PACK_INFO_SPACE_X;
		m_packInfoY = m_equipInfoY + m_equipInfoH + EQUIP_TO_PACK_INFO_SPACE_Y;
		
		m_packInfoW = 37 * 4;
		m_packInfoH = PACK_INFO_HEIGHT;
		
		m_packX = m_panelX + EQUIP_SPACE_X + PACK_INFO_SPACE_X;
		m_packY = m_packInfoY + m_packInfoH + PACK_INFO_TO_PACK_SPACE_Y;
		
		m_packH = m_panelH - (m_packY - m_panelY) - 30;
		
		m_packW = m_panelW - EQUIP_SPACE_X - EQUIP_SPACE_X - PACK_INFO_SPACE_X - PACK_INFO_SPACE_X; 
		
		int itemW = 36;
		int itemH = 36;
		
		// Counts whole 36 px cells and adds one more when the leftover is at least 32 px; a 140 px
		// area gives 3 + 32 / 32 = 4 rows.
		m_packMaxRowShow = m_packH / itemH + m_packH % itemH / 32;
		m_packMaxColShow = m_packW / itemW + m_packW % itemW / 32;
		
		m_borderW = m_panelW - (8 << 1);
		
		m_attrRectX = m_panelX + EQUIP_SPACE_X + PACK_INFO_SPACE_X - PACK_INFO_SPACE_X;
		m_attrRectY = m_attrInfoY - 2;
		m_attrRectW = m_attrInfoW + (PACK_INFO_SPACE_X << 1);
		m_attrRectH = m_attrInfoH + ( 2 << 1);
		
		// These fixed values replace the derived counts, so the grid is always 3 by 8. This
		// matches PACK_ROW, PACK_COL and the rectangles from InitPackItemRect that input maps onto
		// pack indices.
		m_packMaxRowShow = 3;
		m_packMaxColShow = 8;
	}
	
	/**
	 * Forwards the item at index i of the equipment pack to bPanel.PreEquip while the equipment
	 * pack is shown. In other packs it does nothing, so callers may call it for any selection.
	 */
	public void PreEquip( int i )
	{
		if( m_curPack == PACK_TYPE_EQUIP )
		{
			final cParam iData = zPack.GetItemData( 0 , i );
			super.PreEquip(iData);
		}
	}
	
	
	
	/**
	 * Creates the character preview once, sharing the player's sprite and playing anim 2, centred
	 * horizontally at y 180. Later calls keep the existing player until Close drops it.
	 */
	public void SetMCAnim()
	{
		if (mcAnimPlayer == null)
		{
			mcAnimPlayer = zAnimPlayer.Create();
			mcAnimPlayer.SetSprite( zGame.playerMC.view_AniPlayer.GetSprite() );			
			mcAnimPlayer.SetAnim( 2 );
			
			mcAnimPlayer.SetPos( zGame.GetScreenWidth() >>1 , 180);
		}		
	}
	
	/**
	 * Opens on the equipment pack with its tab highlighted, arrows shown and nothing selected. The
	 * attributes are computed and the equipment array is cached before SetLayout and the grid
	 * rectangles, which Draw and DoAction need, are built.
	 */
	public void Show()
	{
		super.Show();
		
		ComputeSecAttr();
		
		m_curPack = 0;
		s_selectPackTypeButtonFrame = 30;
		s_showArrow = true;
		m_itemIndex = -1;
		m_equip = zGame.playerMC.getData().Equips;
		m_equipLen = m_equip.length;
		this.SetLayout( 1 );
		
		SetCurPanel( 1 );
		SetMCAnim();
		InitPackItemRect();
	}
	
	public void SwitchState(int state2)
	{
		// In state 2 with an item selected, the requested state is replaced by 2 and the equipment
		// preview is reset, so the first call only drops the selection. The next call, with
		// m_itemIndex already -1, passes the requested state through.
		if ( getState() == 2 && m_itemIndex >= 0 )
		{
			state2 = 2;
			if (m_curPack == PACK_TYPE_EQUIP)
			{
				ResetEquipPack();
			}
		}
		
		m_itemIndex = -1;
		
		super.SwitchState(state2);
		
		// Any item name hint still shown ends with the state change.
		zGame.HintEnd();
	}
	
	/**
	 * Rebuilds the 3x8 touch rectangles with the same 60 px by 48 px spacing Draw uses for icons.
	 * Each rectangle is 40 wide and 38 high, so neighbouring cells never overlap and a point hits
	 * at most one.
	 */
	public void InitPackItemRect()
	{
		s_packItemRect = new int[ PACK_ROW ][ PACK_COL ][ 4 ];
		for ( int i = 0 ; i < PACK_ROW ; ++i )
		{
			for ( int j = 0 ; j < PACK_COL ; ++j )
			{
				s_packItemRect[ i ][ j ] = new int[]{PACK_ITEM_START_X +j * (PACK_ITEM_SIZE + PACK_ITEM_SPACE_X ) , PACK_ITEM_START_Y + i * 48, PACK_ITEM_SIZE, PACK_ITEM_SIZE - 2};
			}
		}
	}
	
	/**
	 * Nothing is drawn unless flag 16 is set. The base panel, character animation, attributes,
	 * equipment, tab highlight, grid icons, selection cursor and arrows are painted in that order,
	 * each over the last.
	 */
	public void Draw()
	{		
		if( !HasFlag( 16 ) ) 
		{
			return ;
		}
		
		super.Draw();
		
		if (mcAnimPlayer != null)
		{
			mcAnimPlayer.Update();
			mcAnimPlayer.Render();
		}
			
		for (int i = 0; i < ATTR_SHOW_NUM; i++)
		{
			// Two columns 380 px apart and rows 26 px apart; attribute 3 lands at (250 + 380, 127
			// + 26) = (630, 153).
			int xx = 250 + (i % m_attrInfoColShow) * 380;
			int yy = 127 + (i / m_attrInfoColShow) * 26;
			
			int frame = 91;
			
			// The marker frame is 90 when the state is 1 and 91 otherwise. The font palette is 1,
			// 0 or 2 for states -1, 0 and 1.
			switch (m_attrState[i + 4])
			{
			case -1:
				zGame.MainFont.SetCurrentPalette(1);
				frame = 91;
				break;
			case 0:
				zGame.MainFont.SetCurrentPalette(0);;
				break;
			case 1:
				zGame.MainFont.SetCurrentPalette(2);
				frame = 90;
				break;
			}
			
			if (frame >= 0)
			{
				s_view_Sprite.PaintFrame(GLLib.g, frame, xx + ATTR_VALUE_TO_ARROW, yy + ARROW_UP_OFFSET_Y, 0);
			}
			
			zGame.MainFont.DrawString(GLLib.g, "" + m_secAttr[4 + i], xx, yy, 10);
		}
		
		//Equip
		for (int i = 0; i < m_equipLen; i++)
		{
			if (m_equip[i] >= 0)
			{
				final cParam iData = zPack.GetItemData( 0 , m_equip[i] );
				int iID = iData.GetInt( 1 );
				DrawItemIcon(iID, EQUIP_RECT[i][0] + 4  , EQUIP_RECT[i][1] + 3 );
			}
			// The equipment slot chosen in bPanel gets a yellow outline.
			if ( m_curEquipType == i )
			{
				zJYLib.SetColor( 0xFFF222 );
				zJYLib.DrawRect( EQUIP_RECT[i][0], EQUIP_RECT[i][1],40,38);
			}
		}
		
		if( s_selectPackTypeButtonFrame > 0 )
		{
			// The highlight moves 83 px per pack type, starting from x 235.
			s_panelUISprite.PaintFrame(s_selectPackTypeButtonFrame, PACK_TYPE_BUTTON_START_X + m_curPack * 83,PACK_TYPE_BUTTON_START_Y, 0);
		}		
		
		
		int rowIndex = m_itemIndex / m_packMaxColShow;
		int colIndex = m_itemIndex % m_packMaxColShow;
		
		int packItemLen = zPack.Packs[m_curPack].length;
		
		final int row = m_packMaxRowShow;
		final int col = m_packMaxColShow;
		
		final int startX = m_packX;
		final int startY = m_packY;
		
		int xx = 169 ;
		int yy = 279 ;
		
		for ( int i = 0 ; i < row ; ++i )
		{
			for ( int j = 0 ; j < col ; ++j )
			{
				xx = 169 + j * 60;
				yy = 279 + i * 48;
				
				zGame.MainFont.SetCurrentPalette(0);
				
				// With m_startRow 1, visible row 0 column 2 shows pack item (0 + 1) * 8 + 2 = 10.
				// Cells past the pack's length stay empty.
				int itemIndex = ( i + m_startRow ) * m_packMaxColShow + j;

				if (itemIndex < packItemLen)
				{
					final cParam iData = zPack.GetItemData( m_curPack , itemIndex );
					final int iID = iData.GetInt( 1 );
					if (iID > 0)
					{
						final int num = iData.GetInt( 2 );
						DrawItemIcon( iID, xx + 4, yy + 3);
						// Counts are drawn for every pack except the equipment pack.
						if( m_curPack != PACK_TYPE_EQUIP )
						{
							DrawNum( xx + 36 + 1, yy + 24 + 3, num, 5, 1);
						}
						int isUse = iData.GetInt( 3 );
						// A value of 1 in field 3 marks the item as worn and adds the equipped
						// tag.
						if ( isUse == 1 )
						{
							DrawEquipTagIcon(xx + 4 , yy + 4);
						}
					}
				}
			}
		}
		
		if (m_itemIndex >= 0)
		{
			zJYLib.SetColor(0xff0000);
		
			// The cursor is drawn only when the selected row is one of the three visible rows. For
			// example, index 26 is row 3 and shows once m_startRow is 1, 2 or 3.
			if ( rowIndex >= m_startRow && rowIndex < m_startRow +  3  )
			{
				final int tx = s_packItemRect[ rowIndex - m_startRow ][ colIndex ][ 0 ] + 19;
				final int ty = s_packItemRect[ rowIndex - m_startRow ][ colIndex ][ 1 ] + 20;

				s_panelUISprite.PaintFrame(164, tx, ty - 1, 0);
			}
		}
		
		if( s_showArrow )
		{
			// Frames 63 and 64 are the idle up and down arrows; 65 and 66 replace them while the
			// up or down arrow is held.
			if( s_pressArrow != -1 )
			{
				if ( s_pressArrow == PRESS_ARROW_UP )
				{
					s_panelUISprite.PaintFrame( 65 ,PACK_ARROW_UP_X, PACK_ARROW_UP_Y + 0, 0);
					
					s_panelUISprite.PaintFrame( 64 ,PACK_ARROW_DOWN_X, PACK_ARROW_DOWN_Y + 0, 0);
				}
				else
				{
					s_panelUISprite.PaintFrame( 63 ,PACK_ARROW_UP_X, PACK_ARROW_UP_Y + 0, 0);
					s_panelUISprite.PaintFrame( 66 ,PACK_ARROW_DOWN_X, PACK_ARROW_DOWN_Y + 0, 0);
				}
			}
			else
			{
				s_panelUISprite.PaintFrame( 63 ,PACK_ARROW_UP_X, PACK_ARROW_UP_Y + 0, 0);
				s_panelUISprite.PaintFrame( 64 ,PACK_ARROW_DOWN_X, PACK_ARROW_DOWN_Y + 0, 0);
			}
		}
	}	
	
	/**
	 * Handles one touch event given as {action, x, y}; arrays shorter than three are ignored. A
	 * press only records which arrow is held, and a release checks tabs, then grid cells, then
	 * switches packs and scrolls.
	 */
	public void DoAction(int[] ps)
	{
		if (ps == null || ps.length < 3)
		{
			return;
		}
		
		final int action_ID = ps[0];
		final int px = ps[1];
		final int py = ps[2];
		
		int newPackType = -1;
		// Cleared on each event, so the pressed arrow frame lasts only until the next press or
		// release.
		s_pressArrow = -1;
		
		// 0: touch released, 1: touch pressed
		if( action_ID == 0 )
		{
			if( GLLib.Math_PointInRect(px , py, s_packTypeButtonRect[0]) )
			{
				newPackType  = 0;
				s_selectPackTypeButtonFrame = 30;
				s_showArrow = true;
			}
			else if( GLLib.Math_PointInRect(px , py, s_packTypeButtonRect[1]) )
			{
				newPackType = 1;
				s_selectPackTypeButtonFrame = 31; 
				s_showArrow = true;
			}
			else if( GLLib.Math_PointInRect(px , py, s_packTypeButtonRect[2]) )
			{
				newPackType = 2;
				s_selectPackTypeButtonFrame = 32; 
				s_showArrow = false;
			}
			else if( GLLib.Math_PointInRect(px , py, s_packTypeButtonRect[3]) )
			{
				newPackType = 3;
				s_selectPackTypeButtonFrame = 33; 
				s_showArrow = false;
			}
			else if( GLLib.Math_PointInRect(px , py, s_packTypeButtonRect[4]) )
			{
				newPackType = 4;
				s_selectPackTypeButtonFrame = 34; 
				s_showArrow = false;
			}
			else
			{
				// The first tap on a cell selects it and previews or names the item, and a second
				// tap on the same cell opens that item's command menu.
				for (int i = 0; i < PACK_ROW; i++)
				{
					for (int j = 0; j < PACK_COL; j++)
					{
						if (GLLib.Math_PointInRect(px, py, s_packItemRect[i][j]))
						{
							final int index = m_itemIndex;
							// Maps to an absolute pack index, as in Draw.
							m_itemIndex = ( m_startRow + i ) * m_packMaxColShow + j;
							
							if (index != m_itemIndex)
							{
								PreEquip( m_itemIndex );
								ShowItemName();								
							}
							else
							{
								int cmdID = -1;
								
								final cParam iData = zPack.GetItemData( m_curPack ,m_itemIndex );
								final int iID      = iData.GetInt( 1 );
								if( iID > 0 )
								{
									zGame.HintEnd();
									
									// Opens menu 40 or 47 for unworn or worn equipment, 84 for
									// materials and treasures, 30 for medicine and 56 for other
									// items. An empty cell opens nothing.
									switch( m_curPack )
									{
										case PACK_TYPE_EQUIP:
										{
											int isUse = iData.GetInt( 3 );
											if ( isUse == 0 )
											{
												cmdID = 40;
											}
											else
											{
												cmdID = 47;
											}
										}break;
										case PACK_TYPE_MATERIAL:
											cmdID = 84;
											break;
										case PACK_TYPE_MEDICINE:
											cmdID = 30;
											break;
										case PACK_TYPE_OTHER:
											cmdID = 56;
											break;
										case PACK_TYPE_TREASURE:
											cmdID = 84;
											break;
									}
								}
									
								if( cmdID > 0 )
								{
									zGame.PopMenu( cmdID, zGame.Panel.GetGUID() );
								}
							}
						}
					}
				}
			}
			
			// Changing pack clears the selection and the scroll and, when leaving the equipment
			// pack, the equipment preview. Tapping the current tab keeps all of them.
			if( newPackType >= 0 && newPackType != m_curPack )
			{
				if ( m_curPack == PACK_TYPE_EQUIP )
				{
					ResetEquipPack();
				}
				
				m_startRow =  0;
				m_curPack = newPackType;
				m_itemIndex = -1;
			}
			
			if( s_showArrow )
			{
			
				final int len   = zPack.Packs[ m_curPack ].length;
				// Rows needed for the pack, rounded up: 30 items give 3 + 1 = 4 rows.
				final int row   = ( len / PACK_COL + ( len % PACK_COL > 0  ? 1 : 0));
				
				if (GLLib.Math_PointInRect(px, py, 
						s_arrowUpRect))
				{
					if (m_startRow > 0)
					{
						m_startRow--;
					}
				}
				else 
					if (GLLib.Math_PointInRect(px, py, 
							s_arrowDownRect))
					{
						// Down scrolls only while rows remain below the three shown, so with 4
						// rows m_startRow stops at 1.
						if (m_startRow + PACK_ROW < row)
						{
							m_startRow++;
						}
					}
			}
		}
		else if( action_ID == 1 )
		{
			// A press on an arrow only marks it for Draw; scrolling happens on release.
			if (GLLib.Math_PointInRect(px, py, s_arrowUpRect))
			{
				s_pressArrow = PRESS_ARROW_UP;
			}
			else if (GLLib.Math_PointInRect(px, py, s_arrowDownRect))
			{
				s_pressArrow = PRESS_ARROW_DOWN;
			}
		}
	}
	
	
	
	/**
	 * Dispatches by message code: 2 is a key with its code in ps[1], 3 is a touch passed to
	 * DoAction, and 4 is a command in ps[0] applied to the current selection. It always returns
	 * true.
	 */
	public boolean ProcessMsg(zMsg msg)
	{
		boolean bRet = true;
		
		int[] ps = msg.getInts();		
		switch (msg.getMsgCode())
		{
		case 2:
			int keyCode = ps[1];
			// rows holds the column count (8), so stepping by it moves the selection one grid row.
			final int rows = m_packMaxColShow;
			final int len   = zPack.Packs[ m_curPack ].length;
			final int curRows = ( len / m_packMaxColShow + ( len % m_packMaxColShow != 0  ? 1 : 0));
			
			// Selection may range up to rows * max - 1, covering at least the three visible rows
			// and more when the pack is longer. With 20 items, 20 / 8 rounds up to 3, so the limit
			// is 23.
			final int max = ( curRows > m_packMaxRowShow ? curRows : m_packMaxRowShow );
			
			if ((keyCode & 0x102) != 0)
			{
				if (m_itemIndex >= 0)
				{
					// Up moves back 8, and a result below 0 is undone so the top row stays put: 5
					// becomes -3 and goes back to 5.
					m_itemIndex = m_itemIndex - rows;
					if( m_itemIndex < 0 )
					{
						m_itemIndex = m_itemIndex + rows;
					}
					PreEquip( m_itemIndex );
					ShowItemName();
				}
			}
			else if ((keyCode & 0x4004) != 0)
			{
				if (m_itemIndex >= 0)
				{
					m_itemIndex = m_itemIndex + rows;
					// Down past the limit is undone; with limit 23, 18 + 8 = 26 reverts to 18.
					if( m_itemIndex > rows * max - 1 )
					{
						m_itemIndex   = m_itemIndex - rows;
					}
					PreEquip( m_itemIndex );
					ShowItemName();
				}
			}
			else if ((keyCode & 0x408) != 0)
			{
				if (m_itemIndex >= 0)
				{
					m_itemIndex--;
					if (m_itemIndex < 0)
					{
						m_itemIndex = 0;
					}
					PreEquip( m_itemIndex );
					ShowItemName();
				}
				else
				{
					// With nothing selected, left and right cycle through the 5 pack types. Adding
					// 5 keeps the modulo non-negative when going left from 0. The equipment
					// preview is not reset on this path.
					m_curPack = (m_curPack - 1 + 5) % 5;
					s_selectPackTypeButtonFrame = 30 + m_curPack;
					s_showArrow = m_curPack <= PACK_TYPE_MATERIAL;
					m_startRow = 0;
				}
			}
			else if ((keyCode & 0x1010) != 0)
			{
				if (m_itemIndex >= 0)
				{
					m_itemIndex++;
					// Right clamps to the last allowed index instead of wrapping.
					if( m_itemIndex > rows * max - 1 )
					{
						m_itemIndex   = rows * max - 1;
					}
					PreEquip( m_itemIndex );
					ShowItemName();
				}
				else
				{
					// Cycles forward through the pack types, wrapping 4 to 0.
					m_curPack = (m_curPack + 1 + 5) % 5;
					s_selectPackTypeButtonFrame = 30 + m_curPack;
					s_showArrow = m_curPack <= PACK_TYPE_MATERIAL;
					m_startRow = 0;
				}
			}
			else if ((keyCode & 0x40820) != 0)
			{
				// The first confirm with nothing selected selects the first cell. Later confirms
				// open the command menu only for a selected index inside the pack.
				if ( m_itemIndex < 0 )
				{
					m_itemIndex = 0;
					
					if ( m_curPack == PACK_TYPE_EQUIP )
					{
						PreEquip( m_itemIndex );
					}
					ShowItemName();
				} else if (m_itemIndex < len )
				{
					int cmdID = -1;
					
					final cParam iData = zPack.GetItemData( m_curPack ,m_itemIndex );
					final int iID      = iData.GetInt( 1 );
					if( iID > 0 )
					{
						zGame.HintEnd();
						
						switch( m_curPack )
						{
							case PACK_TYPE_EQUIP:
							{
								int isUse = iData.GetInt( 3 );
								if ( isUse == 0 )
								{
									cmdID = 40;
								}
								else
								{
									cmdID = 47;
								}
							}break;
							case PACK_TYPE_MATERIAL:
								cmdID = 84;
								break;
							case PACK_TYPE_MEDICINE:
								cmdID = 30;
								break;
							case PACK_TYPE_OTHER:
								cmdID = 56;
								break;
							case PACK_TYPE_TREASURE:
								cmdID = 84;
								break;
						}
					}
						
					if( cmdID > 0 )
					{
						zGame.PopMenu( cmdID, zGame.Panel.GetGUID() );
					}
				}
			}
			break;
			
		case 3:
			DoAction(ps);
			break;
			
		case 4:
		{
			int cmd = ps[0];
			
			if( cmd == 113 )
			{
				// Command 113 passes the selected item's id to the hotkey panel.
				int id = zPack.GetItemData( m_curPack , m_itemIndex ).GetInt( 1 );
				zGame.HotKey.Show(id, 1);
			}			
			else if( cmd == 109 )
			{
				if( m_curPack == PACK_TYPE_MEDICINE )
				{
					// Command 109 uses medicine only while the medicine pack is shown.
					zGame.playerMC.UseMedicineByIndex( m_itemIndex );
				}
			}			
			else if( cmd == 111 )
			{
				zGame.playerMC.EquipItem( m_itemIndex );
				// Attributes are recomputed after equipping or removing, so Draw shows current
				// values.
				ComputeSecAttr();
			}			
			else if( cmd == 112 )
			{
				zGame.playerMC.RemoveEquip( m_itemIndex );
				ComputeSecAttr();
			}
			else if( cmd == 119 )
			{
				cParam iData = zPack.GetItemData( m_curPack ,m_itemIndex );
				final int itemID = iData.GetInt( 1 );
				// Field 10 of the item definition is the text id of the item's name.
				String name = zServiceText.GetString( zItem.GetDef(itemID)[10] );
				int num = iData.GetInt( 2 );
				// Command 119 opens a counter with the selected stack's name and count, tagged
				// with command 110 and this panel's GUID. Command 110 below reads the chosen
				// amount from ps[1].
				zGame.PopCounter("丢弃",name,-1,num, 110 , zGame.Panel.GetGUID() );
			}
			else if( cmd == 110 )
			{
				// Items in the other pack cannot be dropped; a hint appears at screen centre for
				// 1000 ms instead.
				if( m_curPack != PACK_TYPE_OTHER )
				{
					final int num = ps[1];
					
					cParam iData = zPack.GetItemData( m_curPack ,m_itemIndex );
					final int itemID = iData.GetInt( 1 );
					zPack.RemoveItemByIndex( m_curPack , num , m_itemIndex );
					// Item tasks are updated with the removed amount after the removal.
					zTask.UpdateItemTask( itemID , num , 2);
				}
				else
				{
					String hint = "任务物品无法丢弃！";
										
					zGame.HintStart( hint , 1000);
					zGame.HintSetParams( zGame.GetScreenWidth() >> 1 , zGame.GetScreenHeight() >> 1 , 33 );
				}
				// Refreshes the equipment preview for whatever now sits at the selected index.
				PreEquip( m_itemIndex );
			}
			else if( cmd == 115 )
			{
				cParam iData = zPack.GetItemData( m_curPack ,m_itemIndex );
				zGame.ItemDesc.Show( iData , false);
			}
		}break;
		}   //end of switch
		
		return bRet;
	}
	
	/**
	 * Shows the selected item's name as a 2000 ms hint, or ends any hint when the slot holds no
	 * item (id 0 or less).
	 */
	public void ShowItemName()
	{	
		final cParam iData = zPack.GetItemData( m_curPack ,m_itemIndex );
		final int itemID      = iData.GetInt( 1 );
		if( itemID > 0 )
		{
			int textID = zItem.GetDef( itemID )[ 10 ];
			String name = zServiceText.GetString(textID);
			
			final int len   = zPack.Packs[ m_curPack ].length;
			final int curRows = ( len / m_packMaxColShow + ( len % m_packMaxColShow != 0  ? 1 : 0));
			
			final int rows = ( curRows > m_packMaxRowShow ? curRows : m_packMaxRowShow );
			
			final int itemRow  = m_itemIndex / m_packMaxColShow;
			final int itemCol  = m_itemIndex % m_packMaxColShow;
			
			final int halfIcon = 16;
			final int halfRows = rows >> 1;
			final int halfCols = m_packMaxColShow >> 1;
		
			final int offset_x = 3;
			final int size = 36;
			final int offsetSize = 32;
			int item_x = m_packX + ( m_itemIndex % m_packMaxColShow ) * size;
			
			// cursor row offset, clamped to the last visible row
			int item_y = ( item_y = itemRow * size ) < ( m_packMaxRowShow - 1 ) * size ? item_y : ( m_packMaxRowShow - 1 ) * size;
			
			 item_x = m_packX + ( m_itemIndex % m_packMaxColShow ) * size;
			 item_y = m_packY + item_y;
			 
			 zGame.MainFont.UpdateStringOrCharsSize(name, null);
			 int w_string = zFont.GetCurrentStringWidth();
			 
			 if( itemCol < halfCols )
			 {
				 item_x += offsetSize + offset_x + 2;
				 
				 if( itemRow < halfRows )
				 {
					 item_y += halfIcon;
				 }
				 else
				 {
					 item_y -= halfIcon;
				 }
			 }
			 else
			 {
				 item_x -= offset_x;
				 
				 if( itemRow < halfRows )
				 {
					 item_y += halfIcon;
				 }
				 else
				 {
					 item_y -= halfIcon;
				 }
			 }
			 
			zGame.HintStart(name  , 2000);
		}
		else
		{
			
			zGame.HintEnd();
		}
	}
	
	/**
	 * Dropping the animation player makes the next Show create a fresh one.
	 */
	public void Close()
	{
		super.Close();
		
		mcAnimPlayer = null;
	}
	
}
