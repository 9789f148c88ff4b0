package com.by.zhangying.adhelper.https.listener;

/**
 * The Pangle ad switch of an app id: code 0 means off, any other value on.
 */
public interface OnOFFListener {
    void onOffSuccess(int codeOff);

    /**
     * code is the HTTP status, or -1 when no connection was made.
     */
    void onOffFail(int code, String msg);
}
