/*
 * Base that every channel extends: it holds the game's listeners, wraps the login listener so the
 * pool server's user id is kept in sdkUserId, and builds the pool server URLs for login checks and
 * order creation. A channel implements the abstract hooks against its own SDK and reports through
 * these listener fields. Each field stays null until its setter runs, so the game sets its
 * listeners before the calls that report to them. Each URL is read afresh from poolsdk.properties
 * by poolServer.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * What the game calls, whatever the channel. A channel extends this and drives its SDK; the game
 * hands its listeners in through the setters. The pool server's address is the "pool.server"
 * setting in poolsdk.properties.
 */
public abstract class PoolProxy {
    /**
     * Protected so subclasses can report to the game directly; each is null until its setter is
     * called.
     */
    protected PoolSDKCallBackListener callBackListener;
    protected PoolLoginListener loginListener;
    protected PoolLogoutListener logoutListener;
    protected PoolPayListener payListenter;
    protected PoolExitDialogListener exitDialogListener;
    /** The string the game gave login, handed back with the login result. */
    protected String loginCustomString;
    /** The pool server's user id of the logged-in player; null before login. */
    protected String sdkUserId;

    public void setCallBackListener(PoolSDKCallBackListener listener) {
        callBackListener = listener;
    }

    /** The pool server's user id becomes sdkUserId before the game hears of the login. */
    public void setLoginListener(final PoolLoginListener listener) {
        // Wrapped rather than stored, so sdkUserId is already set when the game's own
        // onLoginSuccess runs; a failed login leaves sdkUserId as it was.
        loginListener = new PoolLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String custom) {
                sdkUserId = userId;
                listener.onLoginSuccess(userId, custom);
            }

            @Override
            public void onLoginFailed(String reason) {
                listener.onLoginFailed(reason);
            }
        };
    }

    public void setLogoutListener(PoolLogoutListener listener) {
        logoutListener = listener;
    }

    public void setPayListener(PoolPayListener listener) {
        payListenter = listener;
    }

    public void setExitDialogListener(PoolExitDialogListener listener) {
        exitDialogListener = listener;
    }

    /**
     * Loads the properties on every call rather than caching them. A read error becomes
     * IllegalStateException. If the resource is absent, getResourceAsStream gives null, and load
     * then throws NullPointerException, which is not caught here. A missing "pool.server" key
     * returns null.
     */
    public static String poolServer() {
        Properties settings = new Properties();
        try (InputStream in = PoolProxy.class.getResourceAsStream("/poolsdk.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return settings.getProperty("pool.server");
    }

    /**
     * Only url is set here; the other login fields start null and go out as empty strings unless a
     * channel sets them.
     */
    protected PoolLoginInfo createLoginInfo() {
        return new PoolLoginInfo(poolServer() + "/login/check");
    }

    protected String createPayCreateOrderUrl() {
        return poolServer() + "/pay/order";
    }

    /**
     * PoolSDKCallBackListener gives the 11 and -11 codes that init reports, so callBackListener
     * should be set before this call.
     */
    public abstract void onCreate(Activity activity);

    /**
     * Default no-op, like onActivityResult, so a channel overrides only the results its SDK needs.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void submitRoleData(Activity activity, PoolRoleInfo poolRoleInfo);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onNewIntent(Activity activity, Intent intent);

    /**
     * Each has... query pairs with the action of the same name and tells the game whether that
     * action is offered.
     */
    public abstract boolean hasSwitchAccount();

    public abstract boolean hasChannelCenter(Activity activity);

    public abstract void openChannelCenter(Activity activity);

    public abstract boolean hasLogout();

    public abstract void switchAccount(Activity activity);

    public abstract void login(Activity activity, String custom);

    public abstract void logout(Activity activity);

    public abstract boolean hasExitDialog();

    public abstract void getChannelParams();

    public abstract void pay(Activity activity, PoolPayInfo poolPayInfo);

    public abstract void showExitDialog(Activity activity);
}
