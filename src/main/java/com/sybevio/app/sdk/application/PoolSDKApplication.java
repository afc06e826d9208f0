/*
 * An application class whose onCreate only runs HuoUnionApplication's own setup.
 */
package com.sybevio.app.sdk.application;

import com.huosdk.huounion.sdk.HuoUnionApplication;

public class PoolSDKApplication extends HuoUnionApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
