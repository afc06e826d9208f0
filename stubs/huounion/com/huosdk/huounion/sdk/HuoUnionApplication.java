// Stand-in for the HuoUnion channel SDK: its Application, with nothing of its own to set up.
package com.huosdk.huounion.sdk;

import android.app.Application;

public class HuoUnionApplication extends Application {
}
