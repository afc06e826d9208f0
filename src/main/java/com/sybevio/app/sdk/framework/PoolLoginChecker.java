package com.sybevio.app.sdk.framework;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.concurrent.Executor;

/**
 * Checks a channel login with the pool server. The request runs on its own thread; the listener
 * hears on the main thread: the server's user id on success, else the reason.
 */
public class PoolLoginChecker {
    private final PoolLoginInfo info;
    private final PoolLoginListener listener;

    public PoolLoginChecker(PoolLoginInfo info, PoolLoginListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public void startCheck() {
        ask(info.getUrl(), "userId", new Handler(Looper.getMainLooper())::post, (userId, reason) -> {
            if (userId != null) listener.onLoginSuccess(userId, info.getCustom());
            else listener.onLoginFailed(reason);
        }, "openId", info.getOpenId(), "token", info.getToken(), "timestamp", info.getTimestamp(),
                "custom", info.getCustom(), "userName", info.getUserName());
    }

    /** The pool server's answer: the value asked for, or null and the reason. */
    interface Answer {
        void heard(String value, String reason);
    }

    /**
     * Posts name, value pairs to the pool server as a form, on a thread of its own, and reads its
     * JSON answer: code 1 with the value under key, else msg tells why. deliver hands on the answer.
     */
    static void ask(final String url, final String key, final Executor deliver, final Answer answer,
            final String... pairs) {
        new Thread(() -> {
            String value = null;
            String reason;
            try {
                StringBuilder form = new StringBuilder();
                for (int i = 0; i < pairs.length; i += 2) {
                    if (i > 0) form.append('&');
                    String field = pairs[i + 1] == null ? "" : pairs[i + 1];
                    form.append(pairs[i]).append('=').append(URLEncoder.encode(field, "UTF-8"));
                }
                JSONObject reply = new JSONObject(new FileUtils().getStringFromUrl(url, form.toString()));
                if (reply.optInt("code") == 1) value = reply.getString(key);
                reason = reply.optString("msg");
            } catch (Exception e) {
                reason = String.valueOf(e);
            }
            final String heardValue = value;
            final String heardReason = reason;
            deliver.execute(() -> answer.heard(heardValue, heardReason));
        }).start();
    }
}
