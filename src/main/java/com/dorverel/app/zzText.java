/*
 * Owns a zAnimPlayer created at init. On destroy it hands each sprite image back to zServiceImage
 * before destroying the player.
 */
package com.dorverel.app;

import com.dorverel.lib.zAnimPlayer;
import com.dorverel.lib.zSprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class zzText extends zzUI {
	public zAnimPlayer m_Anim;
	public String Text;

	@Override
	public boolean OnMsg(zMsg msg) {
		return false;
	}

	@Override
	public void OnPaint(Graphics g) {
		GetScreenXY();

	}

	@Override
	public void OnInit() {
		m_Anim = zAnimPlayer.Create();
	}

	@Override
	public void OnDestroy() {
		// Images go back from last to first. The sprite's image array and the player's sprite are
		// then set to null before Destroy.
		zSprite spr = m_Anim.GetSprite();
		if (spr != null) {
			Image[] img = spr.GetImages();
			if (img != null) {
				for (int i = img.length - 1; i >= 0; i--) {
					zServiceImage.Put(img[i]);
				}
				spr.SetImages(null);
			}

			m_Anim.SetSprite(null);
		}

		zAnimPlayer.Destroy(m_Anim);
		m_Anim = null;
	}

}
