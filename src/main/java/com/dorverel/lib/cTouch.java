/*
 * Turns a touch screen into a virtual keypad. InitVirtualKeys lays out a direction pad, a fire
 * key, seven skill slots and two soft keys as rectangles built from the size fields. update then
 * hit-tests each press, drag and release against those rectangles and forwards the matching key
 * code to TargetCanvas as a key press, repeat or release. The per-key state fields are shared by
 * update, isOutRect and the paint methods: they record whether each key is hidden, idle or held,
 * and they pick the images that loadVirtualKeys must load before any painting. A separate table of
 * up to 20 extra touch rectangles can be registered, cleared, backed up and restored, and
 * publicOnTouch turns raw touch action codes into pointer calls on the same canvas.
 */
package com.dorverel.lib;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class cTouch {
	/**
	 * Key states shared by the pad and the keys. STATE_OUT marks a key as hidden, so update skips
	 * it and paint does not draw it. For the direction pad the value also indexes
	 * sDirectionKeyBitmap: 0 is the idle image and 1..4 are the pressed directions.
	 */
	public final static int STATE_OUT = -1;
	public final static int STATE_NORMAL = 0;
	public final static int STATE_UP = 1;
	public final static int STATE_DOWN = 2;
	public final static int STATE_LEFT = 3;
	public final static int STATE_RIGHT = 4;

	/**
	 * STATE_KEY_DOWN equals STATE_UP (both are 1). So 1 means held for the fire, skill and soft
	 * keys, but means up for the direction pad; isOutRect relies on this per key.
	 */
	public final static int STATE_KEY_UP = 0;
	public final static int STATE_KEY_DOWN = 1;

	/**
	 * Values accepted as the Type argument of update.
	 */
	public final static int STATE_POINTER_PRESSED = 0;
	public final static int STATE_POINTER_DRAGGED = 1;
	public final static int STATE_POINTER_RELEASED = 2;

	/**
	 * Indexes into sSoftKeyName and sSoftKeyBitmap. The left soft key uses its state directly as
	 * the index, and the right one uses its state plus 2.
	 */
	private final static int SOFT_KEY_LEFT_NORMAL = 0;
	private final static int SOFT_KEY_left_DOWN = 1;
	private final static int SOFT_KEY_RIGHT_NORMAL = 2;
	private final static int SOFT_KEY_RIGHT_DOWN = 3;
	private final static int SOFT_KEY_MAX = 4;

	private final static int DIRECTION_KEY_NORMAL = 0;
	private final static int DIRECTION_KEY_UP = 1;
	private final static int DIRECTION_KEY_DOWN = 2;
	private final static int DIRECTION_KEY_LEFT = 3;
	private final static int DIRECTION_KEY_RIGHT = 4;
	private final static int DIRECTION_KEY_MAX = 5;

	/**
	 * Indexes into sSkillKeyName and sSkillKeyBitmap. 0 to 4 are the frames and the fire icon; 5
	 * to 11 are the icons a skill slot can show through sSkillSequence.
	 */
	private final static int KEY_SKILL_FRAME_NORMAL = 0;
	private final static int KEY_SKILL_FRAME_DOWN = 1;
	private final static int KEY_SKILL_FIRE_FRAME_NORMAL = 2;
	private final static int KEY_SKILL_FIRE_FRAME_DOWN = 3;
	private final static int KEY_SKILL_FIRE = 4;

	public final static int KEY_SKILL_ONE = 5;
	public final static int KEY_SKILL_THREE = 6;
	public final static int KEY_SKILL_SEVEN = 7;
	public final static int KEY_SKILL_NINE = 8;
	public final static int KEY_SKILL_ZERO = 9;
	public final static int KEY_SKILL_STAR = 10;
	public final static int KEY_SKILL_POUND = 11;

	private final static int KEY_SKILL_MAX = 12;

	public final static int SKILLNUM = 8;
	public final static int SKILL_1 = 0;
	public final static int SKILL_2 = 1;
	public final static int SKILL_3 = 2;
	public final static int SKILL_4 = 3;
	public final static int SKILL_5 = 4;
	public final static int SKILL_6 = 5;
	public final static int SKILL_7 = 6;
	
	/**
	 * Receives every forwarded key and pointer call and is set by InitVirtualKeys. update and
	 * keyReleasedAll use it without a null check, so they must not run before InitVirtualKeys;
	 * isOutRect and publicOnTouch return early while it is null.
	 */
	public static Canvas TargetCanvas = null;

	private final static String sDirectionKeyName[] = { "pnormal.png", "pup.png", "pdown.png", "pleft.png", "pright.png" };
	private final static String sSoftKeyName[] = { "sleft.png", "sleft_down.png", "sright.png", "sright_down.png" };
	private final static String sSkillKeyName[] = { "skill_frame_normal.png", "skill_frame_down.png", "skill_fire_frame_normal.png", "skill_fire_frame_down.png",
			"skill_fire.png", "skill_one.png", "skill_three.png", "skill_seven.png", "skill_nine.png", "skill_zero.png", "skill_star.png", "skill_pound.png" };

	private static Image sDirectionKeyBitmap[] = null;
	private static Image sSoftKeyBitmap[] = null;
	private static Image sSkillKeyBitmap[] = null;

	/**
	 * Layout in pixels. directionW/H, leftSoftW/H, fireFrameW/H, skillFrameW/H, fireW/H and
	 * skillW/H are read by InitVirtualKeys but not set in this class, so they must hold the image
	 * sizes before it runs. Every X and Y position is derived from them.
	 */
	public static int directionW = 0, directionH = 0, directionX = 0, directionY = 0, directionOffX = 0, directionOffY = 0,directionTouchW=0,directionTouchH=0;
	public static int leftSoftW = 0, leftSoftH = 0, leftSoftX = 0, leftSoftY = 0, leftSoftOffX = 0, leftSoftOffY = 0;
	public static int rightSoftW = 0, rightSoftH = 0, rightSoftX = 0, rightSoftY = 0, rightSoftOffX = 0, rightSoftOffY = 0;
	public static int fireFrameW = 0, fireFrameH = 0, fireFrameX = 0, fireFrameY = 0;
	public static int skillFrameW = 0, skillFrameH = 0;
	public static int fireW = 0, fireH = 0;
	public static int skillW = 0, skillH = 0;
	public static int skillOffX = 0, skillOffY = 0;

	/**
	 * Entry k holds the sSkillKeyBitmap index of the icon for skill slot k+1, or -1 to leave that
	 * slot unpainted.
	 */
	private final static int sSkillSequence[] = new int[7]; //前七個key的順序
	private static int s_screenW = 0, s_screenH = 0;

	/**
	 * Up to 20 extra hit rectangles, each row {x, y, w, h, key value}, of which the first
	 * s_culSkillTouch rows are in use. The backup table and count let a screen swap its rectangles
	 * out and bring them back.
	 */
	private static int s_skillTouchSequence[][] = new int[20][5];
	private static int s_backupSkillTouchSequence[][] = new int[20][5];
	private static int s_culSkillTouch = 0;
	private static int s_backupSkillTouch = 0;
	public static int[] s_touchLeftKey, s_touchRightKey, s_touchUpKey, s_touchDownKey, s_touchLeftSoftKey, s_touchRightSoftKey, s_touchFireKey, s_touchSkillKey_1,
			s_touchSkillKey_2, s_touchSkillKey_3, s_touchSkillKey_4, s_touchSkillKey_5, s_touchSkillKey_6,s_touchSkillKey_7;
	private static boolean DEBUG_TOUCHSCREEN = false;
	private static int current_virtual_key_show_state = -1;
	private static int s_backupTouchType = 0;

	public static int s_directionState = STATE_OUT, s_softLeftState = STATE_OUT, s_softRightState = STATE_OUT;
	/**
	 * Index 0 of s_skillState, skillX and skillY is the fire key, where skillX/Y[0] is the fire
	 * icon's drawing position. Indexes 1..7 are skill slots 1..7.
	 */
	public static int s_skillState[] = new int[8], skillX[] = new int[8], skillY[] = new int[8];

	public static int s_lastTouchX = 0, s_lastTouchY = 0;
	
	/**
	 * Sets the icon for skill slot keyID+1. keyID must be 0..6, and keyFunction is an
	 * sSkillKeyBitmap index, normally KEY_SKILL_ONE..KEY_SKILL_POUND, or -1 to hide the slot.
	 */
	public static void InitKeysSequence( int keyID, int keyFunction ) {
		sSkillSequence[ keyID ] = keyFunction;
	}
	
	/**
	 * Appends a rectangle and its key value at the next free row. The table has 20 rows, so a 21st
	 * call without ReleaseKeysTouchSequence in between throws ArrayIndexOutOfBoundsException.
	 */
	public static void InitKeysTouchSequence(int x,int y,int w,int h,int keyFunction ) {
		s_skillTouchSequence[s_culSkillTouch][0]=x;
		s_skillTouchSequence[s_culSkillTouch][1]=y;
		s_skillTouchSequence[s_culSkillTouch][2]=w;
		s_skillTouchSequence[s_culSkillTouch][3]=h;
		s_skillTouchSequence[s_culSkillTouch][4]=keyFunction;
		s_culSkillTouch++;
	}

	/**
	 * Zeroes only the rows in use and resets the count, so the next InitKeysTouchSequence starts
	 * again at row 0.
	 */
	public static void ReleaseKeysTouchSequence() {
		for (int i=0;i<s_culSkillTouch;i++){
			s_skillTouchSequence[i][0]=0;
			s_skillTouchSequence[i][1]=0;
			s_skillTouchSequence[i][2]=0;
			s_skillTouchSequence[i][3]=0;
			s_skillTouchSequence[i][4]=0;
		} 
		s_culSkillTouch = 0;
	}
	
	/**
	 * Copies each row in use with clone, so later edits to the live table leave the backup
	 * untouched. Backup rows past the count keep whatever an earlier backup left there.
	 */
	public static void backupKeysTouchSequence() {
		for (int i=0;i<s_culSkillTouch;i++){
			s_backupSkillTouchSequence[i] = s_skillTouchSequence[i].clone();
		}
		s_backupSkillTouch=s_culSkillTouch;
		s_backupTouchType = current_virtual_key_show_state;
	}
	
	/**
	 * Restores the rows and count saved by backupKeysTouchSequence. It clones again so the same
	 * backup can be restored more than once; with no prior backup the live count simply becomes 0.
	 */
	public static void returnKeysTouchSequence() {
		for (int i=0;i<s_backupSkillTouch;i++){
			s_skillTouchSequence[i] = s_backupSkillTouchSequence[i].clone() ;
		}
		s_culSkillTouch=s_backupSkillTouch;
	}

	/**
	 * Scans rows in registration order and returns the key value of the first rectangle containing
	 * (x, y). Returns -1 when none contains it or the table is empty. Where rows overlap, the
	 * earliest registered wins.
	 */
	public static int checkKeysTouchSequence(int x,int y ) {
		int key=-1;
		for (int i=0;i<s_culSkillTouch;i++){
			if (GLLib.Math_PointInRect(x, y, s_skillTouchSequence[i]))
			{
				key=s_skillTouchSequence[i][4];
				break;
			}
		}
		return key;
	}

	/**
	 * Marks all seven skill slots as empty, so paintVirtualKeys draws neither icon nor frame for
	 * them until InitKeysSequence fills them.
	 */
	public static void InitKeysState() {
		for (int i = 0; i < 7; i++)
			sSkillSequence[ i ] = -1;
	}

	/**
	 * Derives every position and touch rectangle from the size fields, so those must be set first.
	 * Calling it again with another canvas or screen size rebuilds the whole layout.
	 */
	public static void InitVirtualKeys(Canvas canvas, int screenW, int screenH) { 
		if (TargetCanvas == null || TargetCanvas != canvas)
			TargetCanvas = canvas;
		
		if (sDirectionKeyBitmap == null || sSoftKeyBitmap == null){
		}

		s_screenW = screenW;
		s_screenH = screenH;

		// The four direction hit areas are fixed 55-pixel squares inside the pad image, and the
		// pad sits 15 pixels in from the left and bottom edges. With directionH = 150 on a
		// 320-high screen, directionY = 320 - 150 - 15 = 155.
		directionTouchW=directionTouchH=55;
		directionOffX=15;
		directionOffY=15;
		directionX = directionOffX;
		directionY = s_screenH - directionH - directionOffY;

		leftSoftOffX=leftSoftOffY=1;
		leftSoftX = leftSoftOffX;
		leftSoftY = leftSoftOffY;

		// The right soft key reuses the left key's size and mirrors it into the top-right corner,
		// one pixel in from each edge.
		rightSoftW=leftSoftW;
		rightSoftH=leftSoftH;
		rightSoftOffX=rightSoftOffY=1;
		rightSoftX = s_screenW - rightSoftW - rightSoftOffX;
		rightSoftY = leftSoftY;

		// Slots 1 and 2 sit in a row three frames above the bottom. Slots 3 and 4 are stacked
		// below, three quarters of a frame left of slot 2, and slots 5 to 7 run left along the
		// bottom row. For 480x320 with 40-pixel frames the offset is 5: slot 1 (435,200), 2
		// (395,200), 3 (365,240), 4 (365,280), and 5..7 at x 320, 275, 230 on y 280.
		skillOffX = skillFrameW >> 3;
		skillOffY = skillFrameH >> 3;
		skillX[1] = s_screenW - skillFrameW - skillOffX;
		skillY[1] = s_screenH - (skillFrameH *3);
		skillX[2] = skillX[1] - skillFrameW ;
		skillY[2] = skillY[1] ;
		skillX[3] = skillX[2] - skillFrameW + (skillFrameW>>2);
		skillY[3] = skillY[2] + skillFrameH;
		skillX[4] = skillX[3] ;
		skillY[4] = skillY[3] + skillFrameH;
		skillX[5] = skillX[4] - skillFrameW - skillOffX ;
		skillY[5] = skillY[4] ;
		skillX[6] = skillX[5] - skillFrameW - skillOffX ;
		skillY[6] = skillY[4] ;
		skillX[7] = skillX[6] - skillFrameW - skillOffX ;
		skillY[7] = skillY[4] ;

		// Centres the fire frame in the space right of slot 3 and below slot 3's top. With a
		// 60-pixel frame in the example above: x = 405 + ((480 - 405 - 60) >> 1) = 412, and y =
		// 240 + ((320 - 240 - 60) >> 1) = 250.
		fireFrameX = skillX[3] + skillFrameW + ((s_screenW - skillX[3]-skillFrameW - fireFrameW)>> 1);
		fireFrameY = skillY[3] + ((s_screenH - skillY[3] - fireFrameH) >> 1);

		// Centres the fire icon in its frame. A 40-pixel icon in the 60-pixel frame is drawn 10
		// pixels in, at (422, 260).
		skillX[0] = fireFrameX + ((fireFrameW - fireW) >> 1);
		skillY[0] = fireFrameY + ((fireFrameH - fireH) >> 1);
		
		// Each touch array is {x, y, w, h}. Up and down are centred horizontally at the pad's top
		// and bottom; left and right are centred vertically at its sides. For a 150-pixel pad at
		// (15,155): up (62,155), down (62,250), left (15,202), right (110,202), each 55 pixels
		// square.
		s_touchUpKey=new int[] { directionX + ((directionW-directionTouchW)>>1) , directionY, directionTouchW,directionTouchH };
		s_touchDownKey = new int[] {  directionX + ((directionW-directionTouchW)>>1), directionY + directionH - directionTouchH, directionTouchW,directionTouchH };
		s_touchLeftKey = new int[] {  directionX , directionY + ((directionH-directionTouchH)>>1), directionTouchW,directionTouchH};
		s_touchRightKey = new int[] { directionX + directionW-directionTouchW, directionY + ((directionH-directionTouchH)>>1), directionTouchW,directionTouchH};
		
		s_touchLeftSoftKey = new int[] { leftSoftX, leftSoftY, leftSoftW, leftSoftH };
		s_touchRightSoftKey = new int[] { rightSoftX, rightSoftY, rightSoftW, rightSoftH };

		s_touchFireKey = new int[] { fireFrameX, fireFrameY, fireFrameW, fireFrameH };

		s_touchSkillKey_1 = new int[] { skillX[1], skillY[1], skillFrameW, skillFrameH };
		s_touchSkillKey_2 = new int[] { skillX[2], skillY[2], skillFrameW, skillFrameH };
		s_touchSkillKey_3 = new int[] { skillX[3], skillY[3], skillFrameW, skillFrameH };
		s_touchSkillKey_4 = new int[] { skillX[4], skillY[4], skillFrameW, skillFrameH };
		s_touchSkillKey_5 = new int[] { skillX[5], skillY[5], skillFrameW, skillFrameH };
		s_touchSkillKey_6 = new int[] { skillX[6], skillY[6], skillFrameW, skillFrameH };
		s_touchSkillKey_7 = new int[] { skillX[7], skillY[7], skillFrameW, skillFrameH };
		s_directionState = STATE_NORMAL;
		for (int i = 0; i < 8; i++)
			s_skillState[i] = STATE_NORMAL;
		s_softLeftState = STATE_NORMAL;
		s_softRightState = STATE_NORMAL;

		// This call does not cover the soft keys, so they stay NORMAL and respond to touches. The
		// pad, fire key and skill slots start hidden until setVirtualKeysState enables them.
		setVirtualKeysState(false, false, false, false, false, false, false, false, false);
	}

	/**
	 * Hit-tests the point in a fixed order: fire, up, down, left, right, skills 1..7, left soft,
	 * right soft. It acts on the first enabled key containing the point, so where rectangles
	 * overlap the earlier key wins; a hidden key is skipped and the test falls through to the
	 * later ones. A Type other than the three STATE_POINTER_ values does nothing.
	 */
	public static void update(int input_x, int input_y, int Type) {

		switch (Type) {
		// A press marks the key as held and sends its code as a key press.
		case STATE_POINTER_PRESSED:
			if (GLLib.Math_PointInRect(input_x, input_y, s_touchFireKey) && s_skillState[0] != STATE_OUT) {
				s_skillState[0] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyPressed(53);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchUpKey) && s_directionState != STATE_OUT) {
				s_directionState = STATE_UP;
				TargetCanvas.publicKeyPressed(50);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchDownKey) && s_directionState != STATE_OUT) {
				s_directionState = STATE_DOWN;
				TargetCanvas.publicKeyPressed(56);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchLeftKey) && s_directionState != STATE_OUT) {
				s_directionState = STATE_LEFT;
				TargetCanvas.publicKeyPressed(52);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchRightKey) && s_directionState != STATE_OUT) {
				s_directionState = STATE_RIGHT;
				TargetCanvas.publicKeyPressed(54);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_1) && s_skillState[1] != STATE_OUT) {
				s_skillState[1] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyPressed(49);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_2) && s_skillState[2] != STATE_OUT) {
				s_skillState[2] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyPressed(51);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_3) && s_skillState[3] != STATE_OUT) {
				s_skillState[3] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyPressed(55);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_4) && s_skillState[4] != STATE_OUT) {
				s_skillState[4] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyPressed(57);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_5) && s_skillState[5] != STATE_OUT) {
				s_skillState[5] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyPressed(48);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_6) && s_skillState[6] != STATE_OUT) {
				s_skillState[6] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyPressed(42);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_7) && s_skillState[7] != STATE_OUT) {
				s_skillState[7] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyPressed(35);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchLeftSoftKey) && s_softLeftState != STATE_OUT) {
				s_softLeftState = STATE_KEY_DOWN;
				TargetCanvas.publicKeyPressed(-6);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchRightSoftKey) && s_softRightState != STATE_OUT) {
				s_softRightState = STATE_KEY_DOWN;
				TargetCanvas.publicKeyPressed(-7); 
			}
			break;
		case STATE_POINTER_DRAGGED:
			if (GLLib.Math_PointInRect(input_x, input_y, s_touchFireKey) && s_skillState[0] != STATE_OUT) {
				s_skillState[0] = STATE_KEY_DOWN;
				// A drag over a key is reported as a key repeat and keeps the key drawn as down;
				// moving from one direction key to another releases the old one and presses the new.
				TargetCanvas.publicKeyRepeated(53);
			} 
			else if (GLLib.Math_PointInRect(input_x, input_y, s_touchUpKey) && s_directionState != STATE_OUT) {
				dragDirection(STATE_UP, 50);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchDownKey) && s_directionState != STATE_OUT) {
				dragDirection(STATE_DOWN, 56);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchLeftKey) && s_directionState != STATE_OUT) {
				dragDirection(STATE_LEFT, 52);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchRightKey) && s_directionState != STATE_OUT) {
				dragDirection(STATE_RIGHT, 54);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_1) && s_skillState[1] != STATE_OUT) {
				s_skillState[1] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyRepeated(49);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_2) && s_skillState[2] != STATE_OUT) {
				s_skillState[2] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyRepeated(51);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_3) && s_skillState[3] != STATE_OUT) {
				s_skillState[3] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyRepeated(55);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_4) && s_skillState[4] != STATE_OUT) {
				s_skillState[4] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyRepeated(57);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_5) && s_skillState[5] != STATE_OUT) {
				s_skillState[5] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyRepeated(48);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_6) && s_skillState[6] != STATE_OUT) {
				s_skillState[6] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyRepeated(42);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_7) && s_skillState[7] != STATE_OUT) {
				s_skillState[7] = STATE_KEY_DOWN;
				TargetCanvas.publicKeyRepeated(35);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchLeftSoftKey) && s_softLeftState != STATE_OUT) {
				s_softLeftState = STATE_KEY_DOWN;
				TargetCanvas.publicKeyRepeated(-6);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchRightSoftKey) && s_softRightState != STATE_OUT ) {
				s_softRightState = STATE_KEY_DOWN;
				TargetCanvas.publicKeyRepeated(-7);
			} 
			break;
		// A release inside a key sends that key's release. A release outside every enabled key
		// sends releases for whatever the state fields show as held, so a key that was pressed and
		// then slid off still gets its release.
		case STATE_POINTER_RELEASED:
			if (GLLib.Math_PointInRect(input_x, input_y, s_touchFireKey) && s_skillState[0] != STATE_OUT) {
				s_skillState[0] = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(53);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchUpKey) && s_directionState != STATE_OUT) {
				s_directionState = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(50);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchDownKey) && s_directionState != STATE_OUT) {
				s_directionState = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(56);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchLeftKey) && s_directionState != STATE_OUT) {
				s_directionState = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(52);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchRightKey) && s_directionState != STATE_OUT) {
				s_directionState = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(54);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_1) && s_skillState[1] != STATE_OUT) {
				s_skillState[1] = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(49);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_2) && s_skillState[2] != STATE_OUT) {
				s_skillState[2] = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(51);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_3) && s_skillState[3] != STATE_OUT) {
				s_skillState[3] = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(55);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_4) && s_skillState[4] != STATE_OUT) {
				s_skillState[4] = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(57);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_5) && s_skillState[5] != STATE_OUT) {
				s_skillState[5] = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(48);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_6) && s_skillState[6] != STATE_OUT) {
				s_skillState[6] = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(42);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchSkillKey_7) && s_skillState[7] != STATE_OUT) {
				s_skillState[7] = STATE_NORMAL;
				TargetCanvas.publicKeyReleased(35);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchLeftSoftKey) && s_softLeftState != STATE_OUT) {
				// The soft key state set here is overwritten with NORMAL below, as for every other
				// enabled key.
				s_softLeftState = STATE_KEY_DOWN;
				TargetCanvas.publicKeyReleased(-6);
			} else if (GLLib.Math_PointInRect(input_x, input_y, s_touchRightSoftKey) && s_softRightState != STATE_OUT) {
				s_softRightState = STATE_KEY_DOWN;
				TargetCanvas.publicKeyReleased(-7);
			} else {
				// Direction states 1..4 mean a direction is held, and directionKeyCode turns the
				// state back into its code. sSkillKeyCode gives the code for each held fire or
				// skill slot.
				if (s_directionState > STATE_NORMAL)
					TargetCanvas.publicKeyReleased(directionKeyCode(s_directionState));
				for (int i = 0; i < 8; i++)
					if (s_skillState[i] == STATE_KEY_DOWN)
						TargetCanvas.publicKeyReleased(sSkillKeyCode[i]);
				if (s_softLeftState == STATE_KEY_DOWN)
					TargetCanvas.publicKeyReleased(-6);
				if (s_softRightState == STATE_KEY_DOWN)
					TargetCanvas.publicKeyReleased(-7);
			} 
			// Whichever branch ran, every enabled key ends the release as NORMAL, and hidden keys
			// stay OUT.
			if (s_directionState != STATE_OUT)
				s_directionState = STATE_NORMAL;
			if (s_softLeftState != STATE_OUT)
				s_softLeftState = STATE_NORMAL;
			if (s_softRightState != STATE_OUT)
				s_softRightState = STATE_NORMAL; 
			

			for (int i = 0; i < 8; i++)
				if (s_skillState[i] != STATE_OUT)
					s_skillState[i] = STATE_NORMAL;
			break;
		}
	}

	/**
	 * Key codes that update sends for s_skillState slots 0..7 (fire, then skills 1..7), in the
	 * same order. Must stay in step with the literals in update.
	 */
	private final static int sSkillKeyCode[] = { 53, 49, 51, 55, 57, 48, 42, 35 };

	/**
	 * Inverts the direction codes used in update. Any state other than UP, DOWN or LEFT returns
	 * the right key's code, so callers pass only 1..4.
	 */
	private static int directionKeyCode(int state) {
		switch (state) {
		case STATE_UP: return 50;
		case STATE_DOWN: return 56;
		case STATE_LEFT: return 52;
		default: return 54;
		}
	}

	/**
	 * If a different direction is held, the old one is released and the new one pressed: holding
	 * UP and dragging into LEFT releases 50, sets LEFT and presses 52. If the same direction is
	 * held, or none (NORMAL), only a repeat of keyCode is sent.
	 */
	private static void dragDirection(int state, int keyCode) {
		if (s_directionState > STATE_NORMAL && s_directionState != state) {
			TargetCanvas.publicKeyReleased(directionKeyCode(s_directionState));
			s_directionState = state;
			TargetCanvas.publicKeyPressed(keyCode);
		} else {
			s_directionState = state;
			TargetCanvas.publicKeyRepeated(keyCode);
		}
	}

	/**
	 * Last x, y and z values passed to updateVirtualKeyShowMontionSensing; each call replaces all
	 * three.
	 */
	public static float m_sensorAX;
	public static float m_sensorAY;
	public static float m_sensorAZ;

	public static void updateVirtualKeyShowMontionSensing(float x, float y, float z) {

		m_sensorAX = x;
		m_sensorAY = y;
		m_sensorAZ = z;

	}

	/**
	 * Draws the pad, fire and skill keys. With DEBUG_TOUCHSCREEN on, it then outlines each
	 * registered extra rectangle in the red that paintVirtualKeys set. Soft keys are drawn
	 * separately by paintVirtualSoftKeys.
	 */
	public static void paint(Graphics g) {
		paintVirtualKeys(g);
		if (DEBUG_TOUCHSCREEN) {
			for(int i=0;i<s_culSkillTouch;i++)
				g.drawRect(s_skillTouchSequence[i][0],s_skillTouchSequence[i][1],s_skillTouchSequence[i][2],s_skillTouchSequence[i][3] );
		}
	}

	/**
	 * true makes a key NORMAL, so it is drawn and hit-tested; false makes it OUT. Calling this
	 * while a key is held replaces the held state without sending a release.
	 */
	public static void setVirtualKeysState(boolean directionState, boolean skillStateFire, boolean skillState1, boolean skillState2, boolean skillState3, boolean skillState4, boolean skillState5, boolean skillState6, boolean skillState7) {
		s_directionState = directionState ? STATE_NORMAL : STATE_OUT;
		s_skillState[0] = skillStateFire ? STATE_NORMAL : STATE_OUT;
		s_skillState[1] = skillState1 ? STATE_NORMAL : STATE_OUT;
		s_skillState[2] = skillState2 ? STATE_NORMAL : STATE_OUT;
		s_skillState[3] = skillState3 ? STATE_NORMAL : STATE_OUT;
		s_skillState[4] = skillState4 ? STATE_NORMAL : STATE_OUT;
		s_skillState[5] = skillState5 ? STATE_NORMAL : STATE_OUT;
		s_skillState[6] = skillState6 ? STATE_NORMAL : STATE_OUT;
		s_skillState[7] = skillState7 ? STATE_NORMAL : STATE_OUT;
	}

	/**
	 * Needs loadVirtualKeys first, because every image drawn here comes from its arrays. The pad
	 * image is picked by direction state.
	 */
	public static void paintVirtualKeys(Graphics g) {
		if (DEBUG_TOUCHSCREEN) {
			g.setColor(0xFF0000);
			g.drawRect(s_touchUpKey[0], s_touchUpKey[1], s_touchUpKey[2], s_touchUpKey[3]);
			g.drawRect(s_touchDownKey[0], s_touchDownKey[1], s_touchDownKey[2], s_touchDownKey[3]);
			g.drawRect(s_touchLeftKey[0], s_touchLeftKey[1], s_touchLeftKey[2], s_touchLeftKey[3]);
			g.drawRect(s_touchRightKey[0], s_touchRightKey[1], s_touchRightKey[2], s_touchRightKey[3]);
			g.drawRect(leftSoftX, leftSoftY, leftSoftW, leftSoftH);
			g.drawRect(rightSoftX, rightSoftY, rightSoftW, rightSoftH);
			g.drawRect(fireFrameX, fireFrameY, fireFrameW, fireFrameH);
			for(int i=1;i<8;i++)
				g.drawRect(skillX[i], skillY[i], skillFrameW, skillFrameH);
		}

		if (s_directionState != STATE_OUT)
			g.drawImage(sDirectionKeyBitmap[s_directionState], directionX, directionY, 0);

		// The fire icon is drawn first and its frame after it, so the frame lies on top; the frame
		// image follows the held state.
		if (s_skillState[0] != STATE_OUT)
			g.drawImage(sSkillKeyBitmap[KEY_SKILL_FIRE], skillX[0], skillY[0], 0);

		if (s_skillState[0] == STATE_NORMAL) {
			g.drawImage(sSkillKeyBitmap[KEY_SKILL_FIRE_FRAME_NORMAL], fireFrameX, fireFrameY, 0);
		} else if (s_skillState[0] == STATE_KEY_DOWN) {
			g.drawImage(sSkillKeyBitmap[KEY_SKILL_FIRE_FRAME_DOWN], fireFrameX, fireFrameY, 0);
		}

		// Slot i shows icon sSkillSequence[i-1], and an empty slot (-1) draws nothing even when
		// enabled. The icon is centred in the frame: a 30-pixel icon in a 40-pixel frame is drawn
		// 5 pixels in.
		for (int i = 1; i < 8; i++) {
			if (sSkillSequence[i-1] == -1 )
				continue;
			
			if (s_skillState[i] != STATE_OUT)
				g.drawImage(sSkillKeyBitmap[sSkillSequence[i-1]], skillX[i] + ((skillFrameW - skillW) >> 1), skillY[i] + ((skillFrameH - skillH) >> 1), 0);

			if (s_skillState[i] == STATE_NORMAL) {
				g.drawImage(sSkillKeyBitmap[KEY_SKILL_FRAME_NORMAL], skillX[i], skillY[i], 0);
			} else if (s_skillState[i] == STATE_KEY_DOWN) {
				g.drawImage(sSkillKeyBitmap[KEY_SKILL_FRAME_DOWN], skillX[i], skillY[i], 0);
			}
		}

	}

	/**
	 * The left soft key picks image 0 or 1 from its state, and the right one picks 2 or 3 from its
	 * state plus 2, matching the SOFT_KEY_ indexes.
	 */
	public static void paintVirtualSoftKeys(Graphics g) {
		if (s_softLeftState != STATE_OUT)
			g.drawImage(sSoftKeyBitmap[s_softLeftState], leftSoftX, leftSoftY, 0);

		if (s_softRightState != STATE_OUT)
			g.drawImage(sSoftKeyBitmap[s_softRightState + 2], rightSoftX, rightSoftY, 0);
	}

	/**
	 * Loads each image from the resource root by prefixing "/". An IOException, such as a missing
	 * resource, stops loading at that image: images loaded before it stay, later ones remain null,
	 * and only a stack trace is printed.
	 */
	public static void loadVirtualKeys() {
		try {
			sDirectionKeyBitmap = new Image [DIRECTION_KEY_MAX] ; 
			sSoftKeyBitmap = new Image [SOFT_KEY_MAX] ; 
			sSkillKeyBitmap = new Image [KEY_SKILL_MAX] ; 
			
			for ( int i = 0 ; i < DIRECTION_KEY_MAX ; i++ ) 
				sDirectionKeyBitmap[i] = Image.createImage( "/" + sDirectionKeyName[i] );
			
			for ( int i = 0 ; i < SOFT_KEY_MAX ; i++ ) 
				sSoftKeyBitmap[i] = Image.createImage( "/" + sSoftKeyName[i] ); 
			
			for ( int i = 0 ; i < KEY_SKILL_MAX ; i++ ) 
				sSkillKeyBitmap[i] = Image.createImage( "/" + sSkillKeyName[i] ); 

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends a release for the twelve codes update uses for the pad, fire and skill keys, plus
	 * further codes. No state field changes, so frames drawn as held stay that way until the next
	 * pointer release or InitVirtualKeys.
	 */
	public static void keyReleasedAll(){

		TargetCanvas.publicKeyReleased( 48 ); 
		TargetCanvas.publicKeyReleased( 49 ); 
		TargetCanvas.publicKeyReleased( 50 );
		TargetCanvas.publicKeyReleased( 51 );
		TargetCanvas.publicKeyReleased( 52 );
		TargetCanvas.publicKeyReleased( 53 );
		TargetCanvas.publicKeyReleased( 54 );
		TargetCanvas.publicKeyReleased( 55 );
		TargetCanvas.publicKeyReleased( 56 );
		TargetCanvas.publicKeyReleased( 57 );
		TargetCanvas.publicKeyReleased( 42 );
		TargetCanvas.publicKeyReleased( 35 );
		TargetCanvas.publicKeyReleased( 4 );
		TargetCanvas.publicKeyReleased( 19 );
		TargetCanvas.publicKeyReleased( 20 );
		TargetCanvas.publicKeyReleased( 21 );
		TargetCanvas.publicKeyReleased( 22 );
		TargetCanvas.publicKeyReleased( 23 );
		TargetCanvas.publicKeyReleased( 9 );
		TargetCanvas.publicKeyReleased( 10 );
		TargetCanvas.publicKeyReleased( 11 );
		TargetCanvas.publicKeyReleased( 12 );
	}
	
	/**
	 * Tests whether (pX, pY) lies in the triangle with corners point[0..1], point[2..3] and
	 * point[4..5]. It compares the whole area with the sum of the three areas the point cuts it
	 * into: inside or on an edge they match, outside the sum is larger, and a tolerance under 1
	 * absorbs rounding. For (0,0),(10,0),(0,10), point (2,2) gives 10+10+30 = 50 (true), while
	 * (10,10) gives 150 (false). A null array or one whose length is not 6 returns false.
	 */
	public static boolean Math_PointInTriangle( int pX , int pY , int[] point )
	{ 
		double h ;
		double t ;
		double s1 ;
		double s2 ;
		double s3 ;
		if (point != null && point.length == 6) {
			h = triangleArea( point[0], point[1], point[2], point[3], point[4], point[5]);
			s1 = triangleArea( point[0], point[1], point[2], point[3], pX, pY);
			s2 = triangleArea( point[0], point[1], pX, pY, point[4], point[5]);
			s3 = triangleArea( point[2], point[3], point[4], point[5], pX, pY);
			t = s1+s2+s3;
			if ( Math.abs(h - t) < 1)
				return true;
		}
		return false;
	}
	

	/**
	 * Both products are taken in double, so large coordinate differences cannot overflow int.
	 * Corners (0,0),(10,0),(0,10) give |10*10 - 0*0| / 2 = 50.
	 */
	private static double triangleArea( int aX, int aY, int bX, int bY, int cX, int cY)
	{
	    // The area is half the absolute cross product of two edges, computed exactly from the
	    // integer corners.
	    double area =  Math.abs((double)(bX - aX) * (cY - aY) - (double)(cX - aX) * (bY - aY)) / 2;
	    return area;
	}
	
	/**
	 * Returns false when TargetCanvas is null, or when the point lies on a key that is currently
	 * held; otherwise it returns true. Coordinates are truncated to int, and keys are checked in
	 * update's order with only the first containing rectangle judged. Each direction area compares
	 * against its own state (up 1, down 2, left 3, right 4), so with LEFT held a point in the up
	 * area gives true.
	 */
	public static boolean isOutRect(float x, float y) {
	
		if(TargetCanvas==null)
		{
		 return false;
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchFireKey) )
		{
			if (s_skillState[0]==1)
				return false;
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchUpKey) )
		{
			if (s_directionState==1)
				return false;
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchDownKey) )
		{
			if (s_directionState==2)
				return false; 
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchLeftKey) )
		{
			if (s_directionState==3)
				return false; 
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchRightKey) )
		{
			if (s_directionState==4)
				return false; 
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchSkillKey_1) )
		{
			if (s_skillState[1]==1)
				return false;  
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchSkillKey_2) )
		{
			if (s_skillState[2]==1)
				return false;
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchSkillKey_3) )
		{
			if (s_skillState[3]==1)
				return false;
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchSkillKey_4) )
		{
			if (s_skillState[4]==1)
				return false;
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchSkillKey_5) )
		{
			if (s_skillState[5]==1)
				return false;
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchSkillKey_6) )
		{
			if (s_skillState[6]==1)
				return false;
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchSkillKey_7) )
		{
			if (s_skillState[7]==1)
				return false;
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchLeftSoftKey) )
		{
			if (s_softLeftState==1)
				return false; 
		}
		else
		if( GLLib.Math_PointInRect((int)x, (int)y, s_touchRightSoftKey) )
		{
			if (s_softRightState==1)
				return false;
		} 
		return true;
	}

	/**
	 * Entry point for raw touch events. type is an action code as named in the case comments,
	 * coordinates are truncated to int, and each handled type becomes a pointer press, release or
	 * drag on TargetCanvas; other types are ignored. Does nothing while TargetCanvas is null.
	 */
	public static void publicOnTouch(int type, float x, float y) {
		if(TargetCanvas==null)
		{
			return;
		}
		cTouch.checkKeysTouchSequence((int)x,(int)y);
		switch(type){
		case 0: // ACTION_DOWN
			TargetCanvas.publicPointerPressed( (int)x, (int)y ) ;
			break;
		// After the release is delivered, a final lift clears every tracked point on Canvas.
		case 1: // ACTION_UP
			TargetCanvas.publicPointerReleased( (int)x, (int)y ) ;
			Canvas.ResetAllPoint();	 
			break;
		case 2: // ACTION_MOVE
			TargetCanvas.publicPointerDragged( (int)x, (int)y ) ;
			break;
		// An extra finger going down is delivered as an ordinary press and sets
		// Canvas.s_isMultiPointTouch. The matching up clears the flag and resets tracked point 0,
		// while the 261/262 pair does the same but resets point 1.
		case 5: // ACTION_POINTER_DOWN
			TargetCanvas.publicPointerPressed( (int)x, (int)y ) ;
			Canvas.s_isMultiPointTouch=true;
			break;
		case 6: // ACTION_POINTER_UP
			TargetCanvas.publicPointerReleased( (int)x, (int)y ) ;
			Canvas.s_isMultiPointTouch=false;
			Canvas.ResetPoint(0);
			break;
		case 261: // ACTION_POINTER_2_DOWN
			TargetCanvas.publicPointerPressed( (int)x, (int)y ) ;
			Canvas.s_isMultiPointTouch=true;
			break;
		case 262: // ACTION_POINTER_2_UP
			TargetCanvas.publicPointerReleased( (int)x, (int)y ) ;
			Canvas.s_isMultiPointTouch=false;
			Canvas.ResetPoint(1);
			break;
		default:
			break;
		}
	} 
}
