package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.helper.InformationFlowHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.SharedPreUtils;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * The game's entry to the ads: init fills AD, and one shared instance shows and removes the
 * rewarded video, info flow, banner and splash (开屏) ads.
 */
public class ADHelper {
    private static final String TAG = "ADHelper";
    private static final ADHelper instance = new ADHelper();
    private InformationFlowHelper infoHelper;
    private TTNativeExpressAd bannerAd;
    private UnifiedBannerView bannerView;

    /**
     * ids is Constants.getID(): fourteen ids joined with "-", Tencent's seven then Pangolin's seven,
     * read by position. Running it again only sets the same values again.
     */
    public static void init(Context context, boolean jrttOff, boolean tencentOff, int showOrder, String ids) {
        AD.AD_JRTT_OFF = jrttOff;
        AD.AD_Tencent_OFF = tencentOff;
        AD.AD_SHOW_ORDER = showOrder;
        // A limit of -1 keeps empty trailing fields, so blank ids at the end still count. Fewer
        // than fourteen fields throws ArrayIndexOutOfBoundsException partway, leaving earlier
        // fields set.
        String[] id = ids.split("-", -1);
        AD.TENCENT_APP_ID = id[0];
        AD.TENCENT_COOPEN_ID = id[1];
        AD.TENCENT_BANNER_ID = id[2];
        AD.Tencent_SCREEN_ID = id[3];
        AD.TENCENT_REWARD_VIDEO_ID = id[4];
        AD.TENCENT_INFO_FLOW_ID = id[5];
        AD.TENCENT_INFO_FLOW_LEFT_ID = id[6];
        AD.JRTT_APP_ID = id[7];
        AD.JRTT_COOPEN_ID = id[8];
        AD.JRTT_BANNER_ID = id[9];
        AD.JRTT_SCREEN_ID = id[10];
        AD.JRTT_REWARD_VIDEO_ID = id[11];
        AD.JRTT_INFO_FLOW_ID = id[12];
        AD.JRTT_INFO_FLOW_LEFT_ID = id[13];
        SharedPreUtils.init(context);
        // Must follow the assignment of AD.JRTT_APP_ID, which init passes on to the SDK.
        TTAdManagerHolder.init();
    }

    public static ADHelper getInstance() {
        return instance;
    }

    /**
     * The activity is not used; this returns the same instance as getInstance.
     */
    public static ADHelper createPageFactory(Activity activity) {
        return instance;
    }

    public void showVideoAD(Activity activity, RewardVideoHelper.OnRewardVideoListener listener) {
        RewardVideoHelper.create(activity).showVideoAd(activity, listener);
    }

    public void showInfoAD(Activity activity, FrameLayout layout, int adSpace) {
        // Each call replaces the held helper, so destroyInfoAD reaches only the last one shown.
        infoHelper = InformationFlowHelper.create(activity);
        infoHelper.showInfoAd(layout, adSpace, activity);
    }

    public void destroyInfoAD() {
        if (infoHelper != null) {
            infoHelper.destroy();
        }
    }

    /**
     * Picks the network for one show under the share key, as the helpers do: order 1 alternates
     * starting with Pangolin, 2 alternates starting with Tencent, 3 is Pangolin only, 4 Tencent
     * only, and 5 runs Pangolin, Pangolin, Tencent. Returns AD.JRTT, AD.Tencent, or 0 for an order
     * that names no network.
     */
    private static int pick(String key) {
        // The stored value names the next network, not the last one. For order 5: 0 gives JRTT and
        // stores 3; 3 gives JRTT and stores 2; 2 gives Tencent and stores 1; 1 gives JRTT and
        // stores 3. That yields JRTT, JRTT, Tencent, repeating.
        int last = AD.getShareValue(key);
        switch (AD.AD_SHOW_ORDER) {
            case 1:
                AD.setShareValue(key, last == 0 || last == 1 ? 2 : 1);
                return last == 0 || last == 1 ? AD.JRTT : AD.Tencent;
            case 2:
                AD.setShareValue(key, last == 0 || last == 2 ? 1 : 2);
                return last == 0 || last == 2 ? AD.Tencent : AD.JRTT;
            // Orders 3 and 4 leave the stored value untouched.
            case 3:
                return AD.JRTT;
            case 4:
                return AD.Tencent;
            case 5:
                AD.setShareValue(key, last == 0 || last == 1 ? 3 : last == 3 ? 2 : 1);
                return last == 0 || last == 1 || last == 3 ? AD.JRTT : AD.Tencent;
            // 0 matches neither network, so the banner shows nothing and the splash closes at
            // once.
            default:
                return 0;
        }
    }

    /**
     * Shows a banner in the container, replacing the one shown before. A network whose flag is
     * false still uses up its turn, and that call shows nothing.
     */
    public void showBannerAD(Activity activity, final FrameLayout container) {
        // Runs before the new load so the old ad's fields are released before being overwritten.
        destroyBannerAD();
        int network = pick(AD.BANNER);
        // The network's flag must be true to show; otherwise the turn passes with nothing loaded.
        if (network == AD.JRTT && AD.AD_JRTT_OFF) {
            AdSlot adSlot = new AdSlot.Builder().setCodeId(AD.JRTT_BANNER_ID)
                    .setExpressViewAcceptedSize(AD.px2dip(activity, AD.getScreenWidth(activity)), 0).build();
            TTAdManagerHolder.get().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "banner onError: code = " + code + " message = " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Only the first ad of the list is used.
                    bannerAd = ads.get(0);
                    container.addView(bannerAd.getExpressAdView());
                    bannerAd.render();
                }
            });
        } else if (network == AD.Tencent && AD.AD_Tencent_OFF) {
            bannerView = new UnifiedBannerView(activity, AD.TENCENT_BANNER_ID, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    Log.e(TAG, "banner onNoAD: code = " + error.getErrorCode() + " msg = " + error.getErrorMsg());
                }

                @Override
                public void onADReceive() {
                    Log.i(TAG, "banner onADReceive");
                }
            });
            // The view is added before loadAD, so the ad fills in place once received.
            container.addView(bannerView);
            bannerView.loadAD();
        }
    }

    /**
     * Nulls both fields, so a second call does nothing.
     */
    public void destroyBannerAD() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * Shows the splash over the activity's content. The listener hears onCoopenClose exactly once,
     * when the splash is closed or skipped, when there is no ad or an error, or at once when the
     * order or the network's flag leaves nothing to show.
     */
    public void showCoopenAD(Activity activity, final OnCoopenListener listener) {
        final FrameLayout layout = new FrameLayout(activity);
        // The overlay is added before picking, so every path, including "nothing to show", has a
        // layout for closeCoopen to remove.
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int network = pick(AD.Coopen);
        if (network == AD.JRTT && AD.AD_JRTT_OFF) {
            AdSlot adSlot = new AdSlot.Builder().setCodeId(AD.JRTT_COOPEN_ID).build();
            TTAdManagerHolder.get().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "splash onError: code = " + code + " message = " + message);
                    closeCoopen(layout, listener);
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdSkip() {
                            closeCoopen(layout, listener);
                        }

                        @Override
                        public void onAdTimeOver() {
                            closeCoopen(layout, listener);
                        }
                    });
                    layout.addView(ad.getSplashView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            });
        } else if (network == AD.Tencent && AD.AD_Tencent_OFF) {
            // fetchAndShowIn loads the ad and shows it in the overlay in one step.
            new SplashAD(activity, AD.TENCENT_COOPEN_ID, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    closeCoopen(layout, listener);
                }

                @Override
                public void onNoAD(AdError error) {
                    Log.e(TAG, "splash onNoAD: code = " + error.getErrorCode() + " msg = " + error.getErrorMsg());
                    closeCoopen(layout, listener);
                }
            }).fetchAndShowIn(layout);
        } else {
            closeCoopen(layout, listener);
        }
    }

    /**
     * Removes the overlay before telling the listener, so the listener runs with the activity's
     * own content showing.
     */
    private static void closeCoopen(FrameLayout layout, OnCoopenListener listener) {
        ((ViewGroup) layout.getParent()).removeView(layout);
        listener.onCoopenClose();
    }

    public interface OnCoopenListener {
        void onCoopenClose();
    }
}
