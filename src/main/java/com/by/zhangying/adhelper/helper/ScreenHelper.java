/*
 * Shows full-screen ads from two SDKs: a full-screen video from TTAdSdk, and a Tencent unified
 * interstitial shown as a popup. showScreenAD picks the network from AD.AD_SHOW_ORDER and a
 * rotation value stored under the key "SCREEN". It then calls showPangolinScreen or
 * showTencentScreen, each of which loads the ad asynchronously and displays it from its load
 * callback. Loaded ads are held in the mTTAd and iad fields of the instance, and destroyAd
 * releases them. The Tencent path needs iad assigned before setVideoOption runs, and the network
 * check uses the context passed to the constructor.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.by.zhangying.adhelper.dialog.DislikeDialog;
import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TToast;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class ScreenHelper {
    private String TAG = "ScreenHelper";
    private final Context context;
    private TTAdNative mTTAdNative;
    private TTAdDislike mTTAdDislike;
    /**
     * Latest full-screen video ad delivered by the load callback; showAd plays it and destroyAd
     * drops it.
     */
    private TTFullScreenVideoAd mTTAd;
    /**
     * Current Tencent interstitial. The listener callbacks read this field at call time rather
     * than a captured ad, so they act on whichever ad it holds then.
     */
    private UnifiedInterstitialAD iad;
    /**
     * Shared instance handed out by create.
     */
    private static ScreenHelper instance;

    public ScreenHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds the shared instance on the first call with double-checked locking. The context of
     * that first call is kept, and contexts passed on later calls are ignored. The public
     * constructor still allows separate instances that do not share this one's fields.
     */
    public static ScreenHelper create(Context context) {
        if (instance == null) {
            synchronized (ScreenHelper.class) {
                if (instance == null)
                    instance = new ScreenHelper(context);
            }
        }
        return instance;

    }

    /**
     * 穿山甲 全屏视频广告加载
     *
     * @param screenImageWidth  广告期望宽度
     * @param screenImageHeight 广告期望高度
     */
    public void showPangolinScreen(Activity context, int screenImageWidth, int screenImageHeight) {
        // A new ad loader bound to the given activity is made on every call, so loadExpressAd uses
        // the current activity.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        loadExpressAd(context, screenImageWidth, screenImageHeight);
    }

    private void loadExpressAd(Activity activity, int screenImageWidth, int screenImageHeight) {
        // Portrait maps to the SDK's vertical orientation; landscape or an undefined orientation
        // map to horizontal.
        int orientation = activity.getResources().getConfiguration().orientation;
        int screenOrientation = orientation == Configuration.ORIENTATION_PORTRAIT ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD.JRTT_SCREEN_ID)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setOrientation(screenOrientation)
                .setExpressViewAcceptedSize(screenImageWidth, screenImageHeight)
                .build();
        // Loading is asynchronous: nothing is shown here, and the ad appears only once
        // onFullScreenVideoAdLoad fires.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Load failures are only logged, and no fallback to the other network happens.
                Log.e("screen load error:", code + ":" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e("screen:", "onNativeExpressAdLoad---------");
                if (ad == null) return;
                // The ad is stored so destroyAd can drop it. It is played as soon as it loads,
                // without waiting for onFullScreenVideoCached.
                mTTAd = ad;
                showAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

        });

    }

    /**
     * Plays the stored ad on the given activity with the GAME_GIFT_BONUS scene and a null scene
     * name. With nothing stored, it shows a toast instead.
     */
    private void showAd(Activity context) {
        if (mTTAd != null) {
            mTTAd.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        } else {
            TToast.show(context, "请先加载广告");
        }
    }

    /**
     * 设置广告的交互监听回调
     */
    private void bindAdListener(TTNativeExpressAd ad, Activity context) {
        // Clicks raise a toast, and show and render-failure events are logged. Render success and
        // dismiss are ignored.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TToast.show(context, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("screen ", "onAdShow----");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("screen ", "onRenderFail----" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }

            @Override
            public void onAdDismiss() {
            }

        });
        //dislike设置
        bindDislike(ad, false, context);
        // The download listener is attached only to ads whose interaction type is download; other
        // ads return here. All of its callbacks are empty.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * 设置广告的不喜欢处理逻辑
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, Activity context) {
        // With customStyle true, the ad's dislike reasons feed a DislikeDialog. When the info is
        // null or its filter word list is null or empty, the method returns without setting any
        // dislike handling.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            // Both click handlers set here are empty.
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {

                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
            // Choosing a reason in the default dislike popup shows a thank-you toast.
            public void onSelected(int position, String value) {
                TToast.show(context, "\t\t\t\t\t\t\t感谢您的反馈!\t\t\t\t\t\t\n我们将为您带来更优质的广告体验", 3);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }

            // Shows a toast asking the user not to submit the same feedback again.
            public void onRefuse() {
                TToast.show(context, "您已成功提交反馈，请勿重复提交哦！", 3);
            }
        });
    }


    /**
     * 腾讯广点通
     *
     * @param activity 上下文
     */
    public void showTencentScreen(Activity activity) {
        // Any earlier interstitial is closed and destroyed first, so only one is alive at a time.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(activity, AD.TENCENT_APP_ID, AD.Tencent_SCREEN_ID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.e(TAG, "tencent onADReceive");
                // Video ads get a media listener that only logs, and it is set before the ad is
                // shown.
                if (iad.getAdPatternType() == 2) { // 视频广告

                    iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            Log.e(TAG, "tencent onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            Log.e(TAG, "tencent onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long duration) {
                            Log.e(TAG, "tencent onVideoReady :" + "videoDuration = " + duration);
                        }

                        @Override
                        public void onVideoStart() {
                            Log.e(TAG, "tencent onVideoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            Log.e(TAG, "tencent onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.e(TAG, "tencent onVideoComplete");
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            Log.e(TAG, "tencent onVideoError :" + " code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
                        }

                        @Override
                        public void onVideoPageOpen() {
                            Log.e(TAG, "tencent onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            Log.e(TAG, "tencent onVideoPageClose");
                        }
                    });

                }
                // Every received ad, video or not, is shown as a popup right away.
                if (iad != null) {
                    iad.showAsPopupWindow(); // 展示插屏广告

                }
            }

            @Override
            public void onVideoCached() {
                Log.e(TAG, "tencent onVideoCached");
            }

            @Override
            public void onNoAD(AdError error) {
                // When no ad arrives nothing is shown; the error code and message only go to the
                // log.
                String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg());
                Log.e(TAG, "tencent onNoAD : " + msg);
            }

            @Override
            public void onADOpened() {
                Log.e(TAG, "tencent onADOpened : eCPM = " + iad.getECPM() + " , eCPMLevel = " + iad.getECPMLevel());
            }

            @Override
            public void onADExposure() {
                Log.e(TAG, "tencent onADExposure  ");
            }

            @Override
            public void onADClicked() {
                // Logs the click URL from the ad's extra map, or an empty string when that map is
                // null.
                Log.e(TAG, "tencent onADClicked " + (iad.getExt() != null ? iad.getExt().get("clickUrl") : ""));
            }

            @Override
            public void onADLeftApplication() {
                Log.e(TAG, "tencent onADLeftApplication  ");
            }

            @Override
            public void onADClosed() {
                Log.e(TAG, "tencent onADClosed  ");
                // On close the ad is closed but not destroyed; destroying waits for the next
                // showTencentScreen or destroyAd.
                if (iad != null) {
                    iad.close();
                }
            }
        });
        // setVideoOption must run here, after iad is assigned and before loadAD, because it
        // configures iad directly and would fail on a null field.
        setVideoOption();
        iad.loadAD(); // 加载广告
    }

    /**
     * Sets muted autoplay and a muted detail page, and bounds video length to between 5 and 15
     * through the two duration setters.
     */
    private void setVideoOption() {
        iad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(true) // 自动播放时静音
                .setAutoPlayPolicy(0)
                .setDetailPageMuted(true).build());
        iad.setMinVideoDuration(5);
        iad.setMaxVideoDuration(15);
        //设置视频播放策略,更改是否做流量检查的策略
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the context kept from construction, not the activity. A missing Wi-Fi NetworkInfo
        // counts as disconnected and gives play policy 2; a connected Wi-Fi network gives 1.
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        int playPolicy;
        if (info == null || !info.isConnected())
            playPolicy = 2;
        else
            playPolicy = 1;
        iad.setVideoPlayPolicy(playPolicy);
    }

    /**
     * Drops the TTAdSdk ad reference and destroys the current Tencent interstitial, if any.
     */
    public void destroyAd() {
        if (mTTAd != null) {
            mTTAd = null;
        }
        if (iad != null) {
            iad.destroy();
        }
    }

    /**
     * 按配置的顺序展示插屏广告
     *
     * @param context 上下文
     * @param width   穿山甲广告宽度
     * @param height  穿山甲广告高度
     */
    public void showScreenAD(Activity context, int width, int height) {
        // Orders 1, 2 and 5 rotate using the value stored under "SCREEN". That value is written
        // before the enable flag is checked, so a disabled network still uses up its turn. Orders
        // 3 and 4 always pick the same network, and any other order shows nothing.
        switch (AD.AD_SHOW_ORDER) {
            case 1:
                // Order 1 alternates, starting with TTAdSdk. A stored 0 shows TTAdSdk and stores
                // 2. The next call sees 2, shows Tencent and stores 1. The call after that sees 1
                // and shows TTAdSdk again.
                int adIndex = AD.getShareValue("SCREEN");
                if (adIndex == 0 || adIndex == 1) {
                    AD.setShareValue("SCREEN", 2);
                    // The TTAdSdk ad is requested only when AD.AD_JRTT_OFF is true, and the
                    // Tencent one only when AD.AD_Tencent_OFF is true.
                    if (AD.AD_JRTT_OFF) showPangolinScreen(context, width, height);
                } else {
                    AD.setShareValue("SCREEN", 1);
                    if (AD.AD_Tencent_OFF) showTencentScreen(context);
                }
                break;
            case 2:
                // Order 2 is the mirror image, starting with Tencent. A stored 0 shows Tencent and
                // stores 1; the next call sees 1, shows TTAdSdk and stores 2.
                int screenAdIndex = AD.getShareValue("SCREEN");
                if (screenAdIndex == 0 || screenAdIndex == 2) {
                    AD.setShareValue("SCREEN", 1);
                    if (AD.AD_Tencent_OFF) showTencentScreen(context);
                } else {
                    AD.setShareValue("SCREEN", 2);
                    if (AD.AD_JRTT_OFF) showPangolinScreen(context, width, height);
                }
                break;
            case 3:
                if (AD.AD_JRTT_OFF) showPangolinScreen(context, width, height);
                break;
            case 4:
                if (AD.AD_Tencent_OFF) showTencentScreen(context);
                break;
            case 5:
                // Order 5 repeats a three-step cycle of two TTAdSdk ads, then one Tencent ad. A
                // stored 0 or 1 shows TTAdSdk and stores 3. A stored 3 shows TTAdSdk and stores 2.
                // A stored 2 or any other value shows Tencent and stores 1.
                int index = AD.getShareValue("SCREEN");
                if (index == 0 || index == 1) {
                    AD.setShareValue("SCREEN", 3);
                    if (AD.AD_JRTT_OFF) showPangolinScreen(context, width, height);
                } else if (index == 3) {
                    AD.setShareValue("SCREEN", 2);
                    if (AD.AD_JRTT_OFF) showPangolinScreen(context, width, height);
                } else {
                    AD.setShareValue("SCREEN", 1);
                    if (AD.AD_Tencent_OFF) showTencentScreen(context);
                }
                break;
        }
    }
}
