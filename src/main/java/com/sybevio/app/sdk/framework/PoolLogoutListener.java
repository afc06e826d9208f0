/*
 * Told when a logout has finished; PoolProxy keeps it for channels to call.
 */
package com.sybevio.app.sdk.framework;

public interface PoolLogoutListener {
    void onLogoutSuccess();
}
