/*
 * Runs the game's whole flow once against the channel: start the pool server, set every listener,
 * init, log in, send role data, pay, log out and ask to exit. Login checks and order creation
 * answer on other threads and reach the main looper by post. waitFor therefore idles that looper
 * until each result has arrived, before a later step depends on it. Nothing is asserted; each
 * listener prints what it hears.
 */
package com.sybevio.app.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolRoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import poolserver.PoolServerStub;

/**
 * The game's part, under Robolectric, with the stand-ins: mvn -B test -Dtest=GameExample
 * It prints what each listener hears.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Set by the login listener on the main looper and read by waitFor's condition between idles.
     */
    private boolean loggedIn;

    /**
     * Polls at most 250 times, 20 ms apart (about five seconds), and returns quietly on timeout
     * instead of throwing. Each idle runs the posted listener calls that the condition waits on.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void play() throws Exception {
        PoolServerStub.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PoolProxyChannel sdk = PoolProxyChannel.getInstance();
        sdk.setCallBackListener((code, msg) -> System.out.println("init: " + code + " " + msg));
        sdk.setLoginListener(new PoolLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String custom) {
                System.out.println("login: user " + userId + ", custom " + custom);
                loggedIn = true;
            }

            @Override
            public void onLoginFailed(String reason) {
                System.out.println("login failed: " + reason);
            }
        });
        sdk.setPayListener(new PoolPayListener() {
            @Override
            public void onPaySuccess(String msg) {
                System.out.println("pay: success " + msg);
            }

            @Override
            public void onPayFailed(String custom, String error) {
                System.out.println("pay failed: " + custom + " " + error);
            }
        });
        sdk.setLogoutListener(() -> System.out.println("logout: success"));
        sdk.setExitDialogListener((code, msg) -> System.out.println("exit: " + code + " " + msg));

        sdk.onCreate(activity);
        sdk.login(activity, "game-custom");
        // This wait matters: the tests show that pay without a stored user id is refused.
        waitFor(() -> loggedIn);

        PoolRoleInfo role = new PoolRoleInfo();
        role.setCallType("1");
        role.setServerID("s1");
        role.setServerName("Server 1");
        role.setRoleID("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("10");
        role.setCustom("{\"rolePower\":\"500\"}");
        sdk.submitRoleData(activity, role);
        // Read right after the call with no wait, because the SDK records the events during
        // submitRoleData.
        System.out.println("role data: the SDK got " + HuoUnionUser.getInstance().events);

        PoolPayInfo pay = new PoolPayInfo();
        pay.setAmount("6");
        pay.setProductID("gem6");
        pay.setProductName("Gems");
        pay.setProductDesc("6 gems");
        pay.setCustom("order-custom");
        sdk.pay(activity, pay);
        HuoUnionPay billing = HuoUnionPay.getInstance();
        // The order reaches billing only after the pool server returns its query id, so the loop
        // waits for lastOrder; billing then answers unpaid because nothing set it paying.
        waitFor(() -> billing.getLastOrder() != null);
        System.out.println("pay: the SDK got order " + billing.getLastOrder().getCpOrderId() + " and answered unpaid");

        sdk.logout(activity);
        sdk.showExitDialog(activity);
    }
}
