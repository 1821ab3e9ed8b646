package com.wiyun.game;

/**
 * Stand-in for the WiGame SDK (which can't be had): the answer to a purchase made with WiGame.buy.
 */
public interface WiGamePaymentCallback {
	void onBuyProductOK(String code);

	void onBuyProductFailed(String code);
}
