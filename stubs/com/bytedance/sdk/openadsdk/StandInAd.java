// Stand-in for the Pangle ad SDK's ads: one plain ad, a text view showing its slot id, behind each ad type the project uses.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

class StandInAd implements TTNativeExpressAd, TTRewardVideoAd, TTFullScreenVideoAd, TTSplashAd {
    private final AdSlot slot;
    private final TextView view;
    private ExpressAdInteractionListener expressListener;
    private RewardAdInteractionListener rewardListener;
    private TTSplashAd.AdInteractionListener splashListener;
    private boolean splashEnded;

    StandInAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new TextView(context);
        view.setText(slot.codeId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFFFF3C4);
    }

    @Override
    public void render() {
        if (expressListener != null) {
            // Here the render succeeds inside render() and never fails, while the SDK calls back
            // later and may answer onRenderFail.
            expressListener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        }
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    // The plain ad downloads nothing and has no dislike button, so these are never called back.
    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    @Override
    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(new ArrayList<FilterWord>());
    }

    @Override
    public void destroy() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    /** Plays straight through: shown, completed, the slot's reward verified, closed. */
    @Override
    public void showRewardVideoAd(Activity activity) {
        rewardListener.onAdShow();
        rewardListener.onVideoComplete();
        rewardListener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, null);
        rewardListener.onAdClose();
    }

    /** Shows the ad in a dialog; a tap closes it. */
    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** A tap skips the splash; otherwise its time is over after five seconds. Either ends it once. */
    @Override
    public View getSplashView() {
        view.setOnClickListener(v -> endSplash(true));
        view.postDelayed(() -> endSplash(false), 5000);
        return view;
    }

    @Override
    public void setSplashInteractionListener(TTSplashAd.AdInteractionListener listener) {
        splashListener = listener;
    }

    private void endSplash(boolean skipped) {
        if (splashEnded) {
            return;
        }
        splashEnded = true;
        if (skipped) {
            splashListener.onAdSkip();
        } else {
            splashListener.onAdTimeOver();
        }
    }
}
