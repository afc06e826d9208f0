// Stand-in for the HuoUnion channel SDK (a sign-in and billing SDK no registry serves): the
// callback through which the SDK answers every call.
package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {
    void onInitResult(int code, String msg);

    void onLoginSuccess(UserToken userToken);

    void onLoginFail(int code, String msg);

    void onLogoutFinished(int code);

    void onPayFail(int code, String msg);

    void onPaySuccess();

    void submitRoleEventResult(int code, String msg);

    void onExitGameResult(int code);
}
