package com.sybevio.app.sdk.framework;

public interface PoolLoginListener {
    /** userId is the pool server's id for the player; custom is the string the game gave login. */
    void onLoginSuccess(String userId, String custom);

    void onLoginFailed(String reason);
}
