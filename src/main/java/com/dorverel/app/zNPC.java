/*
 * Defines a world NPC that is read from a binary stream, reacts to messages and per-frame updates,
 * and draws itself with a shadow, a name and a task marker. Load fills the Ints record, picks a
 * starting animation and registers the NPC with zMsg. ProcessMsg and Update test the player
 * against the trigger area and then call DoAction. DoAction starts a cinematic or task, opens a
 * shop or combine panel, warps through a door, or starts a dialog. Flag 4 makes ProcessMsg, Update
 * and Draw do nothing, and Clean must run to unregister the message handler.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zSprite;
import com.dorverel.lib.zgUtil;

public class zNPC extends zObject {

    /**
     * Indexes into Ints. Load fills indexes 0 through 20 in exactly this order, so the stream
     * layout and these constants must stay in step.
     */
    public static final int IDX_AREA_X = 0;
    public static final int IDX_AREA_Y = 1;
    public static final int IDX_AREA_W = 2;
    public static final int IDX_AREA_H = 3;
    public static final int IDX_TRIGGER_TYPE = 4;
    public static final int IDX_TYPE = 5;
    public static final int IDX_VENDID = 6;
    // Door target
    public static final int IDX_DOOR_TOCHAP = 7;
    public static final int IDX_DOOR_TOSTAGE = 8;
    public static final int IDX_DOOR_X = 9;
    public static final int IDX_DOOR_Y = 10;
    public static final int IDX_DOOR_DIR = 11;
    public static final int IDX_CINEMATIC = 12;
    public static final int IDX_NPC_ID = 13;
    public static final int IDX_TASK_ID = 14;
    public static final int IDX_TASK_FLAG = 15;
    /**
     * Pixel gap between the top of the body and the task marker.
     */
    private static final int TASK_ANIM_OFFSET_Y = 20;
    private static final int STATE_TASK_OTHER = -1;
    private static final int STATE_DEAL_TASK = 1; // 接任务
    private static final int STATE_ACCEPTED_TASK = 2;// has accepted task
    /**
     * Animation of the task marker sprite, recomputed every Update by setTaskAnim; Draw renders
     * the marker only when this is above 0.
     */
    private int m_TaskFlagAnim = 0;
    /**
     * Created lazily in Draw the first time m_TaskFlagAnim is positive, then reused.
     */
    private zAnimPlayer m_TaskFlagPlayer;

    // Dialog
    public static final int IDX_DEFAULT_FLAG = 16;
    public static final int IDX_DIALOG_TXT1 = 17;
    public static final int IDX_DIALOG_TXT2 = 18;
    public static final int IDX_DIALOG_NAME = 19;
    public static final int IDX_DIALOG_HEAD = 20;

    /**
     * Not read from the stream: Draw measures it from the current frame while it is 0 or less.
     * IDX_MAX sizes the Ints array in the constructor.
     */
    public static final int IDX_BODY_HEIGHT = 21;
    public static final int IDX_MAX = 22;

    private int m_bodyHeight = -1;
    // type to trigger
    public static final int TRIGGER_TYPE_KEYPRESS = 0;
    public static final int TRIGGER_TYPE_AREA = 1;
    // type to type
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VENDING = 1;
    public static final int TYPE_TRANSMUTE = 2;
    public static final int TYPE_DOOR = 3;
    public static final int TYPE_JOBUP = 4;//进阶
    public static final int TYPE_PASS_VALUATION_DOOR = 5;
    public static final int TYPE_CHESTS = 6;

    /**
     * Set to the global player in Load; every trigger-area test is made against this object.
     */
    zObject m_target; // 交互对象

    private String m_name;
    /**
     * Written as a side effect of CheckTargetInTriggerArea and read by Draw for the name and
     * marker offset.
     */
    private boolean m_showName;
    /**
     * Margin added around the trigger rectangle for showing the name. At 0 the two rectangles
     * match, so the name shows exactly while the target is in the trigger area.
     */
    public static final int SHOW_NAME_EX_R = 0;

    private static final int SHADOW_ANIM = 1;

    /**
     * Remembers whether the target was inside the area last frame on the big map, so the hint is
     * built once on entry and closed once on exit.
     */
    private boolean m_InteractiveMC;
    private boolean m_isShowPassValuation = false;

    static int test_buy_sell_combine;

    public zNPC() {
        Ints = new int[IDX_MAX];
    }

    /**
     * Reads one NPC record field by field: layer id, position, view, sprite and anim, then the
     * trigger area, type, door target, cinematic, task, dialog and default-flag fields. It then
     * adjusts the animation, subscribes to messages and registers the handler.
     */
    public static zNPC Load(zByteArrayStream bins, int src_off) {
        zNPC npc = new zNPC();

        int npc_layerID = bins.GetUInt16();
        npc.setLayerID(npc_layerID);

        int npc_x = bins.GetShort();
        int npc_y = bins.GetShort();
        npc.setPos(npc_x, npc_y);

        int view = bins.GetShort();
        int sprite = bins.GetShort();
        int anim = bins.GetByte();
        // A non-negative view id selects a view; otherwise the sprite id is used with a character
        // view.
        if (view >= 0) {
            npc.View_SetView(view, null, anim);
        } else {
            npc.View_InitSprite(sprite);
            npc.View_InitChar();
        }

        int[] Ints = npc.Ints;
        {
            Ints[IDX_AREA_X] = bins.GetShort();// x
            Ints[IDX_AREA_Y] = bins.GetShort();// y
            Ints[IDX_AREA_W] = bins.GetShort();// w
            Ints[IDX_AREA_H] = bins.GetShort();// h

            Ints[IDX_TRIGGER_TYPE] = bins.GetByte();
            Ints[IDX_TYPE] = bins.GetByte();
            Ints[IDX_VENDID] = bins.GetByte();

            Ints[IDX_DOOR_TOCHAP] = bins.GetByte();
            Ints[IDX_DOOR_TOSTAGE] = bins.GetByte();
            Ints[IDX_DOOR_X] = bins.GetShort();
            Ints[IDX_DOOR_Y] = bins.GetShort();
            Ints[IDX_DOOR_DIR] = bins.GetByte();

            Ints[IDX_CINEMATIC] = bins.GetShort();
            Ints[IDX_NPC_ID] = bins.GetByte();
            Ints[IDX_TASK_ID] = bins.GetShort();
            Ints[IDX_TASK_FLAG] = bins.GetByte();

            Ints[IDX_DEFAULT_FLAG] = bins.GetByte();
            Ints[IDX_DIALOG_TXT1] = bins.GetShort();
            Ints[IDX_DIALOG_TXT2] = bins.GetShort();
            Ints[IDX_DIALOG_NAME] = bins.GetShort();
            Ints[IDX_DIALOG_HEAD] = bins.GetByte();
        }

        npc.m_target = (zObject) zGame.playerMC;
        //-----初始化NPC的名字-----
        npc.m_name = zServiceText.GetString(Ints[IDX_DIALOG_NAME]);

        // The record names a flag to switch on by default.
        npc.SetFlag(Ints[IDX_DEFAULT_FLAG], true);

        //大地图中传送点状态
        if (zGame.IsInBigMap()) {
            int chap = Ints[IDX_DOOR_TOCHAP];
            int stage = Ints[IDX_DOOR_TOSTAGE];
            zgUtil.Dbg("npc :" + npc.m_layerID + " chapter:" + chap + " stage:" + stage);
            // Door animation encodes unlock state: locked keeps the base anim, unlocked adds 1,
            // and newly unlocked adds 2. For example, base 3 becomes 4 or 5. IsUnlockedNew is
            // checked only for unlocked targets.
            if (zGame.IsUnlocked(chap, stage)) {
                anim++;
                if (zGame.IsUnlockedNew(chap, stage)) {
                    anim++;
                }
            }
        } else {
            // Saved actor info for this NPC id overrides position and animation. When element 3 is
            // 0 it turns flag 0x40 on, which makes DoAction refuse to act.
            int[] posAnim = zTask.GetActorRMSInfo(zGame.GetChapter(), zGame.GetStage(), Ints[IDX_NPC_ID]);
            if (null != posAnim) {
                npc.setPos(posAnim[0], posAnim[1]);
                anim = posAnim[2];
                int mask = 0x40;
                npc.SetFlag(mask, posAnim[3] == 0 ? true : false);
            }
        }
        npc.View_SetAnim(anim, -1);

        // monitor events
        switch (Ints[IDX_TRIGGER_TYPE]) {
            case zNPC.TRIGGER_TYPE_KEYPRESS: {
                int[] msgs = {
                    6,
                    2
                };
                npc.SetDesireMsgs(msgs);
            }
            break;
            case zNPC.TRIGGER_TYPE_AREA: {
                int[] msgs = {
                    6,};
                npc.SetDesireMsgs(msgs);
            }
            break;
        }

        // Must be paired with Clean, which unregisters the handler.
        zMsg.RegisterHandler(npc);
        return npc;
    }

    @Override
    public boolean ProcessMsg(zMsg msg) {
        boolean rlt = false;
        if (HasFlag(4)) {
            return false;
        }

        switch (msg.getMsgCode()) {
            case 2: {
                // Key messages count only while the target stands in the trigger area, params[0]
                // is 1, and any bit of 0x820 is set in params[1].
                if (CheckTargetInTriggerArea(m_target)) {
                    // 无法触发剧情
                    if (zGame.Cinematics.isPlaying()) {
                        return false;
                    }
                    int[] params = msg.getInts();
                    int keys = params[1];
                    switch (params[0]) {
                        case 1: {
                            if ((keys & 0x820) != 0) {
                                rlt = DoAction(false);
                            }
                        }
                        break;
                    }
                }
            }
            break;
            // Code 4 opens the buy (101) or sell (102) panel for this NPC's vendor id, with no
            // area check.
            case 4: {
                int[] params = msg.getInts();
                int action = params[0];
                switch (action) {
                    case 101: {
                        zGame.Panel.Show(zWorldManage.BUY, Ints[IDX_VENDID]);
                    }
                    break;
                    case 102: {
                        zGame.Panel.Show(zWorldManage.SELL, Ints[IDX_VENDID]);
                    }
                    break;
                }
            }
            break;
        }
        return rlt;
    }

    /**
     * Returns false only when flag 0x40 is set or a normal NPC has no dialog text; every other
     * path returns true. isAutoTrigging is true when called from the area check in Update.
     */
    private boolean DoAction(boolean isAutoTrigging) {
        if (HasFlag(0x40)) {
            return false;
        }

        boolean rlt = true;
        // Trigger type 0 is key press; the player's direction is cleared so movement stops during
        // the interaction.
        if (Ints[IDX_TRIGGER_TYPE] == 0) {
            zGame.playerMC.ClearDir();
        }
        rlt = true;
        int[] Ints = this.Ints;
        int cineID = Ints[IDX_CINEMATIC];
        int taskID = Ints[IDX_TASK_ID];
        // A cinematic takes priority over the NPC type. With no task it always plays. With a task
        // it plays when the task's state (definition slot 14) equals IDX_TASK_FLAG, except in
        // chapter 3 stage 3 while s_isActivateStory is set.
        if (cineID > 0) {
            // Chests always behave as auto-triggered, so their cinematic is cleared after one play
            // even when opened by key press.
            if (Ints[IDX_TYPE] == zNPC.TYPE_CHESTS) {
                isAutoTrigging = true;
            }
            boolean flag = false;
            if (taskID <= 0) {
                flag = true;
            } else {
                if ((Ints[IDX_TASK_FLAG] == zTask.GetDef(taskID)[14])) {
                    flag = true;
                }
                if (zGame.GetChapter() == 3 && zGame.GetStage() == 3 && zGame.s_isActivateStory) {
                    flag = false;
                }
            }
            if (flag) {
                // Clearing the id makes later calls take the non-cinematic branch. Without this,
                // Update would restart the cinematic each time the target is still in the area
                // once the previous one stops playing.
                if (isAutoTrigging) {
                    Ints[IDX_CINEMATIC] = 0;
                }
                zGame.Cinematics.StartCinematics(cineID);
            }
        } else {
            // A return value of 1 means the task system handled this NPC, so the type-specific
            // action is skipped.
            int nRet = zTask.DealNPCTask(Ints[IDX_NPC_ID]);
            if (nRet == 1) {
                rlt = true;
            } else {
                rlt = true;
                switch (Ints[IDX_TYPE]) {
                    case zNPC.TYPE_VENDING: {
                        zGame.Panel.Show(zWorldManage.BUY_AND_SELL, Ints[IDX_VENDID]);
                    }
                    break;
                    case zNPC.TYPE_TRANSMUTE: {
                        zGame.Panel.Show(zWorldManage.COMBINE, Ints[IDX_VENDID]);
                    }
                    break;
                    case zNPC.TYPE_DOOR: {
                        int chap = Ints[IDX_DOOR_TOCHAP];
                        int stage = Ints[IDX_DOOR_TOSTAGE];
                        // Warping needs the target chapter and stage to be unlocked; otherwise a
                        // hint is shown for 1500.
                        boolean exist = zGame.IsUnlocked(chap, stage);
                        if (exist) {
                            int c = zGame.GetChapter();
                            // Marks travel from a different chapter into chapter 1.
                            if (c != chap) {
                                if (chap == 1) {
                                    if (chap == 1) {
                                        zGame.s_isOtherMapToVillage = true;
                                    }
                                }
                            }
                            zGame.WarpTo(chap,
                                stage,
                                Ints[IDX_DOOR_X],
                                Ints[IDX_DOOR_Y],
                                Ints[IDX_DOOR_DIR]);
                        } else {
                            zGame.HintStart("没解锁！", 1500);
                        }
                    }
                    break;
                    case zNPC.TYPE_NORMAL: {
                        // A value of -1 marks a missing text; with both missing, nothing happens
                        // and false is returned.
                        if (Ints[IDX_DIALOG_TXT1] == -1 && Ints[IDX_DIALOG_TXT2] == -1) {
                            return false;
                        }
                        int[] dialogTxts = {
                            Ints[IDX_DIALOG_TXT1],
                            Ints[IDX_DIALOG_TXT2],};
                        int[] p = new int[5];
                        p[0] = 21;
                        // Math_Rand(0, 2) chooses which of the two texts is shown. p[4] is left at
                        // 0.
                        p[1] = dialogTxts[zJYLib.Math_Rand(0, dialogTxts.length)];
                        p[2] = Ints[IDX_DIALOG_HEAD];
                        p[3] = Ints[IDX_DIALOG_NAME];
                        zGame.DialogStart(p);
                    }
                    break;
                    default:
                        break;
                }
            }
        }

        return rlt;
    }

    @Override
    public void Update() {
        if (!HasFlag(4)) {
            View_Update();
            if (zGame.IsInBigMap()) {
                if (CheckTargetInTriggerArea(m_target)) {
                    if (!m_InteractiveMC) {
                        // 显示传送区域对应的章节信息
                        int chap = Ints[IDX_DOOR_TOCHAP];
                        int stage = Ints[IDX_DOOR_TOSTAGE];
                        StringBuffer mixedBuf = new StringBuffer();
                        boolean exist = zGame.IsUnlocked(chap, stage);
                        if (exist) {
                            mixedBuf.append(zServiceText.GetString(
                                    zGame.GetChapterName(chap)));
                            mixedBuf.append("\n");
                            mixedBuf.append(zServiceText.GetString(
                                    zGame.GetChapterDesc(chap)));
                        } else {
                            mixedBuf.append("地图未解锁！");
                            mixedBuf.append("\n");
                            mixedBuf.append("有关联任务未接或任务尚未进行到此程度！");
                        }
                        zGame.HintEnd();
                        zGame.HintStart(mixedBuf.toString(), -1);
                        // Centres the hint horizontally, 130 pixels above the bottom of the
                        // screen.
                        int xScreen = zGame.GetScreenWidth() >> 1;
                        int yScreen = zGame.GetScreenHeight() - 130;
                        zGame.HintSetParams(xScreen, yScreen, 17, false);
                    } // ~ if (!m_InteractiveMC)
                    m_InteractiveMC = true;
                } else {
                    if (m_InteractiveMC) {
                        zGame.HintEnd();
                        m_InteractiveMC = false;
                    }
                } // ~ if (CheckTargetInTriggerArea(m_target))
            } // ~ if (IsInBigMap())
            else {
                if (Ints[IDX_TRIGGER_TYPE] == zNPC.TRIGGER_TYPE_AREA) {
                    if (!zGame.Cinematics.isPlaying()) {
                        if (CheckTargetInTriggerArea(m_target)) {
                            DoAction(true);
                        }
                    }
                }

            }
            setTaskAnim();
            if (null != m_TaskFlagPlayer) {
                m_TaskFlagPlayer.Update();
            }
        }
    }

    @Override
    public void Clean() {
        // Unregistered first so no message reaches the NPC while its base state is being cleaned.
        zMsg.UnRegisterHandler(this);
        super.Clean();
    }

    /**
     * Loops from the last task to the first, and each pass overwrites the result, so the task at
     * index 0 decides. For example, with tasks [a, b], a in state 3 and b in state 2, the result
     * is 10. No tasks, or an unknown state, gives 0 and hides the marker.
     */
    private void setTaskAnim() {
        int npcId = Ints[IDX_NPC_ID];
        int[] npcTask = zTask.GetNPCTasks(npcId);
        if (null != npcTask && npcTask.length != 0) {
            final int length = npcTask.length;
            for (int i = (length - 1); i >= 0; i--) {
                int taskIndex = npcTask[i];
                int state = zTask.GetDef(taskIndex)[14];
                switch (state) {
                    case 1: {
                        m_TaskFlagAnim = 9; // ?任务未开启
                    }
                    break;
                    case 2: {
                        m_TaskFlagAnim = 11; // !任务可开启
                    }
                    break;
                    case 3: {
                        m_TaskFlagAnim = 10; // ...任务开启，尚未完成
                    }
                    break;
                    default: {
                        m_TaskFlagAnim = 0; // other
                    }
                    break;
                }
            }
        } else {
            m_TaskFlagAnim = 0;
        }
    }

    @Override
    public void Draw() {
        if (!HasFlag(4)) {
            // draw shadow 
            ComputerScreenPos();
            // Doors and pass-valuation doors get no shadow. Other NPCs get one when they have a
            // sprite, view_curAnim is positive, the current anim is non-zero, and a shared shadow
            // player exists; both parity branches allow drawing.
            if (Ints[IDX_TYPE] != zNPC.TYPE_DOOR
                    && Ints[IDX_TYPE] != zNPC.TYPE_PASS_VALUATION_DOOR) {
                if (view_AniPlayer != null
                        && view_AniPlayer.GetSprite() != null
                        && view_curAnim > 0) {
                    zAnimPlayer tmp_shadowPlayer = zGame.shadowPlayer;
                    int anim = view_AniPlayer.GetAnim();
                    boolean isDrawShadow = false;
                    if (anim != 0 && tmp_shadowPlayer != null) {
                        if ((anim % 2) == 0) {
                            isDrawShadow = true;
                        } else {
                            isDrawShadow = true;
                        }
                    }
                    if (isDrawShadow) {
                        tmp_shadowPlayer.SetAnim(SHADOW_ANIM);
                        tmp_shadowPlayer.SetPos(m_screenX, m_screenY);
                        tmp_shadowPlayer.Render();
                    }
                }
            }
            View_Draw();// draw coord is base on screen 

            // Body height is the frame rectangle's bottom minus its top. For example, top -60 and
            // bottom 0 gives 60. It is measured after View_Draw and retried each frame while it is
            // 0 or less.
            if (Ints[IDX_BODY_HEIGHT] <= 0) {
                if (view_AniPlayer != null) {
                    int[] rc = view_AniPlayer.GetFrameRect(view_AniPlayer.GetAnim(), view_AniPlayer.GetFrame());
                    Ints[IDX_BODY_HEIGHT] = rc[3] - rc[1];
                }
            }
            // 浮动打印名字
            if (null != m_name) {
                if (m_showName) {
                    zGame.MainFont.SetCurrentPalette(0);
                    int advance = 5;
                    // The name sits 5 pixels above the top of the body, at screen coordinates from
                    // ComputerScreenPos.
                    zGame.MainFont.DrawString(zJYLib.g,
                            m_name,
                            m_screenX,
                            m_screenY- Ints[IDX_BODY_HEIGHT] - advance,
                            33);
                }
            }

            // The marker uses sprite 117 and is raised 25 more pixels when the name is showing.
            // For example, with screenY 200 and body 60 it is drawn at 200 - 60 - 20 - 25 = 95.
            if (m_TaskFlagAnim > 0) {
                zAnimPlayer AP = m_TaskFlagPlayer;
                if (null == AP) {
                    AP = zAnimPlayer.Create();
                    m_TaskFlagPlayer = AP;
                    zSprite sp = zServiceSprite.Get(117);
                    AP.SetSprite(sp);
                }
                int offset_y = 0;
                if (m_showName) {
                    offset_y = 25;
                }
                AP.SetAnim(m_TaskFlagAnim);
                AP.SetPos(m_screenX, m_screenY - Ints[IDX_BODY_HEIGHT] - TASK_ANIM_OFFSET_Y - offset_y);
                AP.Render();
            }
        }
    }

    private void SetTarget(zObject target) {
        m_target = target;
    }

    private zObject GetTarget() {
        return m_target;
    }

    public int GetNPCID() {
        return Ints[IDX_NPC_ID];
    }

    /**
     * The area is offset from the NPC's position, and the target's point is tested as a zero-size
     * rectangle. For example, an NPC at (100, 50) with area (-10, -20, 20, 30) covers x 90..110
     * and y 30..60, so a target at (95, 40) is inside. A negative width or height logs an error
     * and returns false. A null target also returns false, and neither case updates m_showName.
     */
    private boolean CheckTargetInTriggerArea(zObject target) {
        boolean rlt = false;
        if (target == null) {
            return false;
        }
        int[] Ints = this.Ints;
        if (Ints[IDX_AREA_W] < 0
                || Ints[IDX_AREA_H] < 0) {
            zgUtil.Err("zNPC with LayerID " + target.m_layerID + " W,H error");
            return false;
        }
        int wx = target.getPosX();
        int wy = target.getPosY();
        int x = getPosX() + Ints[IDX_AREA_X];
        int y = getPosY() + Ints[IDX_AREA_Y];
        rlt = GLLib.Math_Rect2PointXYIntersect(wx, wy,
                wx, wy,
                x, y,
                x + Ints[IDX_AREA_W],
                y + Ints[IDX_AREA_H]);
        if (!rlt) {
            m_showName = GLLib.Math_Rect2PointXYIntersect(wx, wy,
                    wx, wy,
                    x - SHOW_NAME_EX_R, y - SHOW_NAME_EX_R,
                    Ints[IDX_AREA_W] + x + SHOW_NAME_EX_R,
                    Ints[IDX_AREA_H] + y + SHOW_NAME_EX_R);
        } else {
            m_showName = true;
        }
        return rlt;
    }
}
