/*
 * Hears PoolPayCreateOrder's result on the activity's UI thread.
 */
package com.sybevio.app.sdk.framework;

public interface PoolPayOrderListener {
    void onCreateOrderSuccess(PoolPayOrderInfo order);

    void onCreateOrderFailed(String error);
}
