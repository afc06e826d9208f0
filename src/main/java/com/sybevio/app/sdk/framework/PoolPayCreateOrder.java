package com.sybevio.app.sdk.framework;

import android.app.Activity;

/**
 * Creates an order on the pool server for the logged-in user. The request runs on its own thread;
 * the listener hears on the activity's UI thread: the order's query id, else the reason.
 */
public class PoolPayCreateOrder {
    private final PoolPayInfo payInfo;
    private final String userId;
    private final String url;

    public PoolPayCreateOrder(PoolPayInfo payInfo, String userId, String url) {
        this.payInfo = payInfo;
        this.userId = userId;
        this.url = url;
    }

    public void createOrder(Activity activity, final PoolPayOrderListener listener) {
        PoolLoginChecker.ask(url, "queryId", activity::runOnUiThread, (queryId, reason) -> {
            if (queryId != null) listener.onCreateOrderSuccess(new PoolPayOrderInfo(queryId));
            else listener.onCreateOrderFailed(reason);
        }, "userId", userId, "amount", payInfo.getAmount(), "productId", payInfo.getProductID(),
                "productName", payInfo.getProductName(), "productDesc", payInfo.getProductDesc(),
                "custom", payInfo.getCustom());
    }
}
