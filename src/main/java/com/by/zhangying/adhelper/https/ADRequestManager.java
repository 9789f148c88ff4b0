/*
 * requestOFF and requestTencentOFF differ only in the JSON key read, "jrtt" or "tencent", and in
 * which listener methods their Answer adapter forwards to. Both go through request and one shared
 * OkHttpClient. Calls are enqueued, so each method returns before its answer arrives, and nothing
 * orders the two answers relative to each other.
 */
package com.by.zhangying.adhelper.https;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the ad-switch server for an app id's switches. It answers GET SERVER + "switch/" + appId
 * with {"jrtt": n, "tencent": n}, or an error status with {"msg": ...}. Every answer is handed to
 * the asking listener on the main thread; a failed connection gives code -1.
 */
public class ADRequestManager {
    /** Address of the ad-switch server. */
    public static String SERVER = "http://127.0.0.1:18631/";
    private static final ADRequestManager instance = new ADRequestManager();
    /**
     * One client for every call, so its connection pool and dispatcher threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static ADRequestManager getInstance() {
        return instance;
    }

    public void requestOFF(OnOFFListener listener, String appId) {
        request(appId, "jrtt", new Answer() {
            @Override
            public void success(int code) {
                listener.onOffSuccess(code);
            }

            @Override
            public void fail(int code, String msg) {
                listener.onOffFail(code, msg);
            }
        });
    }

    public void requestTencentOFF(OnTencentOFFListener listener, String appId) {
        request(appId, "tencent", new Answer() {
            @Override
            public void success(int code) {
                listener.onTencentOffSuccess(code);
            }

            @Override
            public void fail(int code, String msg) {
                listener.onTencentOffFail(code, msg);
            }
        });
    }

    /**
     * Lets request serve both listener types without knowing which one it reports to.
     */
    private interface Answer {
        void success(int code);

        void fail(int code, String msg);
    }

    private void request(String appId, String key, Answer answer) {
        // OkHttp runs its callbacks on its own threads, so each result is posted through this
        // main-looper Handler.
        Handler main = new Handler(Looper.getMainLooper());
        // SERVER is read when the call is built, so changing it affects only later requests.
        // Example: appId "abc" requests SERVER + "switch/abc".
        client.newCall(new Request.Builder().url(SERVER + "switch/" + appId).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> answer.fail(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed before the status check because error answers also carry JSON
                // with "msg".
                JSONObject body = JSON.parseObject(response.body().string());
                if (response.isSuccessful()) {
                    // fastjson's getIntValue reads a missing key as 0, which the listeners take as
                    // off.
                    main.post(() -> answer.success(body.getIntValue(key)));
                } else {
                    // The HTTP status, for example 404, and the server's msg go to fail.
                    main.post(() -> answer.fail(response.code(), body.getString("msg")));
                }
            }
        });
    }
}
