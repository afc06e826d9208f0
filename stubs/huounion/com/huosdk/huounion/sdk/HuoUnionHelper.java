// Stand-in for the HuoUnion channel SDK (a sign-in and billing SDK no registry serves): it answers
// at once through the callback that init was given, and keeps what a test needs to read.
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.content.Intent;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HuoUnionHelper {
    private static final HuoUnionHelper instance = new HuoUnionHelper();
    private IHuoUnionSDKCallback callback;
    private int logins;
    /** The player's answer to exitGame: 1 exit, 0 cancel, -1 show the SDK's own UI. */
    public int exitAnswer = 1;
    /** The calls the SDK was handed that have no answer, in order. */
    public final List<String> calls = new ArrayList<>();

    public static HuoUnionHelper getInstance() {
        return instance;
    }

    public IHuoUnionSDKCallback getCallback() {
        return callback;
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean flag) {
        this.callback = callback;
        if (activity == null) callback.onInitResult(-1, "no activity");
        else callback.onInitResult(1, "init ok");
    }

    /** Each login issues a new member id and token. */
    public void login() {
        UserToken token = new UserToken();
        token.cp_mem_id = "mem" + (++logins);
        token.cp_user_token = UUID.randomUUID().toString();
        callback.onLoginSuccess(token);
    }

    public void logout() {
        callback.onLogoutFinished(0);
    }

    public void exitGame() {
        callback.onExitGameResult(exitAnswer);
    }

    public void showDefaultExitUI() {
        calls.add("showDefaultExitUI");
    }

    public void showFloatButton() {
        calls.add("showFloatButton");
    }

    public void hideFloatButton() {
        calls.add("hideFloatButton");
    }

    public void onRestart() {
        calls.add("onRestart");
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult " + requestCode);
    }
}
