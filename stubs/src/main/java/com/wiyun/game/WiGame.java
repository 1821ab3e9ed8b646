package com.wiyun.game;

import android.os.Handler;
import android.os.Looper;

import com.dorverel.lib.cTouch;

import javax.microedition.lcdui.AndroidView;

/**
 * Stand-in for the WiGame SDK's payment entry (the SDK can't be had). No purchase can be made here,
 * so buy answers that the product was not bought, and everything a purchase unlocks stays locked;
 * only a test's own call to SetTestPays(true) makes it answer paid. As the SDK answered once its
 * payment screen had closed, the answer comes after buy has returned, on the main thread; and as
 * that screen, closing, gave the screen back to the game, the stand-in, which shows none, gives it
 * back itself (showNotify on the canvas on screen, as the activity's onResume does).
 */
public class WiGame {
	private static boolean s_testPays = false;

	/**
	 * For tests only: true makes buy answer paid, false (the default) unpaid.
	 */
	public static void SetTestPays(boolean pays) {
		s_testPays = pays;
	}

	/**
	 * Buys product code (named name; extra is not used) and tells callback the outcome.
	 */
	public static void buy(final String code, String name, Object extra, final WiGamePaymentCallback callback) {
		final boolean paid = s_testPays;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					callback.onBuyProductOK(code);
				} else {
					callback.onBuyProductFailed(code);
				}
				AndroidView.doShowNotify(cTouch.TargetCanvas);
			}
		});
	}
}
