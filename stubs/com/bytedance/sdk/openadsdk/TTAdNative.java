// Stand-in for the Pangle ad SDK's ad loader: answers each load at once, with a plain StandInAd when the app id and the slot id are set, with an error otherwise.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final String NO_ID = "app id or code id is empty";
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean noId(AdSlot slot) {
        return TextUtils.isEmpty(TTAdSdk.appId) || TextUtils.isEmpty(slot.codeId);
    }

    /**
     * Unlike Pangle, which loads over the network and calls back later, this stub answers at once
     * on the calling thread with exactly adCount plain ads.
     */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (noId(slot)) {
            listener.onError(-1, NO_ID);
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new StandInAd(context, slot));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (noId(slot)) {
            listener.onError(-1, NO_ID);
            return;
        }
        listener.onRewardVideoAdLoad(new StandInAd(context, slot));
        // Here the cached callback follows the load at once, with no video fetched.
        listener.onRewardVideoCached();
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (noId(slot)) {
            listener.onError(-1, NO_ID);
            return;
        }
        listener.onFullScreenVideoAdLoad(new StandInAd(context, slot));
        listener.onFullScreenVideoCached();
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        if (noId(slot)) {
            listener.onError(-1, NO_ID);
            return;
        }
        listener.onSplashAdLoad(new StandInAd(context, slot));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }
}
