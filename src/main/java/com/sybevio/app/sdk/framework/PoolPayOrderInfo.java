package com.sybevio.app.sdk.framework;

/** An order the pool server created; its query id names it. */
public class PoolPayOrderInfo {
    private final String queryId;

    public PoolPayOrderInfo(String queryId) {
        this.queryId = queryId;
    }

    public String getQueryId() {
        return queryId;
    }
}
