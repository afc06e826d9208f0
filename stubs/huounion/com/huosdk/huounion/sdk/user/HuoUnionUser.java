// Stand-in for the HuoUnion channel SDK: it keeps a copy of each role event submitted and
// answers 1.
package com.huosdk.huounion.sdk.user;

import com.huosdk.huounion.sdk.HuoUnionHelper;

import java.util.ArrayList;
import java.util.List;

public class HuoUnionUser {
    private static final HuoUnionUser instance = new HuoUnionUser();
    public final List<HuoUnionUserInfo> events = new ArrayList<>();

    public static HuoUnionUser getInstance() {
        return instance;
    }

    public void submitRoleEvent(HuoUnionUserInfo info) {
        events.add(info.copy());
        HuoUnionHelper.getInstance().getCallback().submitRoleEventResult(1, "submitted");
    }
}
