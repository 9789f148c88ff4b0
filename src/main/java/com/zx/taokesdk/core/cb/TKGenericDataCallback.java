/*
 * No-op base: override onSuccess and the String onError; the int onError passes its code on as
 * decimal text, so -1 becomes "-1".
 */
package com.zx.taokesdk.core.cb;

/**
 * 单个对象请求回调，在主线程回调；onSuccess 收到 JSON 对象文本
 */
public class TKGenericDataCallback implements TKReqCallback {

    @Override
    public void onSuccess(String data) {
    }

    public void onError(String code, Exception e) {
    }

    @Override
    public void onError(int code, Exception e) {
        onError(code + "", e);
    }
}
