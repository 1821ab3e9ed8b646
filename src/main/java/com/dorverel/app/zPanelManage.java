/*
 * Hosts a set of panels shown one at a time as a modal screen, routing key and touch input to
 * whichever panel is current. Show stores the array, resets the index to 0, registers for
 * messages, shows the first panel, and disables the virtual pad and HUD; Close reverses this for
 * the current panel. ProcessMsg handles key messages itself for closing, entering a panel's second
 * state and cycling panels, and forwards other input to the current panel. Touches go to
 * ProcessTouchEvent, which can also switch panels through tab rectangles. The current index is
 * static, so it is shared across instances and readable through getPanelIndexTemp.
 */
package com.dorverel.app;

import com.dorverel.lib.zJYLib;

/*
 * zPanelManage, the panels then joined this zPanelManage must less then 5 was.
 *
 */
public class zPanelManage extends zObject{

    private static int m_curPanel = 0;

    private bPanel[] m_activedPanel;

    public static int getPanelIndexTemp() {
        return m_curPanel;
    }

    public static  int x = 179;
    public static  int y = 20;
    public static  int w = 80;
    public static  int h = 60;
    public static  int space = 10;
    /**
     * Five tab rectangles built once at class load from x, y, w, h and space, so later changes to
     * those fields do not move them; tab 2 starts at 179 + (80 + 10) * 2 = 359.
     */
    public static  int[][] s_panelIndexRect = {
        {x, y, w, h},
        {x + w + space, y, w, h},
        {x + (w + space) * 2, y, w, h},
        {x + (w + space) * 3, y, w, h},
        {x + (w + space) * 4, y, w, h}
    };

    public static  int BUY_AND_SELL_X = 320;
    public static  int BUY_AND_SELL_Y = 20;
    public static  int BUY_AND_SELL_W = 80;
    public static  int BUY_AND_SELL_H = 60;
    public static  int BUY_AND_SELL_SPACE = 10;
    /**
     * Two tabs for the buy/sell group; the second starts at 320 + 80 + 10 = 410.
     */
    public static  int[][] s_panelBuyAndSellRect = {
        {BUY_AND_SELL_X, BUY_AND_SELL_Y, BUY_AND_SELL_W, BUY_AND_SELL_H},
        {BUY_AND_SELL_X + BUY_AND_SELL_W + BUY_AND_SELL_SPACE, BUY_AND_SELL_Y, BUY_AND_SELL_W, BUY_AND_SELL_H}
    };

    public zPanelManage(){
        SetDesireMsgs(new int[]{3, 4});
    }

    public void Show(bPanel[] show){
        m_curPanel = 0;
        m_activedPanel = show;
        SetFlag(16, true);
        zMsg.RegisterHandler((zObject)this);

        m_activedPanel[m_curPanel].Show();
        zVirtualPad.setEnable(false);
        zGame.Hud.SetFlag(16, false);

    }

    public void Show(bPanel[] show,int vending){
        m_curPanel = 0;
        m_activedPanel = show;
        // Must follow the index reset and the array assignment, because SetVending acts on
        // m_activedPanel[m_curPanel].
        SetVending(vending);
        SetFlag(16, true);
        zMsg.RegisterHandler((zObject)this);

        show[m_curPanel].Show();
        zVirtualPad.setEnable(false);
        zGame.Hud.SetFlag(16, false);

    }

    public void SetVending(int vending) {
        m_activedPanel[m_curPanel].SetVending(vending);
    }

    protected void Draw(){
        if (!HasFlag(16)) return;
        m_activedPanel[m_curPanel].Draw();
        // Restores the clip to the whole screen after the panel has drawn.
        zJYLib.SetClip(0, 0, zGame.GetScreenWidth(), zGame.GetScreenHeight());
    }

    public void Close(){
        if (!HasFlag(16)) return;
        SetFlag(16, false);
        zMsg.UnRegisterHandler((zObject)this);

        m_activedPanel[m_curPanel].Close();
        zVirtualPad.setEnable(true);
        zGame.Hud.SetFlag(16, true);

    }

    public boolean ProcessMsg(zMsg msg){
        // While a cinematic plays, all input is swallowed unless a QTE is running.
        if (zGame.Cinematics.isPlaying()  && !zQTE.s_isRunning ) return true;
        bPanel[] subPanels = m_activedPanel;
        int curPanel =       m_curPanel;

        switch(msg.getMsgCode()){
            case 2:
                int[] params = msg.getInts();
                int command  = params[0];
                if (command != 1 ) break;
                int key        = params[1];

                int curState = subPanels[curPanel].getState();
                // The close key first returns the panel to state 1; the whole manager closes only
                // when the panel's m_rskDirectClose is set.
                if((key & 0x80000) != 0){ // Close
                    if (curState != 1) subPanels[curPanel].SwitchState(1);
                    if (subPanels[curPanel].m_rskDirectClose) Close();
                } else if(( key & 0x40820) != 0){
                    if( curState == 1){ // switch to the item control.
                        subPanels[curPanel].SwitchState(2);
                    }else{
                        subPanels[curPanel].ProcessMsg(msg);
                    }
                }else if((key & 0x551e ) != 0){
                    // Panel cycling happens only in state 1 and only with more than one panel; in
                    // any other state the key goes to the panel.
                    if ( curState == 1){
                        int size = subPanels.length;

                        if (size > 1 ){
                            if( (key & 0x408) != 0){
                                subPanels[curPanel].Close();
                                curPanel -= 1;
                                // Wraps around: at index 0 with 3 panels, (-1 + 3) % 3 = 2.
                                curPanel = (curPanel + size) % size;
                                m_curPanel = curPanel;
                                subPanels[curPanel].Show();
                            }else if ( (key & 0x1010) != 0){
                                subPanels[curPanel].Close();
                                curPanel += 1;
                                curPanel =  (curPanel + size) % size;
                                m_curPanel = curPanel;
                                subPanels[curPanel].Show();
                            }
                        }
                    }else{
                        subPanels[curPanel].ProcessMsg(msg);
                    }
                }
                break;
            case 4:
                subPanels[curPanel].ProcessMsg(msg);
                break;
            case 3:
                ProcessTouchEvent(msg);
                break;
        }

        // Checked after every message that gets past the cinematic test, so a closable QTE is
        // closed even when the switch did nothing.
        if (zQTE.s_isRunning) {
            if (zQTE.s_canClose) {
                zGame.QTE.Close();
            }
        }
        return true;
    }

    public void ProcessTouchEvent( zMsg msg ) {
        // Cleared on every touch, so it holds 24 only after a touch that is pressing the close
        // button.
        bPanel.s_buttonPressFrame = -1;

        if (isTouchReleased(bPanel.s_buttonCloseRect)) {
            Close();
        } else if (isTouchPressed(bPanel.s_buttonCloseRect)) {
            bPanel.s_buttonPressFrame = 24;
        } else {
            int lastPanel = m_curPanel;
            // Which tab set applies depends on bPanel.s_curPanel, not on this manager's index, and
            // each tab index that can be touched must have an entry in m_activedPanel.
            if (isMCPanelGroup()) {
                if (isTouchReleased(s_panelIndexRect[0])) {
                    m_curPanel = 0;
                } else if (isTouchReleased(s_panelIndexRect[1])) {
                    m_curPanel = 1;
                } else if (isTouchReleased(s_panelIndexRect[2])) {
                    m_curPanel = 2;
                } else if (isTouchReleased(s_panelIndexRect[3])) {
                    m_curPanel = 3;
                } else if (isTouchReleased(s_panelIndexRect[4])) {
                    m_curPanel = 4;
                }
                // A changed index shows the new panel; a touch that picks no other tab goes to the
                // current panel instead.
                if (m_curPanel != lastPanel) {
                    m_activedPanel[m_curPanel].Show();
                } else {
                    m_activedPanel[m_curPanel].ProcessMsg(msg);
                }
            } else if (isBuyAndSellGroup()) {
                if (isTouchReleased(s_panelBuyAndSellRect[0])) {
                    m_curPanel = 0;
                } else if (isTouchReleased(s_panelBuyAndSellRect[1])) {
                    m_curPanel = 1;
                }
                if (m_curPanel != lastPanel) {
                    m_activedPanel[m_curPanel].Show();
                } else {
                    m_activedPanel[m_curPanel].ProcessMsg(msg);
                }
            } else {
                m_activedPanel[m_curPanel].ProcessMsg(msg);
            }
        }
    }

    public boolean isMCPanelGroup() {
        return bPanel.s_curPanel == 0 || bPanel.s_curPanel == 1 || bPanel.s_curPanel == 2 || bPanel.s_curPanel == 3 || bPanel.s_curPanel == 4;
    }

    public boolean isBuyAndSellGroup() {
        return bPanel.s_curPanel == 6 || bPanel.s_curPanel == 7;
    }

    /**
     * Thin wrappers over zGame's touch tests against a rectangle.
     */
    public boolean isTouchReleased(int[] rect) {
        return zGame.isTouchReleased(rect);
    }

    public boolean isTouchPressed(int[] rect) {
        return zGame.isTouchPressed(rect);
    }
}
