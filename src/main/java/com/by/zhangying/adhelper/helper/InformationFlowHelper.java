/*
 * Shows one native express ad inside a caller-supplied FrameLayout, using either
 * TTAdNative/TTNativeExpressAd or NativeExpressAD2. showInfoAd is the entry point: it computes a
 * width in dp from the display, stores it in adWidth/adHeight, and picks an SDK from
 * AD.AD_SHOW_ORDER and a rotation counter kept through AD under the key "INFO". Each SDK path
 * loads asynchronously, binds its listeners before calling render, and adds the ad view to the
 * container only when the render-success callback fires. The one shared instance from create keeps
 * the latest TT ad in mExpressTTAd, which destroy releases.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationFlowHelper {
    /**
     * Shared instance built lazily by create; it keeps the Context of whichever call built it.
     */
    private static InformationFlowHelper instance;
    private final Context context;
    private String TAG = "InformationFlowHelper";

    /*csj*/

    private TTNativeExpressAd mExpressTTAd;
    /**
     * Set to true on the first onDownloadActive callback of a download-type TT ad; nothing in this
     * class resets it.
     */
    private boolean mExpressHasShowDownloadActive = false;

    private final TTAdNative mTTAdNative;

    /*广点通*/
    private NativeExpressAD2 mNativeExpressAD2;
    /**
     * Size in dp for NativeExpressAD2.setAdSize. showInfoAd writes it and loadAd reads it, so a
     * direct call to showTencentInfoFlow uses whatever showInfoAd last stored (0 before any call).
     */
    private int adWidth;
    private int adHeight;

    private Map<NativeExpressADData2, Integer> mAdList = new HashMap<>();
    private List<NativeExpressADData2> AlladList = new ArrayList<NativeExpressADData2>();
    private List<FrameLayout> adLayoutList = new ArrayList<FrameLayout>();


    public InformationFlowHelper(Context context) {
        // One TTAdNative is created per instance from the constructor's context and reused for
        // every Pangolin load.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        this.context = context;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances. The context
     * argument is ignored on every call after the first.
     */
    public static InformationFlowHelper create(Context context) {
        if (null == instance) {
            synchronized (InformationFlowHelper.class) {
                if (null == instance) {
                    instance = new InformationFlowHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 显示穿山甲信息流广告
     *
     * @param layout   广告容器
     * @param height   Set the size of the drawing, in DP, 0 for adaptive height.
     */
    public void showPangolinInfoFlow(FrameLayout layout, Activity activity, float width, float height) {

        // Clears the container at once so the previous ad disappears while the new one loads; the
        // new view is added only in onRenderSuccess.
        layout.removeAllViews();


        // Requests one ad of width x height dp, where a height of 0 asks for adaptive height. The
        // image size keeps a 1.78:1 ratio: width 340 gives 340 x 191 after int truncation.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AD.JRTT_INFO_FLOW_ID)
                .setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize((int) width, (int) (width / 1.78))
                .build();


        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError ： code = " + code + " message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "onNativeExpressAdLoad ： ads = " + ads.size());
                if (ads == null || ads.size() <= 0) return;

                // Only the newest ad is kept in the field that destroy() releases; an earlier ad is
                // destroyed as it is replaced.
                if (mExpressTTAd != null) {
                    mExpressTTAd.destroy();
                }
                mExpressTTAd = ads.get(0);
                // Listeners are bound before render so they are in place when render reports
                // success or failure.
                bindAdListener(mExpressTTAd, layout, activity);
                mExpressTTAd.render();
            }

        });

    }


    private void bindAdListener(TTNativeExpressAd ad, FrameLayout adLayout, Activity activity) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e(TAG, " pangolin onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e(TAG, " pangolin onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, " pangolin onRenderFail : code = " + code + " message = " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(TAG, " pangolin onRenderSuccess");
                // Replaces whatever the container holds with the rendered view and makes it
                // visible again, undoing a GONE set by a dislike selection.
                adLayout.removeAllViews();
                adLayout.addView(view);
                adLayout.setVisibility(View.VISIBLE);
            }
        });

        // A dislike callback needs an Activity, so with a null activity the ad gets no dislike
        // handling.
        if (activity != null) {
            bindDislike(ad, activity, adLayout);
        }


        // Download progress is tracked only for download-type ads; any other ad returns here
        // without a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                if (!mExpressHasShowDownloadActive) {
                    mExpressHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, Activity activity, FrameLayout adLayout) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            // Choosing a dislike reason empties and hides the container; the next successful
            // render makes it visible again.
            public void onSelected(int position, String value) {
                adLayout.removeAllViews();
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }

            public void onRefuse() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Uses the dp size last computed by showInfoAd. mNativeExpressAD2 must already be
        // assigned, which showTencentInfoFlow does just before calling this.
        mNativeExpressAD2.setAdSize(adWidth, adHeight);
        VideoOption2.Builder builder = new VideoOption2.Builder();
        builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setDetailPageMuted(false) // 视频详情页播放时非静音
                .setMaxVideoDuration(0) // 允许的视频最大时长
                .setMinVideoDuration(0); // 允许的视频最小时长
        mNativeExpressAD2.setVideoOption2(builder.build());
        // Asks for a single ad; results arrive in the AdLoadListener passed to the
        // NativeExpressAD2 constructor.
        mNativeExpressAD2.loadAd( 1);
    }


    public void showTencentInfoFlow(final FrameLayout adLayout) {
        // A new NativeExpressAD2 is built on each call, so each load's results are rendered into
        // the container of that call.
        mNativeExpressAD2 = new NativeExpressAD2(context, AD.TENCENT_INFO_FLOW_ID,
                new NativeExpressAD2.AdLoadListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        String msg = String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(),
                                error.getErrorMsg());
                        Log.e(TAG, "onNoAD: " + msg);
                    }

                    @Override
                    public void onLoadSuccess(List<NativeExpressADData2> adList) {
                        Log.e(TAG, "onLoadSuccess: size " + adList.size());
                        renderAd(adList, adLayout);
                    }
                });
        loadAd();;
    }

    /**
     * 渲染广告
     *
     * @param adList 广告集合
     */
    private void renderAd(List<NativeExpressADData2> adList, final FrameLayout adLayout) {
        // An empty list leaves the container untouched; otherwise only the first ad is used.
        if (adList.size() > 0) {
            adLayout.removeAllViews();
            NativeExpressADData2 ad = adList.get(0);
            Log.i(TAG, "renderAd:   eCPM level = " + ad.getECPMLevel() + "  Video duration: " + ad.getVideoDuration());
            ad.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    Log.i(TAG, "onClick: " + ad);
                }

                @Override
                public void onExposed() {
                    Log.i(TAG, "onExposed: " + ad);
                }

                /**
                 * 渲染成功回调，收到此回调后才展示广告。
                 */
                @Override
                public void onRenderSuccess() {
                    Log.i(TAG, "onRenderSuccess: " + ad);
                    // The view is attached only after render succeeds; if getAdView returns null
                    // the container stays empty.
                    adLayout.removeAllViews();
                    if (ad.getAdView() != null) {
                        adLayout.addView(ad.getAdView()); // 将获得的广告View添加到指定的View中
                    }
                }

                @Override
                public void onRenderFail() {
                    Log.i(TAG, "onRenderFail: " + ad);
                }

                @Override
                public void onAdClosed() {
                    // 广告关闭后，调用removeView移除广告
                    adLayout.removeView(ad.getAdView());
                }
            });

            // 设置MediaView事件监听（仅视频广告会被调用）
            ad.setMediaListener(new MediaEventListener() {
                @Override
                public void onVideoCache() {
                    Log.i(TAG, "onVideoCache: " + ad);
                }

                @Override
                public void onVideoStart() {
                    Log.i(TAG, "onVideoStart: " + ad);
                }

                @Override
                public void onVideoResume() {
                    Log.i(TAG, "onVideoResume: " + ad);
                }

                @Override
                public void onVideoPause() {
                    Log.i(TAG, "onVideoPause: " + ad);
                }

                @Override
                public void onVideoComplete() {
                    Log.i(TAG, "onVideoComplete: " + ad);
                }

                @Override
                public void onVideoError() {
                    Log.i(TAG, "onVideoError: " + ad);
                }
            });
            ad.render();   // 调用render方法后sdk才会开始展示广告
        }
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // Only the TT ad is released. The field is nulled so that a second call does nothing and
        // the next load does not destroy the same ad again.
        if (null != mExpressTTAd) {
            mExpressTTAd.destroy();
            mExpressTTAd = null;
        }
    }

    private void destroyAd() {
    }

    /**
     * 显示信息流广告
     *
     * @param flowAdLayout 广告容器
     * @param adSpace      广告左右间距（dp）
     * @param activity
     */
    public void showInfoAd(FrameLayout flowAdLayout, int adSpace, Activity activity) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        //竖屏取屏幕宽度，横屏取屏幕高度
        int orientation = activity.getResources().getConfiguration().orientation;
        int width = orientation == Configuration.ORIENTATION_PORTRAIT ? wm.getDefaultDisplay().getWidth() : wm.getDefaultDisplay().getHeight();

        // If px2dip turns the chosen pixel size into 360 dp and adSpace is 10, adWidth is 360 - 20
        // = 340 dp. adHeight 0 is passed on to both loaders.
        adWidth = AD.px2dip(context, width) - adSpace * 2;
        adHeight = 0;

        // Order 1 and 2 alternate the two SDKs (1 starts with showPangolinInfoFlow, 2 with
        // showTencentInfoFlow), 3 and 4 use one SDK each, and 5 runs two Pangolin loads then one
        // Tencent load. Any other value shows nothing.
        switch (AD.AD_SHOW_ORDER) {
            case 1:
                // The counter is stored before the on/off flag is checked, so a disabled SDK's
                // turn is skipped, not handed to the other SDK. From 0: Pangolin, store 2; then
                // Tencent, store 1; then Pangolin, store 2.
                int adIndex = AD.getShareValue("INFO");
                if (adIndex == 0 || adIndex == 1) {
                    AD.setShareValue("INFO", 2);
                    if (AD.AD_JRTT_OFF) {
                        showPangolinInfoFlow(flowAdLayout, activity, adWidth, adHeight);
                    }
                } else {
                    AD.setShareValue("INFO", 1);
                    if (AD.AD_Tencent_OFF) {
                        showTencentInfoFlow(flowAdLayout);
                    }
                }

                break;
            case 2:

                // From 0: Tencent, store 1; then Pangolin, store 2; then Tencent again.
                int InfoAdindex = AD.getShareValue("INFO");
                if (InfoAdindex == 0 || InfoAdindex == 2) {
                    AD.setShareValue("INFO", 1);
                    if (AD.AD_Tencent_OFF) {
                        showTencentInfoFlow(flowAdLayout);
                    }
                } else {

                    AD.setShareValue("INFO", 2);
                    if (AD.AD_JRTT_OFF) {
                        showPangolinInfoFlow(flowAdLayout, activity, adWidth, adHeight);
                    }
                }
                break;

            case 3:
                if (AD.AD_JRTT_OFF) {
                    showPangolinInfoFlow(flowAdLayout, activity, adWidth, adHeight);
                }
                break;

            case 4:
                if (AD.AD_Tencent_OFF) {
                    showTencentInfoFlow(flowAdLayout);
                }
                break;

            case 5:
                // 轮流：穿山甲两次，广点通一次
                int index = AD.getShareValue("INFO");

                // Trace from 0: Pangolin, store 3; 3 gives Pangolin, store 2; 2 gives Tencent,
                // store 1; 1 gives Pangolin, store 3, and so on. Any value other than 0, 1 or 3,
                // such as a 2 left by order 1 or 2, starts on the Tencent branch.
                if (index == 0 || index == 1) {
                    AD.setShareValue("INFO", 3);
                    if (AD.AD_JRTT_OFF) {
                        showPangolinInfoFlow(flowAdLayout, activity, adWidth, adHeight);
                    }
                } else {

                    if (index == 3) {
                        AD.setShareValue("INFO", 2);

                        if (AD.AD_JRTT_OFF) {
                            showPangolinInfoFlow(flowAdLayout, activity, adWidth, adHeight);
                        }
                    } else {

                        AD.setShareValue("INFO", 1);
                        if (AD.AD_Tencent_OFF) {
                            showTencentInfoFlow(flowAdLayout);
                        }
                    }
                }

                break;
        }
    }


}
