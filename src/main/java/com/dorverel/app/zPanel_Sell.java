/*
 * Shows an item pack split into five category tabs as a scrollable 3-by-8 grid and lets the player
 * pick an item and sell it. Show resets the selection and builds the shared cell rectangles,
 * SetLayout computes the pack and description boxes, and Draw paints the visible window of zPack
 * rows starting at m_startRow, the selection marker, scroll arrows and the selected item's
 * details. Those details come from fields cached by SetDesc, so moving the selection within the
 * grid calls SetDesc and PreEquip. Key messages and touch messages (through DoAction) move the
 * selection, switch tabs or scroll. A sell request opens zGame.PopCounter with id 117, and the
 * matching code 4 reply removes the items and pays the player.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zFont;
import com.dorverel.lib.zJYLib;

/**
 * Static fields (s_packItemRect, s_pressArrow, s_buttonFrame, s_showArrow,
 * s_selectPackTypeButtonFrame) are shared by every instance; the current tab, scroll row and
 * selection are per instance.
 */
public class zPanel_Sell extends bPanel {

    public static final int OFFSET_X					= 10;
    public static final int LIST_BAR_OFFSET_X			= -5;
    public static final int BOTTOM_SPACE				= 25;
    /**
     * Gap from a bonus label to its value in Draw's bonus list.
     */
    private static final int ATTR_VALUE_OFFSET_X		= 50;
    /**
     * Offset of the up or down marker frame from a bonus value, so the marker sits to the right of
     * the number.
     */
    private static final int ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_X 	= 32;
    private static final int ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_Y 	= 2;
    /**
     * Height used for m_strDescH when an item's type is outside 1..4, where one line is reserved.
     */
    private static final int ITEM_DESC_LINE_SPACE		= 14;
    
    private static final int ITEM_RIGHT_COL_DESE_OFFSET_X= 80;
    public static final int OP_BUTTON_X 				= 398;
    public static final int OP_BUTTON_Y 				= 442;
    public static final int OP_BUTTON_RECT_W 			= 90;
    public static final int OP_BUTTON_RECT_H 			= 50;

    public static final int TITLE_LIST_H 				= 0;
    public static final int TITLE_OFFSET_Y 				= 13;
    /**
     * Info strip above the grid; position and size are set by SetLayout.
     */
    public int m_packInfoX;
    public int m_packInfoY;
    public int m_packInfoW;
    public int m_packInfoH;
    /**
     * Grid box; its X and Y place the sell-price hint in ShowItemSellPrice.
     */
    public int m_packX;
    public int m_packY;
    public int m_packW;
    public int m_packH;
    
    /**
     * Description box below the grid; m_descW is the wrap width in SetDesc.
     */
    public int m_descX;
    public int m_descY;
    public int m_descW;
    public int m_descH;
    
    /**
     * Both are fixed at PACK_ROW and PACK_COL; m_packMaxColShow is the stride that turns the
     * linear item index into a row and column.
     */
    public int m_packMaxRowShow;
    public int m_packMaxColShow;

    /**
     * Tab highlight draw point; Draw paints it at 235 + tab * 83, y 119.
     */
    private static final int PACK_TYPE_BUTTON_START_X    = 235;
    private static final int PACK_TYPE_BUTTON_START_Y    = 119;
    private static final int PACK_TYPE_BUTTON_SPACE_X    = 83;
    /**
     * Tab hit areas are 70 by 35 and 85 pixels apart (width plus 15).
     */
    private static final int PACK_TYPE_BUTTON_RECT_START_X= 200;
    private static final int PACK_TYPE_BUTTON_RECT_START_Y= 102;
    private static final int PACK_TYPE_BUTTON_RECT_W     = 70;
    private static final int PACK_TYPE_BUTTON_RECT_H     = 35;

	/**
	 * Tab indexes, in the order of m_packTypeName and the values m_curPack takes.
	 */
	public static final int PACK_TYPE_EQUIP 		= 0;
	public static final int PACK_TYPE_MATERIAL 		= 1;
	public static final int PACK_TYPE_MEDICINE 		= 2;
	public static final int PACK_TYPE_OTHER 		= 3;
	public static final int PACK_TYPE_TREASURE      = 4;

	public static final int PACK_INFO_WIDTH 	    = 28;
	public static final int PACK_INFO_HEIGHT 	    = 16;
	public static final int PACK_INFO_SPACE_X 	    = 2;
	public static final int PACK_INFO_TO_PACK_SPACE_Y 	   = 4;
	public static final int PACK_SPACE_X            = 4;
	public static final int PACK_SPACE_Y            = 4;
	public static final int PACK_TO_DESC_SPACE_Y 	= 2;

	/**
	 * The grid shows 3 rows of 8, so 24 cells at a time.
	 */
	public static final int PACK_COL 				= 8;
	public static final int PACK_ROW 				= 3;
	/**
	 * Arrow frames are drawn at these points.
	 */
	private static final int PACK_ARROW_UP_X 		= 640;
	private static final int PACK_ARROW_UP_Y 		= 153;
	private static final int PACK_ARROW_DOWN_X 		= 640;
	private static final int PACK_ARROW_DOWN_Y 		= 263;
	/**
	 * Each arrow's 50 by 50 hit area starts 25 pixels left of and above its draw point (640 - 615,
	 * 153 - 128), so it is centred on the arrow.
	 */
	private static final int PACK_ARROW_UP_RECT_X 	= 615;
	private static final int PACK_ARROW_UP_RECT_Y 	= 128;
	private static final int PACK_ARROW_DOWN_RECT_X = 615;
	private static final int PACK_ARROW_DOWN_RECT_Y = 238;
	private static final int PACK_ARROW_RECT_W 		= 50;
	private static final int PACK_ARROW_RECT_H 		= 50;

	public static final int PACK_ITEM_SIZE 			= 40;
	/**
	 * Horizontal cell step is 40 + 20 = 60; column 7 starts at 154 + 420 = 574 and ends at 614,
	 * just left of the arrow hit areas at 615.
	 */
	public static final int PACK_ITEM_SPACE_X 		= (PACK_ITEM_SIZE - 20);
	public static final int PACK_ITEM_SPACE_Y 		= (PACK_ITEM_SIZE - 30);
	public static final int PACK_ITEM_START_X 		= 154;
	public static final int PACK_ITEM_START_Y 		= 140;

	/**
	 * Built by InitPackItemRect from Show; DoAction's grid hit test and Draw's selection marker
	 * both index it, so Show must run first.
	 */
	public static int[][][] s_packItemRect 	= null;
	/**
	 * Each cell gets {x, y, w, h} with a 38-pixel height; for example, [1][2] is {154 + 2*60, 140
	 * + 48, 40, 38} = {274, 188, 40, 38}. Draw computes the same positions inline, so both must
	 * change together.
	 */
	public  void InitPackItemRect() {
		s_packItemRect = new int[PACK_ROW][PACK_COL][4];
		for(int i=0;i<PACK_ROW;i++) {
			for(int j=0;j<PACK_COL;j++) {
				// rows are 48 pixels apart
				s_packItemRect[i][j] = new int[]{PACK_ITEM_START_X+j*(PACK_ITEM_SIZE+PACK_ITEM_SPACE_X),
						PACK_ITEM_START_Y+i*(PACK_ITEM_SIZE+PACK_ITEM_SPACE_Y-2),
						PACK_ITEM_SIZE,PACK_ITEM_SIZE-2};

			}
		}
	}

	/**
	 * Pack row shown in the grid's top row; the arrows change it by one, and a tab change resets
	 * it to 0.
	 */
	public int m_startRow = 0;

	/**
	 * Tab index 0..4; key input wraps it modulo 5.
	 */
	public int m_curPack;
	private static final int PRESS_ARROW_UP     = 0;
	private static final int PRESS_ARROW_DOWN   = 1;
	/**
	 * -1 when no arrow is held; set only by a status 1 touch and cleared at the start of every
	 * DoAction call.
	 */
	private static int s_pressArrow             = -1;

	private static int[] s_arrowUpRect          = new int[]{PACK_ARROW_UP_RECT_X,PACK_ARROW_UP_RECT_Y,PACK_ARROW_RECT_W,PACK_ARROW_RECT_H};
	private static int[] s_arrowDownRect        = new int[]{PACK_ARROW_DOWN_RECT_X,PACK_ARROW_DOWN_RECT_Y,PACK_ARROW_RECT_W,PACK_ARROW_RECT_H};

    /**
     * Whether the scroll arrows are drawn and react; true for the equip and material tabs and
     * false for the other three.
     */
    private static boolean s_showArrow             = false;

	/**
	 * Hit areas for the five tabs at x = 200, 285, 370, 455 and 540, y = 102.
	 */
	public static int[][] s_packTypeButtonRect    =
		{
			{PACK_TYPE_BUTTON_RECT_START_X,PACK_TYPE_BUTTON_RECT_START_Y,PACK_TYPE_BUTTON_RECT_W,PACK_TYPE_BUTTON_RECT_H},
			{PACK_TYPE_BUTTON_RECT_START_X+1*(PACK_TYPE_BUTTON_RECT_W+15),PACK_TYPE_BUTTON_RECT_START_Y,PACK_TYPE_BUTTON_RECT_W,PACK_TYPE_BUTTON_RECT_H},
			{PACK_TYPE_BUTTON_RECT_START_X+2*(PACK_TYPE_BUTTON_RECT_W+15),PACK_TYPE_BUTTON_RECT_START_Y,PACK_TYPE_BUTTON_RECT_W,PACK_TYPE_BUTTON_RECT_H},
			{PACK_TYPE_BUTTON_RECT_START_X+3*(PACK_TYPE_BUTTON_RECT_W+15),PACK_TYPE_BUTTON_RECT_START_Y,PACK_TYPE_BUTTON_RECT_W,PACK_TYPE_BUTTON_RECT_H},
			{PACK_TYPE_BUTTON_RECT_START_X+4*(PACK_TYPE_BUTTON_RECT_W+15),PACK_TYPE_BUTTON_RECT_START_Y,PACK_TYPE_BUTTON_RECT_W,PACK_TYPE_BUTTON_RECT_H},
		};

	/**
	 * Sell button hit area; its pressed frame is painted at 353 + 45 + 2 = 400, 417 + 25 - 3 =
	 * 439.
	 */
	public static int[] s_opRect 	      = {353,417,90,50};

	/**
	 * 40 while the sell button is pressed, otherwise -1; reset on every DoAction call.
	 */
	public static int s_buttonFrame 	 = -1;     
	/**
	 * Frame 30 plus the tab index once a tab has been chosen; Draw paints it only when it is above
	 * 0, so at -1 no tab is highlighted.
	 */
	public static int s_selectPackTypeButtonFrame  = -1;
    private String [] m_packTypeName = {"装备","材料","药品","其他","宝物"};


    /**
     * -1 means nothing is selected, and then horizontal keys switch tabs instead of moving. The
     * index counts from the pack start (row * 8 + column), not from the visible window.
     */
    public int m_itemIndex;		// 当前背包选中物品的index
    /**
     * m_strDesc through m_strDescH are caches filled by SetDesc for the selected item and read by
     * Draw.
     */
    private String m_strDesc = "";
    private String m_strName = "";
    /**
     * Line layout returned by WraptextB for m_strDesc.
     */
    private short[] m_formate = null;

    private int m_level;
    private String m_strType = "";
    private String m_strJob = "";
    private String m_strProperty = "";

    private String m_class = "";
    private int m_type;
    
    /**
     * 24 values filled by ComputeScript; Draw gives labels to positions 0..11 only.
     */
    private int m_bonus[] = null;
    private int m_strDescH = 0;

    /**
     * Player meets the item's level and job; Draw colours the value in palette 8 when a check
     * fails.
     */
    public boolean m_mcLevelOK = false;
    public boolean m_mcJobOK = false;


	/**
	 * Calls the base SwitchState directly, so this class's override, which clears the selection
	 * and treats state 1 specially, does not run here. The selection is reset to none on tab 0,
	 * and the cell rectangles are built last.
	 */
	public void Show() {

		super.Show();
		super.SwitchState(2);

		m_curPack = 0;
		m_itemIndex = -1;
		s_showArrow = true;

		SetLayout(7);
		SetCurPanel(7);
		InitPackItemRect();
	}


	/**
	 * Runs after the base layout has set m_panelX/Y/W/H. The grid comes to 8 * (40 - 4) = 288 wide
	 * and 3 * 36 = 108 high, wider than the 152-pixel info strip, so 288 is used for centring and
	 * for the description width.
	 */
	public void SetLayout(int iLayoutID) {
		super.SetLayout(iLayoutID);

		// 31 is the height of the title bar
		int m_descTotalH   = m_panelH - 31 - BOTTOM_SPACE - TITLE_LIST_H;
		int m_descTotalW   = m_panelW - 24;

			int tempNotSpaceH  = m_descTotalH - PACK_TO_DESC_SPACE_Y;
			m_descH    = tempNotSpaceH * 50/100 - m_packInfoH- PACK_INFO_TO_PACK_SPACE_Y;

		// 设置背包最多显示行列数
        m_packMaxRowShow = PACK_ROW;
        m_packMaxColShow = PACK_COL;

        // 设置背包信息长、宽
        m_packInfoW		= 152;
		m_packInfoH   	= PACK_INFO_HEIGHT;
		// 设置列表框的长.宽
		m_packW		= m_packMaxColShow * (PACK_ITEM_SIZE - PACK_SPACE_X) - PACK_SPACE_X + PACK_SPACE_X;
		m_packH		= m_packMaxRowShow * (PACK_ITEM_SIZE - PACK_SPACE_Y) - PACK_SPACE_Y + PACK_SPACE_Y;


		// Height left for the description once the info strip and grid are taken out.
		int tempDescH = (tempNotSpaceH - m_packInfoH - m_packH);

			m_packInfoX   	= m_panelX + ( (m_panelW - (m_packInfoW>m_packW?m_packInfoW:m_packW)) >> 1 );
			// Putting tempDescH into the bracket leaves -4, and -4 >> 1 is -2, so the info strip
			// always lands at m_panelY + 29.
			m_packInfoY   	= m_panelY + 31 + TITLE_LIST_H + ( (m_descTotalH - m_packInfoH - m_packH - PACK_INFO_TO_PACK_SPACE_Y - PACK_TO_DESC_SPACE_Y - tempDescH) >> 1 );
			m_packX			= m_packInfoX;
			m_packY			= m_packInfoY+m_packInfoH + PACK_INFO_TO_PACK_SPACE_Y;

			m_descX         = m_packInfoX;
			// Stacks the description under the info strip (+4) and the grid (+2).
			m_descY         = m_packInfoY+m_packInfoH + PACK_INFO_TO_PACK_SPACE_Y + m_packH+ PACK_TO_DESC_SPACE_Y;
			m_descW			= (m_packInfoW>m_packW?m_packInfoW:m_packW);
			m_descH         = tempDescH;



		// 设置背包最多显示行列数
        m_packMaxColShow = PACK_COL;
        m_packMaxRowShow = PACK_ROW;

	}
	/**
	 * m_rskDirectClose is set by SwitchState(1) when nothing is selected; closing clears it so the
	 * next opening starts without it.
	 */
	public void Close() {
		super.Close();
		m_rskDirectClose = false;
	}
	/**
	 * Draws nothing unless the base flag 16 is set.
	 */
	public void Draw() {

		if (!HasFlag(16)) {
			return;
		}

		super.Draw();

		int i,j;
		// With m_itemIndex -1 this gives row 0 and column -1 (Java division truncates), but the
		// marker code below checks for a selection first.
		int row = this.m_itemIndex/this.m_packMaxColShow;
		int col = this.m_itemIndex%this.m_packMaxColShow;
		int num = zPack.Packs[this.m_curPack].length;
		int maxPackRowShow = this.m_packMaxRowShow;
        int rowBase = row - maxPackRowShow+1;
        int maxPackColShow = this.m_packMaxColShow;
		int itemX = this.m_packX;
		int itemY = this.m_packY;

        // The grid is drawn at the fixed cell origin, the same one s_packItemRect uses, not at
        // m_packX/m_packY.
        itemX = zPanel_Sell.PACK_ITEM_START_X;
        itemY = zPanel_Sell.PACK_ITEM_START_Y;


		for (i = 0; i < maxPackRowShow; i++) {
			for (j = 0; j < maxPackColShow; j++) {
				int ix = itemX + j*(PACK_ITEM_SIZE+PACK_ITEM_SPACE_X);
				int iy = itemY + i*(PACK_ITEM_SIZE+PACK_ITEM_SPACE_Y-2);
				DrawItemFrame(ix, iy);
				zGame.MainFont.SetCurrentPalette(0);

                rowBase = row - maxPackRowShow+1;
                // rowBase ends up as the scroll row, so the cell index is (m_startRow + i) * 8 +
                // j; for example, scroll row 1, i 0, j 3 gives pack slot 11.
                rowBase = this.m_startRow;

				int pos = (rowBase+i) * maxPackColShow + j;

				// Cells past the pack's length keep only their empty frame.
				if (pos < num) {
					cParam param = zPack.GetItemData(m_curPack, pos);
					// Field 1 is the item id (above 0 means the slot holds an item) and field 2
					// the count; a field 3 of 1 draws the equip tag, the same flag that blocks
					// selling.
					int itemID = param.GetInt(1);
					if (itemID > 0) {

						int itemNum = param.GetInt(2);
						DrawItemIcon(itemID, ix + 4, iy + 3);
						DrawNum(ix + PACK_ITEM_SIZE - 3 , iy + PACK_ITEM_SIZE-13,itemNum, 5, 1);

						if (param.GetInt(3) == 1) {
							DrawEquipTagIcon(ix + 4, iy + 4);
						}
					}
				}
			}
		}

		if(s_selectPackTypeButtonFrame>0) {
			// The tab highlight steps 83 pixels per tab from x 235.
			s_panelUISprite.PaintFrame(s_selectPackTypeButtonFrame,235+m_curPack*PACK_TYPE_BUTTON_SPACE_X,119,0);
		}

		if (m_itemIndex >= 0) {
			zJYLib.SetColor(0x00ff0000);
			// The marker is drawn only when the selected row is inside the visible window. For
			// example, index 13 with scroll row 1 is row 1, column 5, so it uses rect [0][5] =
			// (454, 140) and paints at (473, 159).
			if(row >= this.m_startRow && row < (this.m_startRow+PACK_ROW)) {
				int x = s_packItemRect[row-m_startRow][col][0];
				int y = s_packItemRect[row-m_startRow][col][1];
                x = x + 19;
				y = y + 20;
				s_panelUISprite.PaintFrame(164,x,y-1  ,0);
			}
		}

		// A held arrow swaps its normal frame (63 up, 64 down) for its pressed frame (65 up, 66
		// down).
		if(s_showArrow) {
			if(s_pressArrow!=-1) {
				if(s_pressArrow==PRESS_ARROW_UP) {
					s_panelUISprite.PaintFrame(65, PACK_ARROW_UP_X, PACK_ARROW_UP_Y, 0);
					s_panelUISprite.PaintFrame(64, PACK_ARROW_DOWN_X, PACK_ARROW_DOWN_Y, 0);
				} else {
					s_panelUISprite.PaintFrame(63, PACK_ARROW_UP_X, PACK_ARROW_UP_Y, 0);
					s_panelUISprite.PaintFrame(66, PACK_ARROW_DOWN_X, PACK_ARROW_DOWN_Y, 0);
				}
			} else {
				s_panelUISprite.PaintFrame(63, PACK_ARROW_UP_X, PACK_ARROW_UP_Y, 0);
				s_panelUISprite.PaintFrame(64, PACK_ARROW_DOWN_X, PACK_ARROW_DOWN_Y, 0);
			}
		}

		if(s_buttonFrame>=0) {
			s_panelUISprite.PaintFrame(s_buttonFrame,s_opRect[0]+(s_opRect[2]>>1)+2,s_opRect[1]+(s_opRect[3]>>1)-3 ,0);
		}



        int startX  = 85 + OFFSET_X;
        int startY  = 335;




		// The item name is centred on the screen at y 335.
		int titleX = zGame.GetScreenWidth()>>1;
		int titleY = startY;

		// Details appear only when the index is inside the pack and the slot holds an item; all
		// text comes from SetDesc's cache.
		if (num > 0) {
			if (m_itemIndex < num && m_itemIndex >= 0) {
				cParam param = zPack.GetItemData(this.m_curPack, this.m_itemIndex);
				int itemID = param.GetInt(1);
				if (itemID > 0) {

                    startX = this.m_descX + this.m_descW - 80;
                    startY = titleY;
					zGame.MainFont.DrawString(GLLib.g, m_strName , titleX, titleY, 3);
					 int x = 100;
					// An empty m_class (grade codes outside 1..5) shows the plain label; otherwise
					// the grade letter gets a suffix.
					if(m_class.equals("")) {
						zGame.MainFont.DrawString(GLLib.g, "普通", titleX + x, titleY, 10);
					} else {
						zGame.MainFont.DrawString(GLLib.g, m_class + "级", titleX + x, titleY, 10);
					}
                    startX = 150;
                    startY = titleY + 12;
                    x = 120;

                    // Four labels in palette 6 sit at 120-pixel columns from x 150, and each value
                    // is drawn 53 pixels to the right of its label.
                    zGame.MainFont.SetCurrentPalette(6);
					zGame.MainFont.DrawString(GLLib.g, "等级：", startX, startY, 20);
					zGame.MainFont.DrawString(GLLib.g, "职业：", startX + x, startY, 20);
					zGame.MainFont.DrawString(GLLib.g, "类型：", startX + x * 2, startY, 20);
					zGame.MainFont.DrawString(GLLib.g, "属性：", startX + x * 3, startY, 20);

					this.m_strType = zItem.GetTypeString(m_type);
                    x = 53;
					if(!m_mcLevelOK) {
						zGame.MainFont.SetCurrentPalette(8);
					} else {
						zGame.MainFont.SetCurrentPalette(0);
					}
					zGame.MainFont.DrawString(GLLib.g, ""+this.m_level, startX + x, startY, 20);
					if(!m_mcJobOK) {
						zGame.MainFont.SetCurrentPalette(8);
					} else {
						zGame.MainFont.SetCurrentPalette(0);
					}
					zGame.MainFont.DrawString(GLLib.g, this.m_strJob, startX + 120 + x, startY, 20);

					zGame.MainFont.SetCurrentPalette(0);
					zGame.MainFont.DrawString(GLLib.g, this.m_strType, startX + 120 * 2 + x, startY, 20);
					zGame.MainFont.DrawString(GLLib.g, this.m_strProperty, startX + 120 * 3 + x, startY, 20);

                    startX = 150;
                    startY = startY + 25;

                    int bonusLen = m_bonus.length;
                    String bonusStr = "";
					int bonusVal = 0;

                    int offsetX  = this.m_descX;
					// Types outside 1..4 list their positive bonuses; types 1..4 show the wrapped
					// description instead.
					if(m_type > 4 || m_type < 1) {
	                    int line = 0;
	                    int x1 = 0;
                        for (i = 0; i < bonusLen; i++) {
                            bonusVal = this.m_bonus[i];
                            if (bonusVal > 0) {
	                            // each positive bonus takes a 120 pixel column
	                            x = x1 + 150;
	                            int y = startY;
	                            // x1 moves on for every positive bonus, including indexes with no
	                            // label, so those leave a blank column.
	                            x1 += 120;

                                bonusStr = "";
								switch (i) {

								case 0:
									bonusStr = "力量";
									break;

								case 1:
									bonusStr = "敏捷";
									break;

								case 2:
									bonusStr = "体力";
									break;

								case 3:
									bonusStr = "幸运";
									break;

								case 4:
									bonusStr = "攻击";
									break;

								case 5:
									bonusStr = "防御";
									break;

								case 6:
									bonusStr = "闪避";
									break;

								case 7:
									bonusStr = "命中";
									break;

								case 8:
									bonusStr = "暴击";
									break;

								case 9:
									bonusStr = "韧性";
									break;

								case 10:
									bonusStr = "血量";
									break;

								case 11:
									bonusStr = "蓝量";
									break;

								default:
									break;
								}
								zGame.MainFont.SetCurrentPalette(0);
								if (!bonusStr.equals("")) {
									line++;
									zGame.MainFont.DrawString(GLLib.g, bonusStr + "：", x, y, 20);
									x += ATTR_VALUE_OFFSET_X;
									// The marker uses m_attrState, which is not declared in this
									// class: -1 uses palette 1 and frame 91, 1 uses palette 2 and
									// frame 90, and 0 shows the plain value. Indexes past its
									// length get no marker.
									if (i < m_attrState.length) {
										switch (m_attrState[i]) {
											case -1:
												zGame.MainFont.SetCurrentPalette(1);
												s_view_Sprite.PaintFrame(GLLib.g, 91, x + ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_X, y + ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_Y, 0);
	                                            break;
											case 0:
												zGame.MainFont.SetCurrentPalette(0);
	                                            break;
											case 1:
												zGame.MainFont.SetCurrentPalette(2);
												s_view_Sprite.PaintFrame(GLLib.g, 90, x + ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_X, y + ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_Y, 0);
	                                            break;
										}
									}
									zGame.MainFont.DrawString(GLLib.g, bonusVal + "", x, y, 20);
								}
                            }
                        }
                    } else {
						x = 400;

						zGame.MainFont.SetCurrentPalette(0);
						// Rewraps at width 400 on every frame, replacing the layout SetDesc made
						// at m_descW - 2.
						if(m_strDesc != "" && m_formate != null) {
							m_formate = zGame.MainFont.WraptextB(m_strDesc, x, -1);
							zGame.MainFont.DrawPageB(GLLib.g, m_strDesc, m_formate, startX, startY, 0, -1, 20);
						}
                    }


                    startX = 150;
                    startY = startY+25;
					// Masking to 16 bits turns a negative short into 0..65535; for example, -1 is
					// shown as 65535.
					int itemDes = zItem.GetDef(itemID)[8]&0xffff;
					zGame.MainFont.SetCurrentPalette(0);
					zGame.MainFont.DrawString(GLLib.g, "\\0售出价格：\\2" + itemDes, startX, startY, 20);


                }
			}
		}

	}


    /**
     * A request for state 1 while an item is selected becomes state 2; with no selection it marks
     * m_rskDirectClose. In both cases the selection is cleared and any hint is closed.
     */
    public void SwitchState(int iState) {
    	if(iState == 1) {
			if(m_itemIndex>=0) {
				iState=2;
			} else {
				m_rskDirectClose = true;
			}
		}
    	m_itemIndex = -1;
    	super.SwitchState(iState);
        zGame.HintEnd();
    }

	/** 消息处理 */
	public boolean ProcessMsg(zMsg pMsg) {
		// Code 2 carries a key in pdata[1], code 3 is a touch passed to DoAction, and code 4 is a
		// counter result. The method always returns true.
		boolean bProc = true;
		int[] pdata = pMsg.getInts();
		switch (pMsg.getMsgCode()) {
		case 2:
			int key = pdata[1];

			int num = zPack.Packs[m_curPack].length;
			int col = this.m_packMaxColShow;
			// Row count is the ceiling of num / 8 and never less than 3; for example, 20 items
			// give 3 rows and 30 items give 4.
			int row = num/this.m_packMaxColShow+((num%this.m_packMaxColShow!=0)?1:0);
			row = row>m_packMaxRowShow?row:m_packMaxRowShow;

			// Mask 0x102 moves the selection one row back; a move below 0 is undone, so the
			// selection stays in the first row.
			if((key & 0x102)!=0) {
				if(this.m_itemIndex>=0) {
					this.m_itemIndex = this.m_itemIndex-col;
					if(this.m_itemIndex<0) {
						this.m_itemIndex = this.m_itemIndex+col;
					}
					ShowItemSellPrice();
					SetDesc();
					
					PreEquip();
				}
			} else if((key & 0x4004)!=0) {
				if(this.m_itemIndex>=0) {
					this.m_itemIndex = this.m_itemIndex+col;
					// The limit is the last cell of the padded grid; for example, 30 items give 4
					// rows, so the highest index is 31.
					if(this.m_itemIndex>col*row-1) {
						this.m_itemIndex = this.m_itemIndex-col;
					}
					ShowItemSellPrice();
					SetDesc();
					PreEquip();

				}
			} else if((key & 0x408)!=0) {
				if(this.m_itemIndex>=0) {
					this.m_itemIndex = this.m_itemIndex-1;
					if(this.m_itemIndex<0) {
						this.m_itemIndex = 0;
					}
					ShowItemSellPrice();
					SetDesc();
					PreEquip();

				} else {
					this.m_curPack = (this.m_curPack-1+5)%5;
					this.m_startRow = 0;
					s_selectPackTypeButtonFrame = 30 + m_curPack;
					s_showArrow = m_curPack <= PACK_TYPE_MATERIAL;
				}
			} else if((key & 0x1010)!=0) {
				if(this.m_itemIndex>=0) {
					this.m_itemIndex = this.m_itemIndex+1;
					if(this.m_itemIndex>col*row-1) {
						this.m_itemIndex = col*row-1;
					}
					ShowItemSellPrice();
					SetDesc();
					PreEquip();

				} else {
					this.m_curPack = (this.m_curPack+1+5)%5;
					this.m_startRow = 0;
					s_selectPackTypeButtonFrame = 30 + m_curPack;
					s_showArrow = m_curPack <= PACK_TYPE_MATERIAL;
				}
			} else if((key & 0x40820)!=0) {
				if(this.m_itemIndex<0) {
					this.m_itemIndex = 0;
					m_rskDirectClose = false;

					ShowItemSellPrice();
					SetDesc();
					PreEquip();
				} else {
					if(this.m_itemIndex<num){
						cParam cp = zPack.GetItemData(this.m_curPack,this.m_itemIndex);
						int itemID = cp.GetInt(1);
						zGame.HintEnd();
						if(itemID>0) {
							if(this.m_curPack == 3) { // 任务道具不能出售
								zGame.HintStart("任务物品无法出售！",1000);
					            zGame.HintSetParams( zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
					            // break leaves the key case, so neither a blocked sale nor a
					            // counter can follow.
					            break;
							}
							// A slot whose field 3 is 1 cannot be sold until that flag is cleared.
							if(cp.GetInt(3)==1) {
								zGame.HintStart("请先把该装备卸除！",1000);
					            zGame.HintSetParams( zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
					            break;
							}
							
							short[] def = zItem.GetDef(itemID);
							int name = def[10];
							int price = def[8];
							int gridNum = zPack.GetGridItemNum(this.m_curPack, this.m_itemIndex);
							String commond = zServiceText.GetString(name);
							// The counter offers the unit price and the slot's stack size as the
							// maximum; 117 is the id that case 4 checks for in the reply.
							zGame.PopCounter( "-卖出-",commond, price ,gridNum,117,zGame.Panel.GetGUID());
						}
					}
				}
			}
			break;

		case 4:
			// pdata[1] is the chosen count; money is price * count, so a price of 30 and a count
			// of 4 pay 120.
			if (pdata[0] == 117) {
				int num1 = pdata[1];
				// The item id and price are read before RemoveItem_Index changes the slot.
				cParam cp = zPack.GetItemData(this.m_curPack,this.m_itemIndex);
				int itemID = cp.GetInt(1);
				short[] def = zItem.GetDef(itemID);
				int price = def[8];
				
				int getMoney = price*num1;
				zPack.RemoveItem_Index(m_curPack,num1,this.m_itemIndex);
                zTask.UpdateItemTask(itemID,num1,2);
                zGame.playerMC.AddMoney(getMoney);
				
				// Refreshes the hint and the cache for whatever is now at the same index, possibly
				// an empty slot.
				ShowItemSellPrice();
				SetDesc();
				PreEquip();
			}
			break;
		case 3:
				DoAction(pdata);
			break;
		}

		return bProc;
	}

    /**
     * Passes the selected slot's data to the base class PreEquip.
     */
    public void PreEquip() {
        cParam cp = zPack.GetItemData(m_curPack,m_itemIndex);
        super.PreEquip(cp);
    }


    /**
     * Reads the item's definition: [10] name text, [11] description text, [0] type, [4] required
     * level, [12] grade, [14] attribute entry, [5] job mask. For an empty slot only m_strDesc is
     * cleared, and the other fields keep the previous item's values.
     */
    public void SetDesc() {
        int itemID = zPack.GetItemData(this.m_curPack,this.m_itemIndex).GetInt(1);
        if(itemID > 0) {
            short[] def = zItem.GetDef(itemID);
            this.m_strName = zServiceText.GetString(def[10]);
            this.m_strDesc = zServiceText.GetString(def[11]);
			this.m_type = def[0];
			this.m_formate = zGame.MainFont.WraptextB(this.m_strDesc, m_descW-2,-1);
			if(m_type>4||m_type<1) {
				this.m_strDescH = 1 * ITEM_DESC_LINE_SPACE;
			} else {
				// Types 1..4 reserve one line of wrapped text plus line spacing.
				this.m_strDescH = zGame.MainFont.GetTextHeight(this.m_formate[0])+zGame.MainFont.GetLineSpacing();
			}

            int level = (int)def[4];
            m_level = level;

			int mcLevel = zGame.playerMC.GetLevel();
    		// The level check uses the raw value, before the clamp to 1 below.
    		if(mcLevel>=level) {
    			m_mcLevelOK = true;
    		} else {
    			m_mcLevelOK = false;
    		}

            // Grade codes 1..5 map to D, C, B, A and S; any other code leaves m_class empty.
            int temp = (int)def[12];
            switch(temp) {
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
    				break;
            }

            if(m_level<1) {m_level=1;}

            int property = 0;
            // A new array is made on each call, so ComputeScript starts from zeros.
            m_bonus = new int[24];
            String[] attr = zItem.GetAttr(def[14]);
            if(attr != null) {
                zPlayerData data = (zPlayerData) zGame.playerMC.getData();
                data.ComputeScript(m_bonus,attr[0],null);
                // attr[2] must be a decimal integer, or Integer.valueOf throws
                // NumberFormatException.
                temp = Integer.valueOf(attr[2]);
                property = temp;
            }
            m_strProperty = zItem.getStringPropety(property);

			int job = (int)def[5];
            int mcJob = zGame.playerMC.getData().getRunTime()[20];

            // The job value is tested as a bit mask against runtime slot 20: job 5 with a player
            // value of 1 gives 1, so it passes, while job 2 gives 0. Job 0 never passes.
            if((job&mcJob)!=0) {
            	m_mcJobOK = true;
    		} else {
    			m_mcJobOK = false;
    		}

			// Names are matched by exact value; any other mask shows the fallback text.
			switch(job) {
				case 0:
					this.m_strJob = "初心者";
					break;

				case 1:
        			this.m_strJob = "战士";
        			break;

				case 2:
					this.m_strJob = "法师";
        			break;

				case 5:
                    this.m_strJob = "怒战士";
                    break;

				case 9:
                    this.m_strJob = "狂战士";
                    break;

    			case 17:
                    this.m_strJob = "冰魔剑士";
                    break;
    			case 33:
                    this.m_strJob = "火魔勇士";
                    break;
    			case 65:
                    this.m_strJob = "混沌骑士";
                    break;

    			case 129:
                    this.m_strJob = "狂魔斗士";
                    break;
    			case 257:
                    this.m_strJob = "狂战士";
                    break;
    			case 513:
                    this.m_strJob = "魔战士";
                    break;

    			case 1026:
                    this.m_strJob = "寒冰魔导";
                    break;
    			case 2050:
                    this.m_strJob = "火焰魔导";
                    break;


                default:
                    this.m_strJob = "任意";
                    break;

            }
        } else {
            this.m_strDesc = "";
        }
    }
    
    /**
     * Shows the unit price as a 2-second hint next to the selected cell, and closes the hint when
     * the slot is empty.
     */
    public void ShowItemSellPrice() {
        cParam cp = zPack.GetItemData(this.m_curPack,this.m_itemIndex);
		int itemID = cp.GetInt(1);
		if(itemID>0) {
			String commond = "\\0出售价格：\\2" + zItem.GetDef(itemID)[8] + "\\0";
            int num1 = zPack.Packs[this.m_curPack].length;
            int col = this.m_packMaxColShow;
            int row = num1/this.m_packMaxColShow+((num1%this.m_packMaxColShow!=0)?1:0);
            row = row>m_packMaxRowShow?row:m_packMaxRowShow;
            // Overrides the computed count with 3, so halfRow is 1 and halfCol is 4.
            row = m_packMaxRowShow;

            int curCol = this.m_itemIndex%col;
            int curRow = this.m_itemIndex/col;

            int toolTipOffsetX = 3;
            int addHalf = 16;
            int halfCol = col >> 1;
            int halfRow = row >> 1;

            // This uses 36-pixel steps and pins rows past the third to the third row's position
            // (72).
            int selectRowPos =  curRow*36;
            if(curRow >= this.m_packMaxRowShow) {
            	selectRowPos = (this.m_packMaxRowShow-1)*36;
            }
            int x = this.m_packX + this.m_itemIndex%this.m_packMaxColShow * 36;
    		int y = this.m_packY +selectRowPos;

            int anchor = 20;
            // The string must be measured before GetCurrentStringWidth is read.
            zGame.MainFont.UpdateStringOrCharsSize(commond,null);
            int w = zFont.GetCurrentStringWidth();
            int hintX = 0;
            int hintY = 0;
            // Left-half columns put the hint to the right of the cell; right-half columns use
            // anchor 24 on the cell's left edge. For example, index 13 is column 5, row 1, which
            // gives x = m_packX + 180 - 3 and y = m_packY + 36 - 16.
            if(curCol<halfCol) {
            	hintX = x + 32 + toolTipOffsetX + 2;
                if(curRow<halfRow) {
                    hintY = y + addHalf;
                } else {
                	hintY = y - addHalf;
                }
            } else {
                hintX = x - toolTipOffsetX;
                if(curRow<halfRow) {
                    hintY = y + addHalf;
                } else {
                	hintY = y - addHalf;
                }
                anchor = 24;

            }

            zGame.HintStart(commond,2000);
            zGame.HintSetParams( hintX, hintY ,w+2, -1,anchor);

		} else {
	        zGame.HintEnd();
		}
	}




    /**
     * pdata holds a status and x, y. Status 0 acts on tabs, the sell button, the arrows and the
     * cells; status 1 only sets pressed frames. Both pressed states are cleared first, so they
     * last until the next touch message.
     */
    public void DoAction(int pdata[]) {
		if (pdata == null || pdata.length < 3)
			return;

		int status = pdata[0];
		int px = pdata[1];
		int py = pdata[2];

		int pressIndex = -1;
		s_pressArrow = -1;
		s_buttonFrame = -1;

		if (status == 0) {
			if(GLLib.Math_PointInRect(px, py, s_packTypeButtonRect[0])) {
				pressIndex = 0;
				s_selectPackTypeButtonFrame = 30;
				s_showArrow = true;
			} else if(GLLib.Math_PointInRect(px, py, s_packTypeButtonRect[1])) {
				pressIndex = 1;
				s_selectPackTypeButtonFrame = 31;
				s_showArrow = true;
			}  else if(GLLib.Math_PointInRect(px, py, s_packTypeButtonRect[2])) {
				pressIndex = 2;
				s_selectPackTypeButtonFrame = 32;
				s_showArrow = false;
			}  else if(GLLib.Math_PointInRect(px, py, s_packTypeButtonRect[3])) {
				pressIndex = 3;
				s_selectPackTypeButtonFrame = 33;
				s_showArrow = false;
			}  else if(GLLib.Math_PointInRect(px, py, s_packTypeButtonRect[4])) {
				pressIndex = 4;
				s_selectPackTypeButtonFrame = 34;
				s_showArrow = false;
			}

			// Changing tabs selects cell 0 and resets scrolling; PreEquip runs only for the equip
			// tab.
			if(pressIndex >= 0 && pressIndex != m_curPack) {
				this.m_curPack = pressIndex;
				this.m_itemIndex = 0;
				this.m_startRow = 0;
				SetDesc();
				if(this.m_curPack == zPanel_Sell.PACK_TYPE_EQUIP) {
					PreEquip();
				}
			}


			// Applies the same task-tab and field-3 checks as the key path before opening the
			// counter.
			if(GLLib.Math_PointInRect(px, py, s_opRect)) {
				if(m_itemIndex>=0) {
					cParam cp = zPack.GetItemData(m_curPack,m_itemIndex);
					int itemID = cp.GetInt(1);
					zGame.HintEnd();
					if(itemID>0) {
						if(this.m_curPack == 3) { // 任务道具不能出售
							zGame.HintStart("任务物品无法出售！",1000);
				            zGame.HintSetParams( zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
						} else if(cp.GetInt(3)==1) {
							zGame.HintStart("请先把该装备卸除！",1000);
				            zGame.HintSetParams( zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
						} else {
							short[] def = zItem.GetDef(itemID);
							int name = def[10];
							int price = def[8];
							int gridNum = zPack.GetGridItemNum(this.m_curPack, this.m_itemIndex);
							String commond = zServiceText.GetString(name);
							zGame.PopCounter( "卖出",commond, price ,gridNum,117,zGame.Panel.GetGUID());
						}
					}
				}
			} else if(GLLib.Math_PointInRect(px, py, s_arrowUpRect)) {
				// Scrolling up stops at row 0 and works only while the arrows are shown.
				if(s_showArrow && m_startRow>0) {
					m_startRow--;
				}
			} else if(GLLib.Math_PointInRect(px, py, s_arrowDownRect)) {
				if(s_showArrow) {
					int num = zPack.Packs[this.m_curPack].length;
					// maxRow is the ceiling of num / 8; with 40 items it is 5, so m_startRow can
					// go up to 2.
					int maxRow = num/PACK_COL+((num%PACK_COL>0)?1:0);
					if(m_startRow+PACK_ROW<maxRow) {
						m_startRow++;
					}
				}
			} else {
				for(int i=0;i<s_packItemRect.length;i++) {
					for(int j=0;j<s_packItemRect[0].length;j++) {
						if( GLLib.Math_PointInRect(px, py, s_packItemRect[i][j])) {
							int index = m_itemIndex;
							// Maps the touched cell to a pack index through the scroll row; the
							// cache is refreshed only when the index changes.
							m_itemIndex = (m_startRow+i)*this.m_packMaxColShow+j;
							if(index!=m_itemIndex) {
								SetDesc();
								PreEquip();
							}
						}
					}
				}
			}
		} else if (status == 1) {
			if(GLLib.Math_PointInRect(px, py, s_opRect)) {
				s_buttonFrame = 40;
			} else if(GLLib.Math_PointInRect(px, py, s_arrowUpRect)) {
				s_pressArrow = PRESS_ARROW_UP;
			} else if(GLLib.Math_PointInRect(px, py, s_arrowDownRect)) {
				s_pressArrow = PRESS_ARROW_DOWN;

			}
		}
	}

}
