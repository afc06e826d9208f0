package com.sybevio.app.sdk.framework;

/** Hears the exit request's answer: 1 to exit, -1 to cancel. */
public interface PoolExitDialogListener {
    void onDialogResult(int code, String msg);
}
