/*
 * Hears how pay ended; on failure, custom is the PoolPayInfo custom.
 */
package com.sybevio.app.sdk.framework;

public interface PoolPayListener {
    void onPaySuccess(String msg);

    void onPayFailed(String custom, String error);
}
