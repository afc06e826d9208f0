/*
 * Tests the channel end to end against the channel SDK and a local pool server: init, login
 * checks, logout, payment, role data, exit answers and lifecycle forwarding. Each test gets a new
 * activity and channel whose listeners append short strings to heard, so assertions compare the
 * exact order of results. Index 0 holds init's result, and later results count from 1. Results
 * from the pool server arrive on the main looper, so the tests that use it wait with await.
 */
package com.sybevio.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.sybevio.app.sdk.application.PoolSDKApplication;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import poolserver.PoolServerStub;

@RunWith(RobolectricTestRunner.class)
public class PoolProxyChannelTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private PoolProxyChannel channel;

    /**
     * Started once for the class, since the login and order tests talk to it.
     */
    @BeforeClass
    public static void startPoolServer() throws Exception {
        PoolServerStub.start();
    }

    @Before
    public void initChannel() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = new PoolProxyChannel();
        channel.setCallBackListener((code, msg) -> heard.add("init " + code));
        channel.setLoginListener(new PoolLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String custom) {
                heard.add("login " + userId + " " + custom);
            }

            @Override
            public void onLoginFailed(String reason) {
                heard.add("login failed: " + reason);
            }
        });
        channel.setLogoutListener(() -> heard.add("logout"));
        channel.setPayListener(new PoolPayListener() {
            @Override
            public void onPaySuccess(String msg) {
                heard.add("paid");
            }

            @Override
            public void onPayFailed(String custom, String error) {
                heard.add("pay failed " + custom + ": " + error);
            }
        });
        channel.setExitDialogListener((code, msg) -> heard.add("exit " + code));
        // Cleared before onCreate, so the flag that appStartsAndInitReportsToTheGame checks is the
        // one this init set, not one left by an earlier test.
        PoolSdkHelper.hasInit = false;
        channel.onCreate(activity);
    }

    /** Lets the pool server answer and the main thread deliver, until count results are heard. */
    private void await(int count) throws InterruptedException {
        // Stops once count results are heard or after 250 rounds of 20 ms. The assertion then
        // fails on too few results, and also on an extra one that arrived.
        for (int i = 0; i < 250 && heard.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, heard.size());
    }

    @Test
    public void appStartsAndInitReportsToTheGame() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PoolSDKApplication);
        assertTrue(PoolSdkHelper.hasInit);
        // A null activity makes init fail, which adds "init -11" after the first run's "init 11".
        channel.onCreate(null);
        assertEquals(Arrays.asList("init 11", "init -11"), heard);
    }

    @Test
    public void loginIsCheckedWithThePoolServer() throws Exception {
        channel.login(activity, "c1");
        await(2);
        // Expects an id of pool_mem plus digits, with the game's custom c1 handed back; the digits
        // depend on how many logins came earlier in the run.
        assertTrue(heard.get(1), heard.get(1).matches("login pool_mem\\d+ c1"));

        UserToken token = new UserToken();
        token.cp_mem_id = "mem0";
        token.cp_user_token = "";
        // Calls the SDK's callback directly with an empty token, which must be refused with the
        // reason shown.
        HuoUnionHelper.getInstance().getCallback().onLoginSuccess(token);
        await(3);
        assertEquals("login failed: empty token or openId", heard.get(2));

        // A cancelled SDK login reaches the game at once with no wait, since the pool server takes
        // no part.
        HuoUnionHelper.getInstance().getCallback().onLoginFail(0, "cancelled");
        assertEquals("login failed: cancelled", heard.get(3));
    }

    @Test
    public void logoutReachesTheGame() {
        channel.logout(activity);
        // Read without waiting, because logout reaches the game during the call.
        assertEquals("logout", heard.get(1));
    }

    private PoolPayInfo payInfo() {
        PoolPayInfo info = new PoolPayInfo();
        info.setAmount("6");
        info.setProductID("gem6");
        info.setProductName("gems");
        info.setProductDesc("6 gems");
        info.setCustom("cx");
        return info;
    }

    @Test
    public void payCreatesTheOrderThenTheSdkPaysIt() throws Exception {
        // Pay needs the logged-in user id, so the test logs in and waits first; an empty custom is
        // accepted.
        channel.login(activity, "");
        await(2);
        channel.pay(activity, payInfo());
        await(3);
        // Billing answers unpaid by default, and the failure carries the PoolPayInfo custom cx.
        assertEquals("pay failed cx: unpaid", heard.get(2));
        HuoUnionPay.getInstance().setPaid(true);
        // Reset in finally because billing is shared, so a failed wait cannot leave it paying for
        // later tests.
        try {
            channel.pay(activity, payInfo());
            await(4);
        } finally {
            HuoUnionPay.getInstance().setPaid(false);
        }
        assertEquals("paid", heard.get(3));
        Order order = HuoUnionPay.getInstance().getLastOrder();
        // The amount string "6" reaches the SDK order as price 6, and the order id is the pool
        // server's query id, also passed as ext.
        assertEquals(6, order.getProductPrice());
        assertTrue(order.getCpOrderId().matches("q\\d+"));
        assertEquals(order.getCpOrderId(), order.getExt());
    }

    @Test
    public void payBeforeLoginIsRefusedWithTheGamesCustom() throws Exception {
        // Without a login there is no user id, and the refusal still hands back the game's custom
        // cx.
        channel.pay(activity, payInfo());
        await(2);
        assertEquals("pay failed cx: no user id or amount", heard.get(1));
    }

    private void submit(String type, String custom) {
        PoolRoleInfo role = new PoolRoleInfo();
        role.setCallType(type);
        role.setServerID("s1");
        role.setServerName("one");
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setRoleLevel("12");
        role.setCustom(custom);
        channel.submitRoleData(activity, role);
    }

    @Test
    public void roleDataSendsTheEventsOfEachCallType() {
        List<?> events = HuoUnionUser.getInstance().events;
        // The SDK keeps its events across tests, so they are cleared first.
        events.clear();
        submit("1", "{\"rolePower\":\"300\"}");
        submit("2", "{}");
        submit("3", "not json");
        submit("9", "{\"rolePower\":\"7\"}");
        // Each first report has no event, level 0, vip 0 and the power from custom. Type 1 adds
        // event 1 with the real level, type 2 adds event 2 with level 1 and vip 1, type 3 adds
        // event 3 with the real level, and type 9 adds nothing.
        assertEquals(Arrays.asList(
                "event=null role=r1@s1 level=0 vip=0 power=300",
                "event=1 role=r1@s1 level=12 vip=0 power=300",
                "event=null role=r1@s1 level=0 vip=0 power=0",
                "event=2 role=r1@s1 level=1 vip=1 power=0",
                "event=null role=r1@s1 level=0 vip=0 power=0",
                "event=3 role=r1@s1 level=12 vip=0 power=0",
                "event=null role=r1@s1 level=0 vip=0 power=7"), events.stream().map(String::valueOf).toList());
    }

    @Test
    public void exitAnswersReachTheExitDialogListener() {
        HuoUnionHelper sdk = HuoUnionHelper.getInstance();
        sdk.calls.clear();
        // Answer -1 opens the SDK's own exit UI and is recorded as a call, not heard; 0 is a
        // cancel, heard as exit -1, and 1 is heard as exit 1.
        for (int answer : new int[] {-1, 0, 1}) {
            sdk.exitAnswer = answer;
            channel.showExitDialog(activity);
        }
        assertEquals(Arrays.asList("init 11", "exit -1", "exit 1"), heard);
        assertEquals(Arrays.asList("showDefaultExitUI"), sdk.calls);
    }

    @Test
    public void lifecycleIsForwardedToTheSdk() {
        HuoUnionHelper sdk = HuoUnionHelper.getInstance();
        sdk.calls.clear();
        channel.onRestart(activity);
        channel.onResume(activity);
        channel.onStop(activity);
        channel.onNewIntent(activity, new Intent());
        channel.onActivityResult(7, Activity.RESULT_OK, null);
        channel.onRequestPermissionsResult(8, new String[0], new int[0]);
        // onResume maps to showFloatButton and onStop to hideFloatButton; the other calls pass
        // through under their own names with the request codes.
        assertEquals(Arrays.asList("onRestart", "showFloatButton", "hideFloatButton", "onNewIntent",
                "onActivityResult 7", "onRequestPermissionsResult 8"), sdk.calls);
        assertTrue(channel.hasLogout() && channel.hasExitDialog());
        // The channel offers logout and an exit dialog, but neither account switching nor a
        // channel center.
        assertFalse(channel.hasSwitchAccount() || channel.hasChannelCenter(activity));
    }
}
