/*
 * Lays out and paints the in-game heads-up display: HP, MP and EXP bars, six hotkey slots with
 * cooldown overlays, a rage gauge, a small map with NPC, player and enemy dots, a target panel, a
 * kill counter, a red screen border and a scrolling message strip. Init loads the sprites and
 * computes positions once into static fields, and the drawing methods then read those fields. Show
 * sets flag 16 and calls Init, Close clears the flag, and Draw paints only while the flag is set.
 * Per-frame state such as battle timers, flash counters, scroll offsets and animation steps is
 * kept in static fields, so it is shared by every instance and carried from frame to frame. Other
 * code feeds the display through SetBattleInfo, SetScrollMsg and the public static fields.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zFont;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zProfile;
import com.dorverel.lib.zSprite;

/**
 * Each instance holds the main HUD sprite and the task mark sprite, but nearly all layout and
 * animation state is static.
 */
public class zHud extends zObject //zHeadUpDisplay//抬头显示器
{
    /**
     * Bottom bar box. Init takes its width from frame 100 and its height from that frame's rect,
     * centres it horizontally, and places it HUD_BOTTOM_BAR_TO_BOTTOM_SPACE above the screen
     * bottom. DrawTouchCenterBottom later overwrites the Y with 20.
     */
    private static int  m_hudBottomBarW;
    private static int  m_hudBottomBarH;
    private static int  m_hudBottomBarX;
    private static int  m_hudBottomBarY;
    
    /**
     * Full widths of bar frames 138, 139 and 140, set once in Init. The drawn fill length comes
     * from the s_*WCache fields instead.
     */
    public static int   m_hudHpBarW;
    private static int  m_hudHpBarH;
    public static int   m_hudMpBarW;
    private static int  m_hudMpBarH;
    public static int   m_hudExpBarW;
    private static int  m_hudExpBarH;
    
    private static int  m_hudJobHeadW;
    private static int  m_hudJobHeadH;
    private static int  m_hudJobHeadX;
    private static int  m_hudJobHeadY;

    /**
     * Skill bar box. The width covers HUD_SKILL_FRAME_COUNT frames plus one more gap than there
     * are frames, so a frame width of 60 gives 6*60 + 10*7 = 430.
     */
    private static int  m_hudSkillBarW;
    private static int  m_hudSkillBarH;
    private static int  m_hudSkillBarX;
    private static int  m_hudSkillBarY;
  
    private static int  m_hudSkillFrameW;
    private static int  m_hudSkillFrameH;
    

    /**
     * Main HUD sprite, fetched as zServiceSprite id 4 in Init. Most drawing methods paint frames
     * from it, so Init must run before they are called.
     */
    zSprite     m_hudSpr = null;
    /**
     * Sprite for the small map's task marks, loaded as id 117. DrawSmallMap skips the marks while
     * it is null.
     */
    zSprite     m_taskFlag = null;
    
    /**
     * Edge length of the square used for a hotkey's touch test and cooldown overlay, in pixels.
     */
    private static final int    ICON_SIZE = 60;         // 60 * 60
    private static final int    ICON_BIG_SIZE = 40;         // 40 * 40
    
    /**
     * The body runs only once, because it is guarded by the static s_isInit, so later Show calls
     * reuse the first layout even if the screen size has changed. The order of steps matters: the
     * bottom bar Y must be known before the job head Y and skill bar Y are derived from it.
     */
    public void Init()
    {
        if (!s_isInit)
        {
            s_isInit = true;
            //load resource
            if (m_hudSpr == null)
                m_hudSpr = zServiceSprite.Get(4);
            if( m_taskFlag == null)
                m_taskFlag = zServiceSprite.Get(117);
            if (m_proSp == null)
                m_proSp = zServiceSprite.Get(19);
            
            //hudBottomBar size
            m_hudBottomBarW = m_hudSpr.GetFrameWidth( 100 );
            
            // tmpRect receives the rect of frame 100. A negative entry 1 is raised to 0, so the
            // height is entry 3 minus max(entry 1, 0).
            int[] tmpRect=new  int[ 4];
            m_hudSpr.GetFrameRect( tmpRect, 100, 0, 0, 0 );
            if( tmpRect[ 1] < 0)
                tmpRect[ 1] = 0;
            
            m_hudBottomBarH = tmpRect[ 3] - tmpRect[ 1];
            // Centring by half of the free width: a screen of 800 and a bar of 400 give
            // (800-400)>>1 = 200.
            m_hudBottomBarX = ( zGame.GetScreenWidth() - m_hudBottomBarW ) >> 1;
            m_hudBottomBarY = zGame.GetScreenHeight() - m_hudBottomBarH - HUD_BOTTOM_BAR_TO_BOTTOM_SPACE;
            
            //HudJobHead Size
            m_hudJobHeadW = m_hudSpr.GetFrameWidth( 102 );
            m_hudJobHeadH = m_hudSpr.GetFrameHeight( 102 );
            m_hudJobHeadY = m_hudBottomBarY - m_hudJobHeadH - HUD_JOB_HEAD_TO_BOTTOM_BAR_SPACE;
            
            //HudSkillBar Size
            m_hudSkillFrameW = m_hudSpr.GetFrameWidth  ( 114 );
            m_hudSkillFrameH = m_hudSpr.GetFrameHeight ( 114 );
            // Overrides the field's initial value of 2 before the skill bar width below uses it.
            hud_skill_frame_space_x = 10;
            m_hudSkillBarW = m_hudSkillFrameW * ( HUD_SKILL_FRAME_COUNT ) + hud_skill_frame_space_x * ( HUD_SKILL_FRAME_COUNT + 1 );
            m_hudSkillBarH = m_hudSkillFrameH;
            m_hudSkillBarX = ( zGame.GetScreenWidth() - m_hudSkillBarW ) >> 1;
            // HUD_SKILL_BAR_TO_BOTTOM_BAR_SPACE is -2, so the skill bar overlaps the bottom bar by
            // 2 pixels.
            m_hudSkillBarY = m_hudBottomBarY - m_hudSkillBarH - HUD_SKILL_BAR_TO_BOTTOM_BAR_SPACE;
            // 计算每个快捷键的坐标
            int space = 10;
            // The hotkey row sits 80 pixels above the screen bottom and does not depend on the
            // skill bar box computed above.
            int y = zGame.GetScreenHeight() - 80;
            int w = zGame.GetScreenWidth();
            //画6个快捷栏
            int virtualIconSize = 56;
            // Centres six 56-pixel virtual icons with 10-pixel gaps, then shifts the row 20 pixels
            // right. On an 800-wide screen, 6*66-10 = 386, (800-386)>>1 = 207, and +20 gives 227,
            // so the slots start at 227, 293, 359 and so on; each position is stored with
            // zHotkey.SetHotKeyArea.
            int x = (w - ( HUD_SKILL_FRAME_COUNT * (space + virtualIconSize) - space)) >> 1;
            x += 20;
            for (int i = 0; i < HUD_SKILL_FRAME_COUNT; i++) {
            	int iconWidth = (space + virtualIconSize);
            	zHotkey.SetHotKeyArea( i, x + i * iconWidth, y );
            }

            //HP_MP_EXP
            m_hudHpBarH  = m_hudSpr.GetFrameHeight( 138 );
            m_hudMpBarH  = m_hudSpr.GetFrameHeight( 139 );
            m_hudExpBarH = m_hudSpr.GetFrameHeight( 140 );
            // The HP and MP width caches start at the full frame width. The EXP cache is not set
            // here.
            s_hpWCache = m_hudHpBarW  = m_hudSpr.GetFrameWidth ( 138 );
            s_mpWCache = m_hudMpBarW  = m_hudSpr.GetFrameWidth ( 139 );
            m_hudExpBarW = m_hudSpr.GetFrameWidth ( 140 );

            s_smallMapW = SMALLMAP_WIDTH;
            s_smallMapH = SMALLMAP_HEIGHT;

            //依据默认参数,设置下小地图描虚线的范围
            int s1 = zGame.ImgLayerPhysicR[1];
            int s2 = zGame.ImgLayerPhysicR[3];
            s1 -= 30;
            s2 += 30;
            s_smallMapPhysicY = s1;
            s_smallMapPhysicHeight = s2 - s1;

            // The small map is right-aligned SMALLMAP_OFFSETX from the screen edge. Its name
            // anchor uses that same right edge and sits just below the map.
            s_smallMapX = zGame.GetScreenWidth() - s_smallMapW - SMALLMAP_OFFSETX;
            s_smallMapY = SMALLMAP_OFFSETY;

            s_smallMapNameX = zGame.GetScreenWidth() - SMALLMAP_OFFSETX;
            s_smallMapNameY = s_smallMapY + s_smallMapH + SMALL_MAP_TO_NAME_SPACE;
            // The scroll message strip leaves 62 pixels on each side: x is 62 and the width is the
            // screen width minus 124.
            s_scrollMsgRectW = zGame.GetScreenWidth() - 124;
            scroll_msg_rect_x = 62;
        }
    }

    /**
     * Accepts no messages: every message is reported as not handled.
     */
    public boolean ProcessMsg( zMsg msg )
    {
        return false;
    }

    /**
     * Paints the touch-layout HUD while flag 16 is set. Parts are drawn in order, so later ones
     * cover earlier ones: bars, rage and hotkeys first, then the small map, kill count, red border
     * and target panel, with the shop button last.
     */
    public void Draw()
    {
        if( HasFlag( 16 ) ){
            GLLib.AlphaRect_SetColor(0xaf1c0000);
            DrawTouchCenterBottom();
            // The small map Y is forced to 15 on every frame, overriding Init's value. The name Y
            // is recomputed from it so the two stay together.
            s_smallMapY = 15;
            s_smallMapNameY = s_smallMapY + s_smallMapH + SMALL_MAP_TO_NAME_SPACE;
            DrawSmallMap();
            DrawKillEnemyNum();
            DrawBloodSplash();
            DrawBattleInfo();
            // -99 marks a choice not yet made. On the first frame it becomes 1 if the game has a
            // shop and 2 otherwise, and it keeps that value afterwards.
            if (zVirtualPad.s_needDrawGameShop == -99) {
            	if (zGame.s_isExistShop) {
            		zVirtualPad.s_needDrawGameShop = 1;
            	}
            	else {
            		zVirtualPad.s_needDrawGameShop = 2;
            	}
            }
            // Centres a 240-wide area: a screen of 800 gives 400-120 = 280.
            int x = (zGame.GetScreenWidth() >> 1) - 240 / 2;
            int y = 12;
            zVirtualPad.DrawGameShop(x, y);
        }
    }
    
    /**
     * Target panel state, written by SetBattleInfo and used by DrawBattleInfo. A null or empty
     * name means no panel is shown.
     */
    private static String 			s_battleEnemyName = "";
    private static int 				s_battleEnemyLv = 0;
    /**
     * HP bar length in pixels, from 0 to BATTLE_HP_W; it is not the raw HP value.
     */
    private static int 				s_battleEnemyValue = 100;
    private static int 				s_property =  -1;
    public static boolean			s_firstAttackEnemy = false;
    /**
     * Countdown reduced by the paint frame delta. When it reaches 0, the panel is hidden.
     */
    private static int				s_battleExistTime = 0;
    /**
     * Blink steps left once the target's bar is empty.
     */
    private static int				s_battleDeadSplashCount = 0;
    /**
     * Name, level and property are always stored. An empty name or a max of 0 or less clears the
     * first-attack flag and returns before the bar is scaled, which also keeps max out of the
     * division. Example: value 50 and max 200 give 50*140/200 = 35 pixels.
     */
    public static void SetBattleInfo(String name, int property, int lv, int value, int max) {
    	s_battleEnemyName = name;
    	s_battleEnemyLv = lv;
    	s_property = property;
    	if (s_battleEnemyName == null || s_battleEnemyName.equals("") || max <= 0) {
    		s_firstAttackEnemy = false;
    		return;
    	}
    	s_battleEnemyValue = value * BATTLE_HP_W / max;
    }
    
    /**
     * Draws the target panel at the top right and runs its timer. A first-attack signal resets the
     * timer to 3000 and, if the bar is already empty, starts an 8-step blink. Otherwise the timer
     * drains each frame, and at 0 the name is cleared, which hides the panel from then on.
     */
    private static void DrawBattleInfo() {
    	if (s_battleEnemyName == null || s_battleEnemyName.equals("")) return;
    	
    	int w = 114;
    	int x = zGame.GetScreenWidth() - w;
    	int y = 6;
    	if (s_firstAttackEnemy) {
    		s_firstAttackEnemy = false;
    		s_battleExistTime = 3000;
    		if (s_battleEnemyValue <= 0 && s_battleDeadSplashCount == 0) {
    			s_battleDeadSplashCount = 8;
    		}
    	}
    	else {
    		s_battleExistTime -= zGame.s_Tick_Paint_FrameDT;
    		if (s_battleExistTime < 0) {
    			s_battleExistTime = 0;
    		}
    		if (s_battleExistTime <= 0) {
    			if (!(s_battleEnemyName == null || s_battleEnemyName.equals(""))) {
    				s_battleEnemyName = "";
    				s_battleDeadSplashCount = 0;
    			}
    		}
    	}
    	if (!(s_battleEnemyName == null || s_battleEnemyName.equals(""))) {
    		// While the bar is empty, the panel is drawn only on frames whose number is a multiple
    		// of 3, which makes it blink. Each drawn frame uses up one blink step; after 8 steps
    		// the timer is zeroed, so the next call clears the name.
    		if (s_battleEnemyValue <= 0 && zGame.s_game_currentFrameNB % 3 != 0) return;
    		
        	if (s_battleEnemyValue <= 0) {
        		s_battleDeadSplashCount--;
        		if (s_battleDeadSplashCount <= 0) {
        			s_battleDeadSplashCount = 0;
        			s_battleExistTime = 0;
        		}
        	}
    		bPanel.s_panelUISprite.PaintFrame(204, x, y, 0);
    		
    		y += 3;
    		zGame.MainFont.SetCurrentPalette( 0 );
    		x -= 3;
            zGame.MainFont.DrawString( GLLib.g, s_battleEnemyName, x, y, 24 );
            // The property icon goes 35 pixels left of x minus the name's width, as reported by
            // the font after the name is drawn.
            int proX = x - zGame.MainFont.GetCurrentStringWidth() - 35;
            int proY = y;
            
            int proIndex = -1;
            // Only property values 3, 4 and 6 have an icon frame in m_proSp. Any other value
            // leaves proIndex at -1, and no icon is drawn.
            switch( s_property )
            {
            case 3:   proIndex = 172;   break;
            case 4:   proIndex = 171;   break;
            case 6:   proIndex = 173;   break;
            }
            
            if(proIndex > 0 && m_proSp != null){
                m_proSp.PaintFrame( GLLib.g, proIndex, proX, proY, 0 );
            }
            
            y += 25;
            zGame.MainFont.DrawString( GLLib.g, "Lv."+s_battleEnemyLv, x, y, 24 );
            zGame.MainFont.GetFontHeight();
            y += 25;
            int color = 0xff0000;
            zGame.SetColor(color);
            // The bar runs from x minus BATTLE_HP_W rightward for s_battleEnemyValue pixels, so at
            // full HP it spans the 140 pixels ending at x.
            if (s_battleEnemyValue >= 0) {
            	zGame.FillRect(x - BATTLE_HP_W, y, s_battleEnemyValue, 3);
            }
    	}
    }
    
    /**
     * While s_splashBlood is set, paints a 3-pixel red frame around the whole screen on 3 of every
     * 8 frames (frame numbers with remainder 0, 1 or 2), giving a pulsing border.
     */
    private void DrawBloodSplash() {
    	if (!s_splashBlood || zGame.s_game_currentFrameNB % 8 >= 3) {
    		return;
    	}
    	
    	int color = 0xff0000;
    	zGame.SetColor(color);
    	int w = 3;
    	zGame.FillRect(0, 0, zGame.GetScreenWidth(), w);
    	zGame.FillRect(0, 0, w, zGame.GetScreenHeight());
    	zGame.FillRect(zGame.GetScreenWidth() - w, 0, w, zGame.GetScreenHeight());
    	zGame.FillRect(0, zGame.GetScreenHeight() - w, zGame.GetScreenWidth(), w);
    }
    
    /**
     * Property icon sprite, loaded as id 19 in Init. DrawBattleInfo checks it for null before
     * painting.
     */
    static zSprite 		m_proSp = null;
    
    /**
     * Draws one frame of the scrolling strip: a translucent box, then the current message clipped
     * to the box interior. Each call moves the text by SCROLL_MSG_ROLL_SPEED_X pixels, so the
     * scroll speed follows the frame rate. The clip is restored to the full screen at the end;
     * without that, later drawing would stay clipped.
     */
    public void DrawScrollMsg() {
    	zProfile.Start("SCROLLM_SETCOLOR");
        GLLib.AlphaRect_Draw( GLLib.g, scroll_msg_rect_x, scroll_msg_rect_y,
                s_scrollMsgRectW, SCROLL_MSG_RECT_H );
        zProfile.End("SCROLLM_SETCOLOR", 1);
        zJYLib.SetClip( scroll_msg_rect_x + SCROLL_MSG_OFFSET_X, scroll_msg_rect_y + SCROLL_MSG_OFFSET_Y,
                s_scrollMsgRectW- SCROLL_MSG_OFFSET_X - 1, SCROLL_MSG_RECT_H - 2 );
        

        zGame.MainFont.SetCurrentPalette( 6 );//设置滚屏字体颜色
        // A null list falls back to s_defMsg so the indexing below always has an array.
        if (s_strMsg == null) {
        	s_strMsg = s_defMsg;
        }
        
        int textW = 0;
        zProfile.Start("SCROLLM_DRAW");
        switch (s_rollDirection) {
        case SCROLL_MSG_ROLL_LEFT:
        	// Leftward scrolling: the text starts at the strip's right edge (s_scrollMsgRectW plus
        	// a zero offset) and moves 2 pixels left per call.
        	s_scrollMsgOffsetX -= SCROLL_MSG_ROLL_SPEED_X;
        	
        	if (s_nextMsg < s_strMsg.length && s_strMsg[s_nextMsg]!= null){
        		zGame.MainFont.DrawString( GLLib.g, s_strMsg[s_nextMsg], s_scrollMsgRectW + s_scrollMsgOffsetX, scroll_msg_rect_y + SCROLL_MSG_OFFSET_Y, 20 );
            }
        
        	// The width is the one zFont reports after the draw call above.
        	textW = zFont.GetCurrentStringWidth();

        	// Once the offset is further left than the strip width plus the text width, the offset
        	// resets and the next message is chosen. The index wraps to 0 at the end of the array
        	// or at the first null entry. Example: a strip of 676 and text of 100 advance after
        	// the offset passes -776, which takes 389 calls.
        	if (s_scrollMsgOffsetX < 0 && zJYLib.Math_Abs(s_scrollMsgOffsetX) > (s_scrollMsgRectW + textW)) {
        		s_scrollMsgOffsetX = 0;

        		++s_nextMsg;
        		if (s_nextMsg >= s_strMsg.length || s_strMsg[s_nextMsg]== null){
        			s_nextMsg = 0;
        		}
        	}
        	
        	break;
        	
        case SCROLL_MSG_ROLL_RIGHT:

        	// Rightward scrolling: the offset grows each call, and the text is drawn from the
        	// strip's left edge plus padding.
        	s_scrollMsgOffsetX += SCROLL_MSG_ROLL_SPEED_X;
            
            if (s_nextMsg < s_strMsg.length && s_strMsg[s_nextMsg]!= null){
            	zGame.MainFont.DrawString( GLLib.g, s_strMsg[s_nextMsg], scroll_msg_rect_x + s_scrollMsgOffsetX + SCROLL_MSG_OFFSET_X, scroll_msg_rect_y + SCROLL_MSG_OFFSET_Y, 20 );
            }
            textW = zFont.GetCurrentStringWidth();
        	// After the text's start passes the strip width, the next message is measured and the
        	// offset becomes rect x plus padding minus its width. For example, 62 + 2 - 100 = -36,
        	// so the new text enters from the left.
        	if (s_scrollMsgOffsetX > s_scrollMsgRectW) {
        		++s_nextMsg;
        		if (s_nextMsg >= s_strMsg.length || s_strMsg[s_nextMsg]== null){
        			s_nextMsg = 0;
        		}
        		zGame.MainFont.UpdateStringSize(s_strMsg[s_nextMsg]);
        		textW = zFont.GetCurrentStringWidth();
        		s_scrollMsgOffsetX = scroll_msg_rect_x + SCROLL_MSG_OFFSET_X - textW;
        	}
        	
        	break;
        }
        zProfile.End("SCROLLM_DRAW", 1);
    	
        zJYLib.SetClip( 0, 0 , zJYLib.GetScreenWidth(), zJYLib.GetScreenHeight() );
     }
    
    /**
     * 设置滚屏信息
     * @param msg
     */
    public static final void SetScrollMsg(String[] msg) {
    	// Replaces the list but leaves s_nextMsg and the offset unchanged; the bounds checks in
    	// DrawScrollMsg cover a shorter list. Null restores the default list.
    	s_strMsg = msg;
    	if (s_strMsg == null) {
        	s_strMsg = s_defMsg;
        }
    }
    
    /**
     * Shows current/total kills right-aligned 10 pixels from the right edge, and only when the
     * total is positive. Entries 0 and 1 of the game's array hold the current and total counts.
     */
    private void DrawKillEnemyNum() {
    	int[] data = zGame.GetKillEnemyNumData();
    	if (data[KILL_ENEMY_DATA_TOTAL_NUM] > 0) {
	    	bPanel.DrawNumAndLine(zGame.GetScreenWidth() - 10, 10, data[KILL_ENEMY_DATA_CUR_NUM], data[KILL_ENEMY_DATA_TOTAL_NUM], 5, RIGHT);
    	}
    }
    
    /**
     * Draws plain 60x12 HP and MP bars at the top left. The fill length is scaled by current over
     * maximum, the numbers go to the right, and black outlines are drawn last so they sit over the
     * fills. Example: 30 of 120 HP fills 60*30/120 = 15 pixels. The maximums come from entries 10
     * and 11 of the player's run-time attribute array.
     */
    public void DrawLeftTop() {
    	int barw = 60;
    	int barh = 12;
    	int x = 5;
    	int y = 6;
    	zMC mc = zGame.playerMC;
    	int[] attr = mc.getData().getRunTime();
    	int hp = mc.getHP();
    	int maxHp = attr[10];
    	int mp = mc.getMP();
    	int maxMp = attr[11];
    	zGame.MainFont.SetCurrentPalette( 17 );
    	zJYLib.SetColor(0xff0000);
    	zJYLib.FillRect(x, y, barw * hp / maxHp, barh);
    	zGame.MainFont.DrawString( zJYLib.g, hp + "/" + maxHp, x + barw + 2, y, 20);
    	zJYLib.SetColor(0x00ff00);
    	zJYLib.FillRect(x, y + barh, barw * mp / maxMp, barh);
    	zGame.MainFont.DrawString( zJYLib.g, mp + "/" + maxMp, x + barw + 2, y + barh, 20);
    	zJYLib.SetColor(0);
    	zJYLib.DrawRect(x, y, barw, barh);
    	zJYLib.DrawRect(x, y + barh, barw, barh);
    }
    
    public void DrawRightTop() {
    	
    }
    
    public void DrawShop() {
    	
    }
    /**
     * Touch layout of the top-left status block. It paints a base frame (141, or 142 once
     * s_jobMaster is at least 1), then three bar frames, each cut to its cached width by clipping.
     * After that it paints the level digits and, while the head is pressed, overlay frame 158.
     */
    private void DrawTouchHP_MP_EXP() {
		int x = 2;
		int y = 2;
		int offX = x + 122;
		int offY = y;
		offY += 20;
		int lineH = 31;
		int h = 10;
		int frame = 141;
		if (zGame.s_jobMaster >= 1) {
			frame = 142;
		}
		m_hudSpr.PaintFrame(GLLib.g, frame, x, y, 0);
        int h2 = h;
        int w = s_hpWCache;
        // The clip, not the frame, sets the visible fill: a cache of half the frame width shows
        // half the bar. Every bar uses the same 10-pixel clip height, and the rows are 31 pixels
        // apart.
        zJYLib.SetClip(offX, offY, w, h2);
        m_hudSpr.PaintFrame( GLLib.g, 138 , offX, offY, 0 );    //画HP条
        offY += lineH;

        w = s_mpWCache;
        zJYLib.SetClip(offX, offY, w, h2);
        m_hudSpr.PaintFrame( GLLib.g, 139 , offX, offY, 0 );    //画MP条
        offY += lineH;
        

        w = s_expWCache;
        zJYLib.SetClip(offX, offY, w, h2);
        m_hudSpr.PaintFrame( GLLib.g, 140, offX, offY, 0 );
        
        zJYLib.SetClip( 0 , 0 , zJYLib.GetScreenWidth() , zJYLib.GetScreenHeight() );
        
        //画等级
        int levelX = 55;
        int levelY = 95;
        
        DrawNum( levelX, levelY, zGame.playerMC.GetLevel(), PANEL_NUM_COLOR_RED_WHITE, LEFT );
        
        if (zWorldManage.s_pressedMCHead) {
        	x = 0;
        	y = 0;
        	m_hudSpr.PaintFrame( 158, x, y, 0 );
        }
    }

    /**
     * Offsets of each bar inside the bottom bar frame, used by DrawHP_MP_EXP.
     */
    private static final int    HUD_HP_BAR_OFFSET_X = 2;
    private static final int    HUD_HP_BAR_OFFSET_Y = 5;
    
    /**
     * Full pixel length of the target HP bar; SetBattleInfo scales the HP into this range.
     */
    private static final int    BATTLE_HP_W = 140;
    private static final int    FLAG_OFFSETY = 3;
    
    private static final int    HUD_EXP_BAR_OFFSET_X = 11;
    private static final int    HUD_EXP_BAR_OFFSET_Y = 14;
    
    private static final int    HUD_MP_BAR_OFFSET_X = 107;
    private static final int    HUD_MP_BAR_OFFSET_Y = 5;
    
    private static final int    HUD_BOTTOM_BAR_TO_BOTTOM_SPACE = 1;
    private static final int    HUD_JOB_HEAD_TO_BOTTOM_BAR_SPACE = 1;
    private static final int    HUD_SKILL_BAR_TO_BOTTOM_BAR_SPACE = -2;
    
    /**
     * Number of hotkey slots; it also sets the size of s_flash and s_flashCount.
     */
    private static final int    HUD_SKILL_FRAME_COUNT = 6;
    private static final int    HUD_HALF_SKILL_COUNT = 3;
    private static final int    HUD_SKILL_NUM_OFFSET_X = 9;
    private static final int    HUD_SKILL_NUM_OFFSET_Y = 0;
    
    private static final int    SMALLRECT_WIDTH = 3;
    
    private static int          hud_skill_frame_space_x = 2;
    private static final int    HUD_LEVEL_OFFSET_X = 95;
    private static final int    HUD_LEVEL_OFFSET_Y = 4;
    
    private static final int    SMALLMAP_OFFSETX = 15;
    private static final int    SMALLMAP_OFFSETY = 1;
    private static final int    SMALLMAP_WIDTH   = 95;
    private static final int    SMALLMAP_HEIGHT  = 45;
    
    /**
     * Small map rectangle on screen, set in Init. Draw later forces s_smallMapY to 15.
     */
    public  static       int    s_smallMapW;
    public  static       int    s_smallMapH;
    public  static       int    s_smallMapX;
    public  static       int    s_smallMapY;
    /**
     * World Y range covered by the small map, computed in Init.
     */
    public  static       int    s_smallMapPhysicY;
    public  static       int    s_smallMapPhysicHeight;
    
    public  static       int    s_smallMapNameX;
    public  static       int    s_smallMapNameY;
    public  static final int    SMALL_MAP_TO_NAME_SPACE = 2;
    public  static final int    SMALL_MAP_BORADER = 1;
    
    public  static final int    SCROLL_MSG_RECT_H = 16;
    public  static final int    SCROLL_MSG_OFFSET_X = 2;
    public  static final int    SCROLL_MSG_OFFSET_Y = 1;
    
    
    public  static final int    SMALL_MAP_STANDARD_W = 20;
    public  static final int    SMALL_MAP_STANDARD_H = 20;
    
    /**
     * Pixel widths of the visible part of each bar, used as clip widths. Init sets HP and MP to
     * the full frame width.
     */
    public  static       int    s_hpWCache;
    public  static       int    s_mpWCache;
    public  static       int    s_expWCache;
    
    /**
     * Turns on the blinking red border drawn by DrawBloodSplash.
     */
    public  static 		 boolean s_splashBlood = false;
    
    /**
     * Colour codes for DrawNum. Each one selects the frame index used for digit 0.
     */
    public static final int		PANEL_NUM_COLOR_RED		= 0;
    public static final int		PANEL_NUM_COLOR_BLUE	= 1;
    public static final int		PANEL_NUM_COLOR_GREEN	= 2;
    public static final int		PANEL_NUM_COLOR_WHITE	= 3;
    public static final int		PANEL_NUM_COLOR_YELLOW	= 4;
    public static final int		PANEL_NUM_COLOR_WHITE_BLACK	= 5;
    public static final int		PANEL_NUM_COLOR_RED_BLACK	= 6;
    public static final int		PANEL_NUM_COLOR_RED_WHITE	= 7;
    /**
     * Indices into the array returned by zGame.GetKillEnemyNumData.
     */
    public static final int		KILL_ENEMY_DATA_CUR_NUM		= 0;
    public static final int		KILL_ENEMY_DATA_TOTAL_NUM	= 1;
    public static final int		KILL_ENEMY_NUM_OFFSET_X		= 2;
    public static final int		KILL_ENEMY_NUM_TO_SMALL_MAP_SPACE_Y = 2;
    
    // 公告摇滚的参数
    public static       int     scroll_msg_rect_x = 0;
    public static       int     scroll_msg_rect_y = 0;
    public static       int     s_scrollMsgRectW = 0;
    public static final int     SCROLL_MSG_MAX_NUM = 10;
    public static final int     SCROLL_MSG_ROLL_LEFT = 0;
    public static final int     SCROLL_MSG_ROLL_RIGHT = 1;
    public static final int     SCROLL_MSG_ROLL_SPEED_X = 2;
    
    /**
     * Either SCROLL_MSG_ROLL_LEFT or SCROLL_MSG_ROLL_RIGHT. Any other value makes DrawScrollMsg
     * draw no text.
     */
    public static int           s_rollDirection = 0;
    /**
     * Pixel shift of the current message. It moves on each DrawScrollMsg call and resets when the
     * message leaves the strip.
     */
    public static int           s_scrollMsgOffsetX = 0;
    
    public static final int		SCROLL_MSG_TO_SMALL_MAP_SPACE = 3;
	// 滚屏公告的消息
    public static String[]      s_strMsg = null;
    public static int           s_nextMsg = 0;
    /**
     * One-entry fallback list, used when no messages are set.
     */
    public static String[]	s_defMsg = 
    	{
    			""
    	};
    
    /**
     * Static, so the layout is computed once for all instances.
     */
    private static            boolean s_isInit = false;
    
    
    /**
     * Per-slot flash after a cooldown ends: s_flash true means the flash has already played, and
     * s_flashCount counts its frames.
     */
    public static             boolean[] s_flash  = new boolean[HUD_SKILL_FRAME_COUNT];
    public static             int[]     s_flashCount = new int [HUD_SKILL_FRAME_COUNT];
    
    public static final  int    LEFT = 0;
    public static final  int    RIGHT = 1;
    
    /**
     * Draws each of the six slots at the positions Init stored through zHotkey. Positions come as
     * interleaved x,y pairs, so slot 2 reads entries 4 and 5. Each slot gets its frame, its icon
     * animation if filled, a press highlight, and either a cooldown overlay or a short flash once
     * the cooldown has ended.
     */
    private void DrawHotKey(){//画快捷键
    	int curTime = 0;
    	// The HP and MP potion cooldowns are shared counters. These flags make sure each counter
    	// is reduced only once per frame, even when several slots hold the same kind of potion.
    	boolean hpCdTicked = false, mpCdTicked = false;
        int[] hkPos= zHotkey.getHotKeyPos();
        for (int ii = 0; ii < HUD_SKILL_FRAME_COUNT; ii++) {//画得6个格子对应的icon
            int x = hkPos[ii<<1];
            int y = hkPos[(ii<<1)+1];
            int size = ICON_SIZE;
        	m_hudSpr.PaintFrame(GLLib.g, 114, x, y, 0);//快捷格子框
            int[] data = zGame.HotKey.getHK( ii );
            zAnimPlayer iconPlayer = zGame.HotKey.m_iconAnimPlayer[ii];
            if (iconPlayer != null && data[1] > 0) {
            	iconPlayer.SetPos(x, y);
            	iconPlayer.Render();
                iconPlayer.Update();
            }
            if (zGame.isTouchPressed(new int[] {x, y, size, size})) {
            	m_hudSpr.PaintFrame(150, x + ICON_SIZE / 2 - 2, y + ICON_SIZE / 2 - 8, 0);
            }
            // Slot type 1 is an item. Ids 1 to 4 read the shared HP potion cooldown and ids 5 to 8
            // the MP one, both measured against a fixed total of 5000.
            if (data[0] == 1){//药水
              int itemID = data[1];
              if (itemID > 0){//已经加入了快捷键
                int cdTime = 5000;
                if (itemID >= 1 && itemID <= 4){
                    if (zMC.s_useHPMedicineCD > 0){
                        curTime = zMC.s_useHPMedicineCD;
                        if (!hpCdTicked) { zMC.s_useHPMedicineCD -= zJYLib.s_Tick_Paint_FrameDT; hpCdTicked = true; }
                    }else curTime = zMC.s_useHPMedicineCD;
                }
                else if(itemID >=5 && itemID <= 8){
                    if (zMC.s_useMPMedicineCD > 0){
                        curTime = zMC.s_useMPMedicineCD;
                        if (!mpCdTicked) { zMC.s_useMPMedicineCD -= zJYLib.s_Tick_Paint_FrameDT; mpCdTicked = true; }
                    }else curTime = zMC.s_useMPMedicineCD;
                }
                if (curTime > 0){//没有冷却完
                    // The overlay height is the share of the cooldown still left: 2500 of 5000
                    // shows 60*2500/5000 = 30 pixels of frame 151, and it shrinks as the counter
                    // falls.
                    zGame.SetClip(x - 2, y - 2, size, size * curTime / cdTime);
                    m_hudSpr.PaintFrame(151, x, y, 0);
                    zGame.SetClip(0, 0, zGame.GetScreenWidth(), zGame.GetScreenHeight());
                }
                else if (s_flash[ii] == false){
                    // The flash runs once after a cooldown. The count goes from 1 to 5; at 6 it
                    // marks s_flash and resets to 0. A white circle is drawn at even counts, so on
                    // counts 2 and 4 and on the final 0.
                    s_flashCount[ii]++;
                    if (s_flashCount[ii] > 5) {
                        s_flash[ii] = true;
                        s_flashCount[ii] = 0;
                    }
                    if (s_flashCount[ii] % 2 == 0) {
                    	GLLib.SetColor(0xffffff);
                    	GLLib.g.fillArc(x - 2, y - 2, size, size, 0, 360);
                    }
                }
              }
            }
            else{//技能
              if (data[1] > 0){//已经加入了快捷键
            	  // Skills carry their own cooldown: entry 2 is the time left and entry 3 the
            	  // total.
            	  int cdTime = data[3];
            	  curTime = data[2];
                  if (data[2] > 0){//没有冷却完
                      zGame.SetClip(x - 2, y - 2, size, size * curTime / cdTime);
                      m_hudSpr.PaintFrame(151, x, y, 0);
                      zGame.SetClip(0, 0, zGame.GetScreenWidth(), zGame.GetScreenHeight());
                      // Re-arms the flash while a skill is cooling down, so it plays again when
                      // the cooldown ends.
                      s_flash[ii] = false;
                  }
                  else if (s_flash[ii] == false){
                    s_flashCount[ii]++;
                    if (s_flashCount[ii] > 5) {
                        s_flash[ii] = true;
                        s_flashCount[ii] = 0;
                    }
                    if (s_flashCount[ii] % 2 == 0) {
                    	GLLib.SetColor(0xffffff);
                    	GLLib.g.fillArc(x - 2, y - 2, size, size, 0, 360);
                    }
                  }
              }
                    }

          }	
          // A pending request from zVirtualPad is handled once: the flag is cleared and the game's
          // current point is reset.
          if (zVirtualPad.s_RemoveHotKeyCircle) {
        	  zVirtualPad.s_RemoveHotKeyCircle = false;
        	  zGame.ResetCurPoint();
          }
    }
    /**
     * Draws the rage gauge as a 35-pixel column revealed from the bottom up by clipping frame 144.
     * Example: rage 40 gives h1 = 35*40/100 = 14 and y = 120+2+17-14 = 125, so rows 125 to 138 at
     * x 89 show. At h1 of 35 or more it instead cycles frames 145 to 149, moving one step every
     * second frame. Frame 159 is added while the rage area is pressed.
     */
    private void DrawAngry() {
    	int h = 35;
    	int angry = zGame.playerMC.GetAngry();
    	int offset_x = 2;
    	int offset_y = 2;
    	int x = 105;
    	int y = 120;
    	int w = h;
    	int h1 = h * angry / 100;
    	y += offset_y + 17 - h1;
    	if (h1 >= h) {// 画满屏动画
    		m_hudSpr.PaintFrame(GLLib.g, 145 + s_fullSplashFrameCount, offset_x, offset_y, 0);
    		// 修改为1,则满红特效的帧数更新快一些
    		if (zGame.s_game_currentFrameNB % 2 == 0) {
    			++s_fullSplashFrameCount;
    			s_fullSplashFrameCount %= 5;
    		}
    	}
    	else {
    		zGame.SetClip(x - 16, y, w, h1);
    		m_hudSpr.PaintFrame(GLLib.g, 144, offset_x, offset_y, 0);
    	}
    	zGame.SetClip(0, 0, zGame.GetScreenWidth(), zGame.GetScreenHeight());
    	if (zWorldManage.s_pressedAngryRect) {
    		x = 0;
    		y = 0;
    		m_hudSpr.PaintFrame(159, x, y, 0);
    	}
    }
    /**
     * Bottom-bar layout: the bars inside the bottom bar, then the hotkeys and rage. It draws
     * nothing until Init has loaded m_hudSpr.
     */
    public void DrawCentreBottom()
    {   
        if (m_hudSpr != null){
        	DrawHP_MP_EXP();
        	DrawHotKey();
        	DrawAngry();
                    }
            }
    /**
     * Touch layout used by Draw. It writes 20 into the shared m_hudBottomBarY, replacing Init's
     * value for any later DrawHP_MP_EXP call. Rage is drawn before the hotkeys, so the slots
     * appear on top of it.
     */
    private void DrawTouchCenterBottom() {
        if (m_hudSpr != null){
        	m_hudBottomBarY = 20;
        	DrawTouchHP_MP_EXP();
        	DrawAngry();
        	DrawHotKey();
        }
    }
    
    /**
     * Current step, 0 to 4, of the full-rage animation.
     */
    public static int s_fullSplashFrameCount = 0;    
    
    /**
     * Paints the bottom bar frame, then each bar frame at its fixed offset inside it. Each bar is
     * clipped to its height and cached width, so only the filled part shows, and the clip is reset
     * last.
     */
    private void DrawHP_MP_EXP()
    {//画经验血量蓝量
    	m_hudSpr.PaintFrame( GLLib.g, 100 , m_hudBottomBarX, m_hudBottomBarY, 0 );
        int x = m_hudBottomBarX + HUD_HP_BAR_OFFSET_X;
        int y = m_hudBottomBarY + HUD_HP_BAR_OFFSET_Y;
        
        // 画任意裁剪
        int h = m_hudHpBarH;
        int w = s_hpWCache;
        zJYLib.SetClip(x, y, w, h);
        m_hudSpr.PaintFrame( GLLib.g, 138 , m_hudBottomBarX + HUD_HP_BAR_OFFSET_X, m_hudBottomBarY + HUD_HP_BAR_OFFSET_Y, 0 );    //画HP条
        
        x = m_hudBottomBarX + HUD_MP_BAR_OFFSET_X;
        y = m_hudBottomBarY + HUD_MP_BAR_OFFSET_Y;
        h = m_hudMpBarH;
        w = s_mpWCache;
        zJYLib.SetClip(x, y, w, h);
        m_hudSpr.PaintFrame( GLLib.g, 139 , m_hudBottomBarX + HUD_MP_BAR_OFFSET_X, m_hudBottomBarY + HUD_MP_BAR_OFFSET_Y, 0 );    //画MP条
        
        x = m_hudBottomBarX + HUD_EXP_BAR_OFFSET_X;
        y = m_hudBottomBarY + HUD_EXP_BAR_OFFSET_Y;
        h = m_hudExpBarH;
        w = s_expWCache;
        zJYLib.SetClip(x, y, w, h);
        m_hudSpr.PaintFrame( GLLib.g, 140, m_hudBottomBarX + HUD_EXP_BAR_OFFSET_X, m_hudBottomBarY + HUD_EXP_BAR_OFFSET_Y, 0 );
        
        zJYLib.SetClip( 0 , 0 , zJYLib.GetScreenWidth() , zJYLib.GetScreenHeight() );
    }
    public void Close()
    {
        // Clearing flag 16 stops Draw from painting; the computed layout is kept.
        SetFlag( 16, false);
    }
    
    public void Show()
    {
        // Sets flag 16 and makes sure the layout exists, then asks the player to recompute its
        // three bar lengths.
        SetFlag( 16, true);
        Init();
        zGame.playerMC.ChangeHPBarLen();
        zGame.playerMC.ChangeMPBarLen();
        zGame.playerMC.ChangeEXPBarLen();
    }

    /**
     * 画数字，不对齐，不支持负数
     * @param posX	x坐标
     * @param posY	y坐标
     * @param num	数字
     * @param color	颜色, red=0, blue=1, green=2, white=3, yellow=4
     * @param anchor	锚点 ,left=0 right=1
     * @return	绘制的宽度
     */
	public int DrawNum(int posX, int posY, int num, int color, int anchor ) {
		

		// Each digit character maps to a sprite frame: the digit plus the colour's base. For
		// example, 305 in red (base 20) uses frames 23, 20 and 25.
		String numStr = String.valueOf(num);
		int size = numStr.length();
		int lastFramewidth = 0;
		int frameOffset = 0;
		
		switch (color) {
		case PANEL_NUM_COLOR_RED:
			frameOffset = 20;
			break;

		case PANEL_NUM_COLOR_BLUE:
			frameOffset = 31;
			break;

		case PANEL_NUM_COLOR_GREEN:
			frameOffset = 42;
			break;

		case PANEL_NUM_COLOR_WHITE:
			frameOffset = 53;
			break;

		case PANEL_NUM_COLOR_YELLOW:
			frameOffset = 64;
			break;
		case PANEL_NUM_COLOR_WHITE_BLACK:
			frameOffset = 74;
			break;
		case PANEL_NUM_COLOR_RED_WHITE:
			frameOffset = 160;
			break;

		}

		if (size == 0) {
			lastFramewidth = 0;
		} else {
			// Left anchor: digits go rightward from posX, each advancing by its frame width plus
			// 1, and the return value is the positive total width.
			if (anchor == LEFT) {

				for (int i = 0; i < size; i++) {
					int frame = numStr.charAt(i) + frameOffset - '0';
					int posx = posX + lastFramewidth;
					int posy = posY;
					m_hudSpr.PaintFrame(GLLib.g, frame, posx, posy, 0);
					lastFramewidth += m_hudSpr.GetFrameWidth(frame) + 1;
				}
			} else {

				// Right anchor: digits are placed from the last one leftward so the number ends at
				// posX. lastFramewidth goes negative here, so the returned width is negative.
				for (int i = size - 1; i >= 0; i--) {
					int frame = numStr.charAt(i) + frameOffset - '0';
					lastFramewidth -= m_hudSpr.GetFrameWidth(frame) + 1;
					int posx = posX + lastFramewidth;
					int posy = posY;
					m_hudSpr.PaintFrame(GLLib.g, frame, posx, posy, 0);
				}
			}

		}
		
		return lastFramewidth;
	}
	
	/**
	 * Paints the small map border, then scaled dots for NPCs (with task marks), the player, and
	 * enemies. World X is scaled by s_smallMapW over the scene width, and world Y by s_smallMapH
	 * over the range starting at s_smallMapPhysicY. Example: map width 95, scene width 1900 and X
	 * 950 give s_smallMapX + 47.
	 */
	private void DrawSmallMap() {
		//画小地图边框
		m_hudSpr.PaintFrame(124, zGame.GetScreenWidth(), -4, 0);
		//画小地图对应的敌人NPC位置
		GLLib.SetColor(0xffffff);
		int sceneWidth = zGame.GetSceneWidth();
		
		//run npc data in npcs_InMap[]
		zObject[] npcs_InMap = zGame.NPCInSM;
		int[] temp = null;
		int npcType = 0;
		int len = npcs_InMap.length;
		for(int i = 0; i < len; i++)
		{
			// Null slots are skipped, and the scan continues over the whole array.
			if( npcs_InMap[i] == null )
				continue;
			
			int s_posX = s_smallMapX + (s_smallMapW * (npcs_InMap[i].getPosX()) / sceneWidth);
			int s_posY = s_smallMapY + (s_smallMapH * (npcs_InMap[i].getPosY() - s_smallMapPhysicY) / s_smallMapPhysicHeight );
				
			temp = npcs_InMap[i].GetInts();
			npcType = temp[5];
			
			// Objects with flag 4, with no animation player, or with an animation index of 0 or
			// less are not drawn.
			if( npcs_InMap[i].HasFlag( 4 ) || npcs_InMap[i].view_AniPlayer == null )
                continue;
			
			if( npcs_InMap[i].view_AniPlayer.GetAnim() <= 0 )
				continue;      
			
			// Type 3 (entry 5 of the object's ints) gets a yellow dot. Every other type gets a
			// green dot plus task marks.
			if( npcType == 3 )
			{
				GLLib.SetColor(0xffff00);
				GLLib.FillRect(s_posX, s_posY, 3, 3);
			}
			else
			{
				GLLib.SetColor(0x00ff00);
				GLLib.FillRect(s_posX, s_posY, 3, 3);
				
				int[] tasks = zTask.GetNPCTasks(temp[13]);
				if (tasks != null && tasks.length != 0) {
					// Tasks are painted from last to first at the same spot, so the first task's
					// mark ends up on top. Flags 1, 2 and 3 select marks 46, 44 and 45; other
					// flags draw nothing.
					for (int j = tasks.length - 1; j >= 0; j--) {
						int taskID = tasks[j];
						short[] taskInfo = zTask.GetDef(taskID);
						int flag = taskInfo[14];
						if (m_taskFlag != null) {
							switch (flag) {
							case 1:
								m_taskFlag.PaintFrame(GLLib.g, 46, s_posX, s_posY - 3, 0);
								break;
								
							case 2:
								m_taskFlag.PaintFrame(GLLib.g, 44, s_posX, s_posY - 3, 0);
								break;
								
							case 3:
								m_taskFlag.PaintFrame(GLLib.g, 45, s_posX, s_posY - 3, 0);
								break;
							}
						}
					}
				}
			}
		}
		
		//画小地图对应的player位置
		GLLib.SetColor(0x00ffff);
		GLLib.FillRect(s_smallMapX + s_smallMapW * (zGame.playerMC.getPosX()) / sceneWidth, s_smallMapY + s_smallMapH * (zGame.playerMC.getPosY() - s_smallMapPhysicY) / s_smallMapPhysicHeight, 3, 3);
		
		//画小地图对应的敌人位置，死亡的不画
		GLLib.SetColor(0xff0000);
		zObject[] enemys_InMap = zGame.EnemyInSM;
		for(int i = 0, size = enemys_InMap.length; i < size; i++)
		{
			// Unlike the NPC loop, the enemy scan stops at the first null, so later entries are
			// not drawn.
			if( enemys_InMap[i] == null )
				break;

			// Enemies in state 11 get no dot.
			if( enemys_InMap[i].getState()  == 11 )
                continue;
			int s_posX = s_smallMapX + ( s_smallMapW *  ( enemys_InMap[i].getPosX() ) / sceneWidth );
			int s_posY = s_smallMapY + ( s_smallMapH *  ( enemys_InMap[i].getPosY() - s_smallMapPhysicY) / s_smallMapPhysicHeight );
				
				GLLib.FillRect(s_posX, s_posY, 3, 3);
			
		}
}
}
