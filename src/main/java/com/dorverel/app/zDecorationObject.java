/*
 * A static scenery sprite read from level data: Load reads one record and sets position, layer,
 * sprite and animation. Each frame only the animation advances and the sprite is drawn. The
 * constructor registers it for message 6, and Clean unregisters it, but ProcessMsg handles
 * nothing.
 */
package com.dorverel.app;

import com.dorverel.lib.zByteArrayStream;

/**
 * 装饰物
 */
public class zDecorationObject extends zObject
{

    //<editor-fold defaultstate="collapsed" desc="方法">
    public zDecorationObject()
    {
        SetDesireMsgs(new int[]
                {
                    6,
                });
        zMsg.RegisterHandler(this);
    }

    /**
     * 导入装饰物
     *
     * @param bins
     * @param src_off
     * @return
     */
    public static zDecorationObject Load(zByteArrayStream bins, int src_off)
    {
        zDecorationObject object = new zDecorationObject();
        // The fields must be read in this order: layer as unsigned 16-bit, then x, y, sprite and
        // anim as signed shorts, then one padding byte. src_off is not used.
        int layerID = bins.GetUInt16();
        int x = bins.GetShort();
        int y = bins.GetShort();
        int sprite = bins.GetShort();
        int anim = bins.GetShort();
        //跳过一个未使用的字节
        bins.GetByte();

        object.setPosX(x);
        object.setPosY(y);
        object.setLayerID(layerID);
        object.View_InitSprite(sprite);
        object.View_InitAnim(anim);
        object.View_InitChar();

        return object;
    }
    //</editor-fold>

    @Override
    public void Clean()
    {
        zMsg.UnRegisterHandler(this);
        super.Clean();
    }

    @Override
    protected void Update()
    {
        View_Update();
    }

    @Override
    public void Draw()
    {
        // The screen position is recomputed before each draw, so a camera scroll moves the sprite.
        ComputerScreenPos();
        View_Draw();
    }

    //<editor-fold defaultstate="collapsed" desc="消息处理">
    @Override
    public boolean ProcessMsg(zMsg msg)
    {
        // Returns false for every message, so the object never consumes message 6.
        return false;
    }
    //</editor-fold>
}
