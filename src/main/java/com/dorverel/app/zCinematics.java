/*
 * Plays scripted cutscenes stored in one binary blob. Load parses a header of cinematics and
 * indexes the byte range of every track. StartCinematics rewinds the tracks of one cinematic and
 * marks them running. Each Update call then advances those tracks by the frame delta: it runs
 * key-frame commands when their time is reached and moves the camera or an object toward the next
 * key frame's target in between. All tracks read the same zByteArrayStream, so each keeps its own
 * resume offset and elapsed time; m_curID holds the single current cinematic index, or -1 when
 * idle.
 */
package com.dorverel.app;

import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zIni;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zgUtil;

import java.util.Hashtable;

public class zCinematics
  extends zObject
  implements ziScene
{
  /**
   * Guards the one-time load of the static command size table, which every instance shares.
   */
  private static boolean Inited = false;
  /**
   * Bit values kept in m_trackRunningFlag; the code below tests and sets the same bits with the
   * literals 1, 4 and 8.
   */
  public static final int TRF_RUN_RUNNING = 1;
  public static final int TRF_RUN_NOSTOP = 2;
  public static final int TRF_RUN_LOOP = 4;
  public static final int TRF_RUN_PAUSED = 8;
  public static final int TRF_RUN_ENABLE_AI = 16;
  private int m_numCinematics = 0;
  
  /**
   * Per cinematic, the number of tracks and the index of its first track in the flat per-track
   * arrays; a cinematic's tracks are contiguous.
   */
  private byte[] m_cinematicNumTracks;
  private byte[] m_cinematicFirstTrackIdx;
  /**
   * Index into the per-cinematic arrays, not a cinematic ID; -1 means nothing is playing.
   */
  private int m_curID = -1;
  
  private int m_numTracks = 0;
  private byte[] m_trackType;
  private byte[] m_trackFlag;
  
  /**
   * Stream offset where each track record starts, at its type byte; other offsets are computed
   * relative to it.
   */
  private short[] m_trackOffset;
  
  /**
   * Layer object ID per track, filled by StartTrack for type-2 tracks and used by the object
   * commands.
   */
  private short[] m_trackObjList;
  /**
   * Length in bytes of each track record; UpdateTrack uses it to detect the end of a track.
   */
  private short[] m_trackSize;
  /**
   * Offset of the next key frame still to be handled; -1 once a non-looping track has finished.
   */
  private short[] m_trackRunningOffset;
  private byte[] m_trackRunningFlag;
  /**
   * Milliseconds of track time already processed, up to the last key frame or interpolation step.
   */
  private int[] m_trackFrameTime;
  /**
   * Per-millisecond step toward the next key frame's move target, recomputed after each key frame.
   */
  private int[] m_trackSpeedX;
  private int[] m_trackSpeedY;
  /**
   * Maps a command type to its argument size (the first byte of the stored array), so commands can
   * be skipped without being decoded.
   */
  private static Hashtable s_CmdSize;
  private boolean m_enableSkip;
  /**
   * True only while FinishInOneFrame runs; commands 73 and 78 check it and do nothing while
   * skipping.
   */
  private boolean m_isSkiping = false;
  private zByteArrayStream bas;
  
  /**
   * Advances every track of the current cinematic by one frame, then stops the cinematic once none
   * of its tracks is still running.
   */
  public void Update()
  {
    if (!isPlaying()) {
      return;
    }
    int CinematicIDX = m_curID;
    // Protects against an empty table, where no track exists to update.
    if (!(m_cinematicNumTracks.length <= 0))
    {
      int startIdx = m_cinematicFirstTrackIdx[CinematicIDX];
      int num = m_cinematicNumTracks[CinematicIDX] + startIdx;
      for (int i = startIdx; i < num; i++) {
        UpdateTrack(i, CinematicIDX);
      }
    }
    if (IsCinematicsEnded_FullScan_ByIndex(CinematicIDX))
    {
      // Stopping clears m_curID, so isPlaying turns false and later Update calls return at once.
      StopCinematicsByIndex(CinematicIDX);
    }
  }
  
  /**
   * Draws the skip indicator near the top-right corner only while skipping is enabled; the frame
   * drawn depends on whether skip is currently pressed.
   */
  public void Paint()
  {
    if (EnableSkip())
    {
      int frame = 157;
      if (zWorldManage.s_pressedSkip) {
        frame = 156;
      }
      bPanel.s_view_Sprite.PaintFrame(frame, zGame.GetScreenWidth() - 48, 44, 0);
    }
  }
  
  public boolean isPlaying()
  {
    return m_curID >= 0;
  }
  
  /**
   * Handles no messages and always reports them as unhandled.
   */
  public boolean ProcessMsg(zMsg m)
  {
    return false;
  }
  
  /**
   * Searches from the end, so with duplicate IDs the highest index wins; returns -1 when the ID is
   * absent, which the by-ID methods below treat as a no-op.
   */
  public final int IndexOf(int cinematicsid)
  {
    for (int i = m_numCinematics - 1; i >= 0; i--) {
      if (m_cinematicId[i] == cinematicsid) {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * No bounds check: idx must lie in 0..m_numCinematics-1.
   */
  public final int GetID(int idx)
  {
    return m_cinematicId[idx];
  }
  
  private short[] m_cinematicId;
  /**
   * Parses the header and walks every track record once, to learn where it starts and how long it
   * is; no commands are executed here. Init must run first because skipping commands needs the
   * size table.
   */
  public void Load(byte[] stream)
  {
    Init();
    if (stream == null) {
      return;
    }
    bas = new zByteArrayStream(stream);
    // These locals share names with the fields and alias the same arrays, so writing to them fills
    // the fields.
    zByteArrayStream bas = this.bas;
    int m_numCinematics = bas.GetUInt8();
    this.m_numCinematics = m_numCinematics;
    short[] m_cinematicId = new short[m_numCinematics];
    this.m_cinematicId = m_cinematicId;
    byte[] m_cinematicNumTracks = new byte[m_numCinematics];
    this.m_cinematicNumTracks = m_cinematicNumTracks;
    byte[] m_cinematicFirstTrackIdx = new byte[m_numCinematics];
    this.m_cinematicFirstTrackIdx = m_cinematicFirstTrackIdx;
    int m_numTracks = 0;
    
    for (int i = 0; i < m_numCinematics; i++)
    {
      m_cinematicId[i] = bas.GetShort();
      m_cinematicNumTracks[i] = bas.GetByte();
      // First track index is the running total of earlier track counts. Example: cinematics with 3
      // and 2 tracks get first indices 0 and 3, and m_numTracks ends at 5.
      m_cinematicFirstTrackIdx[i] = ((byte)m_numTracks);
      m_numTracks += m_cinematicNumTracks[i];
    }
    this.m_numTracks = m_numTracks;
    m_trackObjList = new short[m_numTracks];
    m_trackType = new byte[m_numTracks];
    m_trackOffset = new short[m_numTracks];
    m_trackFlag = new byte[m_numTracks];
    m_trackSize = new short[m_numTracks];
    m_trackFrameTime = new int[m_numTracks];
    m_trackRunningOffset = new short[m_numTracks];
    m_trackSpeedX = new int[m_numTracks];
    m_trackSpeedY = new int[m_numTracks];
    m_trackRunningFlag = new byte[m_numTracks];
    
    int countTracks = 0;
    short[] m_trackOffset = this.m_trackOffset;
    byte[] m_trackType = this.m_trackType;
    byte[] m_trackFlag = this.m_trackFlag;
    short[] m_trackSize = this.m_trackSize;
    for (int j = m_numTracks; countTracks < j; countTracks++)
    {
      // Record the offset before reading the type byte, so that StartTrack and UpdateTrack can
      // seek relative to the record start.
      m_trackOffset[countTracks] = ((short)bas.GetOffset());
      
      m_trackType[countTracks] = bas.GetByte();
      m_trackFlag[countTracks] = bas.GetByte();
      switch (m_trackType[countTracks])
      {
      // Types 2 and 3 carry an extra 2-byte layer ID after the flag byte; it is skipped here and
      // read in StartTrack.
      case 2: 
      case 3: 
        bas.Seek(2, 1);
        break;
      }
      short numKeyFrames = bas.GetShort();
      
      for (int countKeyFrames = 0; countKeyFrames < numKeyFrames; countKeyFrames++)
      {
        // Skips the 2-byte key-frame time.
        bas.Seek(2, 1);
        
        byte numCommands = bas.GetByte();
        for (int contCommands = 0; contCommands < numCommands; contCommands++)
        {
          int commandType = bas.GetUInt8();
          // Every command type in the data needs an entry in the table; a missing entry makes get
          // return null and the lookup throws.
          int size = ((byte[])s_CmdSize.get(new Integer(commandType)))[0];
          
          bas.Seek(size, 1);
        }
      }
      // Record length is the number of bytes consumed since the record start.
      m_trackSize[countTracks] = ((short)(bas.GetOffset() - m_trackOffset[countTracks]));
    }
  }
  
  /**
   * Does nothing.
   */
  public void StartTrack(int cinematicsID, int trackid) {}
  
  /**
   * Prepares one track to play: loads its layer object, sets its run flags, and points its resume
   * offset at the first key frame. Out-of-range indices are ignored.
   */
  public void StartTrack(int trackIdx, boolean loopMode, int flag)
  {
    zByteArrayStream bas = this.bas;
    if ((trackIdx >= m_numTracks) || (trackIdx < 0)) {
      return;
    }
    // The +2 skips the type and flag bytes.
    bas.Seek(m_trackOffset[trackIdx] + 2, 0);
    
    switch (m_trackType[trackIdx])
    {
    case 2: 
      short layerID = bas.GetShort();
      m_trackObjList[trackIdx] = layerID;
      break;
    case 3: 
      // For type 3 the layer ID is read but not stored; reading it still moves the stream past it.
      layerID = bas.GetShort();
      
      zgUtil.Dbg("\u4e0d\u8981\u7528\u8fd9\u4e2a\uff01\uff01");
    }
    byte[] m_trackRunningFlag = this.m_trackRunningFlag;
    // Assigning RUNNING alone first clears PAUSED and any bits from an earlier run. LOOP and the
    // caller's flag bits are then ORed in.
    m_trackRunningFlag[trackIdx] = 1;
    if (loopMode)
    {
      m_trackRunningFlag[trackIdx] = ((byte)(m_trackRunningFlag[trackIdx] | 0x4));
    }
    
    m_trackRunningFlag[trackIdx] = ((byte)(m_trackRunningFlag[trackIdx] | flag));
    
    // Skips the key-frame count, so the resume offset lands on the first key frame: record start
    // +6 for types 2 and 3, +4 otherwise, the same targets the loop rewind uses.
    bas.Seek(2, 1);
    
    m_trackRunningOffset[trackIdx] = ((short)bas.GetOffset());
  }
  
  public void ResumeTrack(int trackIdx)
  {
    if ((trackIdx >= m_numTracks) || (trackIdx < 0)) {
      return;
    }
    // Clears only the PAUSED bit and keeps RUNNING and LOOP.
    m_trackRunningFlag[trackIdx] = ((byte)(m_trackRunningFlag[trackIdx] & 0xFFFFFFF7));
  }
  
  public void PauseTrack(int trackIdx)
  {
    if ((trackIdx >= m_numTracks) || (trackIdx < 0)) {
      return;
    }
    // UpdateTrack returns early for paused tracks, so no time builds up while paused.
    m_trackRunningFlag[trackIdx] = ((byte)(m_trackRunningFlag[trackIdx] | 0x8));
  }
  
  /**
   * No bounds check here. The resume offset goes back to the record start, so StartTrack must run
   * before the track can play again. Only RUNNING is cleared; frame time and both speeds are
   * zeroed.
   */
  public void StopTrack(int trackIdx)
  {
    m_trackRunningOffset[trackIdx] = m_trackOffset[trackIdx];
    m_trackRunningFlag[trackIdx] = ((byte)(m_trackRunningFlag[trackIdx] & 0xFFFFFFFE));
    
    m_trackFrameTime[trackIdx] = 0;
    m_trackSpeedX[trackIdx] = (m_trackSpeedY[trackIdx] = m_trackFrameTime[trackIdx] = 0);
  }
  
  public void StopAllTracks()
  {
    for (int i = 0; i < m_numTracks; i++) {
      StopTrack(i);
    }
    // Stopping everything also withdraws the skip option.
    m_enableSkip = false;
  }
  
  /**
   * Softkeys are reset and m_curID is set before the start message is sent; tracks are then
   * started from last to first. Tracks of a previously current cinematic are not stopped here.
   */
  public void StartCinematicsByIndex(int idx, boolean loopMode, int flag)
  {
    zGame.Softkeys_Reset();
    m_curID = idx;
    
    zMsg m = zMsg.Create(4, new int[] { 137 }, null, -1, -1);
    
    zMsg.SendMsg(m);
    int firsttrack = m_cinematicFirstTrackIdx[idx];
    for (int i = m_cinematicNumTracks[idx] - 1; i >= 0; i--) {
      StartTrack(firsttrack + i, loopMode, flag);
    }
  }
  
  /**
   * An unknown ID is ignored.
   */
  public void StartCinematics(int cinematicId, boolean loopMode, int flag)
  {
    int idx = IndexOf(cinematicId);
    if (idx >= 0) {
      StartCinematicsByIndex(idx, loopMode, flag);
    }
  }
  
  /**
   * Plays once, with no extra run flags.
   */
  public void StartCinematics(int cinematicID)
  {
    StartCinematics(cinematicID, false, 0);
  }
  
  /**
   * m_curID is cleared before the stop message is sent, so isPlaying is already false while the
   * message is handled. The tracks are then stopped and skipping is disabled.
   */
  public void StopCinematicsByIndex(int idx)
  {
    m_curID = -1;
    
    zMsg m = zMsg.Create(4, new int[] { 138 }, null, -1, -1);
    
    zMsg.SendMsg(m);
    int firsttrack = m_cinematicFirstTrackIdx[idx];
    for (int i = m_cinematicNumTracks[idx] - 1; i >= 0; i--) {
      StopTrack(firsttrack + i);
    }
    m_enableSkip = false;
  }
  
  public void StopCinematics(int cinematicId)
  {
    int idx = IndexOf(cinematicId);
    if (idx >= 0) {
      StopCinematicsByIndex(idx);
    }
  }
  
  /**
   * m_curID must be a valid index here; calling this while idle passes -1 into the arrays.
   */
  public void StopCurCinematics()
  {
    StopCinematicsByIndex(m_curID);
  }
  
  /**
   * Sets PAUSED on each track of this cinematic; the tracks stay RUNNING, so the cinematic does
   * not count as ended.
   */
  public void PauseCinematicsByIndex(int idx)
  {
    int firsttrack = m_cinematicFirstTrackIdx[idx];
    for (int i = m_cinematicNumTracks[idx] - 1; i >= 0; i--) {
      PauseTrack(firsttrack + i);
    }
  }
  
  public void PauseCinematics(int cinematicId)
  {
    int idx = IndexOf(cinematicId);
    if (idx >= 0) {
      PauseCinematicsByIndex(idx);
    }
  }
  
  public void ResumeCinematicsByIndex(int idx)
  {
    int firsttrack = m_cinematicFirstTrackIdx[idx];
    for (int i = m_cinematicNumTracks[idx] - 1; i >= 0; i--) {
      ResumeTrack(firsttrack + i);
    }
  }
  
  public void ResumeCinematics(int cinematicId)
  {
    int idx = IndexOf(cinematicId);
    if (idx >= 0) {
      ResumeCinematicsByIndex(idx);
    }
  }
  
  /**
   * Covers every loaded cinematic, not only the current one.
   */
  public void PauseAllCinematics()
  {
    for (int i = m_numCinematics - 1; i >= 0; i--) {
      PauseCinematicsByIndex(i);
    }
  }
  
  public void ResumeAllCinematics()
  {
    for (int i = m_numCinematics - 1; i >= 0; i--) {
      ResumeCinematicsByIndex(i);
    }
  }
  
  /**
   * A cinematic has ended when none of its tracks has RUNNING set. Index -1 counts as ended, so
   * IsCinematicsEnded_FullScan returns true for an unknown ID.
   */
  public boolean IsCinematicsEnded_FullScan_ByIndex(int idx)
  {
    if (idx != -1)
    {
      int firstTrack = m_cinematicFirstTrackIdx[idx];
      byte[] m_trackRunningFlag = this.m_trackRunningFlag;
      for (int i = m_cinematicNumTracks[idx] - 1; i >= 0; i--) {
        if ((m_trackRunningFlag[(firstTrack + i)] & 0x1) != 0) {
          return false;
        }
      }
    }
    return true;
  }
  
  public boolean IsCinematicsEnded_FullScan(int cinematicId)
  {
    int Index = IndexOf(cinematicId);
    return IsCinematicsEnded_FullScan_ByIndex(Index);
  }
  
  /**
   * When skipping is enabled, plays the current cinematic to its end in this call, consumes the
   * skip and returns true; otherwise it returns false and changes nothing.
   */
  public boolean IsSkiped()
  {
    if (m_enableSkip)
    {
      FinishInOneFrame();
      m_enableSkip = false;
      return true;
    }
    return false;
  }
  
  public void SetSkip(boolean enable)
  {
    m_enableSkip = enable;
  }
  
  public boolean EnableSkip()
  {
    return m_enableSkip;
  }
  
  /**
   * Clears LOOP and PAUSED first so every track can reach its end, then calls Update repeatedly,
   * each call adding one frame delta. When all tracks end, Update stops the cinematic and sets
   * m_curID to -1, which the loop test treats as ended. If nothing is playing, the loop never
   * runs.
   */
  private void FinishInOneFrame()
  {
    m_isSkiping = true;
    if (m_curID >= 0)
    {
      int first = m_cinematicFirstTrackIdx[m_curID];
      for (int i = m_cinematicNumTracks[m_curID] - 1; i >= 0; i--) {
        m_trackRunningFlag[(first + i)] = ((byte)(m_trackRunningFlag[(first + i)] & ~(TRF_RUN_LOOP | TRF_RUN_PAUSED)));
      }
    }
    while (!IsCinematicsEnded_FullScan_ByIndex(m_curID)) {
      Update();
    }
    m_isSkiping = false;
  }
  
  /**
   * Drops all parsed data and resets the stream. The static command size table is kept.
   */
  public void Reset()
  {
    if (bas != null) {
      bas.ResetData();
    }
    m_numCinematics = 0;
    m_cinematicId = null;
    m_cinematicNumTracks = null;
    m_cinematicFirstTrackIdx = null;
    
    m_numTracks = 0;
    m_trackType = null;
    m_trackFlag = null;
    m_trackFrameTime = null;
    m_trackOffset = null;
    m_trackRunningFlag = null;
    m_trackRunningOffset = null;
    m_trackSize = null;
    m_curID = -1;
    m_trackObjList = null;
  }
  
  /**
   * Advances one track by one frame. The do-while handles every key frame whose time has passed
   * before it interpolates. Example: with 0 ms processed, a 200 ms delta and key frames at 62 and
   * 186 ms, both run, then 14 ms of movement toward a key frame at 310 ms is applied.
   */
  private void UpdateTrack(int trackId, int cinematic)
  {
    if ((trackId >= m_numTracks) || (trackId < 0)) {
      return;
    }
    int flag = m_trackRunningFlag[trackId];
    if ((flag & 0x1) == 0) {
      return;
    }
    if ((flag & 0x8) != 0) {
      return;
    }
    // The step size is the game's paint-frame delta, added to the time already processed.
    int deltaTime = zGame.s_Tick_Paint_FrameDT;
    byte trackType = m_trackType[trackId];
    short[] m_trackRunningOffset = this.m_trackRunningOffset;
    zByteArrayStream bas = this.bas;
    int[] m_trackFrameTime = this.m_trackFrameTime;
    // A negative resume offset marks a finished track.
    if (m_trackRunningOffset[trackId] <= -1) {
      return;
    }
    int curFrameTime = m_trackFrameTime[trackId] + deltaTime;
    byte[] m_trackRunningFlag = this.m_trackRunningFlag;
    do
    {
      // Jumps to the pending key frame; the stream position left by other tracks is not relied on.
      // Example: a stored time of 5 means 310 ms.
      bas.Seek(m_trackRunningOffset[trackId], 0);
      // key frame times are stored in units of 62 ms
      int ShouldElapsedMS = bas.GetShort() * 62;
      if (curFrameTime >= ShouldElapsedMS)
      {
        // Processed time snaps to the key frame's time, not to curFrameTime, so the leftover time
        // is handled by the next pass of the loop.
        m_trackFrameTime[trackId] = ShouldElapsedMS;
        int numCommands = bas.GetUInt8();
        // Each case must read exactly its own arguments to keep the stream aligned with the next
        // command.
        for (int cmd = 0; cmd < numCommands; cmd++)
        {
          int commandType = bas.GetUInt8();
          switch (commandType)
          {
          // Places the camera directly and detaches it from any target.
          case 11: {
            int x = bas.GetShort();
            int y = bas.GetShort();
            
            zGame.Camera.SetSafePos(x, y);
            zGame.Camera.SetTarget(null);
            break;
          }
          case 12: {
            int x = bas.GetShort();
            int y = bas.GetShort();
            
            zGame.Camera.FocusOn(null, x, y);
            break;
          }
          // param1 is a track index relative to the current cinematic. Example: first track 3 and
          // param1 1 select track 4's layer object as the focus.
          case 13: {
            int param1 = bas.GetUInt8();
            int CameraFocusOffsetX = bas.GetShort();
            int CameraFocusOffsetY = bas.GetShort();
            short[] m_trackObjList = this.m_trackObjList;
            param1 += m_cinematicFirstTrackIdx[m_curID];
            zObject obj = zGlobal.GetLayerObj(m_trackObjList[param1]);
            
            zGame.Camera.FocusOn(obj, CameraFocusOffsetX, CameraFocusOffsetY);
            break;
          }
          case 21: {
            int x = bas.GetShort();
            int y = bas.GetShort();
            
            zGlobal.GetLayerObj(m_trackObjList[trackId]).setPos(x, y);
            break;
          }
          case 22: {
            int param1 = bas.GetShort();
            
            zGlobal.GetLayerObj(m_trackObjList[trackId]).View_SetAnim(param1, -1);
            break;
          }
          case 23: {
            int param1 = bas.GetInt();
            
            zGlobal.GetLayerObj(m_trackObjList[trackId]).SetFlag(param1, true);
            break;
          }
          case 24: {
            int param1 = bas.GetInt();
            
            zGlobal.GetLayerObj(m_trackObjList[trackId]).SetFlag(param1, false);
            break;
          }
          case 25: {
            int nAnimLoop = bas.GetShort();
            
            zGlobal.GetLayerObj(m_trackObjList[trackId]).view_AniPlayer.SetLoop(nAnimLoop);
            
            break;
          }
          case 26: {
            int param1 = bas.GetShort();
            zGlobal.GetLayerObj(m_trackObjList[trackId]).setPosZ(param1);
            break;
          }
          case 28: {
            int param1 = bas.GetShort();
            int param2 = bas.GetShort();
            
            zObject obj = zGlobal.GetLayerObj(m_trackObjList[trackId]);
            
            // When both views are positive, bit 0 of the object's initial job picks param1 and a
            // clear bit picks param2; otherwise param1 is used. Example: 5, 6 with job 3 gives
            // view 5. The cast assumes the object is a zMC.
            int view = (param1 > 0) && (param2 > 0) ? (((zMC)obj).GetInitialJob() & 0x1) != 0 ? param1 : param2 : param1;
            
            obj.View_SetView(view, null, -1);
            break;
          }
          // Commands 31 to 46 have no effect here but still consume their arguments.
          case 31: 
            bas.GetShort();
            bas.GetShort();
            break;
          case 32: 
            bas.GetShort();
            
            break;
          case 34: 
            bas.GetShort();
            bas.GetShort();
            
            break;
          case 35: 
            bas.GetShort();
            bas.GetShort();
            bas.GetShort();
            
            break;
          case 36: 
            bas.GetShort();
            bas.GetShort();
            bas.GetShort();
            bas.GetShort();
            
            break;
          case 37: 
            bas.GetShort();
            
            break;
          case 38: 
            bas.GetShort();
            bas.GetShort();
            
            break;
          case 39: 
            bas.GetShort();
            bas.GetShort();
            bas.GetShort();
            
            break;
          case 46: 
            bas.GetShort();
            break;
          case 50: {
            int param1 = bas.GetShort();
            
            zObject obj = zGlobal.GetLayerObj(param1);
            if (obj != null) {
              // Command 50 clears flag 4 and command 51 sets it; a missing layer object is only
              // logged.
              obj.SetFlag(4, false);
            } else {
              zgUtil.Dbg("try to enable a null actor:" + param1);
            }
            break;
          }
          case 51: {
            int param1 = bas.GetShort();
            
            zObject obj = zGlobal.GetLayerObj(param1);
            if (obj != null) {
              obj.SetFlag(4, true);
            } else {
              zgUtil.Dbg("try to destroy a null actor:" + param1);
            }
            break;
          }
          case 52: {
            int param1 = bas.GetShort();
            int param2 = bas.GetShort();
            zGame.HintStart(param1, param2);
            break;
          }
          case 53: {
            int param1 = bas.GetShort();
            int param2 = bas.GetShort();
            int param3 = bas.GetByte();
            int param4 = bas.GetShort();
            zMsg m = zMsg.Create(4, new int[] { 130, 2, param1, param2, param3, param4 }, null, -1, -1);
            
            zMsg.SendMsg(m);
            break;
          }
          case 55: {
            int SoundID = bas.GetByte();
            boolean enableLoopSound = bas.GetBoolean();
            // A negative sound ID stops all sounds. Otherwise looping passes -1 and a single play
            // passes 1.
            if (SoundID < 0) {
              zSound.StopAll();
            } else {
              zSound.Play(SoundID, enableLoopSound ? -1 : 1);
            }
            break;
          }
          case 57: 
            zJYLib.Quit();
            
            break;
          case 59: {
            int param1 = bas.GetShort();
            int param2 = bas.GetByte();
            int param3 = bas.GetShort();
            // Unlike the broadcasts above, this message is addressed to the player object's GUID.
            zMsg m = zMsg.Create(8, new int[] { 1, param1, param2, param3 }, null, -1, zGame.playerMC.GetGUID());
            
            zMsg.SendMsg(m);
            break;
          }
          case 60: {
            int param1 = bas.GetByte();
            int param2 = bas.GetByte();
            int param3 = bas.GetShort();
            int param4 = bas.GetShort();
            int param5 = bas.GetShort();
            int param6 = bas.GetShort();
            int param7 = bas.GetByte();
            zMsg m = zMsg.Create(4, new int[] { 136, param1, param2, param3, param4, param5, param6, param7 }, null, -1, -1);
            
            zMsg.SendMsg(m);
            break;
          }
          case 61: {
            int param1 = bas.GetShort();
            int param2 = bas.GetByte();
            zMsg m = zMsg.Create(8, new int[] { 2, param1, param2 }, null, -1, zGame.playerMC.GetGUID());
            
            zMsg.SendMsg(m);
            break;
          }
          case 65: {
            int param1 = bas.GetByte();
            int param2 = bas.GetByte();
            int param3 = bas.GetShort();
            int param4 = bas.GetShort();
            int param5 = bas.GetShort();
            zGame.WarpTo(param1, param2, param3, param4, param5);
            
            break;
          }
          case 66: {
            int param1 = bas.GetByte();
            int param2 = bas.GetByte();
            zGame.Unlock(param1, param2);
            
            break;
          }
          case 67: {
            int param1 = bas.GetByte();
            int param2 = bas.GetByte();
            zGame.Lock(param1, param2);
            
            break;
          }
          case 68: {
            int param1 = bas.GetByte();
            int param2 = bas.GetByte();
            zMsg m = zMsg.Create(4, new int[] { 139, param1, param2 }, null, -1, -1);
            
            zMsg.SendMsg(m);
            break;
          }
          case 69: {
            int A = bas.GetUInt8();
            int R = bas.GetUInt8();
            int G = bas.GetUInt8();
            int B1 = bas.GetUInt8();
            int time = bas.GetShort();
            int coverAll = bas.GetByte();
            
            // Packs the four channels into one ARGB int. Example: A=128, R=255, G=0, B=0 gives
            // 0x80FF0000.
            int color = A << 24 | R << 16 | G << 8 | B1;
            
            zMsg m = zMsg.Create(4, new int[] { 134, color, time, coverAll }, null, -1, -1);
            
            zMsg.SendMsg(m);
            break;
          }
          case 70: {
            zMsg m = zMsg.Create(4, new int[] { 135 }, null, -1, -1);
            
            zMsg.SendMsg(m);
            
            break;
          }
          case 71: {
            boolean enable = bas.GetBoolean();
            // Enabling skip also sets a softkey; disabling only clears the flag.
            SetSkip(enable);
            if (enable) {
              zGame.Softkeys_Set(-1, 13, enable);
            }
            break;
          }
          case 72: {
            int param1 = bas.GetShort();
            boolean enble = bas.GetBoolean();
            zObject obj = zGlobal.GetLayerObj(param1);
            if (obj != null) {
              obj.SetFlag(64, enble);
            } else {
              zgUtil.Dbg("try to enable a null actor:" + param1);
            }
            break;
          }
          case 73: {
            int param1 = bas.GetInt();
            int param2 = bas.GetInt();
            int param3 = bas.GetInt();
            int param4 = bas.GetShort();
            int param5 = bas.GetShort();
            int param6 = bas.GetByte();
            // The QTE is not queued while skipping, so fast-forwarding does not stop for input.
            if (!m_isSkiping) {
              zGame.QTE.AddToQTEQue(param1, param2, param3, param4, param5, param6);
            }
            break;
          }
          case 75: {
            int param1 = bas.GetByte();
            zMsg m = zMsg.Create(4, new int[] { 145, param1 }, null, -1, -1);
            
            zMsg.SendMsg(m);
            break;
          }
          case 76: {
            int param1 = bas.GetShort();
            int param2 = bas.GetShort();
            zGame.Softkeys_Set(param1, param2, true);
            break;
          }
          case 77: 
            zGame.Panel.Close();
            break;
          case 78: {
            int layerID = bas.GetShort();
            int img = bas.GetShort();
            int layerX = bas.GetShort();
            int layerY = bas.GetShort();
            int layerW = bas.GetShort();
            int layerH = bas.GetShort();
            int cameraW = bas.GetShort();
            int cameraH = bas.GetShort();
            // The layer change is left out while skipping.
            if (!m_isSkiping) {
              zWorldManage.SetSceneImageLayerTile(layerID, img, layerX, layerY, layerW, layerH, cameraW, cameraH);
            }
            break;
          }
          case 79: {
            int chapterID = bas.GetShort();
            int stageID = bas.GetShort();
            int mcX = bas.GetShort();
            int mcY = bas.GetShort();
            int mcDir = bas.GetShort();
            zGame.WarpTo(chapterID, stageID, mcX, mcY, mcDir);
            break;
          }
          case 80: 
            zGame.s_isActivateNewRole = true;
            break;
          case 85: {
            int sprite = bas.GetShort();
            int anim = bas.GetByte();
            int posX = bas.GetShort();
            int posY = bas.GetShort();
            int time = bas.GetShort();
            int type = bas.GetByte();
            
            int color = bas.GetInt();
            zGame.SetCrossDissolve(sprite, anim, posX, posY, time, type, color);
            break;
          }
          case 86: 
            zGame.ResetCrossDissolve();
            break;
          // Unlisted command types consume no argument bytes here.
          default: 
            break;
          }
        }
        short[] m_trackOffset = this.m_trackOffset;
        
        short[] m_trackSize = this.m_trackSize;
        // The end of the track is reached when the stream passes the record. Looping rewinds to
        // the first key frame; otherwise the track is marked finished and RUNNING is cleared.
        if (bas.GetOffset() >= m_trackOffset[trackId] + m_trackSize[trackId])
        {
          if ((m_trackRunningFlag[trackId] & 0x4) != 0) {
            // Looping rewinds to the first key frame. Example: a type-2 record at offset 100
            // restarts at 106. With processed time and curFrameTime both 0, the loop test fails
            // and the track resumes on the next tick.
            m_trackRunningOffset[trackId] = ((short)(m_trackOffset[trackId] + (((trackType == 2) || (trackType == 3)) ? 6 : 4)));
            m_trackFrameTime[trackId] = 0;
            curFrameTime = 0;
          } else {
            // The -1 offset ends this loop and makes later calls return early.
            m_trackRunningOffset[trackId] = -1;
            m_trackRunningFlag[trackId] = ((byte)(m_trackRunningFlag[trackId] & 0xFFFFFFFE));
          }
        }
        else
        {
          // The resume offset now points at the next key frame. Its time and commands are only
          // peeked at here to set up interpolation; they run once that time is reached.
          m_trackRunningOffset[trackId] = ((short)bas.GetOffset());
          
          int nextTrackTime = bas.GetShort() * 62;
          
          // Milliseconds left until the next key frame. Example: a next time of 8 (496 ms) after a
          // key frame at 310 ms gives 186 ms.
          int totalTime = nextTrackTime - m_trackFrameTime[trackId];
          
          int nextX = 0;
          int nextY = 0;
          int numCmd = bas.GetUInt8();
          byte[] m_trackType = this.m_trackType;
          switch (m_trackType[trackId])
          {
          case 1: 
          case 2: 
          case 3: {
            // look ahead in the next key frame for the move command to interpolate towards
            int moveCmd;
            if (3 == m_trackType[trackId]) {
              moveCmd = 41;
            } else if (2 == m_trackType[trackId]) {
              moveCmd = 21;
            } else {
              moveCmd = 11;
            }
            // cmdType stays -1 when the next key frame has no commands. Commands that are not the
            // move command are skipped using their table size.
            int cmdType = -1;
            for (int i = 0; i < numCmd; i++)
            {
              cmdType = bas.GetUInt8();
              if (cmdType == moveCmd)
              {
                nextX = zJYLib.I2F(bas.GetShort());
                nextY = zJYLib.I2F(bas.GetShort());
                break;
              }
              bas.Seek(((byte[])s_CmdSize.get(new Integer(cmdType)))[0], 1);
            }
            short[] m_trackObjList = this.m_trackObjList;
            
            int oldX;
            int oldY;
            // Type 1 tracks move the camera; types 2 and 3 move the track's layer object.
            if (1 == m_trackType[trackId])
            {
              oldX = zGame.Camera.m_x;
              oldY = zGame.Camera.m_y;
            }
            else
            {
              oldX = zGlobal.GetLayerObj(m_trackObjList[trackId]).m_x;
              oldY = zGlobal.GetLayerObj(m_trackObjList[trackId]).m_y;
            }
            // Speeds reset at every key frame. They stay zero unless a move command was found and
            // time remains, and each axis is set only when its target is positive. Integer
            // division truncates the step.
            m_trackSpeedY[trackId] = (m_trackSpeedX[trackId] = 0);
            if ((cmdType == moveCmd) && (totalTime > 0))
            {
              if (nextX > 0) {
                m_trackSpeedX[trackId] = ((nextX - oldX) / totalTime);
              }
              if (nextY > 0) {
                m_trackSpeedY[trackId] = ((nextY - oldY) / totalTime);
              }
            }
            break;
          }
          default: 
            break;
          }
        }
      }
      else if ((m_trackRunningFlag[trackId] & 0x1) != 0)
      {
        switch (this.m_trackType[trackId])
        {
        case 1: {
          int delta = curFrameTime - m_trackFrameTime[trackId];
          
          int newX = zGame.Camera.m_x + m_trackSpeedX[trackId] * delta;
          int newY = zGame.Camera.m_y + m_trackSpeedY[trackId] * delta;
          zGame.Camera.SetSafePos(zJYLib.F2I(newX), zJYLib.F2I(newY));
          break;
        }
        case 2: 
        case 3: {
          int delta = curFrameTime - m_trackFrameTime[trackId];
          
          short[] m_trackObjList = this.m_trackObjList;
          zObject obj = zGlobal.GetLayerObj(m_trackObjList[trackId]);
          int newX = obj.m_x + m_trackSpeedX[trackId] * delta;
          int newY = obj.m_y + m_trackSpeedY[trackId] * delta;
          // The player object is left in place unless it has flag 64, which command 72 toggles.
          if ((obj == zGame.playerMC) && (!obj.HasFlag(64))) {
            break;
          }
          obj.setFixPosX(newX);
          obj.setFixPosY(newY);
          
          break;
        }
        default: 
          break;
        }
        // The processed time catches up to curFrameTime, which ends the loop and makes the next
        // tick measure from here.
        m_trackFrameTime[trackId] = curFrameTime;
      }
      else
      {
        m_trackFrameTime[trackId] = curFrameTime;
      }
      // The shared stream is rewound after each step; the next access seeks from a stored offset.
      bas.Seek(0, 0);
    } while ((m_trackRunningOffset[trackId] >= 0) && (curFrameTime > m_trackFrameTime[trackId]));
  }
  
  /**
   * Loads the command size table from the "cmd" section of /cmd.ini the first time only.
   */
  private static void Init()
  {
    if (!Inited)
    {
      s_CmdSize = zIni.LoadAndPickSection("/cmd.ini", 0, 2, "cmd", "UTF-8");
      
      Inited = true;
    }
  }
  
  /**
   * Init runs before construction; the second call inside Load does nothing.
   */
  public static zCinematics LoadFromBytes(byte[] stream)
  {
    Init();
    
    zCinematics cine = new zCinematics();
    cine.Load(stream);
    return cine;
  }
}
