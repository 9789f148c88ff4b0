/*
 * Shows a rewarded video from one of two ad networks, the Tencent SDK (ExpressRewardVideoAD) or
 * Pangolin (TTAdNative), and reports the outcome through one of two listener interfaces. Each
 * showVideoAd overload reads AD.AD_SHOW_ORDER and the shared value "VIDEO" to pick the network and
 * records which one it chose. It then calls loadRewardVideoTencent or loadRewardVideoPangolin,
 * which load the ad and show it as soon as its video is cached. On a load or playback error in
 * order modes 1, 2 and 5, the failing loader calls the other one once, counted through the index
 * field. The fields index and isComplete are shared by both loaders and hold the state of one
 * request at a time.
 */
package com.by.zhangying.adhelper.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.by.zhangying.adhelper.util.AD;
import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoHelper {
    /**
     * Set once by create; every later create call returns this object and ignores its own context.
     */
    private static RewardVideoHelper instance;

    /**
     * Public, so callers may also build separate instances that keep their own index, completion
     * flag and ad objects apart from the shared one.
     */
    public RewardVideoHelper(Context context) {
        this.context = context;
    }



    /**
     * Lazily builds the shared instance with a check, a lock on the class and a second check, so
     * two threads that both pass the first null test still build only one. The instance keeps the
     * first caller's context.
     */
    public static RewardVideoHelper create(Context context) {
        if (instance == null) {
            synchronized (RewardVideoHelper.class) {
                if (instance == null) {
                    instance = new RewardVideoHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Counts load attempts in the current request: showVideoAd resets it to 0 and each loader adds
     * 1 before loading. Error handlers fall back to the other network only while it is below 2, so
     * a request started by showVideoAd makes at most two attempts.
     */
    int index = 0;

    /**
     * Picks a network for a caller that only needs to know when the video is over. A disabled
     * network or an unknown order mode ends at once in onVideoClose. The listener goes to the
     * loaders as their first listener argument, with no reward listener.
     */
    public void showVideoAd(Activity activity, OnRewardVideoListener listener) {
        // 每次展示只允许一次失败后切换到另一家广告
        index = 0;
        // AD_SHOW_ORDER selects the policy: 1 and 2 alternate between the networks, 3 uses only
        // Pangolin, 4 uses only Tencent, and 5 runs two Pangolin requests for each Tencent one. In
        // the alternating modes the "VIDEO" value remembers the last choice: 2 after Pangolin, 1
        // after Tencent, and 3 after the first Pangolin in mode 5.
        switch (AD.AD_SHOW_ORDER) {
            case 1:
                // Mode 1 starts with Pangolin. From 0 the value goes to 2 and Pangolin loads; the
                // next call sees 2, goes to 1 and loads Tencent; the call after that sees 1 and
                // returns to Pangolin.
                if (AD.getShareValue("VIDEO") == 0 || AD.getShareValue("VIDEO") == 1) {
                    // The value is stored before the on/off flag is checked, so the rotation
                    // advances even when the chosen network is switched off and the call just
                    // closes.
                    AD.setShareValue("VIDEO", 2);
                    // A true AD_JRTT_OFF is what lets Pangolin load; false reports the close
                    // straight away.
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, listener, null);
                    } else {
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                    }
                } else {
                    AD.setShareValue("VIDEO", 1);
                    // Likewise, a true AD_Tencent_OFF lets Tencent load.
                    if (AD.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, listener, null);
                    } else {
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                    }
                }
                break;
            case 2:
                // Mode 2 mirrors mode 1 but starts with Tencent: 0 or 2 become 1 and load Tencent,
                // and 1 becomes 2 and loads Pangolin.
                if (AD.getShareValue("VIDEO") == 0 || AD.getShareValue("VIDEO") == 2) {
                    AD.setShareValue("VIDEO", 1);
                    if (AD.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, listener, null);
                    } else {
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                    }

                } else {
                    AD.setShareValue("VIDEO", 2);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, listener, null);
                    } else {
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                    }
                }
                break;
            case 3:
                // Modes 3 and 4 never read or write "VIDEO". Their errors never fall back, since
                // the loaders' fallback applies only to modes 1, 2 and 5.
                if (AD.AD_JRTT_OFF) {
                    loadRewardVideoPangolin(activity, listener, null);
                } else {
                    if (listener != null) {
                        listener.onVideoClose();
                    }
                }
                break;
            case 4:
                if (AD.AD_Tencent_OFF) {
                    loadRewardVideoTencent(activity, listener, null);
                } else {
                    if (listener != null) {
                        listener.onVideoClose();
                    }
                }
                break;
            case 5:
                // Mode 5 cycles through three states: 0 or 1 become 3 with Pangolin, 3 becomes 2
                // with Pangolin again, and 2 becomes 1 with Tencent. From a fresh start the order
                // is Pangolin, Pangolin, Tencent, Pangolin, and so on.
                if (AD.getShareValue("VIDEO") == 0 || AD.getShareValue("VIDEO") == 1) {
                    AD.setShareValue("VIDEO", 3);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, listener, null);
                    } else {
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                    }
                } else if (AD.getShareValue("VIDEO") == 3) {
                    AD.setShareValue("VIDEO", 2);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, listener, null);
                    } else {
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                    }
                } else {
                    AD.setShareValue("VIDEO", 1);
                    if (AD.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, listener, null);
                    } else {
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                    }
                }
                break;
            // Any other order mode shows nothing and closes at once.
            default:
                if (listener != null) {
                    listener.onVideoClose();
                }
                break;
        }

    }

    /**
     * Makes the same network choice and the same updates to "VIDEO" as the other overload, for a
     * caller that needs to know whether the reward was earned. The listener is passed as the
     * loaders' reward listener. A disabled network or unknown mode is reported as onVideoError
     * with the off text instead of a close.
     */
    public void showVideoAd(Activity activity, OnVideoAwardsListener listener) {
        // 每次展示只允许一次失败后切换到另一家广告
        index = 0;
        switch (AD.AD_SHOW_ORDER) {
            case 1:
                if (AD.getShareValue("VIDEO") == 0 || AD.getShareValue("VIDEO") == 1) {
                    AD.setShareValue("VIDEO", 2);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, null, listener);
                    } else {
                        if (listener != null) {
                            listener.onVideoError(off);
                        }
                    }
                } else {
                    AD.setShareValue("VIDEO", 1);
                    if (AD.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, null, listener);
                    } else {
                        if (listener != null) {
                            listener.onVideoError(off);
                        }
                    }
                }
                break;
            case 2:
                if (AD.getShareValue("VIDEO") == 0 || AD.getShareValue("VIDEO") == 2) {
                    AD.setShareValue("VIDEO", 1);
                    if (AD.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, null, listener);
                    } else {
                        if (listener != null) {
                            listener.onVideoError(off);
                        }
                    }
                } else {
                    AD.setShareValue("VIDEO", 2);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, null, listener);
                    } else {
                        if (listener != null) {
                            listener.onVideoError(off);
                        }
                    }

                }
                break;
            case 3:
                if (AD.AD_JRTT_OFF) {
                    loadRewardVideoPangolin(activity, null, listener);
                } else {
                    if (listener != null) {
                        listener.onVideoError(off);
                    }
                }
                break;
            case 4:
                if (AD.AD_Tencent_OFF) {
                    loadRewardVideoTencent(activity, null, listener);
                } else {
                    if (listener != null) {
                        listener.onVideoError(off);
                    }
                }
                break;
            case 5:
                if (AD.getShareValue("VIDEO") == 0 || AD.getShareValue("VIDEO") == 1) {
                    AD.setShareValue("VIDEO", 3);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, null, listener);
                    } else {
                        if (listener != null) {
                            listener.onVideoError(off);
                        }
                    }
                } else if (AD.getShareValue("VIDEO") == 3) {
                    AD.setShareValue("VIDEO", 2);
                    if (AD.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, null, listener);
                    } else {
                        if (listener != null) {
                            listener.onVideoError(off);
                        }
                    }
                } else {
                    AD.setShareValue("VIDEO", 1);
                    if (AD.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, null, listener);
                    } else {
                        if (listener != null) {
                            listener.onVideoError(off);
                        }
                    }
                }
                break;
            default:
                if (listener != null) {
                    listener.onVideoError(off);
                }
                break;
        }

    }

    /**
     * Held for the instance's lifetime and used to create the Pangolin loader and to show toasts,
     * while the Tencent ad is built from the Activity.
     */
    private final Context context;
    /**
     * The current Tencent ad. The next Tencent load destroys it before replacing it, and its close
     * callback destroys it and clears the field.
     */
    private ExpressRewardVideoAD mRewardVideoAD;
    private String TAG = "RewardVideoHelper";

    /**
     * Loads a Tencent rewarded video and shows it in activity once the video is cached. Either
     * listener may be null, and showVideoAd passes exactly one. The anonymous listener captures
     * both, so a fallback from here passes them on to Pangolin unchanged.
     */
    public void loadRewardVideoTencent(final Activity activity, OnRewardVideoListener listener, OnVideoAwardsListener AwardsListener) {
        // Counted before loading, so a first attempt leaves index at 1 and a fallback attempt
        // leaves it at 2.
        index++;
        // Cleared so a reward from an earlier ad cannot mark this one as earned.
        isComplete = false;
        if (mRewardVideoAD != null) {
            mRewardVideoAD.destroy();
        }
        String posID = AD.TENCENT_REWARD_VIDEO_ID;
        mRewardVideoAD = new ExpressRewardVideoAD(activity, posID, new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded-- 广告拉取成功");
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "onVideoCached: ");
                // Showing here rather than in onAdLoaded waits until the video is on the device.
                mRewardVideoAD.showAD(activity);
            }

            @Override
            public void onShow() {
                Log.i(TAG, "onShow: ");
            }

            @Override
            public void onExpose() {
                Log.i(TAG, "onExpose: ");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Recorded before the close callback runs, so the close knows not to report an
                // error.
                isComplete = true;
                if (AwardsListener != null) {
                    AwardsListener.onVideoSuccess();
                }
                // The transaction id is read from the reward map only for logging.
                Object transId = map.get("transId");
                Log.i(TAG, "onReward " + transId);
            }

            @Override
            public void onClick() {
                Log.i(TAG, "onClick: ");
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "onVideoComplete: ");
            }

            @Override
            public void onClose() {
                Log.i(TAG, "onClose: ");
                // The closed ad holds the Activity it was made with, so it is released here.
                mRewardVideoAD.destroy();
                // Cleared so the next load does not destroy this ad a second time.
                mRewardVideoAD = null;
                if (listener != null) {
                    listener.onVideoClose();
                }
                // A close without a reward is reported to the reward listener as the close text. A
                // rewarded close reports nothing here, since onReward already called
                // onVideoSuccess.
                if (!isComplete && AwardsListener != null) {
                    AwardsListener.onVideoError(close);
                }
            }

            @Override
            public void onError(AdError adError) {
                // Fallback applies only to the alternating modes 1, 2 and 5; a fixed-network mode
                // reports the error directly.
                if (AD.AD_SHOW_ORDER == 1 || AD.AD_SHOW_ORDER == 2 || AD.AD_SHOW_ORDER == 5) {
                    // If Tencent failed on the first attempt, index is 1, so the handler moves on
                    // to Pangolin, which raises index to 2. If the request had already fallen back
                    // from Pangolin, index is 2 and the error is reported instead of looping.
                    if (index < 2) {
                        if (AD.AD_JRTT_OFF) {
                            // Falls back only when Pangolin is switched on. Otherwise both
                            // listeners hear about the failure, the reward listener with the SDK's
                            // error message.
                            loadRewardVideoPangolin(activity, listener,AwardsListener);
                        }else {
                            if (listener != null) {
                                listener.onVideoClose();
                            }
                            if (AwardsListener!=null){
                                AwardsListener.onVideoError(adError.getErrorMsg());
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                        if (AwardsListener!=null){
                            AwardsListener.onVideoError(adError.getErrorMsg());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onVideoClose();
                    }
                    if (AwardsListener!=null){
                        AwardsListener.onVideoError(adError.getErrorMsg());
                    }
                }
                Log.i(TAG, "onError: code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
            }
        });
        // Starts the request. Every result above arrives through the callbacks, so the method
        // returns before anything is shown.
        mRewardVideoAD.loadAD();
    }

    /**
     * Replaced on every Pangolin load.
     */
    private TTAdNative mTTAdNative;

    /**
     * Loads a Pangolin rewarded video for a vertical screen and shows it once cached, with the
     * same listener rules and fallback as the Tencent loader. The loaded ad is kept in
     * mttRewardVideoAd between the load callback and the cache callback.
     */
    @SuppressLint("WrongConstant")
    public void loadRewardVideoPangolin(final Activity activity, OnRewardVideoListener listener, OnVideoAwardsListener AwardsListener) {
        index++;
        isComplete = false;
        // Built from the stored context on each call rather than from activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // The slot carries the network's code id, a reward of 3 under the name given below, the
        // device id from AD as the user id, and a vertical orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD.JRTT_REWARD_VIDEO_ID) //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(AD.devceid_id)//用户id
                .setOrientation(TTAdConstant.VERTICAL)//广告的方向，竖屏
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "pangolin onError : code = " + code + " message = " + message);
                // Same fallback rule as the Tencent error handler: in modes 1, 2 and 5 a first
                // Pangolin failure moves on to Tencent if it is switched on, and a second failure
                // reports the message.
                if (AD.AD_SHOW_ORDER == 1 || AD.AD_SHOW_ORDER == 2 || AD.AD_SHOW_ORDER == 5) {
                    if (index < 2) {
                        if (AD.AD_Tencent_OFF) {
                            loadRewardVideoTencent(activity, listener, AwardsListener);
                        }else {
                            if (listener != null) {
                                listener.onVideoClose();
                            }
                            if (AwardsListener!=null){
                                AwardsListener.onVideoError(message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                        if (AwardsListener!=null){
                            AwardsListener.onVideoError(message);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onVideoClose();
                    }
                    if (AwardsListener!=null){
                        AwardsListener.onVideoError(message);
                    }
                }
            }

            //视频资源缓存到本地后的回调，在此播放视频
            @Override
            public void onRewardVideoCached() {
                // Shows the stored ad and clears the field, so a second cache callback finds null
                // and shows a toast instead of playing the same ad again.
                if (mttRewardVideoAd != null) {
                    Log.e(TAG, "pangolin onRewardVideoCached");
                    mttRewardVideoAd.showRewardVideoAd(activity);
                    mttRewardVideoAd = null;
                } else {
                    Toast.makeText(context, "请先加载广告", Toast.LENGTH_SHORT).show();
                }
            }

            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stores the ad and attaches its listeners; showing waits for onRewardVideoCached.
                Toast.makeText(context, "加载中，请稍后", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "pangolin onRewardVideoAdLoad");
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Set by a playback error, which reports the result itself, so the close that
                    // follows reports nothing more.
                    private boolean failed;

                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "pangolin onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "pangolin onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "pangolin onAdClose");
                        // After a playback error the result has already been reported or handed to
                        // the fallback, so the close that follows must not close or report again.
                        if (failed) {
                            return;
                        }
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                        // As with Tencent, closing without a verified reward reports the close
                        // text.
                        if (!isComplete && AwardsListener != null) {
                            AwardsListener.onVideoError(close);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "pangolin onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "pangolin onVideoError");
                        // Set first so the later onAdClose returns early. The rest follows the
                        // same fallback rule as onError, with the fixed message "onVideoError".
                        failed = true;
                        if (AD.AD_SHOW_ORDER == 1 || AD.AD_SHOW_ORDER == 2 || AD.AD_SHOW_ORDER == 5) {
                            // index is the request's shared counter, so after a
                            // Tencent-to-Pangolin fallback it is already 2 here and the failure is
                            // reported.
                            if (index < 2) {
                                if (AD.AD_Tencent_OFF) {
                                    loadRewardVideoTencent(activity, listener, AwardsListener);
                                }else {
                                    if (listener != null) {
                                        listener.onVideoClose();
                                    }
                                    if (AwardsListener!=null){
                                        AwardsListener.onVideoError("onVideoError");
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onVideoClose();
                                }
                                if (AwardsListener!=null){
                                    AwardsListener.onVideoError("onVideoError");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onVideoClose();
                            }
                            if (AwardsListener!=null){
                                AwardsListener.onVideoError("onVideoError");
                            }
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + logString);
                        // Overwrites rather than only setting the flag, so a failed verification
                        // keeps the ad counted as not earned and the close then reports the close
                        // text.
                        isComplete = rewardVerify;
                        if (isComplete && AwardsListener != null) {
                            AwardsListener.onVideoSuccess();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "pangolin onSkippedVideo");

                    }
                });
                // Tracks app downloads started from the ad, for logging only.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Logs only the first progress callback of a download run; onIdle clears
                        // the flag so the next run logs again.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.e(TAG, "pangolin onDownloadActive");

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(TAG, "pangolin onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(TAG, "pangolin onDownloadFailed");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.e(TAG, "pangolin onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.e(TAG, "pangolin onInstalled");
                    }
                });
            }
        });
    }

    /**
     * True once a download run has been logged. It is shared by all Pangolin ads of this instance.
     */
    private boolean mHasShowDownloadActive;
    /**
     * The Pangolin ad between its load and cache callbacks; null once it has been shown or before
     * any load.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Error text for a disabled network or unknown order mode, sent by the reward overload of
     * showVideoAd.
     */
    private String off = "广告未开启";
    /**
     * Error text sent when an ad closes without a reward.
     */
    private String close = "close";
    /**
     * Whether the current ad earned its reward. It is reset at each load, set by Tencent's
     * onReward or Pangolin's reward verification, and read when the ad closes.
     */
    private boolean isComplete;

    /**
     * Told through onVideoClose when a video closes, fails or cannot be shown, with no reward
     * information.
     */
    public interface OnRewardVideoListener {
        void onVideoClose();
    }

    /**
     * onVideoSuccess follows a granted reward; onVideoError carries the off text, the close text
     * or an error message.
     */
    public interface OnVideoAwardsListener {
        void onVideoError(String msg);

        void onVideoSuccess();
    }
}
