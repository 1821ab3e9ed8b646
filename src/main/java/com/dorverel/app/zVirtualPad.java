/*
 * Turns touches on a virtual pad into simulated key presses and releases on zGlobal.game: the four
 * direction arms map to KEY_NUM2, KEY_NUM8, KEY_NUM4 and KEY_NUM6, and the fire icon maps to
 * KEY_NUM5. It also draws the pad, the soft keys and a shop icon. All state lives in static fields
 * shared by the pointer callbacks, the per-frame UpdateDirPad and Draw. SetDirPadParam and
 * SetIconPos must run before any hit test, because the rectangles and the icon corner start at
 * zero, and SetSprite must run before Draw paints a shown pad. Pointer presses and releases go
 * through PointPressPadAttack, which decides between direction and fire when both are touched.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zSprite;

import javax.microedition.lcdui.Canvas;

public class zVirtualPad {
	//===========================
	//VirtualPad 
	//===========================
	public static final int BIG_MAP = 2;
	/**
	 * Sizes s_sysHotkeyRect. Slots 0 and 1 hold the soft keys, and slot 3 (GAME_SHOP, which is
	 * also SYS_HOTKEY_COUNT - 1) holds the shop icon that PointReleaseFullTouch tests.
	 */
	public static final int	SYS_HOTKEY_COUNT = 4;
	public static final int	HOTKEY_SIZE = 40;
	/**
	 * Offsets and arm sizes used only by SetDirPadPos to place the four direction arms around the
	 * pad centre.
	 */
	public static final int	DIR_OFFSET = 27;
	public static final int	DIR_V_W = 100;
	public static final int	DIR_V_H = 105;
	public static final int	DIR_H_W = 105;
	public static final int	DIR_H_H = 100;
	/**
	 * The direction hit area is a 210x210 square centred on the pad, minus a 5x5 dead zone at its
	 * centre; see CheckPointInValidDirPad.
	 */
	public static final int DIR_OUTER_AREA_W = 210;
	public static final int DIR_OUTER_AREA_H = 210;
	
	public static final int DIR_INNER_AREA_W = 5;
	public static final int DIR_INNER_AREA_H = 5;
	/**
	 * Used only by the debug overlay; the real fire hit test checks only the icon's top-left
	 * corner.
	 */
	public static final int	ICON_SIZE = 87;
	public static final int SOFTKEY_H = 33;
	public static final int SOFTKEY_W = 62;
	
	public static final int	FIRE = 0;
	public static final int	COUNT_ICON = 1;
	
	public static final int	UP = 0;
	public static final int	DOWN = 1;
	public static final int	LEFT = 2;
	public static final int	RIGHT = 3;
	public static final int	COUNT_DIR = 4;
	
	public static final int	LEFT_SOFTKEY = 0;
	public static final int	RIGHT_SOFTKEY = 1;
	
	public static final int SHOP_ICON_SIZE = 60;
	
	/**
	 * Only GAME_SHOP_DRAW makes DrawGameShop paint. GAME_SHOP is also the slot index for the shop
	 * rectangle.
	 */
	public static final int GAME_SHOP_INIT = -99;
	public static final int	GAME_SHOP_DRAW = 1;
	public static final int	GAME_SHOP_NOT_DRAW = 2;
	public static final int	GAME_SHOP = 3;
	
	/**
	 * Loaded when fire is pressed with multi-touch. UpdateDirPad lowers it by the frame delta, and
	 * while it is positive UpdateDirPad presses no new direction.
	 */
	public static final int PRESS_PAD_ATTACK_DELAY_TIME = 500;
	
	public static final int SHOP_SPR_ID = 6;
	public static final int SOFTKEY_OFFSET = 0;
	/**
	 * Countdown that setEnable(true) starts before the pad becomes visible.
	 */
	public static final int DELAY_SET_ENABLE_TIME = 100;
	
	public static zSprite s_virtualPad;
	
	/**
	 * Holds x,y pairs stored at index dir*2 and dir*2+1.
	 */
	private static short[] s_dirPos = new short[2 * COUNT_DIR];
	private static short[] s_iconPos = new short[2 * COUNT_ICON];
	private static boolean s_Draw = false;
	private static boolean s_pressedDir = false;
	/**
	 * -1 means no direction is held.
	 */
	private static int s_curDir = -1;
	private static boolean s_pressedIcon = false;
	private static int s_curIcon = -1;
	public static boolean s_pressedDirEnable = true;
	public static boolean s_pressedIconEnable = true;
	/**
	 * Records which control was touched first, FIRST_PRESS_DIR or FIRST_PRESS_ICON, or -1 when
	 * neither is. PointPressPadAttack uses it to decide which control wins when both are touched.
	 */
	public static int s_firstPress = -1;
	public static int FIRST_PRESS_DIR = 0;
	public static int FIRST_PRESS_ICON = 1;
	
	public static boolean s_RemoveHotKeyCircle = false;
	public static boolean s_RemoveAngryCircle = false;
	private static boolean s_DrawFireIcon = true;

	public static long s_delaySetEnableTime = 0;
	public static boolean s_delayStart = false;
	
	public static int s_dirCenterPointX = 0;
	public static int s_dirCenterPointY = 0;
	
	/**
	 * Both rectangles are {x, y, w, h}, filled by SetDirPadParam.
	 */
	public static int s_dirOuterRect[] = new int [4];
	public static int s_dirInnerRect[] = new int [4];
	
	/**
	 * When true, Draw outlines the hit areas over the pad.
	 */
	private static boolean show_collision = false;
	
	public static int s_needDrawGameShop = GAME_SHOP_INIT;
	public static int s_pressPadAttackDelayTime = 0;
	public static boolean s_touchScreen = false;
	public static boolean s_dragged = false;
	public static boolean s_pressed = false;
	
	/**
	 * Each slot is {x, y, w, h} or null, and is filled the first time the matching draw call runs.
	 */
	public static int s_sysHotkeyRect[][] = new int[SYS_HOTKEY_COUNT][];
	
	/**
	 * Runs only from Draw, so the delay advances only while Draw is called. With a frame delta of
	 * 33, a starting value of 100 goes 67, 34, 1, -32, and the fifth call shows the pad.
	 */
	public static void UpdataDelaySetEnableTime(){
		if (s_delayStart){
			if (s_delaySetEnableTime > 0){
				s_delaySetEnableTime -= GLLib.s_Tick_Paint_FrameDT;
			}
			else{
				s_delayStart = false;
				s_Draw = true;
			}
		}
	}
	
	/**
	 * Enabling is deferred by DELAY_SET_ENABLE_TIME. Disabling hides the pad at once and cancels
	 * any pending enable.
	 */
	public static void setEnable(boolean enable)
	{
		if (enable){
			s_delaySetEnableTime = DELAY_SET_ENABLE_TIME;
			s_delayStart = true;
		}
		else{
			s_Draw = enable;
			s_delaySetEnableTime = -1;
			s_delayStart = false;
		}
	}
	
	public static void EnableFireIcon(boolean enable){
		s_DrawFireIcon = enable;
	}
	public static boolean isShow()
	{
		return s_Draw;
	}
	public static short[] GetDirPos()
	{
		return s_dirPos;
	}
	public static short[] GetIconPos()
	{
		return s_iconPos;
	}
	/**
	 * Computes the top-left corner of each arm around (x, y). Example with (150, 300): UP is at
	 * (123, 168), DOWN at (123, 327), LEFT at (18, 273), RIGHT at (177, 273). The short casts
	 * truncate coordinates outside the short range. Hit tests use the rectangles from
	 * SetDirPadParam, not these positions.
	 */
	public static void SetDirPadPos(int x, int y)
	{
		short hx = 0, hy = 0;
		for (int i = COUNT_DIR - 1; i >= 0; i--)
		{
			switch(i)
			{
			case UP:
				hx = (short)(x - DIR_OFFSET);
				hy = (short)(y - DIR_OFFSET - DIR_V_H);
				break;
			case DOWN:
				hx = (short)(x - DIR_OFFSET);
				hy = (short)(y + DIR_OFFSET);
				break;
			case LEFT:
				hx = (short)(x - DIR_OFFSET - DIR_H_W);
				hy = (short)(y - DIR_OFFSET);
				break;
			case RIGHT:
				hx = (short)(x + DIR_OFFSET);
				hy = (short)(y - DIR_OFFSET);
				break;
			}
			s_dirPos[i << 1] = hx;
			s_dirPos[(i << 1) + 1] = hy;
		}
	}
	
	/**
	 * Centres both rectangles on (cx, cy). Example with (150, 300): the outer rectangle is {45,
	 * 195, 210, 210} and the inner one is {148, 298, 5, 5}, since 210>>1 is 105 and 5>>1 is 2.
	 */
	public static void SetDirPadParam(int cx, int cy){
		s_dirCenterPointX = cx;
		s_dirCenterPointY = cy;
		
		//outer rect
		s_dirOuterRect[2] = DIR_OUTER_AREA_W;
		s_dirOuterRect[3] = DIR_OUTER_AREA_H;
		s_dirOuterRect[0] = cx - (s_dirOuterRect[2] >> 1);
		s_dirOuterRect[1] = cy - (s_dirOuterRect[3] >> 1);
		
		//inner rect
		s_dirInnerRect[2] = DIR_INNER_AREA_W;
		s_dirInnerRect[3] = DIR_INNER_AREA_H;
		s_dirInnerRect[0] = cx - (s_dirInnerRect[2] >> 1);
		s_dirInnerRect[1] = cy - (s_dirInnerRect[3] >> 1);
		
	}
	
	/**
	 * A point counts only if it lies inside the outer square and outside the centre dead zone.
	 */
	public static boolean CheckPointInValidDirPad(int x, int y){
		boolean bValid = false;
		
		bValid = zGame.Math_PointInRect(x, y, s_dirOuterRect);
		
		if (bValid){
			bValid = !zGame.Math_PointInRect(x, y, s_dirInnerRect);
		}
		
		return bValid;
	}
	
	/**
	 * A point off the valid area returns s_curDir unchanged, so a held direction survives a finger
	 * sliding off the pad. Inside the area the larger axis wins. For example, dx=30 and dy=-10
	 * give RIGHT, because 30 > 10.
	 */
	public static int GetDir(int px, int py){
		int dir = s_curDir;
		
		if (CheckPointInValidDirPad(px, py)){
			dir = -1;
			
			int dx = px - s_dirCenterPointX;		
			int dy = py - s_dirCenterPointY;		
			int absdy = zGame.Math_Abs(dy);
			int absdx = zGame.Math_Abs(dx);
			
			//for 4 direction
			if (dy > 0 && dy > absdx){
				dir = DOWN;
			}
			else if (dy < 0 && absdx < absdy){
				dir = UP;
			}
			else if (dx < 0 && absdx > absdy){
				dir = LEFT;
			}
			else if (dx > 0 && dx > absdy){
				dir = RIGHT;
			}
			
			// exact diagonals
			if (dir < 0 && absdx == absdy){
				if (dx > 0 && dy > 0){
					dir = RIGHT;
				}
				else if (dx > 0 && dy < 0){
					dir = UP;
				}
				else if (dx < 0 && dy < 0){
					dir = LEFT;
				}
				else if (dx < 0 && dy > 0){
					dir = DOWN;
				}
			}
		}
		
		return dir;
	}
	
	/**
	 * Only FIRE exists, so the call stores (x, y) at indices 0 and 1. Hit tests treat every point
	 * right of and below this corner as the icon.
	 */
	public static void SetIconPos(int x, int y)
	{
		short hx = 0, hy = 0;
		for (int i = COUNT_ICON - 1; i >= 0; i--)
		{
			switch(i)
			{
			case FIRE:
				hx = (short)x;
				hy = (short)y;
				break;
			}
			s_iconPos[i << 1] = hx;
			s_iconPos[(i << 1) + 1] = hy;
		}
	}
	
	/**
	 * Clears the press flags without sending any key releases. s_firstPress and
	 * s_pressPadAttackDelayTime are left as they are.
	 */
	public static void ResetVirtualPad(){
		s_pressedDir = false;
		s_curDir = -1;
		s_pressedIcon = false;
		s_touchScreen = false;
		s_pressedDirEnable = true;
		s_pressedIconEnable = true;
		s_RemoveAngryCircle = false;
	}
	
	public static void SetSprite(zSprite spr)
	{
		s_virtualPad = spr;
	}
	public static void Draw()
	{
		// Nothing is drawn, and the enable delay does not tick, during cinematics (except while a
		// QTE, which enables the pad, waits for its keys) or while JobUp is running.
		if ((zGame.Cinematics != null && zGame.Cinematics.isPlaying() && !zQTE.s_isRunning) || zGame.JobUp.IsRunning()){
			return;
		}
		
		// Placed after the early return, so the enable delay freezes during cinematics and JobUp.
		UpdataDelaySetEnableTime();
		
		{
			// Debug overlay that outlines the hotkey, dir-pad and fire hit areas.
			if ( show_collision ){
				if(zGame.Hud.HasFlag(16))
				{
					zGame.SetColor(0xff0000);
					zGame.DrawRect((zGame.GetScreenWidth()>>1) - 30, 20, 60, 60);
					int[] HotKeyPos = zHotkey.getHotKeyPos();
					if ( HotKeyPos != null ){
						for ( int i=0, e=HotKeyPos.length>>1; i<e; ++i ){
							zGame.SetColor(0xff0000);
							zGame.DrawRect(HotKeyPos[(i<<1)], HotKeyPos[(i<<1)+1], HOTKEY_SIZE, HOTKEY_SIZE);
						}
					}
				}

				if (isShow())
				{
					for (int i = COUNT_DIR - 1; i >= 0; i--)
					{	
						zGame.SetColor(0xff0000);
						zGame.DrawRect(s_dirOuterRect[0], s_dirOuterRect[1], s_dirOuterRect[2], s_dirOuterRect[3]);
						
						zGame.SetColor(0xffff00);
						zGame.DrawRect(s_dirInnerRect[0], s_dirInnerRect[1], s_dirInnerRect[2], s_dirInnerRect[3]);
						
						zGame.SetColor(0xffffff);
						if (s_pressedDir)
						{
						}
					}
					for (int i = COUNT_ICON - 1; i >= 0; i--)
					{		
							zGame.SetColor(0xff0000);
							if (s_pressedIcon)
							{
								zGame.FillRect(s_iconPos[i << 1], s_iconPos[(i << 1) + 1], ICON_SIZE, ICON_SIZE);
							}
							else
							{
								zGame.DrawRect(s_iconPos[i << 1], s_iconPos[(i << 1) + 1], ICON_SIZE, ICON_SIZE);
							}
					}
				}
			}
			
			// Frame 107 is the idle pad. Frames 108 to 111 highlight UP, DOWN, LEFT and RIGHT (108
			// + s_curDir). Frame 117 is the knob.
			if (isShow())
			{
				//	draw DirPad FrameMap			
				int DirX = s_dirCenterPointX;
				int DirY = s_dirCenterPointY;
				if (!s_pressedDir){
					s_virtualPad.PaintFrame(107, DirX, DirY, 0);
				}
				
				//dir highlight
				if (s_pressedDir)
				{
					for ( int i=0; i<4; i++ ){
						if ( s_pressedDir && s_curDir == i ){
							s_virtualPad.PaintFrame(108 + i, DirX, DirY, 0);	
						}							
					}
				}	
				
				//remote control dir
				if (s_pressedDir){
					// The knob follows the pointer, or the first of two touch points that lies in
					// the valid area.
					int px = GLLib.getCurPointerX();
					int py = GLLib.getCurPoniterY();
					
					boolean isInDirPad = false;
					
					
					// With multi-touch, only the first two touch points are checked here.
					if ( Canvas.s_isMultiPointTouch ){
						
						int[] MultiPointX = Canvas.s_curMultiPointX;
						int[] MultiPointY = Canvas.s_curMultiPointY;
						int Count = 2;
						for ( int i=0; i<Count; ++i ){
							int x = MultiPointX[i];
							int y = MultiPointY[i];
							
							if ( CheckPointInValidDirPad(x, y) ){
								isInDirPad = true;
								break;
							}
							
						}
						
					}
					
					
						// If no touch is inside the valid area, the knob is drawn back at the pad
						// centre.
						if (isInDirPad || CheckPointInValidDirPad(px, py)){
							
						}
						else{
							px = s_dirCenterPointX;
							py = s_dirCenterPointY;
						}	
					
					s_virtualPad.PaintFrame(117 , px, py, 0);
				}
				
				//	draw attack button FrameMap	
				if (s_DrawFireIcon)
				{
					// Frame 113 is idle and 112 is pressed. Offsetting by 43, which is ICON_SIZE
					// 87 >> 1, centres the frame in the icon square.
					int frame = 113;
					
					if (s_pressedIcon){
						frame = 112;
					}
					
					s_virtualPad.PaintFrame( frame
							, s_iconPos[0] + 43, s_iconPos[1] + 43, 0);
				}
			}
		}
	}
	
	/**
	 * The rectangle is built from the first call's x and y, and later arguments are ignored. The
	 * sprite is fetched lazily and fetched again on each call while it is still null. Frame 1 is
	 * shown while a touch is on the icon.
	 */
	public static void DrawGameShop(int x, int y){
		if (s_needDrawGameShop == GAME_SHOP_DRAW){
			if (s_sysHotkeyRect[GAME_SHOP] == null){
				s_sysHotkeyRect[GAME_SHOP] = new int[]{x, y, SHOP_ICON_SIZE, SHOP_ICON_SIZE};
			}
			
			if ( s_sprShop == null ){
				s_sprShop = zServiceSprite.Get(SHOP_SPR_ID);
			}
			
			if ( s_sprShop != null ){
				int frame = 0;
				if (s_touchScreen)
				{
					int px = zGame.getCurPointerX();
					int py = zGame.getCurPoniterY();
					if (zGame.Math_PointInRect(px, py, s_sysHotkeyRect[GAME_SHOP])){
						frame = 1;
					}
				}
				
				s_sprShop.PaintFrame(frame, s_sysHotkeyRect[GAME_SHOP][0], s_sysHotkeyRect[GAME_SHOP][1], 0);
			}
		}
	}
	/**
	 * Call once per frame. It counts the fire delay down, then takes the direction from the first
	 * touch point that yields one. GetDir hands back s_curDir for points off the pad, so a held
	 * direction is kept here; releases come through PointPressPadAttack(false, ...).
	 */
	public static void UpdateDirPad(){
		
		int x = zGame.getCurPointerX();
		int y = zGame.getCurPoniterY();
		
		if (s_pressPadAttackDelayTime > 0){
			s_pressPadAttackDelayTime -= GLLib.s_Tick_Paint_FrameDT;
		}
		
		if (s_touchScreen){
			int dir = -1;
			
			if ( Canvas.s_isMultiPointTouch ){
				int len = Canvas.s_curMultiPointX.length;
				for ( int i=0; i<len; ++i ){
					int px = Canvas.s_curMultiPointX[i];
					int py = Canvas.s_curMultiPointY[i];
					dir = GetDir(px, py);
					if (dir != -1){
						break;
					}
				}
			}
			else{
				dir = GetDir(x, y);
			}
			
			if (dir != -1){
				// The old direction key is released before the new one is pressed, so only one
				// direction key is down at a time. Nothing happens while the direction is
				// disabled, while the fire delay runs, or while the direction is unchanged.
				if (s_pressedDirEnable && s_pressPadAttackDelayTime <= 0 && (dir != s_curDir || s_curDir == -1)){
					zGlobal.game.keyReleased(GetTransKey(s_curDir));
					
					s_pressedDir = true;
					s_curDir = dir;
					
					zGlobal.game.keyPressed(GetTransKey(s_curDir));
				}
			}
			else if ( s_pressedDir || s_curDir != -1 ){
				s_pressedDir = false;
				s_curDir = -1;
				
				CleanTouchDir();
			}
			
		}
		
	}
	
	/**
	 * Releases all four direction keys, whatever s_curDir holds.
	 */
	public static void CleanTouchDir(){
		for ( int i=0; i<COUNT_DIR; i++ ){
			zGlobal.game.keyReleased(GetTransKey(i));
		}
	}
	
	public static void CleanTouchDir(int dir){
		zGlobal.game.keyReleased(GetTransKey(dir));
	}
	
	/**
	 * Works in two phases. The first sorts out which control was touched first: it may release
	 * fire, disable the direction, or return early when the touched control is disabled. The
	 * second sends key presses on press and key releases on release. A single point can hit both
	 * the pad and the icon quadrant.
	 */
	public static void PointPressPadAttack(boolean pressed, int x , int y){
		if (isShow()){
			
			int dir = -1;
			int icon = -1;
			
			short[] pos = GetIconPos();
			
			// Unlike UpdateDirPad, a point off the pad yields -1 here, not the held direction.
			dir = CheckPointInValidDirPad(x, y) ? GetDir(x, y) : -1;
			
			if (x >= pos[0] && y >= pos[1]){
				icon = 0;
			}
			// With multi-touch, touching the direction after fire releases fire. Touching fire
			// after the direction drops and disables the direction until fire is released.
			if (Canvas.s_isMultiPointTouch){
				
				if (dir != -1){
					if (s_pressedDirEnable){
						if (s_firstPress < 0){
							s_firstPress = FIRST_PRESS_DIR;
						}
						else if (s_firstPress == FIRST_PRESS_ICON){
							if (s_pressedIcon){
								s_pressedIcon = false;
								zGlobal.game.keyReleased(Canvas.KEY_NUM5);
							}
							s_pressPadAttackDelayTime = 0;
						}
					}
					else{
						return;
					}
				}
				if (icon >= 0){
					if (s_pressedIconEnable){
						if (s_firstPress < 0){
							s_firstPress = FIRST_PRESS_ICON;
						}
						else if(s_firstPress == FIRST_PRESS_DIR){
							s_pressedDirEnable = false;
							s_pressedDir = false;
							s_curDir = -1;
							
							CleanTouchDir();
							
							s_firstPress = FIRST_PRESS_ICON;
							
						}
						
					}
					else{
						return;
					}
				}
			}
			else{

				// With a single touch, the latest control takes over. Touching the icon disables
				// the direction whenever any control was already recorded, even fire itself.
				if (dir != -1){
					if (s_pressedDirEnable){
						if (s_firstPress < 0){
							s_firstPress = FIRST_PRESS_DIR;
						}
						else if (s_firstPress == FIRST_PRESS_ICON){
							if (s_pressedIcon){
								s_pressedIcon = false;
								zGlobal.game.keyReleased(Canvas.KEY_NUM5);
						
							}
							s_firstPress = FIRST_PRESS_DIR;
							s_pressPadAttackDelayTime = 0;
						}
					}
					else{
						return;
					}
				}
				if (icon >= 0){
					if (s_pressedIconEnable){
						if (s_firstPress < 0){
							s_firstPress = FIRST_PRESS_ICON;
						}
						else{
							s_pressedDirEnable = false;
							s_pressedDir = false;
							s_curDir = -1;
							
							CleanTouchDir();
						}
					}
					else{
						return;
					}
				}
			}
	
			// A new or changed direction replaces the held direction key. Touching fire presses
			// KEY_NUM5.
			if (pressed){
				if (dir != -1 && (dir != s_curDir || s_curDir == -1)){
					if ( s_pressedDirEnable ){
						zGlobal.game.keyReleased(GetTransKey(s_curDir));
						
						s_pressedDir = true;
						s_curDir = dir;
						
						zGlobal.game.keyPressed(GetTransKey(s_curDir));
					}
				}
				if (icon >= 0 && s_pressedIconEnable){
					
					s_pressedIcon = true;
					s_pressPadAttackDelayTime = 0;
					
					// With multi-touch, firing releases the held direction key but keeps s_curDir,
					// and starts the 500 delay so that UpdateDirPad does not press a direction
					// again at once.
					if (Canvas.s_isMultiPointTouch){
						zGlobal.game.keyReleased(GetTransKey(s_curDir));
						s_pressPadAttackDelayTime = PRESS_PAD_ATTACK_DELAY_TIME;
					}
					
					zGlobal.game.keyPressed(Canvas.KEY_NUM5);
				}
			}
			else {
				// A release on the pad drops the direction, and a release in the icon quadrant
				// drops fire and re-enables the direction. s_firstPress passes to the other
				// control if that one is still held, or else returns to -1.
				if ( Canvas.s_isMultiPointTouch ){
					if (dir != -1){
						if (s_pressedDir){
							zGlobal.game.keyReleased(GetTransKey(s_curDir));
							s_pressedDir = false;
							s_curDir = -1;
						}
						if (s_firstPress == FIRST_PRESS_DIR){
							if (s_pressedIcon){
								s_firstPress = FIRST_PRESS_ICON;
							}
							else{
								s_firstPress = -1;
							}
						}
					}
					else if (x >= pos[0] && y >= pos[1]){
						if (s_pressedIcon){
							s_pressedIcon = false;
							zGlobal.game.keyReleased(Canvas.KEY_NUM5);
							
							s_pressedDirEnable = true;
						}
						if (s_firstPress == FIRST_PRESS_ICON){
							if (s_pressedDir){
								s_firstPress = FIRST_PRESS_DIR;
							}
							else{
								s_firstPress = -1;
							}
						}
					}
					else{
						// released elsewhere: drop whatever no remaining touch point still holds
						int len = Canvas.s_curMultiPointX.length;
						// Scans the remaining points. If the loop ends with i reaching len, no
						// point is on the pad any more.
						int i = 0;
						
						if ( s_pressedDir ){
							for ( ; i<len; ++i ){
								int px = Canvas.s_curMultiPointX[i];
								int py = Canvas.s_curMultiPointY[i];
								int _d = CheckPointInValidDirPad(px, py) ? GetDir(px, py) : -1;
								if (_d != -1){
									break;
								}
								
							}
							
							if ( i >= len ){
								zGlobal.game.keyReleased(GetTransKey(s_curDir));
								s_pressedDir = false;
								s_curDir = -1;							
							}
						}
						
						// Same scan for fire, using the icon-quadrant test.
						if ( s_pressedIcon ){
							for ( i=0; i<len; ++i ){
								int px = Canvas.s_curMultiPointX[i];
								int py = Canvas.s_curMultiPointY[i];
								
								if (px >= pos[0] && py >= pos[1]){
									break;
								}
								
							}
							
							if ( i >= len ){
								s_pressedIcon = false;
								zGlobal.game.keyReleased(Canvas.KEY_NUM5);
								
								s_pressedDirEnable = true;
								
								if (s_firstPress == FIRST_PRESS_ICON){
									if (s_pressedDir){
										s_firstPress = FIRST_PRESS_DIR;
									}
									else{
										s_firstPress = -1;
									}
								}
							}
						}
					}
					
				}
				else{
					// With a single pointer, lifting it ends every touch, so both controls are
					// released.
					if ( s_pressedDir ){
						zGlobal.game.keyReleased(GetTransKey(s_curDir));
						s_pressedDir = false;
						s_curDir = -1;	
						if (s_firstPress == FIRST_PRESS_DIR){
							if (s_pressedIcon){
								s_firstPress = FIRST_PRESS_ICON;
							}
							else{
								s_firstPress = -1;
							}
						}
						
					}
					
					if ( s_pressedIcon ){
						s_pressedIcon = false;
						zGlobal.game.keyReleased(Canvas.KEY_NUM5);
						
						s_pressedDirEnable = true;
						
						if (s_firstPress == FIRST_PRESS_ICON){
							if (s_pressedDir){
								s_firstPress = FIRST_PRESS_DIR;
							}
							else{
								s_firstPress = -1;
							}
						}
					}
				}
				
			}
		}
	}

	/**
	 * Maps a direction to its numeric key. Any other value, -1 included, gives -9999, which the
	 * callers pass on to keyPressed and keyReleased unchanged.
	 */
	private static int GetTransKey(int dir){
		int rekey = -9999;
		
		switch(dir)
		{
		case UP:
			rekey = Canvas.KEY_NUM2;
			break;
		
		case DOWN:
			rekey = Canvas.KEY_NUM8;
			break;
		
		case LEFT:
			rekey = Canvas.KEY_NUM4;
			break;
		
		case RIGHT:
			rekey = Canvas.KEY_NUM6;
			break;
		}
		
		return rekey;
	}
	/**
	 * Only records that a drag happened; the direction is tracked by UpdateDirPad.
	 */
	public static void PointDraggedFullTouch(int x, int y)
	{
		s_dragged = true;
	}
	public static void PointPressFullTouch(int x, int y)
	{
		PointPressPadAttack(true, x, y);
		s_pressed = true;
	}
	/**
	 * Checks in priority order: a tap on the shop rectangle in state 4 with no panel, dialog,
	 * cinematic, QTE or menu running opens a menu; otherwise a running menu gets a posted message;
	 * otherwise a tap on a hotkey presses its key. After any of these, PointPressPadAttack(false,
	 * ...) always releases the pad controls.
	 */
	public static void PointReleaseFullTouch(int x, int y)
	{
		s_pressed = false;
		
		int w = zGame.GetScreenWidth();
		int h = zGame.GetScreenHeight();
		if (s_sysHotkeyRect[SYS_HOTKEY_COUNT - 1] != null && zGame.Math_PointInRect(x, y, s_sysHotkeyRect[SYS_HOTKEY_COUNT - 1]) && zGame.m_State == 4){
			if ( !bPanel.isPanelRunning
					&& !zGame.isDialogRunning
					&& !zGame.Cinematics.isPlaying()
					&& !zQTE.s_isRunning
					&& !zMenu.s_isRunning ){
				zGame.SetHudEnable(false);
				zGame.PopMenu(200, zGame.world.GetGUID());
			}
		}
		else if (zMenu.s_isRunning){
				if(!zQTE.s_isRunning ){
				if (zMenu.IsCrossMenu()){
					int posx = zMenu.GetMenuPosX();
					short[] rect = zMenu.GetMenuTouchYRect();
					
					// In a cross menu, a tap within 20 px of the row posts message type 2 with one
					// of three codes, chosen by whether the tap lands left of the item, right of
					// it, or on it.
					if (y >= rect[0] - 20 && y <= rect[0] + 20){
						int[] data = null;
						if (x <= posx - (zMenu.GetMenuItemWidth() >> 1)){
							data = new int[2];
							data[0] = 1;
							data[1] = 1024;
						}
						else if (x >= posx + (zMenu.GetMenuItemWidth() >> 1)){
							data = new int[]{1, 4096};
						}
						else{
							data = new int[]{1, 32};
						}
						zMsg.PostMsg(zMsg.Create(2, data, null, -1, -1));
					}
				}
				else if(zMenu.s_curIndex >= 0)
				{
						zMsg.PostMsg(zMsg.Create(2, new int[]{1, 32, zMenu.s_curIndex},null, -1, -1));
						
				} 
				}
		}
		else if (zGame.Hud.HasFlag(16))
		{
					
					int Hotkey_Play_Pos[]=zHotkey.getHotKeyPos();
					if ( Hotkey_Play_Pos != null ){
						int size = Hotkey_Play_Pos.length;
						// The hotkey hit square is 60 px and includes both edges.
						int KEY_SIZE=60;
						int tmpcurPosX,tmpcurPosY;
						for ( int i=0, e=size>>1; i<e; ++i )
						{
							tmpcurPosX=Hotkey_Play_Pos[i*2];
							tmpcurPosY=Hotkey_Play_Pos[(i<<1)+1];
							
							if ((x  >= tmpcurPosX) && (x <= tmpcurPosX+KEY_SIZE) && (y >= tmpcurPosY) && (y <= tmpcurPosY+KEY_SIZE) )
							{	
								// Only a key press is sent here; no matching release follows in
								// this method.
								zGlobal.game.keyPressed(zHotkey.getCanvasKey( i ));
							break;
							}
						}
		} 
	}
		
		PointPressPadAttack(false, x, y);
}
	public static void SoftKey_DrawBG(){
	}
	
	/**
	 * Loaded lazily by DrawGameShop from sprite id SHOP_SPR_ID.
	 */
	public static zSprite s_sprShop = null;
	
	/**
	 * Creates the soft-key rectangles on first use: left {1, 1, 62, 33} and right {screenWidth -
	 * 62, 0, 62, 33}. Text is placed at x 31 from the key's edge and y 16, roughly half of
	 * SOFTKEY_W and SOFTKEY_H. Palette 1 is selected while the key is touched.
	 */
	public static void SoftKey_Draw(int softKey, int stringID){
		String str = zServiceText.GetString(stringID);
	
		if (s_sysHotkeyRect[0] == null){
			s_sysHotkeyRect[LEFT_SOFTKEY] = new int[]{1, 1, SOFTKEY_W, SOFTKEY_H};
		}
		if (s_sysHotkeyRect[1] == null){
			s_sysHotkeyRect[RIGHT_SOFTKEY] = new int[]{zGame.GetScreenWidth() - SOFTKEY_W, 0, SOFTKEY_W, SOFTKEY_H};
		}
		int px = zGame.getCurPointerX();
		int py = zGame.getCurPoniterY();
		
		switch (softKey)
		{
		case LEFT_SOFTKEY:
			if ( s_virtualPad != null )
			{
				s_virtualPad.PaintFrame(115,0,0,0);
			}
			
			// draw text 
			if (s_touchScreen && zGame.Math_PointInRect(px, py, s_sysHotkeyRect[LEFT_SOFTKEY])){
				zGame.MainFont.SetCurrentPalette(1);
			}
			zGame.MainFont.DrawString(GLLib.g,str, 31 - SOFTKEY_OFFSET, 16, 3);
			break;
			
			
		case RIGHT_SOFTKEY:
			if ( s_virtualPad != null )
			{
				s_virtualPad.PaintFrame(115 , zGame.GetScreenWidth()  - SOFTKEY_W, 0, 0);				
			}
			
			// draw text 
			if (s_touchScreen && zGame.Math_PointInRect(px, py, s_sysHotkeyRect[RIGHT_SOFTKEY])){
				zGame.MainFont.SetCurrentPalette(1);
			}
			zGame.MainFont.DrawString(GLLib.g,str, zGame.GetScreenWidth() - 31 + SOFTKEY_OFFSET, 16, 3);
			
			break;
		}
	}
}
