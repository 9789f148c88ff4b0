/*
 * Static holder for the application context, screen size and user id, filled once through initUtil
 * from the TaoKeSDK constructor. It also offers the entry points for launching the shop activity
 * and building the H5 fragments, and lazily creates a video proxy cache. getInstance passes nulls,
 * so calling it before initUtil would build the instance with a null application and throw at
 * getApplicationContext.
 */
package com.zx.taokesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.by.zhangying.adhelper.R;
import com.danikula.videocache.HttpProxyCacheServer;
import com.zx.taokesdk.core.activity.TKShopHomeActivity;
import com.zx.taokesdk.core.base.TKBaseH5Fragment;
import com.zx.taokesdk.core.fragment.TKH5Fragment;
import com.zx.taokesdk.core.fragment.TKSearchBarH5Fragment;
import com.zx.taokesdk.core.util.Util;
import com.zx.taokesdk.core.util.widget.MyFileNameGenerator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TaoKeUtil {

    public static final int TK_FRAGMENT_FIRST = 1;
    public static final int TK_FRAGMENT_SECOND = 2;

    /**
     * The IntDef restricts the fragment ids only for lint checks at source level; nothing is
     * checked at runtime.
     */
    @IntDef({
            TK_FRAGMENT_FIRST,
            TK_FRAGMENT_SECOND,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TKFragment {
    }

    private static volatile TaoKeUtil mInstance;

    private static Context mContext;
    private static int mWidth;
    private static int mHeight;
    private static String mUserId;

    private static Application mApplication;
    private static HttpProxyCacheServer proxy;


    protected TaoKeUtil(Application application, String userId) {
        mApplication = application;
        mContext = mApplication.getApplicationContext();
        // pixels[0] and pixels[1] are truncated to ints for the width and height.
        float[] pixels = Util.getPixels(mContext);
        mWidth = (int) pixels[0];
        mHeight = (int) pixels[1];
        // A null or blank id falls back to "123456789". The trim is used only for this check, so
        // an id like " abc " is stored with its spaces.
        if (userId == null || Util.isEmpty(userId.trim()))
            userId = "123456789";
        mUserId = userId;
    }


    /**
     * The first caller's arguments win; later calls return the same instance.
     */
    protected static TaoKeUtil initUtil(Application application, String userId) {
        if (mInstance == null) {
            synchronized (TaoKeUtil.class) {
                if (mInstance == null) {
                    mInstance = new TaoKeUtil(application, userId);
                }
            }
        }
        return mInstance;
    }

    protected static TaoKeUtil getInstance() {
        return initUtil(null, null);
    }

    public static void startTKShopHome(Activity from) {
        startTKShopHome(from, null);
    }

    /**
     * headConfig may be null, and the extra is then stored as null.
     */
    public static void startTKShopHome(Activity from, HeadConfig headConfig) {
        Intent intent = new Intent(from, TKShopHomeActivity.class);
        intent.putExtra("headConfig", headConfig);
        from.startActivity(intent);
    }


    public static Fragment getTKFragment(@TKFragment int tkFragmentId) {
        return getTKFragment(tkFragmentId, null);
    }

    @Nullable
    public static Fragment getTKFragment(@TKFragment int tkFragmentId, HeadConfig headConfig) {
        TKBaseH5Fragment fragment = null;
        switch (tkFragmentId) {
            case TK_FRAGMENT_FIRST:
                fragment = new TKSearchBarH5Fragment("https://h5.sdkhost.example/tkSdk/", headConfig);
                break;
            case TK_FRAGMENT_SECOND:
                fragment = new TKH5Fragment("https://game.sdkhost.example/mmn/#/pages/product?color=" +
                        Util.toHexEncoding(headConfig != null && headConfig.getBgColor() != 0 ? headConfig.getBgColor() : TaoKeUtil.getContext().getResources().getColor(R.color.tk_theme)), headConfig);
                break;
        }
        return fragment;
    }

    public static Context getContext() {
        return mContext;
    }

    public static int getWidth() {
        return mWidth;
    }

    public static int getHeight() {
        return mHeight;
    }

    public static String getUserId() {
        return mUserId;
    }

    /**
     * Built from the stored application context on the first call and reused afterwards.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer httpProxyCacheServer = TaoKeUtil.proxy;
        if (httpProxyCacheServer == null) {
            httpProxyCacheServer = newProxy();
            TaoKeUtil.proxy = httpProxyCacheServer;
        }
        return httpProxyCacheServer;
    }

    private static HttpProxyCacheServer newProxy() {
        // The cache is capped at 1 GB (1,073,741,824 bytes), with file names produced by
        // MyFileNameGenerator.
        return new HttpProxyCacheServer.Builder(mContext).maxCacheSize(1024 * 1024 * 1024).fileNameGenerator(new MyFileNameGenerator()).build();
    }


}
