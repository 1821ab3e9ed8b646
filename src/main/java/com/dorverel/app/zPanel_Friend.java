/*
 * Friend panel holding up to six slots that can each be tagged. SetLayout fits as many rows as the
 * height allows, capped at six, with a description box below them. Draw scrolls the list so the
 * selected row stays visible, marks tagged slots with "X", and hides names of locked slots behind
 * "???". ProcessMsg moves the selection with up/down key bits and toggles tags on confirm, within
 * m_availableTagNum. SwitchState(2) selects the first row; any other state clears the selection.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zgUtil;

public class zPanel_Friend extends bPanel
{
	/**
	 * Length of m_tag and upper bound for m_itemIndex in ProcessMsg.
	 */
	private final static int FRIEND_MAX_NUM = 6;
	/**
	 * Slots at or beyond this count are locked: shown as "???" and cannot be tagged.
	 */
	private int m_activateFriendNum = 1;
	private int m_availableTagNum = 1;
	/**
	 * m_hasTagNum counts the true entries in m_tag; m_itemIndex is -1 when nothing is selected.
	 */
	private int m_hasTagNum, m_itemIndex;
	private boolean[] m_tag = new boolean[FRIEND_MAX_NUM];
	
	private final static int FRIEND_ITEM_W = 100;
	private final static int FRIEND_ITEM_H = 16;
	private final static int FRIEND_SPACE_Y = 6;
	private final static int FRIEND_TO_DESC_SPACE_Y = 8;
	private final static int TAG_W = 18;
	private final static int TAG_H = 18;
	private final static int TAG_SPACE_X = 2;
	private int m_friendRowShow ;
	private int m_friendX,m_friendY,m_friendW,m_friendH;
	private int m_friendDescX, m_friendDescY, m_friendDescW, m_friendDescH;

	public int GetAvailableFriendNum()
	{
		return m_activateFriendNum;
	}

	public int GetAvailableTagNum()
	{
		return m_availableTagNum;
	}
	@Override
	public void SetLayout(int frame)
	{
		super.SetLayout(frame);
		
        // For m_panelH = 200 this gives 139; the list gets (139-8)*75/100 = 98 and the description
        // (139-8)*25/100 = 32.
        int tempNotSpaceH = m_panelH - 31 - 30;
        int tempItemH = ( tempNotSpaceH - FRIEND_TO_DESC_SPACE_Y ) * 75/100;
        int tempDescH = ( tempNotSpaceH - FRIEND_TO_DESC_SPACE_Y ) * 25/100;
        
        // Whole rows with their gaps, plus one more if the leftover fits a gapless row; 98/22 = 4
        // rows, and the leftover of 10 is under 16, so still 4.
        int tempRowShow = tempItemH/(FRIEND_ITEM_H+FRIEND_SPACE_Y)
        					+ (tempItemH%(FRIEND_ITEM_H+FRIEND_SPACE_Y))/FRIEND_ITEM_H;
        if(tempRowShow > FRIEND_MAX_NUM)
        {
        	tempRowShow = FRIEND_MAX_NUM;
        }
        
        m_friendRowShow = tempRowShow;
        
        m_friendW = FRIEND_ITEM_W;
        // The last row has no trailing gap; 4 rows give 4*22-6 = 82.
        m_friendH = m_friendRowShow * (FRIEND_ITEM_H + FRIEND_SPACE_Y) - FRIEND_SPACE_Y;
        m_friendX = m_panelX + ((m_panelW - m_friendW) >>1);
        // Centres list plus description vertically; with the numbers above, (139-82-8-32)>>1 = 8.
        m_friendY = m_panelY + 31 + (( tempNotSpaceH - m_friendH - FRIEND_TO_DESC_SPACE_Y-tempDescH) >> 1);//in the middle 
        
        m_friendDescX = m_friendX;
        m_friendDescY = m_friendY + m_friendH + FRIEND_TO_DESC_SPACE_Y;
        m_friendDescW = m_friendW;
        m_friendDescH = tempDescH;
        
	}
	
    @Override
    public void Show()
    {
        super.Show();
        SetLayout(3);
    }
    
    @Override
    public void Close()
    {
        super.Close();
        m_itemIndex = -1;
    }

	@Override
	public void Draw() 
	{
		super.Draw();
        zJYLib.SetColor(0xffffff);
        int showNum = m_friendRowShow;
        int iconX = m_friendX, iconY = m_friendY;
        // Scrolls so the selected row is the last visible one; with 4 rows and index 5, rows 2 to
        // 5 are shown.
        int startIdx = 0;
        if(m_itemIndex - showNum + 1 > 0)
        	startIdx = m_itemIndex - showNum + 1;
        
        for(int i=0; i < showNum; ++i)
        {
        	zJYLib.DrawRect(iconX - 1, i*(FRIEND_ITEM_H + FRIEND_SPACE_Y) + iconY - 1, TAG_W, TAG_H);
        	if(m_tag[i+startIdx] == true)
        	{
        		zGame.MainFont.DrawString(GLLib.g, "X", iconX + 3, i*(FRIEND_ITEM_H + FRIEND_SPACE_Y) + iconY + 2, 20);
        	}
        	zJYLib.DrawRect(iconX - 1 + TAG_W + TAG_SPACE_X
        						, i*(FRIEND_ITEM_H+FRIEND_SPACE_Y) + iconY - 1
        						, m_friendW + 2 - TAG_W - TAG_SPACE_X
        						, TAG_H);
        	
        	String tempName = "队友："+(i+startIdx);
        	if(i+startIdx > m_activateFriendNum - 1)
        	{
        		tempName = "???";
        	}
        	zGame.MainFont.DrawString(GLLib.g
        			, tempName
        			, iconX + TAG_W + TAG_SPACE_X
        			, i*(FRIEND_ITEM_H+FRIEND_SPACE_Y) + iconY
        			, 20
        			);
        }
        
        //draw the desc rect
        zJYLib.DrawRect(m_friendDescX -1, m_friendDescY -1, m_friendDescW + 2, m_friendDescH + 2);
        // Description, cursor and list bar appear only while a row is selected.
        if(m_itemIndex >= 0)
        {
        	String tempDesc = "队友"+m_itemIndex+"效果：\n攻+10%,防+5";
            if(m_itemIndex > m_activateFriendNum - 1)
            {
            	tempDesc = "队友???效果：\n???,???";
            }
            zGame.MainFont.DrawString(GLLib.g, tempDesc, m_friendDescX, m_friendDescY, 20);
            
            //draw the cursor
            zJYLib.SetColor(0xff0000);
            int cX = m_friendX - 1 + TAG_W + TAG_SPACE_X, 
            	cY = (m_itemIndex * (FRIEND_ITEM_H + FRIEND_SPACE_Y)) + m_friendY - 1;
            
            // When the selection is past the visible rows, the cursor stays on the last visible
            // row, matching the scroll offset above.
            if(m_itemIndex > m_friendRowShow - 1)
            {
            	cY = (m_friendRowShow - 1) * (FRIEND_ITEM_H + FRIEND_SPACE_Y) + m_friendY - 1;
            }
            zJYLib.DrawRect(cX, cY
        			, m_friendW + 2 - TAG_W - TAG_SPACE_X
        			, TAG_H);
            
            // The list bar appears only when fewer rows than FRIEND_MAX_NUM fit.
            if(FRIEND_MAX_NUM > showNum)
            {
            	int listBarW = 3;
                int listBarX = m_friendW + m_friendX + TAG_SPACE_X + listBarW,
                listBarY = m_friendY, 
                listBarH = showNum * (FRIEND_ITEM_H + FRIEND_SPACE_Y) - FRIEND_SPACE_Y;
            	this.DrawListBar(listBarX, listBarY, listBarW, listBarH, m_itemIndex, showNum, FRIEND_MAX_NUM);
            }
            
        }
        
		
	}
	
	@Override
	public void SwitchState(int state) 
	{
		super.SwitchState(state);
		switch(state)
		{
		// State 2 starts the selection on the first row.
		case 2:
			m_itemIndex = 0;
			break;
		default:
			m_itemIndex = -1;
			break;		
		}
		
		
	}

	@Override
	public boolean ProcessMsg(zMsg msg)
	{
		// Every message is reported as handled, whatever its code.
		boolean handle = true;
		int[] i = msg.getInts();
        switch(msg.getMsgCode())
        {
	    	case 2:
	    	{
	    		// Second int of a code-2 message is the key bitmask tested below.
	    		int key = i[1];
	    		if((key & 0x102) != 0)// up
	    		{
	    			if(m_itemIndex > 0)
	    				m_itemIndex--; 
	    		}
	    		else if ((key & 0x4004) != 0)// down
	    		{
		    		if(m_itemIndex < FRIEND_MAX_NUM-1)
		    			m_itemIndex++; 
	    		}
	    		else if ((key & 0x408) == 0 && (key & 0x1010) == 0 && (key & 0x40820) != 0)
	    		{
	    			// With nothing selected, the first confirm only selects row 0.
	    			if(m_itemIndex < 0)
	    			{
	    				m_itemIndex = 0;
	    			}else if(m_itemIndex <= m_activateFriendNum - 1)
	    			{
		    			// Below the limit, confirm toggles the tag; at the limit, it can only
		    			// remove one. With one tag allowed and row 0 tagged, confirm on row 1 does
		    			// nothing, and confirm on row 0 brings the count back to 0.
		    			if(m_hasTagNum < m_availableTagNum)//not full
		    			{
		    				if(m_tag[m_itemIndex])//current is tag then cancel it
		    				{
		    					m_hasTagNum--;
			        			m_tag[m_itemIndex] = false;
			    				zgUtil.Dbg("取消标记队友 "+m_itemIndex);
		    				}else
		    				{
		    					m_hasTagNum++;
			        			m_tag[m_itemIndex] = true;
			    				zgUtil.Dbg("标记队友 "+m_itemIndex);
		    				}
		        		}else// now is full
		        		{
		        			if(m_tag[m_itemIndex])//current is tag then cancel it
		    				{
		    					m_hasTagNum--;
		    					m_tag[m_itemIndex] = false;
		    					zgUtil.Dbg("取消标记队友 "+m_itemIndex);
		    				}
		        		}
	    			}
	    		}
		    	zgUtil.Dbg("m_itemIndex = "+m_itemIndex);
		    	break;
	    	}
	    	default:
	    		break;
        }
		return handle;
	}

}
