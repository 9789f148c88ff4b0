/*
 * Fills a caller-supplied FrameLayout with one native express ad from either TTAdNative or
 * NativeExpressAD2, using its own ad-unit IDs and its own rotation counter kept through AD under
 * the key "InfoLeft". Because of that key it rotates apart from placements that use other keys.
 * showInfoLeftAd sizes the ad from the display width and picks the SDK from AD.AD_SHOW_ORDER. Each
 * path loads asynchronously, binds its listeners, calls render, and inserts the view only in the
 * render-success callback. The shared instance from create keeps the latest TT ad in mExpressTTAd.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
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

import java.util.List;

public class InformationLeftFlowHelper {
    private String TAG = "InformationLeftFlowHelper";
    private final Context context;
    /**
     * Built lazily by create; it keeps the Context of whichever call built it.
     */
    private static InformationLeftFlowHelper instance;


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
     * Size in dp used only by NativeExpressAD2. The TT path computes its own width in
     * showPangolinLeftInfoFlow instead of reading this.
     */
    private int adWidth;
    private int adHeight;


    public InformationLeftFlowHelper(Context context) {
        this.context = context;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances. Later calls
     * ignore their context argument.
     */
    public static InformationLeftFlowHelper create(Context context) {
        if (null == instance) {
            synchronized (InformationLeftFlowHelper.class) {
                if (null == instance) {
                    instance = new InformationLeftFlowHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 显示穿山甲信息流广告
     *
     * @param infoLayout 广告容器
     * @param adSpace     广告左右间距（dp）
     */
    public void showPangolinLeftInfoFlow(FrameLayout infoLayout, Activity activity, int adSpace) {
        // Width comes from AD.getScreenWidth here, not from adWidth, and does not depend on
        // orientation. If px2dip gives 360 dp and adSpace is 12, the width is 336 dp. A height of
        // 0 asks for adaptive height.
        float width = AD.px2dip(context, AD.getScreenWidth(context)) - adSpace * 2;
        float height = 0;
        // Clears the container at once so the previous ad disappears while the new one loads.
        infoLayout.removeAllViews();


        // The image size is fixed at 640 x 320 whatever the view width.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AD.JRTT_INFO_FLOW_LEFT_ID)
                .setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640,320)
                .build();


        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError ： code = " + code + " message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "onError ： ads = " + ads.size());
                if (ads == null || ads.size() == 0) return;

                // A replaced earlier ad is destroyed; this class has no destroy method.
                if (mExpressTTAd != null) {
                    mExpressTTAd.destroy();
                }
                mExpressTTAd = ads.get(0);
                // Listeners are bound before render so they are in place when render reports back.
                bindAdListener(mExpressTTAd,infoLayout,activity);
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
                // Replaces the container's content with the rendered view and makes it visible
                // again after a dislike may have hidden it.
                adLayout.removeAllViews();
                adLayout.addView(view);
                adLayout.setVisibility(View.VISIBLE);
            }
        });

        // The dislike callback is attached for every ad, before the download-type check can
        // return.
        bindDislike(ad, false, activity, adLayout);
        // Only download-type ads get a download listener; every other ad returns here.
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

    private void bindDislike(TTNativeExpressAd ad, boolean b, Activity activity, FrameLayout adLayout) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            // Choosing a dislike reason empties and hides the container until the next successful
            // render.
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
        // Reads the dp size last stored by showInfoLeftAd. mNativeExpressAD2 must already be
        // assigned, which showTencentInfoLeftFlow does just before calling this.
        mNativeExpressAD2.setAdSize(adWidth, adHeight);
        VideoOption2.Builder builder = new VideoOption2.Builder();
        builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setDetailPageMuted(false) // 视频详情页播放时非静音
                .setMaxVideoDuration(0) // 允许的视频最大时长
                .setMinVideoDuration(0); // 允许的视频最小时长
        mNativeExpressAD2.setVideoOption2(builder.build());
        // Asks for a single ad; results go to the AdLoadListener given to the constructor.
        mNativeExpressAD2.loadAd(1);
    }

    public void showTencentInfoLeftFlow(final FrameLayout adLayout) {
        // A fresh NativeExpressAD2 per call ties that load's results to this call's container.
        mNativeExpressAD2 = new NativeExpressAD2(context, AD.TENCENT_INFO_FLOW_LEFT_ID,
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
        // An empty list leaves the container as it is; otherwise only the first ad is used.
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
                    // The view is attached only once render succeeds; a null view leaves the
                    // container empty.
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
     * 显示信息左流信息
     * @param infoLayout 广告容器
     * @param adSpace    广告左右间距（dp）
     */
    public void showInfoLeftAd(FrameLayout infoLayout, Activity activity, int adSpace) {
        //获取到窗体管理器
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        //获取屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        // Always based on the display width, in either orientation. If 1080 px converts to 360 dp
        // and adSpace is 12, adWidth is 336 dp.
        adWidth = AD.px2dip(context, width) - adSpace * 2;
        adHeight = 0;

        // Order 1 and 2 alternate the SDKs (1 starts with showPangolinLeftInfoFlow, 2 with
        // showTencentInfoLeftFlow), 3 and 4 use one SDK each, and 5 runs two Pangolin loads then
        // one Tencent load. Other values show nothing.
        switch (AD.AD_SHOW_ORDER) {
            case 1:
                // The counter is written before the on/off flag is checked, so a disabled SDK's
                // turn is skipped. From 0: Pangolin, store 2; then Tencent, store 1; then Pangolin
                // again.
                int adIndex = AD.getShareValue("InfoLeft");
                if (adIndex == 0 || adIndex == 1) {
                    AD.setShareValue("InfoLeft", 2);
                    if (AD.AD_JRTT_OFF) {
                        showPangolinLeftInfoFlow(infoLayout, activity, adSpace);
                    }
                } else {
                    AD.setShareValue("InfoLeft", 1);
                    if (AD.AD_Tencent_OFF) {
                        showTencentInfoLeftFlow(infoLayout);
                    }
                }

                break;
            case 2:

                // From 0: Tencent, store 1; then Pangolin, store 2; then Tencent again.
                int InfoAdindex = AD.getShareValue("InfoLeft");
                if (InfoAdindex == 0 || InfoAdindex == 2) {
                    AD.setShareValue("InfoLeft", 1);
                    if (AD.AD_Tencent_OFF) {
                        showTencentInfoLeftFlow(infoLayout);
                    }
                } else {

                    AD.setShareValue("InfoLeft", 2);
                    if (AD.AD_JRTT_OFF) {
                        showPangolinLeftInfoFlow(infoLayout, activity, adSpace);
                    }
                }
                break;

            case 3:
                if (AD.AD_JRTT_OFF) {
                    showPangolinLeftInfoFlow(infoLayout, activity, adSpace);
                }
                break;

            case 4:
                if (AD.AD_Tencent_OFF) {
                    showTencentInfoLeftFlow(infoLayout);
                }
                break;

            case 5:
                // 轮流：穿山甲两次，广点通一次
                int index = AD.getShareValue("InfoLeft");

                // Trace from 0: Pangolin, store 3; 3 gives Pangolin, store 2; 2 gives Tencent,
                // store 1; 1 gives Pangolin, store 3, and the cycle repeats. Any value other than
                // 0, 1 or 3 takes the Tencent branch.
                if (index == 0 || index == 1) {
                    AD.setShareValue("InfoLeft", 3);
                    if (AD.AD_JRTT_OFF) {
                        showPangolinLeftInfoFlow(infoLayout, activity, adSpace);
                    }
                } else {

                    if (index == 3) {
                        AD.setShareValue("InfoLeft", 2);

                        if (AD.AD_JRTT_OFF) {
                            showPangolinLeftInfoFlow(infoLayout, activity, adSpace);
                        }
                    } else {

                        AD.setShareValue("InfoLeft", 1);
                        if (AD.AD_Tencent_OFF) {
                            showTencentInfoLeftFlow(infoLayout);
                        }
                    }
                }

                break;
        }
    }
}
