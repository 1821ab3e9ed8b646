package com.wiyun.game;

/**
 * Stand-in for the WiGame SDK (which can't be had): the virtual goods callbacks, only those that
 * com.wiyun.sdk.CallbackDispatcher calls. Parameters the calls pass only null to are Objects.
 */
public interface WiGameVirtualGoodsClient {
	void wyBuyProductFailed(Object p0, int p1, int p2);
	void wyBuyProductOK(Object p0, int p1, Object p2, Object p3);
	void wyBuyProductRestored(Object p0, int p1, Object p2, Object p3);
	void wyCheckUserProductFailed(Object p0);
	void wyCheckUserProductOK(Object p0, Object p1);
	void wyGetDLCFailed(Object p0, Object p1, int p2);
	void wyGetDLCOK(Object p0, Object p1, Object p2);
	void wyGetDLCProgress(Object p0, Object p1, int p2, int p3);
	void wyGetProductListFailed(int p0);
	void wyGetProductListOK(int p0, Object p1);
	void wyVerifyTransactionFailed(Object p0);
	void wyVerifyTransactionOK(Object p0);
}
