/*
 * Bootstraps the SDK once per process. initSDK creates a single instance with double-checked
 * locking. The constructor first runs TaoKeUtil.initUtil, which stores the application context,
 * and then initTK. That order is required because both initOkhttp and initFresco read
 * TaoKeUtil.getContext(), which is null before initUtil. OkHttp is always configured, while Fresco
 * is set up only when "FRESCO" is passed.
 */
package com.zx.taokesdk;

import android.app.Application;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TaoKeSDK {

    /**
     * volatile makes the double-checked locking publish a fully constructed instance to other
     * threads.
     */
    private static volatile TaoKeSDK mInstance;

    protected TaoKeSDK(Application application, String userId, String... args) {
        TaoKeUtil.initUtil(application, userId);
        initTK(args);
    }

    /**
     * Only the first call's application, userId and args take effect. Later calls return the
     * existing instance and ignore their arguments, so "FRESCO" must be passed on the first call.
     */
    public static TaoKeSDK initSDK(Application application, String userId, String... args) {
        if (mInstance == null) {
            synchronized (TaoKeSDK.class) {
                if (mInstance == null) {
                    mInstance = new TaoKeSDK(application, userId, args);
                }
            }
        }
        return mInstance;
    }

    /**
     * Passes no args, so if this is the first call, only OkHttp gets configured.
     */
    protected static TaoKeSDK getInstance(Application application, String userId) {
        return initSDK(application, userId);
    }

    /**
     * Strings other than "FRESCO" are skipped silently. A null element throws NullPointerException
     * in the string switch.
     */
    private void initTK(String... initType) {
        initOkhttp();
        for (String s : initType) {
            switch (s) {
                case "FRESCO":
                    initFresco();
                    break;
            }
        }
    }

    private void initOkhttp() {
        // Appends Accept, Content-Type and User-Type headers to every request while keeping its
        // method and body. addHeader appends, so any header of the same name already present stays
        // alongside the new one.
        Interceptor interceptor = chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .method(request.method(), request.body());
            builder.addHeader("User-Type", "MOBILE");
            Request newRequest = builder.build();
            return chain.proceed(newRequest);
        };
        // Cookies are persisted through the context stored by TaoKeUtil, so this needs initUtil to
        // have run.
        CookieJarImpl cookieJarImpl = new CookieJarImpl(new PersistentCookieStore(TaoKeUtil.getContext()));

        // Failed connections are not retried, and connect, read and write each time out after 6
        // seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .addInterceptor(interceptor)
                .connectTimeout(6, TimeUnit.SECONDS)
                .readTimeout(6, TimeUnit.SECONDS)
                .writeTimeout(6, TimeUnit.SECONDS)
                .cookieJar(cookieJarImpl);
        // The logger is added after the header interceptor, so it sees the request with the added
        // headers.
        builder.addInterceptor(new LoggerInterceptor("TaoKeSDK"));
        OkHttpClient okHttpClient = builder.build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private void initFresco() {
        // The disk cache is an "images" folder under the external cache dir, capped at 300 MB
        // (314,572,800 bytes).
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(TaoKeUtil.getContext())
                .setBaseDirectoryPath(TaoKeUtil.getContext().getExternalCacheDir())
                .setBaseDirectoryName("images")
                .setMaxCacheSize(300 * 1024 * 1024)
                .build();

        Supplier<MemoryCacheParams> bitmapCacheParamsSupplier = () -> {
            // The cast applies to maxMemory() before the division. For example, a 256 MB heap
            // gives 268,435,456 / 3 = 89,478,485 bytes, used for both the cache and the
            // eviction-queue size limits.
            int maxCacheSize = (int) Runtime.getRuntime().maxMemory() / 3;
            return new MemoryCacheParams(
                    maxCacheSize,  // 内存缓存中总图片的最大大小,以字节为单位。
                    Integer.MAX_VALUE,     // 内存缓存中图片的最大数量。
                    maxCacheSize,  // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                    Integer.MAX_VALUE,     // 内存缓存中准备清除的总图片的最大数量。
                    Integer.MAX_VALUE);    // 内存缓存中单个图片的最大大小。
        };
        MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        memoryTrimmableRegistry.registerMemoryTrimmable(memoryTrimType -> {
            // Memory caches are cleared only when the trim ratio equals that of one of these three
            // trim types. Trim types are compared by ratio, so any type sharing one of those
            // ratios also triggers a clear.
            final double suggestedTrimRatio = memoryTrimType.getSuggestedTrimRatio();
            if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                    || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio()
                    == suggestedTrimRatio
                    || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio()
                    == suggestedTrimRatio) {
                //清除内存缓存
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            }
        });

        // Downsampling is enabled, and the disk, memory and trim settings built above are combined
        // before Fresco.initialize.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(TaoKeUtil.getContext())
                .setMainDiskCacheConfig(diskCacheConfig)//磁盘缓存的配置
                .setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)//内存缓存的配置
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)//根据手机内存中剩余的情况去设置
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(TaoKeUtil.getContext(), config);
    }
}
