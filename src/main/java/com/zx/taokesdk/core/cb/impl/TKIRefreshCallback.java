/*
 * Signals that a refresh finished; it has only a success method, with no failure path.
 */
package com.zx.taokesdk.core.cb.impl;

/**
 * 刷新成功与否回调接口
 */
public interface TKIRefreshCallback {

    void onSuccess();
}
