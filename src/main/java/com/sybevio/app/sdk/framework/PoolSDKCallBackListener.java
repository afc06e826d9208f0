package com.sybevio.app.sdk.framework;

/** Hears the result of init: 11 on success, -11 on failure. */
public interface PoolSDKCallBackListener {
    void poolSdkCallBack(int code, String msg);
}
