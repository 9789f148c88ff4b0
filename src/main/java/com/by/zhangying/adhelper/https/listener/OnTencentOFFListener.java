package com.by.zhangying.adhelper.https.listener;

/**
 * The Tencent ad switch of an app id: code 0 means off, any other value on.
 */
public interface OnTencentOFFListener {
    void onTencentOffSuccess(int tencentCode);

    /**
     * responseCode is the HTTP status, or -1 when no connection was made.
     */
    void onTencentOffFail(int responseCode, String msg);
}
