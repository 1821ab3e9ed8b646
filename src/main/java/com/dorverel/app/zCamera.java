/*
 * Keeps a view position that follows a target object, clamped to a rectangle set by setLimit, with
 * an optional shake added on top. Update centres on m_target, falling back to zGame.playerMC. It
 * clamps through SetSafePos, then calls Shake_Update to offset the final position. Shake state and
 * the effect filter list are static, so all zCamera instances share them. In ProcessMsg_Update the
 * filters run before the follow step.
 */
package com.dorverel.app;

import com.dorverel.lib.zJYLib;

import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////
//
// zCamera 攝影機物件
//
// [Camera Effects Index]
// - 1: 搖動效果 (Camera_Shake)
// - 2: 縮放效果 (Camera_Zoom)
// - 3: 模糊效果 (Camera_Blur)
// - 4: 雨景效果 (Camera_Rain)
//
////////////////////////////////////////////////////////////////////////////////
public class zCamera extends zObject {

  public static final int CAM_FX_SHAKE = 1;  // 搖動效果
  public static final int CAM_FX_ZOOM  = 2;  // 縮放效果
  public static final int CAM_FX_BLUR  = 3;  // 模糊效果
  public static final int CAM_FX_RAIN  = 4;  // 雨景效果

  public static final int IDX_FILTER_TYPE = 0;
  public static final int IDX_FILTER_GUID = 1;
  public static final int IDX_FILTER_DATA = 2;

  /**
   * Each element is an int[] laid out by the IDX_FILTER_ indices: effect type, an ID used for
   * removal, then data.
   */
  private static Vector 
    Filters = new Vector(5);

  private int m_limitXmax,
              m_limitXmin,
              m_limitYmax,
              m_limitYmin;

  private int m_offsetX,
              m_offsetY;

  //
  // 目前camera要追蹤的對象
  private zObject m_target;

  private int m_cameraW,
              m_cameraH;



  //============================================================================
  //
  // 私有: Filter function
  //
  //============================================================================

  /**
   * 搖動效果
   */
  private final boolean Filter_Shake(int[] filter_param) {
    return true;
  }

  /**
   * 縮放效果
   */
  private final boolean Filter_Zoom(int[] filter_param) {
    return true;
  }

  /**
   * 模糊效果
   */
  private final boolean Filter_Blur(int[] filter_param) {
    return true;
  }

  /**
   * 顯示下雨效果
   */
  private final boolean Filter_Rain(int[] filter_param) {
    return true;
  }

  private final void Filter_DoAll() {
    // Walks from the end so that removeElementAt(i) only shifts elements already visited. A type
    // matched by no case keeps bShouldRemove true and is dropped.
    for(int i = Filters.size() - 1; i >= 0; i--) {
      boolean bShouldRemove = true;
      int[] filter_data = (int[]) Filters.elementAt(i);

      switch (filter_data[IDX_FILTER_TYPE]) {
      case CAM_FX_SHAKE : bShouldRemove = Filter_Shake(filter_data); break;
      case CAM_FX_ZOOM  : bShouldRemove = Filter_Zoom(filter_data);  break;
      case CAM_FX_BLUR  : bShouldRemove = Filter_Blur(filter_data);  break;
      case CAM_FX_RAIN  : bShouldRemove = Filter_Rain(filter_data);  break;
      }

      if(bShouldRemove)
        Filters.removeElementAt(i);
    }
  }

  private static final void Filter_Add(int[] param) {
    Filters.addElement(param);
  }

  private static final void Filter_Remove(int GUID) {
    for(int i = Filters.size() - 1; i >= 0; i--) {
      int[] filter_data = (int[]) Filters.elementAt(i);
      // Stops at the first match from the end, so only one filter with that ID goes, even if
      // several share it.
      if(filter_data[IDX_FILTER_GUID] == GUID) {
        Filters.removeElementAt(i);
        break;
      }
    }
  }

  private static final void Filter_RemovebyType(int type) {
    for(int i = Filters.size() - 1; i >= 0; i--) {
      int[] filter_data = (int[]) Filters.elementAt(i);
      if(filter_data[IDX_FILTER_TYPE] == type)
        Filters.removeElementAt(i);
    }
  }


  //============================================================================
  //
  // 公開: Camera Function
  //
  //============================================================================
  public void SetCameraWidthHeight( int w, int h ) {
    m_cameraW = w;
    m_cameraH = h;
  }
  public final int GetCameraW() { return m_cameraW; }
  public final int GetCameraH() { return m_cameraH; }

  /**
   * Until this is called all four limits are 0, and SetSafePos then pins the camera at (0, 0).
   */
  public void setLimit( int xmin, int xmax, int ymin, int ymax ) {
    m_limitXmax = xmax;
    m_limitXmin = xmin;
    m_limitYmax = ymax;
    m_limitYmin = ymin;
  }

  public zCamera() {
  }

private boolean ProcessMsg_Update(zMsg msg) {
	Filter_DoAll();
	Update();
        return false;
}

  public void Reset() {
    m_x = 0;
    m_y = 0;
    m_target = null;
  }

  public void SetTarget( zObject ob ) {
    m_target = ob;
  }

  /**
   * 特寫某一個物件時使用
   */
  public void FocusOn(zObject target, int x, int y) {
    // With a null target, x and y are absolute; otherwise they are offsets from the target.
    // Centring uses the screen size from zJYLib, not m_cameraW. For example, on a 240-wide screen
    // with x = 0 and the target at 500, newX = 0 - 120 + 500 = 380 before clamping.
    SetTarget(target);
    int half_screen_w = zJYLib.GetScreenWidth() >> 1;
    int half_screen_h = zJYLib.GetScreenHeight() >> 1;
    int newX = x - half_screen_w;
    int newY = y - half_screen_h;

    if(target != null) {
      newX += target.getPosX();
      newY += target.getPosY();
    }

    SetSafePos(newX, newY);
  }

  /**
   * 重新設置camera, 限制在邊界內
   */
  public void SetSafePos(int newX, int newY) {

      // Each axis is clamped on its own: with limits 0..1000, newX -50 becomes 0 and 1200 becomes
      // 1000.
      if(newX < m_limitXmin) // left
      	newX = m_limitXmin;
      
      else if(newX > m_limitXmax) // right
      	newX = m_limitXmax;

      
      if( newY < m_limitYmin )
          newY = m_limitYmin;
      
      else if(newY > m_limitYmax)
      	newY = m_limitYmax;

      setPos(newX, newY);
  }

  public void SetActorOffset( int offsetX, int offsetY ) {
    m_offsetX = offsetX;
    m_offsetY = offsetY;
  }

  //
  // 公開: 透過物件內的 m_target 參照到自己要追蹤的對象, 並每次追蹤對象的位置
  //       做記錄, 達到 camera 的追蹤功效
  protected void Update() {
    // While flag 64 is set the camera neither follows nor shakes.
    if( HasFlag(64) ) return;

    int cameraW = GetCameraW();
    int cameraH = GetCameraH();

    // The fallback is stored in m_target, so later updates keep following that object until
    // SetTarget or Reset changes it.
    if( m_target == null && zGame.playerMC != null) m_target = zGame.playerMC;

    if( m_target != null ) {
      // Puts the target mid-view, shifted by the actor offset: target x 300, cameraW 240 and
      // offset 20 give 300 - 120 - 20 = 160.
      int newX = (m_target.getPosX() - (cameraW >> 1)) - m_offsetX;
      int newY = (m_target.getPosY() - (cameraH >> 1)) - m_offsetY;
      SetSafePos(newX, newY);
    }
    Shake_Update(this);
  }


  //----------------------------------------------------------------------------
  //
  //  Shake 支援函數
  //
  //----------------------------------------------------------------------------
  private static final int SHAKE_TIME     = 0;
  private static final int SHAKE_OFFSET_X = 1;
  private static final int SHAKE_OFFSET_Y = 2;
  private static final int SHAKE_OFFSET_MAX_X = 3;
  private static final int SHAKE_OFFSET_MAX_Y = 4;
  private static final int SHAKE_SPEED_X = 5;
  private static final int SHAKE_SPEED_Y = 6;
  private static final int SHAKE_PARAM_COUNT = 7;

  private static int[] m_shakeData = new int[ SHAKE_PARAM_COUNT ];

  public static void Shake_Start( int time, int offsetX, int offsetY, int offsetTime ) {
    m_shakeData[ SHAKE_TIME ] = time;
    // The start offset is random around zero: for a non-negative Math_Rand value r and offsetX 10,
    // r % 10 - 5 lies in -5..4. A zero or negative offsetX leaves the previous offset in place.
    if( offsetX > 0 ) m_shakeData[ SHAKE_OFFSET_X ] = zJYLib.I2F( (zJYLib.Math_Rand() % offsetX) - (offsetX >> 1) );
    if( offsetY > 0 ) m_shakeData[ SHAKE_OFFSET_Y ] = zJYLib.I2F( (zJYLib.Math_Rand() % offsetY) - (offsetY >> 1) );
    m_shakeData[ SHAKE_OFFSET_MAX_X ] = zJYLib.I2F( offsetX );
    m_shakeData[ SHAKE_OFFSET_MAX_Y ] = zJYLib.I2F( offsetY );
    // Speed is twice the start offset over offsetTime, so the offset travels twice its start
    // distance in offsetTime ticks. offsetTime must not be 0, or the division throws
    // ArithmeticException. A start offset of 0 gives speed 0, so that axis stays still.
    m_shakeData[ SHAKE_SPEED_X ] = (m_shakeData[ SHAKE_OFFSET_X ] << 1) / offsetTime;
    m_shakeData[ SHAKE_SPEED_Y ] = (m_shakeData[ SHAKE_OFFSET_Y ] << 1) / offsetTime;
  }

  public static void Shake_Stop() {
    m_shakeData[ SHAKE_TIME ] = 0;
  }

  public static void Shake_Update( zCamera camera ) {
    if( m_shakeData[ SHAKE_TIME ] > 0 ) {
      int frameTime = zGame.s_Tick_Paint_FrameDT;

      // Time may go below 0 on the last frame; the check above then ends the shake on the next
      // call.
      m_shakeData[ SHAKE_TIME ] -= frameTime;

      m_shakeData[ SHAKE_OFFSET_X ] += m_shakeData[ SHAKE_SPEED_X ] * frameTime;
      // At the limit the offset snaps to plus or minus the max, following the direction of travel,
      // and the speed flips. With max 10, offset 4, speed 2 and frameTime 4, the offset reaches
      // 12, is set to 10, and the speed becomes -2.
      if( zJYLib.Math_Abs(m_shakeData[ SHAKE_OFFSET_X ]) >= zJYLib.Math_Abs(m_shakeData[ SHAKE_OFFSET_MAX_X ]) ) {
        if( m_shakeData[ SHAKE_SPEED_X ] > 0 ) m_shakeData[ SHAKE_OFFSET_X ] = m_shakeData[ SHAKE_OFFSET_MAX_X ];
        else m_shakeData[ SHAKE_OFFSET_X ] = -(m_shakeData[ SHAKE_OFFSET_MAX_X ]);
        m_shakeData[ SHAKE_SPEED_X ] *= -1;
      }

      m_shakeData[ SHAKE_OFFSET_Y ] += m_shakeData[ SHAKE_SPEED_Y ] * frameTime;
      if( zJYLib.Math_Abs(m_shakeData[ SHAKE_OFFSET_Y ]) >= zJYLib.Math_Abs(m_shakeData[ SHAKE_OFFSET_MAX_Y ]) ) {
        if( m_shakeData[ SHAKE_SPEED_Y ] > 0 ) m_shakeData[ SHAKE_OFFSET_Y ] = m_shakeData[ SHAKE_OFFSET_MAX_Y ];
        else m_shakeData[ SHAKE_OFFSET_Y ] = -(m_shakeData[ SHAKE_OFFSET_MAX_Y ]);
        m_shakeData[ SHAKE_SPEED_Y ] *= -1;
      }

      // The offsets are added to m_x and m_y, the clamped follow position, and passed to
      // setFixPos.
      camera.setFixPos( camera.m_x + m_shakeData[ SHAKE_OFFSET_X ],
                        camera.m_y + m_shakeData[ SHAKE_OFFSET_Y ], false );
    }
  }

  public boolean ProcessMsg( zMsg msg ) {
    return false;
  }
}
