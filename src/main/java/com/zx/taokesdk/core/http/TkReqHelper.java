/*
 * Each endpoint method only picks a path and its name/value pairs, then get does the work. get
 * builds the URL from BASE_URL and the path, sends it asynchronously on OkHttpUtils' client, and
 * unwraps the code/data envelope. Every outcome is posted through one main-looper Handler, so
 * callbacks run on the UI thread in the order they were posted.
 */
package com.zx.taokesdk.core.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zx.taokesdk.core.cb.TKGenericDataCallback;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.cb.TKReqCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 商城接口请求。走 TaoKeSDK.initSDK 装好的 OkHttp 客户端，结果在主线程回调。
 * 服务器回答 {"code":0,"data":...}，code 非 0 为错误（msg 为原因）；data 的 JSON 文本交给 onSuccess。
 * 网络、HTTP 或解析失败的错误码为 -1；onError 总带着异常。
 */
public class TkReqHelper {

    /**
     * 商城服务器地址
     */
    public static String BASE_URL = "http://127.0.0.1:18630";

    /**
     * Created when the class loads; Looper.getMainLooper works from any thread, so the first
     * request need not come from the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 一级分类及子分类
     */
    public static void getHdkCatList(TKGenericListCallback cb) {
        get("/cats", cb);
    }

    /**
     * 分类商品；keyword 或 cid 为空（cid 为 "0"）时不按它过滤。
     * otype =0综合，1：价格从低到高，2：价格从高到低，4：销量
     */
    public static void getHdkSubcatList(int page, int psize, String keyword, String cid, int otype, TKGenericListCallback cb) {
        get("/goods", cb, "page", page, "size", psize, "keyword", keyword, "cid", cid, "otype", otype);
    }

    /**
     * 商品详情
     */
    public static void getDetail(String sid, TKGenericDataCallback cb) {
        get("/detail", cb, "id", sid);
    }

    /**
     * 同款商品
     */
    public static void samelist(int page, int psize, String sid, TKGenericListCallback cb) {
        get("/same", cb, "page", page, "size", psize, "id", sid);
    }

    /**
     * 获取高佣链接
     */
    public static void convert(String sid, TKGenericDataCallback cb) {
        get("/convert", cb, "id", sid);
    }

    /**
     * 物料商品
     */
    public static void material(int page, int psize, int sex, String mid, TKGenericListCallback cb) {
        get("/material", cb, "page", page, "size", psize, "sex", sex, "mid", mid);
    }

    /**
     * 商品短视频
     */
    public static void getDuoYinItems(String sid, int page, TKReqCallback cb) {
        get("/videos", cb, "id", sid, "page", page);
    }

    /**
     * 联想搜索：以 keyword 开头的词，JSON 字符串数组
     */
    public static void suggest(String keyword, TKGenericListCallback cb) {
        get("/suggest", cb, "keyword", keyword);
    }

    /**
     * params 为名、值交替；值为 null 的参数不发送
     */
    private static void get(String path, final TKReqCallback cb, Object... params) {
        // BASE_URL is read on every call, so a change affects only later requests. HttpUrl.get
        // throws IllegalArgumentException for a malformed URL, in the caller's thread and before
        // any callback.
        HttpUrl.Builder url = HttpUrl.get(BASE_URL + path).newBuilder();
        // params must hold an even count, or params[i + 1] runs past the end of the array.
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                // Values become text by concatenation and are percent-encoded. For example, page 2
                // and keyword "a b" give page=2&keyword=a%20b; an empty string is still sent, as
                // keyword=.
                url.addQueryParameter((String) params[i], params[i + 1] + "");
            }
        }
        Request request = new Request.Builder().url(url.build()).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report -1, the same code as HTTP and parse failures, so callers
                // cannot tell them apart by code alone.
                handler.post(() -> cb.onError(-1, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including the throw just
                // below.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status becomes an IOException that the catch reports as -1;
                        // for example, status 500 gives the message "HTTP 500".
                        throw new IOException("HTTP " + r.code());
                    }
                    // string() reads the whole body. A body that is not a JSON object fails here
                    // or on the next line and is reported as -1.
                    JSONObject json = JSON.parseObject(r.body().string());
                    // getIntValue gives 0 when code is absent, so a body with no code at all is
                    // treated as success.
                    int code = json.getIntValue("code");
                    if (code == 0) {
                        // getString turns a nested object or array back into JSON text; a missing
                        // data field hands null to onSuccess.
                        String data = json.getString("data");
                        handler.post(() -> cb.onSuccess(data));
                    } else {
                        // A missing msg gives an exception whose message is null.
                        Exception e = new Exception(json.getString("msg"));
                        handler.post(() -> cb.onError(code, e));
                    }
                } catch (Exception e) {
                    handler.post(() -> cb.onError(-1, e));
                }
            }
        });
    }
}
