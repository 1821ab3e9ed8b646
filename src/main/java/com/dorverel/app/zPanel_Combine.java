/*
 * Shows a combine or exchange panel: it lists craftable entries from a zCombine table as an 8-by-3
 * grid of icons, shows the selected entry's details, and can open an overlay with the required
 * materials and gold cost. Show resets the cursor, loads the list and then builds layout, details,
 * equip preview, material names and hit rectangles in that order. Key messages (code 2) and touch
 * messages (code 3, through DoAction) move m_listIndex, m_reqIndex or m_startRow, and cursor moves
 * refresh SetDesc and PreEquip, whose fields Draw reads back. Message code 4 with parameter 118
 * runs zCombine.Combine on the selected row. Query mode and the pressed arrow and button live in
 * static fields, so every instance shares them.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.cParam;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zgUtil;

public class zPanel_Combine extends bPanel {
   public static final int VEND_JEWEL = 1;
   private static final int ITEM_SPACE_X = 4;
   private static final int ITEM_SPACE_Y = 4;
   private static final int NAME_H = 16;
   private static final int COST_H = 20;
   private static final int ITEM_RIGHT_COL_DESE_OFFSET_X = 77;
   private static final int OFFSET_X = 10;
   private int m_descX;
   private int m_descY;
   private int m_descW;
   private int m_descH;
   private int m_itemX;
   private int m_itemY;
   private int m_itemW;
   private int m_itemH;
   private int m_reqX;
   private int m_reqY;
   private int m_reqW;
   private int m_reqH;
   private int m_itemMaxRowShow;
   private int m_itemMaxColShow;
   private int m_reqMaxRowShow;
   private int m_itemAvailableRow;
   /**
    * While true, the material overlay is drawn, up and down keys move m_reqIndex instead of the
    * grid cursor, confirm opens the pop menu, and any touch release closes the overlay.
    */
   private boolean m_showReq;
   /**
    * Flat index into m_list; the grid row is m_listIndex / 8 and the column is m_listIndex % 8. It
    * can point past the end of m_list, so its users compare it with m_listLen.
    */
   private int m_listIndex;
   private int m_listLen;
   /**
    * One entry per material slot holding {material id, required count, owned count}; SetReqData
    * writes only slots whose id and count are both non-negative and leaves the others as they
    * were.
    */
   private int[][] m_reqData = new int[4][];
   private String m_strDesc = "";
   private String m_strName = "";
   private String m_strType = "";
   private String m_strJob = "";
   private String m_strProperty = "";
   private String m_class = "";
   private int m_level;
   private int m_type;
   private int[] m_bonus = null;
   private short[] m_formate = null;
   /**
    * Material cursor inside the overlay, kept within 0 .. m_reqMaterialNum - 1 by the key handler.
    */
   private int m_reqIndex;
   private int m_reqMaterialNum;
   /**
    * Each row holds the item id at index 0, the gold cost at index 1, and four material pairs at
    * indices 2i+3 (id) and 2i+4 (count) for i from 0 to 3.
    */
   private int[][] m_list;
   private String[] m_materialName;
   public static final int PACK_ITEM_START_X = 154;
   public static final int PACK_ITEM_START_Y = 140;
   public static final int PACK_ITEM_SIZE = 40;
   public static final int PACK_ITEM_SPACE_X = 20;
   public static final int PACK_ITEM_SPACE_Y = 10;
   public static final int PACK_COL = 8;
   public static final int PACK_ROW = 3;
   private static final int PRESS_ARROW_UP = 0;
   private static final int PRESS_ARROW_DOWN = 1;
   private static final int PACK_ARROW_UP_RECT_X = 615;
   private static final int PACK_ARROW_UP_RECT_Y = 128;
   private static final int PACK_ARROW_RECT_W = 50;
   private static final int PACK_ARROW_RECT_H = 50;
   private static final int PACK_ARROW_UP_X = 640;
   private static final int PACK_ARROW_UP_Y = 153;
   private static final int PACK_ARROW_DOWN_RECT_X = 615;
   private static final int PACK_ARROW_DOWN_RECT_Y = 238;
   private static final int PACK_ARROW_DOWN_X = 640;
   private static final int PACK_ARROW_DOWN_Y = 263;
   private static final int ATTR_VALUE_OFFSET_X = 50;
   private static final int ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_X = 32;
   private static final int ATTR_VALUE_UP_OR_DOWN_ARROW_OFFSET_Y = 2;
   private static final int TITLE_OFFSET_Y = 13;
   private static final int REQ_ITEM_NAME_TO_DESC = 4;
   private static final int REQ_ITEM_NUM_OFFSET_X = -20;
   private static final int REQ_ITEM_NAME_OFFSET_Y = 2;
   private static final int REQ_MATERIAL_MAX_NUM = 4;
   private static final int LIST_BAR_OFFSET_X = -5;
   /**
    * Hit rectangles {x, y, w, h} indexed [visible row][column]; InitPackItemRect builds them in
    * Show, and Draw and DoAction read them after that.
    */
   public static int[][][] s_packItemRect = (int[][][])null;
   /**
    * Holds -1 for none, 0 for the up arrow and 1 for the down arrow. It is set by a touch with
    * state 1 and cleared at the start of every DoAction call.
    */
   private static int s_pressArrow = -1;
   private static int[] s_arrowUpRect = new int[]{615, 128, 50, 50};
   private static int[] s_arrowDownRect = new int[]{615, 238, 50, 50};
   private static boolean s_showArrow = false;
   public static final int OP_BUTTON_X = 335;
   public static final int OP_BUTTON_Y = 437;
   public static final int OP_BUTTON_RECT_W = 90;
   public static final int OP_BUTTON_RECT_H = 50;
   public static final int OP_BUTTON_DESC_X = 333;
   public static final int OP_BUTTON_COMBINE_X = 465;
   /**
    * Button 0 opens the material overlay and button 1 asks to confirm a combine; s_buttonFrame
    * gives the sprite frame drawn while each one is held.
    */
   public static int[][] s_opRect = new int[][]{{288, 412, 90, 50}, {420, 412, 90, 50}};
   public static int s_buttonPressedIndex = -1;
   public static int[] s_buttonFrame = new int[]{38, 39};
   private static final int ITEM_DESC_LINE_SPACE = 14;
   private static final int ITEM_TO_DESC_SPACE = 2;
   /**
    * Static, so it has to be set before Show, where InitItemData picks the title and Show picks
    * the panel id from it; Close clears it again.
    */
   public static boolean s_isQueryMode = false;
   /**
    * First list row shown in the grid. The grid shows three rows, so the visible entries run from
    * m_startRow * 8 to m_startRow * 8 + 23.
    */
   public int m_startRow = 0;
   /**
    * Set by SetDesc from the player's level and job; Draw uses them to pick the palette of the
    * level and job values.
    */
   public boolean m_mcLevelOK = false;
   public boolean m_mcJobOK = false;

   public zPanel_Combine() {
   }

   public void SetLayout(int item_frame_id) {
      super.SetLayout(item_frame_id);
      // Usable height, which excludes 31 pixels above for the title and 30 below.
      int temph = this.m_panelH - 31 - 30;
      int tempw = this.m_panelW - 24;
      int item_to_desc_space = 2;
      int itemAvailableHeight = temph - item_to_desc_space;
      int itemW = 36;
      int itemH = 36;
      // The icon area gets 40 percent of the usable height.
      int itemAreaH = itemAvailableHeight * 40 / 100;
      this.m_itemMaxRowShow = itemAreaH / itemH + itemAreaH % itemH / 32;
      this.m_itemMaxColShow = tempw / itemW + tempw % itemW / 32;
      // The grid is fixed at 3 rows by 8 columns whatever the panel size.
      this.m_itemMaxRowShow = 3;
      this.m_itemMaxColShow = 8;
      this.m_itemAvailableRow = 3;
      // Each cell is 36 pixels wide, so the grid is 8 * 36 = 288 wide and 3 * 36 = 108 high.
      this.m_itemW = this.m_itemMaxColShow * 36 - 4 + 4;
      this.m_itemH = this.m_itemMaxRowShow * 36 - 4 + 4;
      // Centres the grid horizontally; for a 400-wide panel at x 0 it starts at (400 - 288) / 2 =
      // 56.
      this.m_itemX = this.m_panelX + (this.m_panelW - this.m_itemW >> 1);
      int tempDescH = itemAvailableHeight - this.m_itemH;
      // Since tempDescH = temph - 2 - m_itemH, the centring term works out to zero, so the grid
      // starts 31 below the panel top and the description box takes all the height left under it.
      this.m_itemY = this.m_panelY + 31 + (temph - this.m_itemH - item_to_desc_space - tempDescH >> 1);
      this.m_descW = this.m_itemW;
      this.m_descH = tempDescH;
      this.m_descX = this.m_itemX;
      this.m_descY = this.m_itemY + this.m_itemH + item_to_desc_space;
      // Height left for materials once the title (31), bottom margin (30), name line (16), cost
      // line (20) and a 4-pixel gap are taken off.
      int tempReqH = this.m_panelH - 31 - 30 - 16 - 20 - 4;
      this.m_reqMaxRowShow = 4;
      this.m_reqW = this.m_itemW;
      this.m_reqH = this.m_reqMaxRowShow * 36 - 4 + 4;
      this.m_reqX = this.m_itemX;
      // Centres four 36-pixel material rows (144 high) in that space, below the name line.
      this.m_reqY = this.m_panelY + 31 + 16 + 4 + (tempReqH - this.m_reqH >> 1);
      this.m_itemMaxRowShow = 3;
      this.m_itemMaxColShow = 8;
      this.m_reqMaxRowShow = 4;
   }

   public static void SetQueryMode(boolean isqueryMode) {
      s_isQueryMode = isqueryMode;
   }

   /**
    * Vending id 1 gets the jewel shop title and every other id gets the generic combine title;
    * query mode uses its own title in either case.
    */
   public void InitItemData() {
      zCombine vend = zCombine.Get(this.m_curVending);
      if (!s_isQueryMode) {
         switch (this.m_curVending) {
            case 1:
               this.SetTitle("宝物商店");
               break;
            default:
               this.SetTitle("合成");
         }
      } else {
         this.SetTitle("合成查询");
      }

      this.m_list = vend.GetList();
      // Cached length against which the cursor is checked before any row is read.
      this.m_listLen = this.m_list.length;
   }

   public void InitPackItemRect() {
      // Each cell is 60 pixels right of the previous one and each row 48 below; for example row 1,
      // column 2 gives {274, 188, 40, 38}.
      s_packItemRect = new int[3][8][4];

      for(int i = 0; i < 3; ++i) {
         for(int j = 0; j < 8; ++j) {
            s_packItemRect[i][j] = new int[]{j * 60 + 154, i * 48 + 140, 40, 38};
         }
      }

   }

   public void Show() {
      super.Show();
      // Calls the base SwitchState directly, so this class's override does not touch
      // m_rskDirectClose or the overlay here.
      super.SwitchState(2);
      this.m_listIndex = 0;
      this.InitItemData();
      this.SetLayout(8);
      if (s_isQueryMode) {
         this.SetCurPanel(9);
      } else {
         this.SetCurPanel(8);
      }

      // SetDesc must run after SetLayout because it wraps the description to m_descW.
      this.SetDesc();
      this.PreEquip();
      s_showArrow = true;
      // Relies on m_reqMaxRowShow being 4 after SetLayout and m_reqIndex giving the scroll start.
      this.InitMetarialName();
      // Built last but before the first Draw, which indexes s_packItemRect for the cursor
      // highlight.
      this.InitPackItemRect();
   }

   public void Close() {
      // Resets overlay, query mode, cursor and scroll so that the next Show starts on the first
      // page in normal mode.
      super.Close();
      this.m_rskDirectClose = false;
      this.m_showReq = false;
      s_isQueryMode = false;
      this.m_listIndex = 0;
      this.m_startRow = 0;
   }

   /**
    * Reads the four material pairs of the selected row; for slot i it uses indices 2i+3 and 2i+4,
    * so slot 2 reads indices 7 and 8.
    */
   public void SetReqData() {
      int[] item = this.m_list[this.m_listIndex];
      int num = 4;

      for(int i = 0; i < 4; ++i) {
         int j = i << 1;
         int req_id = item[j + 3];
         int req_num = item[j + 4];
         int pk_num = zPack.GetItemCount(req_id);
         if (req_id >= 0 && req_num >= 0) {
            this.m_reqData[i] = new int[]{req_id, req_num, pk_num};
         } else {
            // num starts at 4 and drops once for each slot with a negative id or count, so it ends
            // as the number of real materials.
            --num;
         }
      }

      this.m_reqMaterialNum = num;
      int reqTemp = 36;
      int temp = this.m_panelH - 31 - 30 - 16 - 20 - 4;
      // Rows that fit at 36 pixels each, plus one more if the remainder is at least 32; for temp
      // 150 this is 4 + 6 / 32 = 4.
      this.m_reqMaxRowShow = temp / reqTemp + temp % reqTemp / 32;
      // Capped to the material count so m_reqH fits only the rows in use.
      if (this.m_reqMaxRowShow > this.m_reqMaterialNum) {
         this.m_reqMaxRowShow = this.m_reqMaterialNum;
      }

      this.m_reqW = this.m_itemW;
      this.m_reqH = this.m_reqMaxRowShow * 36 - 4 + 4;
      this.m_reqX = this.m_itemX + 10;
      this.m_reqY = this.m_panelY + 31 + 16 + 4 + (temp - this.m_reqH >> 1);
      // Put back to 4 after the size is worked out, so Draw and InitMetarialName always walk four
      // slots.
      this.m_reqMaxRowShow = 4;
   }

   public void Draw() {
      super.Draw();
      int title_y = 335;
      int title_x = zGame.GetScreenWidth() >> 1;
      // The details block is drawn only for a non-empty list, a cursor inside it, and an item id
      // above zero.
      if (this.m_listLen > 0 && this.m_listIndex < this.m_listLen && this.m_listIndex >= 0) {
         int index = this.m_list[this.m_listIndex][0];
         if (index > 0) {
            int desc_x = this.m_descX + this.m_descW - 77;
            zGame.MainFont.DrawString(GLLib.g, this.m_strName, title_x, title_y, 3);
            // An empty grade string, which SetDesc gives for grades outside 1 to 5, draws the
            // default label instead of a letter.
            if (this.m_class.equals("")) {
               zGame.MainFont.DrawString(GLLib.g, "普通", title_x + 100, title_y, 10);
            } else {
               zGame.MainFont.DrawString(GLLib.g, this.m_class + "级", title_x + 100, title_y, 10);
            }

            int left_x = 150;
            // With title_y 335 the label row sits at y 347; the four labels sit at x 150, 270, 390
            // and 510, and their values 53 pixels to the right.
            int left_y = title_y + 13 - 1;
            int col_space = 120;
            zGame.MainFont.SetCurrentPalette(6);
            zGame.MainFont.DrawString(GLLib.g, "等级：", left_x, left_y, 20);
            zGame.MainFont.DrawString(GLLib.g, "职业：", left_x + col_space, left_y, 20);
            zGame.MainFont.DrawString(GLLib.g, "类型：", left_x + col_space * 2, left_y, 20);
            zGame.MainFont.DrawString(GLLib.g, "属性：", left_x + col_space * 3, left_y, 20);
            this.m_strType = zItem.GetTypeString(this.m_type);
            int value_offset_x = 53;
            // Palette 8 marks an unmet level requirement and palette 0 a met one; the job value
            // that follows works the same way.
            if (!this.m_mcLevelOK) {
               zGame.MainFont.SetCurrentPalette(8);
            } else {
               zGame.MainFont.SetCurrentPalette(0);
            }

            zGame.MainFont.DrawString(GLLib.g, "" + this.m_level, left_x + value_offset_x, left_y, 20);
            if (!this.m_mcJobOK) {
               zGame.MainFont.SetCurrentPalette(8);
            } else {
               zGame.MainFont.SetCurrentPalette(0);
            }

            zGame.MainFont.DrawString(GLLib.g, this.m_strJob, value_offset_x + left_x + col_space, left_y, 20);
            zGame.MainFont.SetCurrentPalette(0);
            zGame.MainFont.DrawString(GLLib.g, this.m_strType, value_offset_x + left_x + col_space * 2, left_y, 20);
            zGame.MainFont.DrawString(GLLib.g, this.m_strProperty, value_offset_x + left_x + col_space * 3, left_y, 20);
            int attr_offset_xx = left_x;
            int attr_offset_yx = left_y + 25;
            int attrNum = this.m_bonus.length;
            int attrCount = 0;
            String str = "";
            int attr_offset_x = this.m_descX;
            int attr_offset_y;
            int i;
            // Item types 1 to 4 show their wrapped description 400 pixels wide, rewrapped every
            // frame; only an m_formate already set by SetDesc lets it draw.
            if (this.m_type <= 4 && this.m_type >= 1) {
               // items of these types show their description text instead of attributes
               int desc_w = 400;
               if (this.m_strDesc != "" && this.m_formate != null) {
                  zGame.MainFont.SetCurrentPalette(0);
                  this.m_formate = zGame.MainFont.WraptextB(this.m_strDesc, desc_w, -1);
                  zGame.MainFont.DrawPageB(GLLib.g, this.m_strDesc, this.m_formate, attr_offset_xx, attr_offset_yx, 0, -1, 20);
               }
            } else {
               attr_offset_x = 0;
               attr_offset_y = 0;

               // Positive bonuses are laid out four to a row from y 372, 120 pixels apart, with a
               // new row 25 lower after each fourth; the fifth positive bonus lands at x 150, y
               // 397.
               for(i = 0; i < attrNum; ++i) {
                  int value = this.m_bonus[i];
                  if (value > 0) {
                     int startY = this.m_descY;
                     if (attrCount % 2 != 0) {
                        ;
                     }

                     attr_offset_xx = left_x + attr_offset_x;
                     attr_offset_yx = 372 + attr_offset_y;
                     attr_offset_x += col_space;
                     if (attr_offset_x >= col_space * 4) {
                        attr_offset_x = 0;
                        attr_offset_y += 25;
                     }

                     switch(i) {
                        case 0:
                           str = "力量";
                           break;
                        case 1:
                           str = "敏捷";
                           break;
                        case 2:
                           str = "体力";
                           break;
                        case 3:
                           str = "幸运";
                           break;
                        case 4:
                           str = "攻击";
                           break;
                        case 5:
                           str = "防御";
                           break;
                        case 6:
                           str = "闪避";
                           break;
                        case 7:
                           str = "命中";
                           break;
                        case 8:
                           str = "暴击";
                           break;
                        case 9:
                           str = "韧性";
                           break;
                        case 10:
                           str = "血量";
                           break;
                        case 11:
                           str = "蓝量";
                     }

                     zGame.MainFont.SetCurrentPalette(0);
                     if (!str.equals("")) {
                        ++attrCount;
                        zGame.MainFont.DrawString(GLLib.g, str + "：", attr_offset_xx, attr_offset_yx, 20);
                        attr_offset_xx += 50;
                        // m_attrState is checked against the bonus index before use; state -1 uses
                        // palette 1 and frame 91, state 1 uses palette 2 and frame 90, drawn 32
                        // pixels right of the value.
                        if (i < this.m_attrState.length) {
                           switch(this.m_attrState[i]) {
                              case -1:
                                 zGame.MainFont.SetCurrentPalette(1);
                                 s_view_Sprite.PaintFrame(GLLib.g, 91, attr_offset_xx + 32, attr_offset_yx + 2, 0);
                                 break;
                              case 0:
                                 zGame.MainFont.SetCurrentPalette(0);
                                 break;
                              case 1:
                                 zGame.MainFont.SetCurrentPalette(2);
                                 s_view_Sprite.PaintFrame(GLLib.g, 90, attr_offset_xx + 32, attr_offset_yx + 2, 0);
                           }
                        }

                        zGame.MainFont.DrawString(GLLib.g, value + "", attr_offset_xx, attr_offset_yx, 20);
                     }
                  }
               }
            }
         }
      }

      // Cursor row and column in the whole list, used below for the highlight.
      int tempRow = this.m_listIndex / this.m_itemMaxColShow;
      int tempCol = this.m_listIndex % this.m_itemMaxColShow;

      int i;
      int j;
      int item_index;
      for(i = 0; i < this.m_itemMaxRowShow; ++i) {
         for(j = 0; j < this.m_itemMaxColShow; ++j) {
            item_index = j * 60 + 154;
            int m_item_start_y = i * 48 + 140;
            this.DrawItemFrame(item_index, m_item_start_y);
            zGame.MainFont.SetCurrentPalette(0);
            int m_curRow = tempRow - this.m_itemMaxRowShow + 1;
            m_curRow = this.m_startRow;
            // List entry for a cell is (i + m_startRow) * 8 + j; with m_startRow 1, cell (0, 3)
            // shows entry 11. Cells past the end of the list draw only their frame.
            int index = (i + m_curRow) * this.m_itemMaxColShow + j;
            if (index < this.m_listLen) {
               this.DrawItemIcon(this.m_list[index][0], item_index + 4, m_item_start_y + 3);
            }
         }
      }

      if (this.m_listIndex >= 0) {
         zJYLib.SetColor(16711680);
         // The highlight is drawn only when the cursor's row is among the three visible rows;
         // cursor 11 with m_startRow 1 uses rect [0][3] and draws at (353, 159).
         if (tempRow >= this.m_startRow && tempRow < this.m_startRow + 3) {
            i = s_packItemRect[tempRow - this.m_startRow][tempCol][0] + 19;
            j = s_packItemRect[tempRow - this.m_startRow][tempCol][1] + 20;
            s_panelUISprite.PaintFrame(164, i, j - 1, 0);
         }
      }

      if (s_showArrow) {
         // A pressed arrow swaps in another frame at its own spot: up pressed uses frame 65 at the
         // top, down pressed uses frame 66 at the bottom.
         if (s_pressArrow != -1) {
            if (s_pressArrow == 0) {
               s_panelUISprite.PaintFrame(65, 640, 153, 0);
               s_panelUISprite.PaintFrame(64, 640, 263, 0);
            } else {
               s_panelUISprite.PaintFrame(63, 640, 153, 0);
               s_panelUISprite.PaintFrame(66, 640, 263, 0);
            }
         } else {
            s_panelUISprite.PaintFrame(63, 640, 153, 0);
            s_panelUISprite.PaintFrame(64, 640, 263, 0);
         }
      }

      if (s_buttonPressedIndex >= 0) {
         // Draws the held button's frame at the centre of its rectangle, (333, 437) for button 0.
         s_panelUISprite.PaintFrame(s_buttonFrame[s_buttonPressedIndex], s_opRect[s_buttonPressedIndex][0] + (s_opRect[s_buttonPressedIndex][2] >> 1), s_opRect[s_buttonPressedIndex][1] + (s_opRect[s_buttonPressedIndex][3] >> 1), 0);
      }

      if (this.m_showReq) {
         item_index = 500;
         int temp3 = 250;
         // The overlay is a 500 by 250 box centred on screen, filled through GLLib's alpha
         // rectangle with a colour that includes alpha.
         int x = zGame.GetScreenWidth() - item_index >> 1;
         int y = zGame.GetScreenHeight() - temp3 >> 1;
         GLLib.AlphaRect_SetColor(-1358954496);
         GLLib.AlphaRect_Draw(GLLib.g, x, y, item_index, temp3);
         title_x = zGame.GetScreenWidth() >> 1;
         title_y = y + 5;
         zGame.MainFont.SetCurrentPalette(0);
         zJYLib.SetColor(16777215);
         zGame.MainFont.SetCurrentPalette(0);
         int mat_x = title_x;
         int mat_y = title_y;
         int mat_item_x = x + 20;
         int mat_item_y = mat_y + 50;
         if (this.m_listLen > 0 && this.m_listIndex < this.m_listLen && this.m_listIndex >= 0) {
            int[] item3 = this.m_list[this.m_listIndex];
            int index2 = item3[0];
            if (index2 > 0) {
               zGame.MainFont.DrawString(GLLib.g, this.m_strName, mat_x, mat_y, 17);
            }

            // The scroll start keeps m_reqIndex in the last visible row; since m_reqIndex is at
            // most 3 and m_reqMaxRowShow is 4 here, it comes out as 0.
            if (this.m_reqIndex - this.m_reqMaxRowShow + 1 > 0) {
               tempRow = this.m_reqIndex - this.m_reqMaxRowShow + 1;
            } else {
               tempRow = 0;
            }

            for(i = 0; i < this.m_reqMaxRowShow; ++i) {
               int row = i + tempRow;
               int k = row << 1;
               int req_id = item3[k + 3];
               int req_num = item3[k + 4];
               int pk_num = zPack.GetItemCount(req_id);
               if (req_num > 0) {
                  // Owned over required count, written with inline colour escapes; the owned
                  // number takes the \1 colour when short and \2 when there is enough.
                  String strNum = "\\1" + pk_num + "\\0/\\2" + req_num + "\\0";
                  if (pk_num >= req_num) {
                     strNum = "\\2" + pk_num + "\\0/\\2" + req_num + "\\0";
                  }

                  int mat_center_offset = 0;
                  // Centres the used rows in four slots: with 2 materials the list moves (4 - 2) *
                  // 40 / 2 = 40 pixels down.
                  mat_center_offset = (this.m_reqMaxRowShow - this.m_reqMaterialNum) * 40 >> 1;
                  this.DrawItemFrame(mat_item_x, mat_item_y + 40 * i + mat_center_offset);
                  this.DrawItemIcon(req_id, mat_item_x + 2, mat_item_y + 38 * i - 2 + mat_center_offset);
                  zGame.MainFont.DrawString(GLLib.g, this.m_materialName[i], mat_item_x + 40, mat_item_y + 38 * i + mat_center_offset, 20);
                  // The count is drawn 20 pixels from the overlay's right edge with anchor 24,
                  // while the name starts 40 pixels right of the icon.
                  zGame.MainFont.DrawString(GLLib.g, strNum, x + item_index - 20, mat_item_y + 38 * i + mat_center_offset, 24);
               }
            }

            int cost = item3[1];
            // The cost line appears only for a positive cost and takes the \1 colour when the
            // player's money is below it.
            if (cost > 0) {
               int cost_x = 250;
               String color_str = "\\2";
               if (zGame.playerMC.GetMoney() < cost) {
                  color_str = "\\1";
               }

               zGame.MainFont.DrawString(GLLib.g, "需要金币：" + color_str + item3[1] + "\\0", x + cost_x, y + temp3 - 25, 17);
            }
         }
      }

   }

   public void SwitchState(int state) {
      // In state 2 with the overlay open, any requested state becomes 2 and the overlay closes, so
      // backing out first closes the overlay; with it closed, the panel is flagged to close
      // directly.
      if (this.getState() == 2) {
         if (this.m_showReq) {
            state = 2;
            this.m_showReq = false;
            this.SetCurFrame(8);
         } else {
            this.m_rskDirectClose = true;
         }
      }

      super.SwitchState(state);
   }

   /**
    * Caches the names of the visible material slots using name field 10 of each item definition; a
    * slot whose id is zero or less is left null.
    */
   private void InitMetarialName() {
      int tempRow;
      if (this.m_reqIndex - this.m_reqMaxRowShow + 1 > 0) {
         tempRow = this.m_reqIndex - this.m_reqMaxRowShow + 1;
      } else {
         tempRow = 0;
      }

      int[] item3 = this.m_list[this.m_listIndex];
      this.m_materialName = new String[this.m_reqMaxRowShow];

      for(int i = 0; i < this.m_reqMaxRowShow; ++i) {
         int j = i + tempRow;
         int k = j << 1;
         int req_id = item3[k + 3];
         if (req_id > 0) {
            this.m_materialName[i] = zServiceText.GetString(zItem.GetDef(req_id)[10]);
         }
      }

   }

   public boolean ProcessMsg(zMsg msg) {
      boolean retValue = true;
      int[] nParam = msg.getInts();
      int key;
      switch(msg.getMsgCode()) {
         case 2:
            key = nParam[1];
            int tempCol = this.m_itemMaxColShow;
            // The larger of the two row counts, 3 with the fixed layout, so the cursor is kept
            // within 0 .. 3 * 8 - 1 = 23.
            int tempRow = this.m_itemAvailableRow > this.m_itemMaxRowShow ? this.m_itemAvailableRow : this.m_itemMaxRowShow;
            // key masks: up, down, left, right, confirm
            if ((key & 258) == 0) {
               if ((key & 16388) == 0) {
                  if ((key & 1032) == 0) {
                     if ((key & 4112) == 0) {
                        // Confirm works only while the cursor is inside the list. The first press
                        // loads the material data and opens the overlay; a second press either
                        // leaves through SwitchState(1) in query mode or opens pop menu 95 for
                        // this panel's GUID.
                        if ((264224 & key) != 0 && this.m_listIndex < this.m_listLen) {
                           if (this.m_showReq) {
                              if (s_isQueryMode) {
                                 this.SwitchState(1);
                                 break;
                              }

                              zGame.PopMenu(95, zGame.Panel.GetGUID());
                              if (this.m_curVending == 1) {
                                 zGame.POPMenu.SetTitle("确定兑换吗？");
                              }
                           } else {
                              this.m_reqIndex = 0;
                              this.SetReqData();
                              this.InitMetarialName();
                           }

                           if (!this.m_showReq) {
                              this.m_showReq = true;
                           }
                        }
                     } else if (!this.m_showReq) {
                        if (this.m_listIndex >= 0) {
                           ++this.m_listIndex;
                           // Moving right past the last cell stays on 23, even if the list ends
                           // earlier.
                           if (this.m_listIndex > tempCol * tempRow - 1) {
                              this.m_listIndex = tempCol * tempRow - 1;
                           }
                        }

                        this.PreEquip();
                        this.SetDesc();
                     }
                  } else if (!this.m_showReq) {
                     if (this.m_listIndex >= 0) {
                        --this.m_listIndex;
                        if (this.m_listIndex < 0) {
                           this.m_listIndex = 0;
                        }
                     }

                     this.PreEquip();
                     this.SetDesc();
                  }
               } else if (!this.m_showReq) {
                  if (this.m_listIndex >= 0) {
                     this.m_listIndex += tempCol;
                     // Moving down from cell 20 gives 28, which is past 23, so the cursor goes
                     // back to 20.
                     if (this.m_listIndex > tempCol * tempRow - 1) {
                        this.m_listIndex -= tempCol;
                     }
                  }

                  this.PreEquip();
                  this.SetDesc();
               } else if (this.m_reqIndex < this.m_reqMaterialNum - 1) {
                  ++this.m_reqIndex;
               }
            } else if (!this.m_showReq) {
               if (this.m_listIndex >= 0) {
                  this.m_listIndex -= tempCol;
                  // Moving up from the first row would go negative, so the cursor keeps its row.
                  if (this.m_listIndex < 0) {
                     this.m_listIndex += tempCol;
                  }
               }

               this.PreEquip();
               this.SetDesc();
            } else if (this.m_reqIndex > 0) {
               --this.m_reqIndex;
            }

            zgUtil.Dbg("m_itemIndex = " + this.m_listIndex);
            break;
         case 3:
            this.DoAction(nParam);
            break;
         // Parameter 118 runs the combine; this message is not raised for the other buttons in the
         // shown code.
         case 4:
            key = nParam[0];
            if (key == 118) {
               int[] item = this.m_list[this.m_listIndex];
               int itemID = item[0];
               zgUtil.Dbg("合成物品 item:" + itemID);
               // Items flagged by CheckNeverComnineItem show a one-second hint centred on screen
               // instead of combining; the second Combine argument is true only for vending id 1.
               if (!zCombine.CheckNeverComnineItem(itemID)) {
                  if (zCombine.Combine(item, this.m_curVending == 1)) {
                     zgUtil.Dbg("合成成功！");
                  } else {
                     zgUtil.Dbg("合成失败！");
                  }
               } else {
                  zGame.HintStart("此物品还未开放！", 1000);
                  zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
               }

               // Refreshed after the attempt so the details show the player's state afterwards.
               this.SetDesc();
            }
      }

      return retValue;
   }

   public void PreEquip() {
      // Only the upper bound is checked; the equip preview uses zItem.GetParam for the selected
      // item id with 1 and null.
      if (this.m_listIndex <= this.m_list.length - 1) {
         cParam param = zItem.GetParam(this.m_list[this.m_listIndex][0], 1, null);
         super.PreEquip(param);
      }
   }

   /**
    * Loads the selected entry's item definition into the fields Draw reads: field 10 is the name,
    * 11 the description, 4 the level, 12 the grade, 14 the attribute key, 0 the type and 5 the job
    * mask. For an id of zero or less only the description is cleared.
    */
   public void SetDesc() {
      if (this.m_listIndex <= this.m_list.length - 1) {
         int itemID = this.m_list[this.m_listIndex][0];
         if (itemID <= 0) {
            this.m_strDesc = "";
         } else {
            short[] item = zItem.GetDef(itemID);
            this.m_strName = zServiceText.GetString(item[10]);
            this.m_strDesc = zServiceText.GetString(item[11]);
            this.m_formate = zGame.MainFont.WraptextB(this.m_strDesc, this.m_descW - 2, -1);
            this.m_level = item[4];
            // The level check uses the raw value, before the clamp to at least 1 below.
            if (zGame.playerMC.GetLevel() >= this.m_level) {
               this.m_mcLevelOK = true;
            } else {
               this.m_mcLevelOK = false;
            }

            int nClass = item[12];
            switch(nClass) {
               case 1:
                  this.m_class = "D";
                  break;
               case 2:
                  this.m_class = "C";
                  break;
               case 3:
                  this.m_class = "B";
                  break;
               case 4:
                  this.m_class = "A";
                  break;
               case 5:
                  this.m_class = "S";
                  break;
               default:
                  this.m_class = "";
            }

            if (this.m_level < 1) {
               this.m_level = 1;
            }

            int property = 0;
            // 24 bonus slots filled by the player data's ComputeScript from the attribute script;
            // Integer.valueOf throws NumberFormatException if field 2 of the attribute data is not
            // a number.
            this.m_bonus = new int[24];
            String[] pop_inf = zItem.GetAttr(item[14]);
            if (pop_inf != null) {
               zPlayerData data = (zPlayerData)zGame.playerMC.getData();
               data.ComputeScript(this.m_bonus, pop_inf[0], null);
               property = Integer.valueOf(pop_inf[2]);
            }

            this.m_strProperty = zItem.getStringPropety(property);
            this.m_type = item[0];
            this.m_strType = zItem.GetTypeString(this.m_type);
            int job = item[5];
            int mcProperty = zGame.playerMC.getData().getRunTime()[20];
            // The job mask is tested against bit flags in runtime slot 20; job 5 matches a player
            // with bit 1 or bit 4 set, and job 0 never matches.
            if ((mcProperty & job) != 0) {
               this.m_mcJobOK = true;
            } else {
               this.m_mcJobOK = false;
            }

            // Masks not listed fall back to the label meaning any job.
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
            }

         }
      }
   }

   public void DoAction(int[] nParam) {
      // nParam is {state, x, y}; state 0 acts on the touched area and state 1 only records which
      // control is held for Draw.
      if (nParam != null && nParam.length >= 3) {
         int state = nParam[0];
         int px = nParam[1];
         int py = nParam[2];
         // Cleared on every touch, so a held highlight lasts only until the next touch message.
         s_pressArrow = -1;
         s_buttonPressedIndex = -1;
         if (state == 0) {
            // While the overlay is open, any state-0 touch just closes it and nothing under it is
            // hit-tested.
            if (this.m_showReq) {
               this.m_showReq = false;
            } else if (GLLib.Math_PointInRect(px, py, s_opRect[0])) {
               if (this.m_listIndex < this.m_listLen && !this.m_showReq) {
                  this.m_reqIndex = 0;
                  this.SetReqData();
                  this.InitMetarialName();
                  this.m_showReq = true;
               }
            } else if (GLLib.Math_PointInRect(px, py, s_opRect[1])) {
               if (this.m_listIndex < this.m_listLen) {
                  // In query mode the combine button only shows a two-second hint.
                  if (!s_isQueryMode) {
                     zGame.PopMenu(95, zGame.Panel.GetGUID());
                     if (this.m_curVending == 1) {
                        zGame.POPMenu.SetTitle("确定兑换吗？");
                     }
                  } else {
                     zGame.HintStart("查询模式不能合成！", 2000);
                  }
               }
            } else if (GLLib.Math_PointInRect(px, py, s_arrowUpRect)) {
               if (s_showArrow && this.m_startRow > 0) {
                  --this.m_startRow;
               }
            } else if (GLLib.Math_PointInRect(px, py, s_arrowDownRect)) {
               if (s_showArrow) {
                  int len = this.m_list.length;
                  // Row count rounds up: 21 entries make 3 rows and 25 make 4, so with 25 the grid
                  // can scroll down to m_startRow 1.
                  int tempRow = len / 8 + (len % 8 > 0 ? 1 : 0);
                  if (this.m_startRow + 3 < tempRow) {
                     ++this.m_startRow;
                  }
               }
            } else {
               for(int i = 0; i < 3; ++i) {
                  for(int j = 0; j < 8; ++j) {
                     if (GLLib.Math_PointInRect(px, py, s_packItemRect[i][j])) {
                        int oldIndex = this.m_listIndex;
                        // Picks the entry under the touched cell; it can point past the end of the
                        // list, and the details refresh only when the index changed.
                        this.m_listIndex = (this.m_startRow + i) * this.m_itemMaxColShow + j;
                        if (oldIndex != this.m_listIndex) {
                           this.SetDesc();
                           this.PreEquip();
                        }
                     }
                  }
               }
            }
         } else if (state == 1) {
            if (GLLib.Math_PointInRect(px, py, s_opRect[0])) {
               s_buttonPressedIndex = 0;
            } else if (GLLib.Math_PointInRect(px, py, s_opRect[1])) {
               s_buttonPressedIndex = 1;
            } else if (GLLib.Math_PointInRect(px, py, s_arrowUpRect)) {
               s_pressArrow = 0;
            } else if (GLLib.Math_PointInRect(px, py, s_arrowDownRect)) {
               s_pressArrow = 1;
            }
         }

      }
   }
}
