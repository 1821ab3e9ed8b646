/*
 * Shows the player's skill tree as a paged grid. Each cell holds a skill id taken from the player
 * data, and a parallel grid of flags records each cell's learn state. The panel also has a cursor
 * and three touch buttons, which show details, open hot-key assignment and add a skill point. Show
 * builds the grid and flags once; Close drops them, so the next Show rebuilds them from the
 * current player data. ProcessMsg sends key codes to cursor movement and paging, menu commands to
 * the same actions the buttons run, and touch input to DoAction. After a point is added,
 * UpdateFlag recomputes every flag, so Draw and the action checks see the new state.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zSprite;
import com.dorverel.lib.zgUtil;

/**
 * Panel whose cursor (m_curSkillTreeIndexRow/Col) always holds an absolute tree position, while
 * drawing and touch rectangles work on the visible page that starts at m_startShowRow.
 */
public class zPanel_Skill extends bPanel {

    /**
     * Centre points of the three touch buttons. s_opRect turns each centre into a top-left
     * rectangle by subtracting half the width and half the height.
     */
    public static final int OP_BUTTON_DESC_X = 274;
    public static final int OP_BUTTON_DESC_Y = 430;
    public static final int OP_BUTTON_HOT_KEY_X = 400;
    public static final int OP_BUTTON_HOT_KEY_Y = 430;
    public static final int OP_BUTTON_LV_UP_X = 518;
    public static final int OP_BUTTON_LV_UP_Y = 430;
    public static final int OP_BUTTON_RECT_W = 90;
    public static final int OP_BUTTON_RECT_W2 = 130;
    public static final int OP_BUTTON_RECT_H = 50;
    /**
     * Static, so it is shared by every instance of this panel and kept after Close. InitSkillRect
     * rebuilds its rows whenever the visible page changes.
     */
    public static int[][][] s_skillRect = null;
    /**
     * -1 means no button is pressed. DoAction sets it when a press lands on a button (state 1) and
     * clears it at the start of every DoAction call. Draw reads it to paint the pressed frame.
     */
    public static int s_buttonIndex = -1;//按下状态
    public static final int BUTTON_DESC = 0;
    public static final int BUTTON_HOT_KEY_SET = 1;
    public static final int BUTTON_LV_UP = 2;
    public static int s_buttonFrame = -1;
    /**
     * Rows are {x, y, w, h}, indexed by BUTTON_DESC, BUTTON_HOT_KEY_SET and BUTTON_LV_UP. Worked
     * values: {229, 405, 90, 50}, {335, 405, 130, 50} and {473, 405, 90, 50}. They sit side by
     * side without overlapping.
     */
    public static int[][] s_opRect =
            {
                {OP_BUTTON_DESC_X - (OP_BUTTON_RECT_W >> 1), OP_BUTTON_DESC_Y - (OP_BUTTON_RECT_H >> 1), OP_BUTTON_RECT_W, OP_BUTTON_RECT_H},
                {OP_BUTTON_HOT_KEY_X - (OP_BUTTON_RECT_W2 >> 1), OP_BUTTON_HOT_KEY_Y - (OP_BUTTON_RECT_H >> 1), OP_BUTTON_RECT_W2, OP_BUTTON_RECT_H},
                {OP_BUTTON_LV_UP_X - (OP_BUTTON_RECT_W >> 1), OP_BUTTON_LV_UP_Y - (OP_BUTTON_RECT_H >> 1), OP_BUTTON_RECT_W, OP_BUTTON_RECT_H},
            };

    /**
     * Builds touch rectangles for the visible page only. s_skillRect is indexed by on-screen row
     * i, not by absolute tree row. The outer array is static and only allocated while null, and it
     * is kept across Show calls. Each row is sized to the column count of the row it shows.
     */
    public void InitSkillRect() {
        // Requires the tree to have at least m_startShowRow + m_maxRowShow rows, because every
        // on-screen row reads its absolute row.
        for (int i = 0; i < m_maxRowShow; i++) {
            int cols = m_skillTreePanelLogicSkill[m_startShowRow + i].length;
            for (int j = 0; j < cols; j++) {
                // The outer array is created lazily inside the loop, sized to the page height of
                // the first call.
                if (s_skillRect == null) {
                    s_skillRect = new int[m_maxRowShow][][];
                }
                // A new row array is created when j is 0, so each on-screen row takes the width of
                // the tree row it now shows, even after paging.
                if (j == 0) {
                    s_skillRect[i] = new int[cols][];
                }
                // Uses the same 75 by 48 pitch as Draw and the cursor. For example, column 2 of
                // on-screen row 1 lands at (319 + 150, 105 + 48) = (469, 153).
                int posX = m_skillTreeStartX + j * 75;
                int posY = m_skillTreeStartY + i * 48;
                int skillId = m_skillTreePanelLogicSkill[m_startShowRow + i][j];
                // Only positive ids are real skills. Other cells get an all-zero rectangle so the
                // row array has no null entries for the hit test in DoAction.
                if (skillId > 0) {
                    s_skillRect[i][j] = new int[]{posX, posY, ICON_SIZE, ICON_SIZE};
                } else {
                    s_skillRect[i][j] = new int[4];
                }
            }
        }
    }
    /**
     * Per-cell states, set by InitPanelSkillTree and UpdateFlag. 0 means not learned and not
     * enabled; 1 means enabled but not learned; 2 means learned below max level; 3 means learned
     * at max level.
     */
    public static final int FLAG_DISABLE = 0;
    public static final int FLAG_ENABLE_NOT_LEARN = 1;
    public static final int FLAG_ENABLE_HAS_LEARN = 2;
    public static final int FLAG_TO_MAX_LEVEL = 3;//已经达到最大等级
    /**
     * Width and height of a skill cell. It is used for the touch rectangle, the dark disabled
     * overlay and the level-number offset.
     */
    public static final int ICON_SIZE = 40;
    private static final int ICON_SPACE_X = 35;
    private static final int ICON_SPACE_Y = 8;
    public static final int VERTICAL_LINE = 2;//纵线
    public static final int HORIZONTAL_LINE = 1;//横线
    public static final int H_V_LINE = 3;//纵横都有的线
    private static final int SKILL_POINT_OFFSET_X = 10;
    private static final int SKILL_POINT_BOTTOM_SPACE = 12;
    private static final int SKILL_POINT_H = 16;
    private static final int SKILL_NAME_OFFSET_X = -10;
    private static final int SKILL_TYPE_TO_SKILL_TREE_SPACE_Y = 6;
    private static final int SKILL_TYPE_W = 45;
    private static final int SKILL_TYPE_H = 16;

    /**
     * Rows of skill ids taken from the player data. Values of 0 or below are treated as empty
     * cells by drawing, touch rectangles and cursor movement.
     */
    private int[][] m_skillTreePanelLogicSkill = null;//逻辑数据，显示的内容由这个二维数组决定
    /**
     * Same shape as m_skillTreePanelLogicSkill. Entry [r][c] holds the FLAG_ value for the skill
     * at the same position.
     */
    private int[][] m_skillTreeFlag = null;//技能树界面上所有的flag
    int[][] m_skillTreePanelLine = null;//线
    /**
     * Total tree rows. It is the lower bound of paging and the limit for moving the cursor down.
     */
    private int m_allRow;
    /**
     * Cursor column within the current absolute row.
     */
    private int m_curSkillTreeIndexCol;
    /**
     * Cursor row in absolute tree rows. Subtract m_startShowRow to get the on-screen row.
     */
    private int m_curSkillTreeIndexRow;
    /////////////显示所用到的
    private int m_skillTreeStartX;
    private int m_skillTreeStartY;
    private int m_skillTypeTitleX;
    private int m_skillTypeTitleY;
    private int m_maxColShow;
    /**
     * Page height in rows. SetLayout resets it to 4.
     */
    private int m_maxRowShow = 4;//决定一页显示多少行的
    /**
     * First absolute row on screen. Key paging moves it by one row at a time.
     */
    private int m_startShowRow;

    @Override
    public void Show() {//构建数据
        // Order matters: InitSkillRect reads the skill grid and m_skillTreeStartX/Y, which
        // InitPanelSkillTree sets on its first run after Close.
        super.Show();
        InitPanelSkillTree();//初始化界面
        InitSkillRect();
        // The character sprite is loaded once per Show/Close cycle and released in Close.
        if (m_charSprite == null) {
            int charSpr = 240;
            m_charSprite = zServiceSprite.Get(charSpr);
        }
        // Calling SetLayout also restores m_maxRowShow to 4.
        SetLayout(2);
        SetCurPanel(2);
    }
    private zSprite m_charSprite;

    @Override
    public void Close() {
        super.Close();
        // Cursor and page go back to the top-left cell so the next Show starts on the first page.
        m_curSkillTreeIndexCol = 0;
        m_curSkillTreeIndexRow = 0;
        m_startShowRow = 0;
        // Dropping the grid makes the next Show rebuild the grid, the flags and the line data from
        // the player data at that time.
        if (m_skillTreePanelLogicSkill != null) {
            m_skillTreePanelLogicSkill = null;
        }
        // Sprite is force-cleared and nulled so that Show can fetch it again.
        if (m_charSprite != null) {
            zServiceSprite.ForceClear(m_charSprite);
            m_charSprite = null;
        }
    }

    @Override
    public void SetLayout(int layout) {
        super.SetLayout(layout);
        // The page height is reset on every layout change, including the one Show requests.
        m_maxRowShow = 4;
    }

    @Override
    public void Draw() {
        super.Draw();
        zJYLib.SetColor(0x727272);
        ////////////////绘制角色图标
        int charHumanFrame = 12;
        if (zGame.s_jobMaster > 0) {
            charHumanFrame = 24;
        }
        if (m_charSprite != null) {
            m_charSprite.PaintFrame(charHumanFrame, 88, 289, 0);
        }

        int skillRows = m_maxRowShow;
        int[][] dataSkiPanel = m_skillTreePanelLogicSkill;
        // The overlay colour is set once before the loop. Each disabled icon below is covered with
        // this translucent rectangle.
        GLLib.AlphaRect_SetColor(0xAF000000);
        //绘制光标
        int cornerX = m_skillTreeStartX + m_curSkillTreeIndexCol * 75;
        int cornerY = m_skillTreeStartY + (m_curSkillTreeIndexRow - m_startShowRow) * 48;
        s_panelUISprite.PaintFrame(16, cornerX + 20, cornerY + 20, 0);
        //绘图Skills
        for (int i = 0; i < skillRows; i++) {
            int cols = dataSkiPanel[m_startShowRow + i].length;
            for (int j = 0; j < cols; j++) {
                int posX = m_skillTreeStartX + j * 75;
                int posY = m_skillTreeStartY + i * 48;
                int skillId = dataSkiPanel[m_startShowRow + i][j];
                // The definition is fetched for every cell but read only when skillId is positive.
                short[] define = zCharData.GetSkillDef(skillId);
                int flag = m_skillTreeFlag[m_startShowRow + i][j];
                if (skillId > 0) {//绘制Icon
                    zGame.MainFont.SetCurrentPalette(0);
                    //绘制Icon
                    zSprite spr = zServiceSprite.Get(define[5]);
                    int frame = define[6];
                    // One static animation player is created lazily and reused for every icon. For
                    // each icon, its sprite, position and animation are set, then it is updated
                    // and rendered before moving to the next icon.
                    if (s_itemAnimPlayer == null) {
                        s_itemAnimPlayer = zAnimPlayer.Create();
                    }
                    if (s_itemAnimPlayer != null) {
                        s_itemAnimPlayer.SetSprite(spr);
                        s_itemAnimPlayer.SetPos(posX + 2, posY + 2);
                        s_itemAnimPlayer.SetAnim(frame);
                        s_itemAnimPlayer.Update();
                        s_itemAnimPlayer.Render();
                    }
                    // Draws the player's current level of this skill near the icon's bottom-right
                    // corner, at (posX + 38, posY + 28).
                    DrawNum(posX + ICON_SIZE - 2, posY + ICON_SIZE - 12, zGame.playerMC.getData().Get_SkillParam(skillId)[0], 5, 1);

                    // Disabled cells are drawn with a dark overlay. Other states show the plain
                    // icon.
                    if (IsDisable(flag)) {
                        GLLib.AlphaRect_Draw(GLLib.g, posX, posY, ICON_SIZE, ICON_SIZE);
                    }
                }
            }
        }
        ////绘制技能点数以及当前技能的名字和描述
        int curSkillId = dataSkiPanel[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol];
        short[] define = zCharData.GetSkillDef(curSkillId);
        // Draws entry 22 of the player's basic data at a fixed position, every frame.
        DrawNum(560, 300, zGame.playerMC.getData().getBasic()[22], 4, 0);
        zGame.MainFont.SetCurrentPalette(6);
        // Title and description are skipped when there is no definition for the current id.
        if (define != null) {
            String title = zServiceText.GetString(define[7]);
            String desc = zServiceText.GetString(define[8]);
            zGame.MainFont.DrawString(GLLib.g, title, zGame.GetScreenWidth() >> 1, 348, 3);
            zGame.MainFont.SetCurrentPalette(0);
            // The description is wrapped to 500 pixels and drawn centred horizontally, below the
            // title.
            short[] tempF = zGame.MainFont.WraptextB(desc, 500, 0);
            zGame.MainFont.DrawPageB(zJYLib.g, desc, tempF, zGame.GetScreenWidth() >> 1, 382, 0, -1, 3);
        }
        {
            // Pressed-button feedback. For example, index 1 paints frame 28 at (335 + 65 + 2, 405
            // + 25 − 3) = (402, 427), the rectangle centre shifted by the same +2/−3 as the other
            // buttons.
            if (s_buttonIndex >= 0) {
                int frame_ = -1;
                switch (s_buttonIndex) {
                    case 0:
                        frame_ = 38;//描述
                        break;
                    case 1:
                        frame_ = 28;//热键
                        break;
                    case 2:
                        frame_ = 29;//加点
                        break;
                }
                if (frame_ >= 0) {
                    s_panelUISprite.PaintFrame(frame_, s_opRect[s_buttonIndex][0] + (s_opRect[s_buttonIndex][2] >> 1) + 2, s_opRect[s_buttonIndex][1] + (s_opRect[s_buttonIndex][3] >> 1) - 3, 0);
                }
            }
        }
    }

    /**
     * Fills one grid step as a 2-pixel line. Horizontal lines are 75 wide (the column pitch) and
     * vertical lines are 48 tall (the row pitch). H_V_LINE draws both from the same start point.
     */
    public void DrawLine(int startPointX, int startPointY, int type) {
        switch (type) {
            case HORIZONTAL_LINE: {
                zJYLib.FillRect(startPointX, startPointY, 75, 2);
                break;
            }
            case VERTICAL_LINE: {
                zJYLib.FillRect(startPointX, startPointY, 2, 48);
                break;
            }
            case H_V_LINE: {
                zJYLib.FillRect(startPointX, startPointY, 75, 2);
                zJYLib.FillRect(startPointX, startPointY, 2, 48);
                break;
            }
        }
    }

    @Override
    public boolean ProcessMsg(zMsg msg) {
        boolean ret = true;

        // Message payload. For touch it is {state, x, y}; for keys the key code is at index 1; for
        // menu commands the command id is at index 0.
        int[] param = msg.getInts();
        switch (msg.getMsgCode()) {
            // Touch input goes to DoAction.
            case 3:
                DoAction(param);
                break;
            // Key input. Only the first matching mask branch is handled, so one message moves the
            // cursor at most one step.
            case 2: {
                //技能总行数
                int rows = m_allRow;
                //当前技能行技能个数
                int cols = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow].length;
                int GLKeyCode = param[1];
                // Moves the cursor one row back, stopping at row 0.
                if ((GLKeyCode & 0x102) != 0) {//上
                    if (m_curSkillTreeIndexRow > 0) {
                        m_curSkillTreeIndexRow--;
                    }
                    // When the cursor leaves the top of the page, the page scrolls back one row
                    // and the touch rectangles are rebuilt for it.
                    if ((m_curSkillTreeIndexRow - m_startShowRow) < 0) {
                        m_startShowRow--;
                        InitSkillRect();
                    }
                    // If the cell under the cursor is empty (negative), the cursor snaps to the
                    // first positive column of the new row. If there is none, the column stays.
                    if (m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol] < 0) {
                        cols = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow].length;
                        for (int i = 0; i < cols; i++) {
                            int skillId = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][i];
                            if (skillId > 0) {
                                m_curSkillTreeIndexCol = i;
                                break;
                            }
                        }
                    }
                } else if ((GLKeyCode & 0x4004) != 0) {//下
                    // Moves the cursor one row forward, stopping at m_allRow − 1.
                    if (m_curSkillTreeIndexRow < rows - 1) {
                        m_curSkillTreeIndexRow++;
                    }
                    // Example: page start 0, cursor on row 3. Moving down gives row 4, and 4 − 0 ≥
                    // 4, so the page start becomes 1 and the rectangles are rebuilt for rows 1 to
                    // 4.
                    if ((m_curSkillTreeIndexRow - m_startShowRow) >= m_maxRowShow) {
                        m_startShowRow++;
                        InitSkillRect();
                    }
                    if (m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol] < 0) {
                        cols = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow].length;
                        for (int i = 0; i < cols; i++) {
                            int skillId = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][i];
                            if (skillId > 0) {
                                m_curSkillTreeIndexCol = i;
                                break;
                            }
                        }
                    }
                } else if ((GLKeyCode & 0x408) != 0) {//左
                    // Starts one column to the left, or at the same column when already at column
                    // 0.
                    int curCol = m_curSkillTreeIndexCol > 0 ? m_curSkillTreeIndexCol - 1 : m_curSkillTreeIndexCol;
                    int row = m_curSkillTreeIndexRow;
                    int skillId = m_skillTreePanelLogicSkill[row][curCol];
                    // Skips negative cells leftward until column 0. A zero entry ends the search
                    // as well.
                    while (skillId < 0) {//当前为空,而且没有到最后，则移动坐标，直到不为空
                        if (curCol > 0) {
                            curCol--;
                            skillId = m_skillTreePanelLogicSkill[row][curCol];
                        } else {
                            break;
                        }
                    }
                    // The cursor moves only when a positive id was found. Otherwise it stays where
                    // it was.
                    if (skillId > 0) {
                        m_curSkillTreeIndexCol = curCol;
                    }
                } else if ((GLKeyCode & 0x1010) != 0) {//右
                    // Bounded by the width of the current row, computed before any branch ran. The
                    // search to the right works like the one to the left.
                    int curCol = m_curSkillTreeIndexCol < (cols - 1) ? m_curSkillTreeIndexCol + 1 : m_curSkillTreeIndexCol;
                    int skillId = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][curCol];
                    int row = m_curSkillTreeIndexRow;
                    while (skillId < 0) {//当前为空,而且没有到最后，则移动坐标，指导不为空
                        if (curCol < cols - 1) {
                            curCol++;
                            skillId = m_skillTreePanelLogicSkill[row][curCol];
                        } else {
                            break;
                        }
                    }
                    if (skillId > 0) {
                        m_curSkillTreeIndexCol = curCol;

                    }
                } else if ((GLKeyCode & 0x40820) != 0) {//确定
                    // The confirm key opens a popup menu chosen by the current cell's flag.
                    int flag = m_skillTreeFlag[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol];
                    int skillId = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol];
                    int menu = -1;
                    // Flag 0 picks menu 56. Flags 1, 2 and 3 pick menu 51. Any other flag value
                    // leaves menu at -1, and no menu opens.
                    switch (flag) {
                        case FLAG_DISABLE: {//有前置技能尚未学习
                            zgUtil.Dbg("\u672a\u6fc0\u6d3b\u6280\u80fd:" + skillId);
                            menu = 56;
                            break;
                        }
                        case FLAG_ENABLE_NOT_LEARN:
                        case FLAG_TO_MAX_LEVEL: {
                            zgUtil.Dbg("\u5df2\u7ecf\u8fbe\u5230\u6700\u9ad8\u7b49\u7ea7\u6280\u80fd:" + skillId);
                            zgUtil.Dbg("\u9009\u4e2d\u6280\u80fd:" + skillId);
                            menu = 51;
                            break;
                        }
                        case FLAG_ENABLE_HAS_LEARN: {//技能已经学习，并且数据不等于最大等级
                            zgUtil.Dbg("\u9009\u4e2d\u6280\u80fd:" + skillId);
                            menu = 51;
                            break;
                        }
                    }
                    // The menu is given this panel's GUID as its owner.
                    if (menu > 0) {
                        zGame.PopMenu(menu, zGame.Panel.GetGUID());
                    }
                }
            }

            break;
            // Menu commands, each applied to the cell under the cursor.
            case 4:
                int cmd = param[0];
                int flag = m_skillTreeFlag[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol];
                int skillId = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol];
                String m_debugTxt1 = "";
                // Command 113 opens hot-key assignment. It is refused with a centred hint for
                // disabled cells (silently), for skill type 2, and for skills the player has not
                // learned yet.
                if (cmd == 113) {
                    if (!IsDisable(flag)) {
                        zPlayerData playerData = (zPlayerData) zGame.playerMC.getData();
                        short[] def = zCharData.GetSkillDef(skillId);
                        int defType = def[0];
                        // Definition type 2 is handled the same way by the touch button and by
                        // CombinDesc's type line.
                        if (defType == 2) {//被动激活技能无法设置热键
                            m_debugTxt1 = "\u88ab\u52a8\u6280\u80fd\u65e0\u6cd5\u8bbe\u7f6e\u70ed\u952e\uff01";
                            zGame.HintStart(m_debugTxt1, 1000);
                            zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
                        } else {
                            // Entry 0 of the skill param is the player's current level of this
                            // skill. A value above 0 is needed to open assignment.
                            int skillL = playerData.Get_SkillParam(skillId)[0];
                            if (skillL > 0) {
                                int skill = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol];
                                zGame.HotKey.Show(skill, 2);
                            } else {
                                m_debugTxt1 = "\u8bf7\u5148\u5b66\u4e60\u8be5\u6280\u80fd\uff01";
                                zGame.HintStart(m_debugTxt1, 1000);
                                zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
                            }
                        }
                    }
                } else if (cmd == 114) {
                    // Command 114 adds a point. Disabled and max-level cells only get a hint.
                    // Otherwise the optional level cap, the required player level and then
                    // AddPoint are checked in that order.
                    if (!IsDisable(flag)) {
                        if (!IsMaxLevel(flag)) {
                            zPlayerData playerData = (zPlayerData) zGame.playerMC.getData();
                            byte[] state = playerData.Get_SkillParam(skillId);
                            int curSL = state[0];
                            int curMaxSkillLevel = state[1];

                            short[] def = zSkillTree.GetDef(skillId);
                            int curL = zGame.playerMC.GetLevel();
                            int mustL = def[1];
                            //洗点增加技能等级上限
                            if (zPayPoint.CheckSwitch(8) && curSL >= zGame.s_resetSkillPointTime + 10) {
                                String temp = "\u5f53\u524d\u6280\u80fd\u5df2\u8fbe\u4e0a\u9650\u7b49\u7ea7\\2" + curSL + "\\0\uff0c\u6bcf\u6b21\u6d17\u70b9\u589e\u52a0\u4e0a\u96501\u70b9\uff0c\u8be5\u6280\u80fd\u6700\u9ad8\u4e0a\u9650\u4e3a\\2" + curMaxSkillLevel + "\\0\u3002";
                                zGame.HintStart(temp, 1000);
                                zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
                                return ret;
                            }
                            // Required player level comes from the tree rule (entry 1). If it is
                            // not met, the handler returns early with its own hint.
                            if (mustL > curL) {
                                String temp = "\u5f53\u524d\u7b49\u7ea7\\2" + curL + "\\0\uff0c\u5b66\u4e60\u8be5\u6280\u80fd\u8981\u6c42\u7b49\u7ea7\\2" + mustL + "\\0\u3002";
                                zGame.HintStart(temp, 1000);
                                zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
                                return ret;
                            }
                            // AddPoint reports success. Only then are all flags recomputed, so
                            // cells that became enabled or reached max level change state at once.
                            boolean addSkillResult = zGame.playerMC.AddPoint(skillId);
                            if (addSkillResult) {
                                m_debugTxt1 = "\u52a0\u70b9\u6210\u529f\uff01";
                                UpdateFlag();
                            } else {
                                m_debugTxt1 = "\u6280\u80fd\u70b9\u6570\u4e0d\u591f\uff01";
                            }
                        } else {
                            m_debugTxt1 = "\u6b64\u6280\u80fd\u7b49\u7ea7\u5df2\u6ee1\uff0c\u65e0\u6cd5\u7ee7\u7eed\u52a0\u70b9\uff01";
                        }

                    } else {
                        m_debugTxt1 = "\u6b64\u6280\u80fd\u8fd8\u672a\u6fc0\u6d3b\uff01";
                    }

                    // One hint shows whichever message the branches above chose.
                    zGame.HintStart(m_debugTxt1, 1000);
                    zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
                } else if (cmd == 115) {
                    // Command 115 builds the detail text for the cursor's skill and shows it
                    // through MidStart, then sets zDlg.s_detailsShow.
                    zgUtil.Dbg("\u663e\u793a\u6280\u80fd\u8be6\u60c5~");
                    skillId = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol];
                    String desc = CombinDesc(skillId);
                    zGame.MidStart(desc);
                    zDlg.s_detailsShow = true;
                } else if (cmd == 166) {
                    // Command 166 calls zGame.Pay(8) when switch 8 is on. Otherwise it resets
                    // skill points directly.
                    if (zPayPoint.CheckSwitch(8)) {
                        zGame.Pay(8);
                    } else {
                        zGame.playerMC.ResetSkillPoint();
                    }

                }
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Builds the multi-line detail text. It contains: title; level current/max; mana cost when
     * positive; type; job; required level; up to three prerequisite skills; description; current
     * effect; and next level with its effect. Unmet requirements are wrapped in \1 … \0 markers.
     */
    private String CombinDesc(int skillId) {
        short[] define = zCharData.GetSkillDef(skillId);
        String title = zServiceText.GetString(define[7]);
        String desc = zServiceText.GetString(define[8]);
        int baseMp = define[10];
        int skillType = define[0];
        zPlayerData playerData = (zPlayerData) zGame.playerMC.getData();
        byte[] state = playerData.Get_SkillParam(skillId);
        int curL = state[0];
        int maxL = state[1];
        //洗点增加技能等级上限
        if (zPayPoint.CheckSwitch(8) && !zGame.playerMC.IsNBMode() && maxL > 10) {
            maxL = zGame.s_resetSkillPointTime + 10;
        }
        int NextSkillLevel = curL + 1;
        int mpCost = baseMp;
        // Cost grows by 20 per learned level. For example, base 30 at level 3 shows 90. A base of
        // 0 or less stays as it is, and the cost line is left out.
        if (mpCost > 0) {
            mpCost += curL * 20;
        }
        short[] skillRule = zSkillTree.GetDef(skillId);
        int mustJob = skillRule[0];
        int mustLevel = skillRule[1];
        int skill1 = skillRule[3];
        int skill1Level = skillRule[4];
        int skill2 = skillRule[5];
        int skill2Level = skillRule[6];
        int skill3 = skillRule[7];
        int skill3Level = skillRule[8];
        String jobStr = "";
        int curJob = playerData.getRunTime()[20];
        // Job text gets the \1 prefix when a specific job is required, it differs from the
        // player's job (run-time entry 20), and it is neither 1 nor 2. The \0 is appended when the
        // line is written.
        if (mustJob != -1) {
            if (curJob != mustJob && mustJob != 1 && mustJob != 2) {
                jobStr = "\\1";
            }
        }
        // Maps the required job id to its name. Ids not listed, including -1, fall to the default
        // text.
        switch (mustJob) {
            case 0:
                jobStr = jobStr + "\u521d\u5fc3\u8005";
                break;
            case 1:
                jobStr = jobStr + "\u6218\u58eb";
                break;
            case 2:
                jobStr = jobStr + "\u6cd5\u5e08";
                break;
            case 5:
                jobStr = jobStr + "\u6012\u6218\u58eb";
                break;
            case 9:
                jobStr = jobStr + "\u72c2\u6218\u58eb";
                break;
            case 17:
                jobStr = jobStr + "\u51b0\u9b54\u5251\u58eb";
                break;
            case 33:
                jobStr = jobStr + "\u706b\u9b54\u52c7\u58eb";
                break;
            case 65:
                jobStr = jobStr + "\u6df7\u6c8c\u9a91\u58eb";
                break;
            case 129:
                jobStr = jobStr + "\u72c2\u9b54\u6597\u58eb";
                break;
            case 257:
                jobStr = jobStr + "\u72c2\u6218\u58eb";
                break;
            case 513:
                jobStr = jobStr + "\u9b54\u6218\u58eb";
                break;
            case 1026:
                jobStr = jobStr + "\u5bd2\u51b0\u9b54\u5bfc";
                break;
            case 2050:
                jobStr = jobStr + "\u706b\u7130\u9b54\u5bfc";
                break;
            default:
                jobStr = jobStr + "\u4efb\u610f";
                break;
        }
        String curSkillValue = "";
        String nextSkillValue = "";
        String[] sb = zCharData.getSB(skillId);
        // The effect script for level L is sb[L]. For example, at level 2 the current effect uses
        // sb[2] and the next uses sb[3]. At level 0 only the next effect (sb[1]) is computed, and
        // at max level only the current one.
        if (sb != null) {
            if (curL > 0) {
                curSkillValue = playerData.ComputeScript(new int[24], sb[curL + 1 - 1], sb);
            }
            if (curL < maxL) {
                nextSkillValue = playerData.ComputeScript(new int[24], sb[curL + 1], sb);
            }
        }
        StringBuffer descSB = new StringBuffer();
        descSB.append(title);
        descSB.append("\n");
        descSB.append("Lv\uff1a" + curL + "/" + maxL);
        descSB.append("\n");
        if (mpCost > 0) {
            descSB.append("\u8017\u84dd\uff1a" + mpCost);
            descSB.append("\n");
        }
        String tempStr;
        if (skillType == 2) {
            tempStr = "\u88ab\u52a8";
        } else {
            tempStr = "\u4e3b\u52a8";
        }
        descSB.append("\u7c7b\u578b\uff1a" + tempStr);
        descSB.append("\n");
        descSB.append("\u804c\u4e1a\uff1a" + jobStr + "\\0");
        descSB.append("\n");
        // Required level is marked when it is above the player's level, the same test the
        // add-point action uses.
        if (mustLevel > zGame.playerMC.GetLevel()) {
            descSB.append("\u9700\u6c42\u7b49\u7ea7\uff1a" + "\\1" + mustLevel + "\\0");
        } else {
            descSB.append("\u9700\u6c42\u7b49\u7ea7\uff1a" + mustLevel);
        }
        descSB.append("\n");
        descSB.append("\u524d\u7f6e\u6280\u80fd\uff1a");
        // Stays null unless a prerequisite was written, so it also tells whether any prerequisite
        // exists.
        short[] preSkillDef = null;
        // Each prerequisite is an id/level pair from the rule, at entries 3–4, 5–6 and 7–8. The
        // level is marked when the player's level of that skill is below it.
        if (skill1 > 0) {
            descSB.append("\n");
            preSkillDef = zCharData.GetSkillDef(skill1);
            String skill1Name = zServiceText.GetString(preSkillDef[7]);
            int skill1Lv = playerData.Get_SkillParam(skill1)[0];
            if (skill1Level > skill1Lv) {
                descSB.append(skill1Name + "(Lv:" + "\\1" + skill1Level + "\\0)");
            } else {
                descSB.append(skill1Name + "(Lv:" + skill1Level + ")");
            }
        }

        if (skill2 > 0) {
            descSB.append("\n");
            preSkillDef = zCharData.GetSkillDef(skill2);
            String skill2Name = zServiceText.GetString(preSkillDef[7]);
            int skill2Lv = playerData.Get_SkillParam(skill2)[0];
            if (skill2Level > skill2Lv) {
                descSB.append(skill2Name + "(Lv:" + "\\1" + skill2Level + "\\0)");
            } else {
                descSB.append(skill2Name + "(Lv:" + skill2Level + ")");
            }
        }
        if (skill3 > 0) {
            descSB.append("\n");
            preSkillDef = zCharData.GetSkillDef(skill3);
            String skill3Name = zServiceText.GetString(preSkillDef[7]);
            int skill3Lv = playerData.Get_SkillParam(skill3)[0];
            if (skill3Level > skill3Lv) {
                descSB.append(skill3Name + "(Lv:" + "\\1" + skill3Level + "\\0)");
            } else {
                descSB.append(skill3Name + "(Lv:" + skill3Level + ")");
            }
        }
        // With no prerequisite written, a fallback text is appended after the label.
        if (preSkillDef == null) {
            descSB.append("\u65e0");
        }
        descSB.append("\n");
        descSB.append("\u63cf\u8ff0\uff1a" + desc);
        descSB.append("\n");
        // The current-effect line appears only once the skill is learned. The next-level block
        // appears only below the max shown above.
        if (curL > 0) {
            descSB.append(curSkillValue);
            descSB.append("\n");
        }
        if (curL < maxL) {
            descSB.append("\u4e0b\u4e00\u7b49\u7ea7\uff1a" + NextSkillLevel);
            descSB.append("\n");
            descSB.append(nextSkillValue);
        }
        return descSB.toString();
    }

    private boolean IsDisable(int flag) {
        return flag == FLAG_DISABLE;
    }

    private boolean IsMaxLevel(int flag) {
        return flag == FLAG_TO_MAX_LEVEL;
    }

    //初始化技能树数据
    private void InitPanelSkillTree() {
        // Runs only when the grid is null, which is at the first Show after Close, and when player
        // data exists.
        zPlayerData m_data = (zPlayerData) zGame.playerMC.getData();
        if (m_skillTreePanelLogicSkill == null && m_data != null) {
            int[][] skiPanel = m_data.getSKP();
            m_skillTreePanelLogicSkill = skiPanel;
            m_skillTreePanelLine = m_data.getSKPLine();
            // The flag grid gets one row per tree row, each as wide as its tree row, so [r][c]
            // always lines up with the skill grid.
            m_allRow = m_skillTreePanelLogicSkill.length;
            m_skillTreeFlag = new int[m_allRow][];
            zgUtil.Dbg("-\u8bbe\u7f6e\u6280\u80fd\u6811\u6570\u636e-");
            for (int i = 0; i < skiPanel.length; i++) {
                int size = skiPanel[i].length;
                // m_maxColShow keeps the widest row seen.
                m_maxColShow = m_maxColShow > size ? m_maxColShow : size;
                m_skillTreeFlag[i] = new int[size];
                for (int j = 0; j < size; j++) {
                    int skillIndex = skiPanel[i][j];
                    // Flag rule per cell: learned at max is 3, learned is 2, not learned but
                    // enabled (or every skill opened by zGame.s_isOpenAllSkill) is 1, and anything
                    // else is 0. UpdateFlag repeats this rule.
                    boolean hasLearn = m_data.CheckHasLearn(skillIndex);
                    if (hasLearn) {
                        if (m_data.CheckMaxLevel(skillIndex)) {
                            SetSkillTreeFlag(i, j, FLAG_TO_MAX_LEVEL);
                        } else {
                            SetSkillTreeFlag(i, j, FLAG_ENABLE_HAS_LEARN);
                        }
                    } else {
                        if (!(m_data.CheckEnable(skillIndex) || zGame.s_isOpenAllSkill))
                        {
                            //前置技能尚未学习
                            SetSkillTreeFlag(i, j, FLAG_DISABLE);
                        } else {
                            SetSkillTreeFlag(i, j, FLAG_ENABLE_NOT_LEARN);
                        }
                    }
                }
            }
            zgUtil.Dbg("-\u6280\u80fd\u6811\u6570\u636e\u8bbe\u7f6e\u5b8c\u6bd5-");
            // Grid origin for the first cell. Draw, InitSkillRect and the cursor all add 75 per
            // column and 48 per row to it.
            m_skillTreeStartX = 319;
            m_skillTreeStartY = 105;
        }
    }

    private void SetSkillTreeFlag(int i, int j, int value) {
        //设置tag
        m_skillTreeFlag[i][j] = value;

    }

    //对所有列表里的元素进行一次过刷新
    private void UpdateFlag() {
        // Recomputes every flag with the same rule as InitPanelSkillTree, over all rows and not
        // only the visible page.
        zgUtil.Dbg("-\u66f4\u65b0\u6280\u80fd\u6811\u6570\u636e-");
        int rows = m_allRow;
        zPlayerData m_data = (zPlayerData) zGame.playerMC.getData();
        int[][] skiPanel = m_skillTreePanelLogicSkill;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < skiPanel[i].length; j++) {
                int skillId = skiPanel[i][j];
                boolean hasLearn = m_data.CheckHasLearn(skillId);
                if (hasLearn) {
                    if (m_data.CheckMaxLevel(skillId)) {
                        SetSkillTreeFlag(i, j, FLAG_TO_MAX_LEVEL);
                    } else {
                        SetSkillTreeFlag(i, j, FLAG_ENABLE_HAS_LEARN);
                    }
                } else {
                    if (!(m_data.CheckEnable(skillId) || zGame.s_isOpenAllSkill)) {
                        //前置技能尚未学习
                        SetSkillTreeFlag(i, j, FLAG_DISABLE);
                    } else {
                        SetSkillTreeFlag(i, j, FLAG_ENABLE_NOT_LEARN);
                    }
                }
            }
        }
        zgUtil.Dbg("-\u66f4\u65b0\u6811\u6570\u636e\u8bbe\u7f6e\u5b8c\u6bd5-");
    }

    public void DoAction(int[] actionParam) {
        // Touch input needs {state, x, y}. A null or shorter array is ignored.
        if (null == actionParam) {
            return;
        }
        if (actionParam.length < 3) {
            return;
        }
        int state = actionParam[0];
        int px = actionParam[1];
        int py = actionParam[2];
        // Any touch clears the pressed highlight. A press can then set it again below.
        s_buttonIndex = -1;
        // State 0 runs the button under the point on the cursor's skill. A point outside the
        // buttons does nothing.
        if (state == 0) {
            int flag = m_skillTreeFlag[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol];
            int skillId = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol];
            // The details button shows the same text as command 115.
            if (GLLib.Math_PointInRect(px, py, s_opRect[zPanel_Skill.BUTTON_DESC])) {
                skillId = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol];
                String desc = CombinDesc(skillId);
                zGame.MidStart(desc);
                return;
            } else if (GLLib.Math_PointInRect(px, py, s_opRect[zPanel_Skill.BUTTON_HOT_KEY_SET])) {
                // Runs the same checks as command 113: disabled cells are ignored, type 2 is
                // refused, and a skill the player has not learned gets a hint.
                if (!IsDisable(flag)) {
                    zPlayerData playerData = (zPlayerData) zGame.playerMC.getData();
                    short[] def2 = zCharData.GetSkillDef(skillId);
                    int defType = def2[0];
                    String m_debugTxt1;
                    if (defType == 2) {//被动激活技能无法设置热键
                        m_debugTxt1 = "\u88ab\u52a8\u6280\u80fd\u65e0\u6cd5\u8bbe\u7f6e\u70ed\u952e\uff01";
                        zGame.HintStart(m_debugTxt1, 1000);
                        zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
                    } else {
                        int skillL = playerData.Get_SkillParam(skillId)[0];
                        if (skillL > 0) {
                            int skill = m_skillTreePanelLogicSkill[m_curSkillTreeIndexRow][m_curSkillTreeIndexCol];
                            zGame.HotKey.Show(skill, 2);
                        } else {
                            m_debugTxt1 = "\u8bf7\u5148\u5b66\u4e60\u8be5\u6280\u80fd\uff01";
                            zGame.HintStart(m_debugTxt1, 1000);
                            zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
                        }
                    }
                }
                return;
            } else if (GLLib.Math_PointInRect(px, py, s_opRect[zPanel_Skill.BUTTON_LV_UP])) {
                String m_debugTxt1;
                // Adds a point with the same flag checks as command 114. The required player level
                // is checked before AddPoint, and a successful add refreshes all flags.
                if (!IsDisable(flag)) {
                    if (!IsMaxLevel(flag)) {
                        zPlayerData playerData = (zPlayerData) zGame.playerMC.getData();
                        byte[] state2 = playerData.Get_SkillParam(skillId);
                        byte curSL = state2[0];
                        byte maxSL = state2[1];
                        short[] def = zSkillTree.GetDef(skillId);
                        int curL = zGame.playerMC.GetLevel();
                        int mustL = def[1];
                        // When the level requirement fails, the handler shows its own hint and
                        // returns, skipping the shared hint below.
                        if (mustL > curL) {
                            m_debugTxt1 = "\u5f53\u524d\u7b49\u7ea7\\2" + curL + "\\0\uff0c\u5b66\u4e60\u8be5\u6280\u80fd\u8981\u6c42\u7b49\u7ea7\\2" + mustL + "\\0\u3002";
                            zGame.HintStart(m_debugTxt1, 1000);
                            zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
                            return;
                        }
                        boolean result_ = zGame.playerMC.AddPoint(skillId);
                        if (result_) {
                            m_debugTxt1 = "\u52a0\u70b9\u6210\u529f\uff01";
                            UpdateFlag();
                        } else {
                            m_debugTxt1 = "\u6280\u80fd\u70b9\u6570\u4e0d\u591f\uff01";
                        }
                    } else {
                        m_debugTxt1 = "\u6b64\u6280\u80fd\u7b49\u7ea7\u5df2\u6ee1\uff0c\u65e0\u6cd5\u7ee7\u7eed\u52a0\u70b9\uff01";
                    }

                } else {
                    m_debugTxt1 = "\u6b64\u6280\u80fd\u8fd8\u672a\u6fc0\u6d3b\uff01";
                }
                // Shows the outcome message from the branches above.
                zGame.HintStart(m_debugTxt1, 1000);
                zGame.HintSetParams(zGame.GetScreenWidth() >> 1, zGame.GetScreenHeight() >> 1, 33);
                return;

            }
        } else if (state == 1) {
            // State 1 highlights the button under the point. Otherwise it moves the cursor to the
            // touched cell on the current page.
            if (GLLib.Math_PointInRect(px, py, s_opRect[zPanel_Skill.BUTTON_DESC])) {
                s_buttonIndex = zPanel_Skill.BUTTON_DESC;
            } else if (GLLib.Math_PointInRect(px, py, s_opRect[zPanel_Skill.BUTTON_HOT_KEY_SET])) {
                s_buttonIndex = zPanel_Skill.BUTTON_HOT_KEY_SET;
            } else if (GLLib.Math_PointInRect(px, py, s_opRect[zPanel_Skill.BUTTON_LV_UP])) {
                s_buttonIndex = zPanel_Skill.BUTTON_LV_UP;
            } else {
                //当前页技能行数
                int skillRows = m_maxRowShow;
                // The on-screen row i becomes the absolute row m_startShowRow + i. Non-empty cells
                // step by 75 and 48 while they are only 40 wide and tall, so their rectangles
                // never overlap.
                for (int i = 0; i < skillRows; i++) {
                    int cols = m_skillTreePanelLogicSkill[m_startShowRow + i].length;
                    for (int j = 0; j < cols; j++) {
                        if (GLLib.Math_PointInRect(px, py, s_skillRect[i][j])) {
                            m_curSkillTreeIndexRow = m_startShowRow + i;
                            m_curSkillTreeIndexCol = j;
                        }
                    }
                }
            }
        }
    }
}
