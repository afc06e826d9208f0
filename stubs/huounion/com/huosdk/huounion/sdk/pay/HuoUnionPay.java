// Stand-in for the HuoUnion channel SDK's billing: it answers unpaid unless a test's own call set
// the player paying, and keeps the last order.
package com.huosdk.huounion.sdk.pay;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;

public class HuoUnionPay {
    private static final HuoUnionPay instance = new HuoUnionPay();
    private boolean paid;
    private Order lastOrder;

    public static HuoUnionPay getInstance() {
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public Order getLastOrder() {
        return lastOrder;
    }

    public void pay(Order order) {
        lastOrder = order;
        IHuoUnionSDKCallback callback = HuoUnionHelper.getInstance().getCallback();
        if (paid) callback.onPaySuccess();
        else callback.onPayFail(-1, "unpaid");
    }
}
