/*
 * Shows the player character's status screen. Show runs SetLayout to derive the block rectangles
 * from the panel bounds, then SetMCAnim to create the character animation and portrait sprite,
 * then Init to copy stats from zGame.playerMC into fields. Draw depends on that order, because it
 * reads m_attr, which only Init fills. Draw renders the job name, level, three filled bars with
 * numbers for hp, mp and exp, and a three-column grid of attributes, all at fixed screen
 * coordinates. Close frees the portrait sprite and drops the animation player, so the next Show
 * builds both again.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zSprite;

public class zPanel_CHAR extends bPanel {

    /**
     * Created lazily in SetMCAnim and set to null in Close, so each Show/Close cycle gets a fresh
     * player.
     */
    private zAnimPlayer mcAnimPlayer = null; // 动画对象
    // 基础属性
    private int m_job;//职业
    private int m_hp, m_maxHp,m_mp,m_maxMp,m_level,m_exp,m_nextLevelExp;

    /**
     * Twelve values in the order Draw lays them out on its grid (column i%3, row i/3); the last
     * two are property codes, not numbers to print.
     */
    private int[] m_attr = null;
    private int[] m_baseAttr = null;
    private int[] m_SecAttr = null;

    private int m_fireResistance, m_iceResistance, m_toxinResistance;

    // debug
    String[] testBaseAttr = {"力量","敏捷","智力","体力"};
    String[] testSecAttr = {"攻击","防御","闪避","命中","暴击","韧性","攻击属性","防御属性"};

    //relative with the panel
    //base attribute     
    private int m_baseAttrX,m_baseAttrY,m_baseAttrW,m_baseAttrH;
    private int m_baseAttrInfoX,m_baseAttrInfoY,m_baseAttrInfoW;
    //hp,mp,exp    
    private int m_hpToExpX, m_hpToExpY, m_hpToExpW, m_hpToExpH, m_hpToExpSpaceY;
    private int m_levelX, m_levelY;
    private int m_mcJobX, m_mcJobY;
    //second attribute    
    private int m_secAttrX,m_secAttrY,m_secAttrW,m_secAttrH;
    private int m_secAttrSpaceX,m_secAttrSpaceY;
    //vertical space per row of the base attribute
    private int m_baseAttrSpaceY;
    // border rect width
    private int m_borderW;
    //relative rect:1.mc and base attribute 
    private int m_mcRectX,m_mcRectY,m_mcRectW,m_mcRectH;
    private int m_attrRectX,m_attrRectY,m_attrRectW,m_attrRectH;
    //2.hp/mp/exp 
    private int m_hpToExpRectX,m_hpToExpRectY,m_hpToExpRectW,m_hpToExpRectH;
    //3.second attribute
    private int m_secAttrRectX,m_secAttrRectY,m_secAttrRectW,m_secAttrRectH;

    /**
     * Vertical step between rows of the attribute grid in Draw.
     */
    private final static int ATTR_LINE_HEIGHT = 30;

    // 面板布局
    private final static int   BAR_HEIGHT = 35;
    private final static int   BASE_ATTR_ROW_SHOW = 4;
    private final static int   HP_TO_EXP_ROW_SHOW = 3;
    private final static int   SEC_ATTR_ROW_SHOW = 3;
    private final static int   SEC_ATTR_COL_SHOW = 3;
    private final static int   BASE_ATTR_TO_HP_SPACE = 7;
    //height of hp
    private final static int   HP_H = 6;
    private final static int   HP_TO_MP_SPACE_Y = 2;
    private final static int   MP_TO_EXP_SPACE_Y = 2;
    private final static int   EXP_TO_SEC_ATTR_SPACE = 7;
    private final static int   HP_NAME_OFFSET_X = 2;
    private final static int   LEVEL_OFFSET_X = 0;
    private final static int   LEVEL_OFFSET_Y = -6;
    private final static int   HP_NAME_TO_BAR_SPACE = 20;
    private final static int   LEVEL_NAME_TO_VALUE = 18;
    private final static int   LEVLE_NUM_OFFSET_Y   = 1;

    private final static int ITEM_SPACE_X = 4;
    private final static int ITEM_SPACE_Y = 14;

    private final static int ATTR_SPACE_X  = 180;
    private final static int ATTR_START_X = 208;
    private final static int ATTR_START_Y = 314;
    // mc anim offset 
    private final static int MC_ANIM_OFFSET_X = 40;
    private final static int MC_ANIM_OFFSET_Y = 50;
    //mc anim 与 base attribute 的横向间隔
    private final static int MC_PIC_TO_ATTR_INFO_SPACE = 6;
    //hp bar pos
    private final static int   HP_BAR_START_X     = 330;
    private final static int   HP_BAR_START_Y     = 185;
    private final static int   SEC_ATTR_NAME_TO_VALUE_SPACE   = 5;
    //sprite
    private zSprite m_charSprite;

    @Override
    public void SetLayout(int frame)
    {
        super.SetLayout(frame);
        // height left for the three attribute blocks
        int tempNotSpaceH = m_panelH - 31 - BASE_ATTR_TO_HP_SPACE - EXP_TO_SEC_ATTR_SPACE - 30;
        //base attribute rect
        m_baseAttrX = m_panelX + 8 + 2;
        m_baseAttrY = m_panelY + 31;
        m_baseAttrW = m_panelW - 20;
        // The base block takes 44% of that height, the hp/mp/exp block 20%, and the
        // second-attribute block the remainder; with 225 that is 99, 45 and 81.
        m_baseAttrH = tempNotSpaceH*44/100;

        // Spare space per row after reserving 15 px for each of the four rows; 99/4-15 = 9.
        m_baseAttrSpaceY = m_baseAttrH / 4 - 15;
        // A negative result means m_baseAttrH is below 60 (for example 40/4-15 = -5), so the gap
        // drops to zero and the block is raised to the 60 px its four rows need.
        if(m_baseAttrSpaceY < 0)
        {
            m_baseAttrSpaceY = 0;
            m_baseAttrH = 60;
        }

        m_baseAttrInfoX = m_baseAttrX + m_baseAttrW;
        // Half the row gap is used as top padding, so the rows sit centred in the block.
        m_baseAttrInfoY = m_baseAttrY + (m_baseAttrSpaceY >> 1);
        // The info column takes 55% of the width at the right edge; the character picture
        // rectangle gets the rest.
        m_baseAttrInfoW = m_baseAttrW*55/100;

        m_levelX = m_baseAttrX + LEVEL_OFFSET_X;
        m_levelY = m_baseAttrY + m_baseAttrH + LEVEL_OFFSET_Y;

        m_hpToExpW = m_baseAttrW;
        m_hpToExpH = tempNotSpaceH*20/100;
        // Whatever the block height leaves after 22 px becomes the gap, half of which pads the top
        // in m_hpToExpY.
        m_hpToExpSpaceY = m_hpToExpH - 22;
        m_hpToExpX = m_baseAttrX;
        m_hpToExpY = m_baseAttrY + m_baseAttrH + BASE_ATTR_TO_HP_SPACE + (m_hpToExpSpaceY>>1);

        //sec attribute
        m_secAttrW = m_baseAttrW;
        m_secAttrH = tempNotSpaceH - m_baseAttrH - m_hpToExpH;
        // Column step is a third of the width plus the remainder; for a width of 280 that is 93+1
        // = 94.
        m_secAttrSpaceX = m_secAttrW/SEC_ATTR_COL_SHOW + m_secAttrW%SEC_ATTR_COL_SHOW;
        m_secAttrSpaceY = m_secAttrH/SEC_ATTR_ROW_SHOW - 15;

        if(m_secAttrSpaceY < 0)
            m_secAttrSpaceY = 0;

        m_secAttrX = m_baseAttrX;
        m_secAttrY = m_baseAttrY + m_baseAttrH + m_hpToExpH + BASE_ATTR_TO_HP_SPACE
        + EXP_TO_SEC_ATTR_SPACE  + (m_secAttrSpaceY>>1);
        // Puts the second-attribute rows just below the hp/mp/exp block, measured from m_hpToExpY,
        // with half the row gap as top padding.
        m_secAttrY = m_hpToExpY + m_hpToExpH + BASE_ATTR_TO_HP_SPACE  + (m_secAttrSpaceY>>1);

        //border width
        m_borderW = m_panelW - 16;

        // Each border rectangle sits 2 px outside its block on every side, hence the -2 on
        // position and +4 on size.
        m_mcRectX = m_baseAttrX - 2;
        m_mcRectY = m_baseAttrY - 2;
        m_mcRectW = m_baseAttrW - m_baseAttrInfoW - MC_PIC_TO_ATTR_INFO_SPACE + 4;
        m_mcRectH = m_baseAttrH + 4;

        m_attrRectX = m_baseAttrX + m_baseAttrW - m_baseAttrInfoW -2;
        m_attrRectY = m_baseAttrY - 2 ;
        m_attrRectW = m_baseAttrInfoW +4;
        m_attrRectH = m_baseAttrH + 4;

        m_hpToExpRectX = m_hpToExpX - 2;
        // Measured from the block edge itself, not from m_hpToExpY, so the half-gap padding stays
        // inside the border.
        m_hpToExpRectY = m_baseAttrY + m_baseAttrH + BASE_ATTR_TO_HP_SPACE - 2;
        m_hpToExpRectW = m_borderW ;
        m_hpToExpRectH = m_hpToExpH + 4;

        m_secAttrRectX = m_secAttrX - 2;
        m_secAttrRectY = m_baseAttrY + m_baseAttrH + m_hpToExpH + BASE_ATTR_TO_HP_SPACE + EXP_TO_SEC_ATTR_SPACE -2;
        m_secAttrRectW = m_borderW;
        m_secAttrRectH = m_secAttrH + 4;
    }

    public void Init()
    {
        // Runtime stat array: Init reads indices 0-9 as attributes, 10 and 11 as max hp and mp, 20
        // as job and 21 as level.
        int[] iValue = zGame.playerMC.getPlayerData().getRunTime();

        // Indices 2 and 3 are swapped here, so the base order is 0,1,3,2.
        m_baseAttr = new int[]{iValue[0],iValue[1],iValue[3],iValue[2]};

        m_SecAttr = new int[]{iValue[4],iValue[5],iValue[6],iValue[7],
        		iValue[8],iValue[9],zGame.playerMC.m_propertyAtk,
        		zGame.playerMC.m_propertyDef};
    	
        // Ordering interleaves base and secondary stats so that each grid row in Draw holds one
        // mix; moving an entry moves its cell on screen.
        m_attr = new int[]{iValue[0],iValue[4],iValue[5],iValue[1],iValue[6],
        		iValue[8],iValue[3],iValue[7],iValue[9],iValue[2],zGame.playerMC.m_propertyAtk,
           		zGame.playerMC.m_propertyDef};

        m_hp = zGame.playerMC.getHP();
        m_maxHp = iValue[10];
        m_mp = zGame.playerMC.getMP();
        m_maxMp = iValue[11];
        // Current exp comes from the basic data array, not the runtime one.
        m_exp = zGame.playerMC.getPlayerData().getBasic()[18];
        m_level = iValue[21];
        // The threshold for the next level is used as the maximum of the exp bar.
        m_nextLevelExp = zGame.playerMC.GetLevelExp(m_level);
        m_job = iValue[20];
    }

    public void SetMCAnim()
    {
        // The position uses m_baseAttrX/Y, so SetLayout must have run first; Show keeps that
        // order.
        if(mcAnimPlayer == null)
        {
            mcAnimPlayer = zAnimPlayer.Create();
            mcAnimPlayer.SetSprite(zGame.playerMC.view_AniPlayer.GetSprite());
            mcAnimPlayer.SetAnim(2);
            //set the pos of anim
            mcAnimPlayer.SetPos(m_baseAttrX + MC_ANIM_OFFSET_X , m_baseAttrY + MC_ANIM_OFFSET_Y);
        }
        if(m_charSprite == null)
        {
        	// Portrait sprite fetched from the sprite service; Close hands it back with
        	// ForceClear.
        	int charSpr = 240;
        	m_charSprite = zServiceSprite.Get(charSpr);
        }
    }
    @Override
    public void Show()
    {
        super.Show();
        SetLayout(0);
        SetMCAnim();
        SetCurPanel(0);

        // Init runs on every Show, so the figures shown are those at the moment the panel opens
        // and do not update while it stays open.
        Init();
    }

    @Override
    public void Close()
    {
        super.Close();
        // Dropping the reference makes SetMCAnim build a new player on the next Show.
        mcAnimPlayer = null;

        if(m_charSprite != null)
        {
            zServiceSprite.ForceClear(m_charSprite);
            m_charSprite = null;
        }
    }

    @Override
    public void Draw()
    {
        super.Draw();

        String strJob = "";
        // Maps the job code to a display name; any code without a case shows the default label.
        switch(m_job)
        {
            case 0:
                strJob = "初心者";
                break;
            case 1:
                strJob = "战士";
                break;
            case 2:
                strJob = "法师";
                break;
            case 5:
                strJob = "怒战士";
                break;
            case 9:
                strJob = "狂战士";
                break;
            case 17:
                strJob = "冰魔剑士";
                break;
            case 33:
                strJob = "火魔勇士";
                break;
            case 65:
                strJob = "混沌骑士";
                break;
            case 129:
                strJob = "狂魔斗士";
                break;
            case 257:
                strJob = "狂战士";
                break;
            case 513:
                strJob = "魔战士";
                break;
            case 1026:
                strJob = "寒冰魔导";
                break;
            case 2050:
                strJob = "火焰魔导";
                break;
            default:
                strJob = "无职业";
                break;
        }

        int iconNameX = 360;
        int iconLevelX = 410;
        int iconJobX = 460;
        int iconNameY = 116;

        int charFrame = 12;
        int charName = 85;
        // When s_jobMaster is positive, the portrait frame changes from 12 to 24 and the name
        // frame from 85 to 86.
        if(zGame.s_jobMaster > 0)
        {
        	charFrame = 24;
        	charName = 86;
        }
		// The sprite may be null if the service returned nothing, so the portrait is skipped
		// rather than drawn.
		if (m_charSprite != null) 
		{
            m_charSprite.PaintFrame(charFrame, 88,289, 0);
		}
         
        s_panelUISprite.PaintFrame(charName, iconNameX, iconNameY, 0);
        s_panelUISprite.PaintFrame(87, iconLevelX, iconNameY, 0);
        // The level number sits 17 px right of and 8 px above the level label.
        DrawNum(iconLevelX + 17, iconNameY - 8, m_level, 6, 0);
         
        zGame.MainFont.SetCurrentPalette(4);
        zGame.MainFont.DrawString(GLLib.g,strJob, iconJobX, iconNameY, 6);
         
        // The three bars are stacked 35 px apart from a fixed start, not from the layout fields
        // computed in SetLayout.
        DrawNumBar(HP_BAR_START_X, HP_BAR_START_Y, m_hp, m_maxHp, 57, 56);
        DrawNumBar(HP_BAR_START_X, HP_BAR_START_Y + 35, m_mp, m_maxMp, 58, 56);
        DrawNumBar(HP_BAR_START_X, HP_BAR_START_Y + 70, m_exp, m_nextLevelExp, 59, 56);
        // NOTE hp/mp/exp number
        int numOffsetX = 355;
        int numOffsetY = -2;
        // Numeric text sits 355 px right of each bar's start and 2 px higher, on the same 35 px
        // row spacing.
        DrawNumAndLine(numOffsetX + HP_BAR_START_X, numOffsetY + HP_BAR_START_Y, m_hp, m_maxHp, 0, 1);
        DrawNumAndLine(numOffsetX + HP_BAR_START_X, numOffsetY + HP_BAR_START_Y + 35, m_mp, m_maxMp, 1, 1);
        DrawNumAndLine(numOffsetX + HP_BAR_START_X, numOffsetY + HP_BAR_START_Y + 70, m_exp, m_nextLevelExp, 2, 1);

        //*********** draw the attribute of char and bonus**************** 
        int attrNum = m_attr.length;
        // The last two cells hold the attack and defense property codes, matching the tail of
        // m_attr built in Init.
        int bonusDefIndex = m_attr.length - 1; 
        int bonusAtkIndex = m_attr.length - 2; 
        int col = ATTR_SPACE_X;
        int row = ATTR_LINE_HEIGHT;
        int startX = ATTR_START_X;
        int startY = ATTR_START_Y;
        int textOffsetY = 4;
        zGame.MainFont.SetCurrentPalette(0);
        for(int i=0; i < attrNum; i++)
        {
        	// With twelve entries this fills four rows of three; for example i = 4 lands at x =
        	// 208+180 = 388, y = 314+30 = 344.
        	int tempX = startX + (i%3)*col;
        	int tempY = startY + (i/3)*row;
        	// Property cells shift 30 px right. Codes 3, 4 and 6 draw icon frames 163, 162 and
        	// 161. Other codes draw the text from zItem, and nothing is drawn when that text is
        	// null.
        	if(i == bonusAtkIndex || i == bonusDefIndex)
        	{
        		String str = zItem.getStringPropety(m_attr[i]);
        		tempX += 30;
        		if(str != null)
        		{
        			int p = -1;
        			switch(m_attr[i])
        			{
    	    		case 3:
    	    			p = 163;
    	    			break;
    	    		case 4:
    	    			p = 162;
    	    			break;
    	    		case 6:
    	    			p = 161;
    	    			break;
        			}
            		if(p < 0)
	            		zGame.MainFont.DrawString(GLLib.g, str, tempX, tempY, 20);
            		else
            			s_panelUISprite.PaintFrame(p, tempX, tempY, 0);
        		}
        	}else
        	{
        		// Plain numbers are drawn 4 px lower than property cells.
        		DrawNum(tempX, tempY + textOffsetY,m_attr[i], 4, 0);
        	}
        }
    }

    @Override
    public boolean ProcessMsg(zMsg msg)
    {
        // The message is read but changes no panel state, and the method reports every message as
        // handled.
        msg.getInts();
        msg.getMsgCode();

        return true;
    }

    @Override
    public void SwitchState(int state) {}

}
