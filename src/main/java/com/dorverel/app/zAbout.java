/*
 * Shows an about page built from text read from /txtabout.ini. The constructor loads the text
 * once. Show raises flag 16, registers the object for messages, saves and clears the soft keys,
 * and wraps the text to width DRA_W. Draw paints only while flag 16 is set. Close, triggered by a
 * type-3 message whose point lies in BACK_RECT, undoes Show step by step. The static s_isRunning
 * mirrors whether the page is open.
 */
package com.dorverel.app;

import com.dorverel.lib.GLLib;
import com.dorverel.lib.zJYLib;
import com.dorverel.lib.zgUtil;

public class zAbout extends zObject
{
    private static final int ABOUT_TITLE_OFFSET_Y = 15;
    
    private int m_titleX;
    private int m_titleY;
    private int m_aboutX;
    private int m_aboutY;

    private String m_aboutInfo = "";
    private int[] m_lastSoftKey = new int[2];
    private short[] m_formate = null;

    public static boolean s_isRunning = false;

    public static final int[] BACK_RECT = new int[] { 660, 285, 110, 110 };
    public static final int DRA_W = 500;
    public static final int PANEL_OFFSET_Y = 80;

    public zAbout()
    {
        // The constructor sets flag 32 and asks for message code 3, the only code ProcessMsg
        // handles; flag 16, which gates drawing, stays clear until Show is called.
        SetFlag(32, true);
        SetDesireMsgs(new int[] { 3 });
        LoadAboutInfo();
    }

    // override
    public void Draw()
    {
        if (HasFlag(16))
        {
            if (zGame.m_splashPlayer != null)
                zGame.m_splashPlayer.GetSprite().PaintFrame(0, -20, 0, 0);
            
            // draw about frame
            bPanel.s_view_Sprite.PaintFrame(130, zGame.GetScreenWidth() >> 1, PANEL_OFFSET_Y, 0);

            // draw about info
            zGame.MainFont.SetCurrentPalette(0);
            // m_formate comes from SetAboutInfoFormate; Show calls SetAbout in the same call that
            // raises flag 16, so the wrap data is ready by the next draw.
            zGame.MainFont.DrawPageB(GLLib.g, m_aboutInfo, m_formate, m_aboutX, m_aboutY, 0, -1, 3);            
        }
    }

    public void SetAbout()
    {
        m_aboutX = zJYLib.GetScreenWidth() >> 1;
        m_aboutY = zJYLib.GetScreenHeight() >> 1;
        m_titleX = zJYLib.GetScreenWidth() >> 1;
        m_titleY = ABOUT_TITLE_OFFSET_Y;
        SetAboutInfoFormate();
    }

    public void SetAboutInfoFormate()
    {
        // The layout depends on m_aboutInfo, so it must be recomputed if the text changes after
        // Show.
        m_formate = zGame.MainFont.WraptextB(m_aboutInfo, DRA_W, -1);
    }

    public void Show()
    {
        SetFlag(16, true);
        zMsg.RegisterHandler(this);

        // The current soft keys are saved before they are cleared so that Close can restore them.
        m_lastSoftKey = zGame.SoftKeys_GetCurKey();
        zGame.Softkeys_Set(-1, -1, true);

        SetAbout();
        s_isRunning = true;
    }

    public void Close()
    {
        // The flag check turns a second Close into a no-op, so the handler is unregistered and the
        // soft keys restored only once.
        if (HasFlag(16))
        {
            SetFlag(16, false);
            zMsg.UnRegisterHandler(this);
            zGame.Softkeys_Set(m_lastSoftKey, true);
            s_isRunning = false;
        }
    }

    public void LoadAboutInfo()
    {
        try
        {
            // If the file is missing or decoding throws, the exception is swallowed and
            // m_aboutInfo keeps its earlier value.
            byte[] data = zgUtil.GetBin("/txtabout.ini");
            if (data != null)
            {
                m_aboutInfo = new String(data, "UTF-8");
                data = null;
            }
        }
        catch (Exception err) { }
    }

    // override
    public boolean ProcessMsg(zMsg msg)
    {
        // ret is never changed, so every message is reported as handled, including codes other
        // than 3.
        boolean ret = true;
        int[] parms = msg.getInts();
        switch (msg.getMsgCode())
        {
            case 3:
                {
                    if (parms[0] == 0)
                    {
                        // parms[1] and parms[2] are tested as a point against the four values of
                        // BACK_RECT; after Close, the virtual pad state is reset too, and
                        // zMenu.s_curIndex is set to -1.
                        if (GLLib.Math_PointInRect(parms[1], parms[2], BACK_RECT))
                        {
                            Close();                            
                            zVirtualPad.ResetVirtualPad();
                            zVirtualPad.s_dragged = false;
                            zVirtualPad.s_pressed = false;
                            zMenu.s_curIndex = -1;
                        }
                    }

                    break;
                }
        }

        return ret;
    }

}
