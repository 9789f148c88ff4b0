/*
 * Result contract: JSON text on success, or an error code with its exception.
 */
package com.zx.taokesdk.core.cb;

/**
 * 请求回调，在主线程回调；错误码为 int
 */
public interface TKReqCallback {

    void onSuccess(String response);

    void onError(int code, Exception e);
}
