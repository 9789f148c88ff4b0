// Stand-in for the Tencent ad SDK's interstitial: a load answers at once (onNoAD when the slot id is empty); shown, it is a dialog with the slot id that a tap closes.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StringUtil;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (StringUtil.isEmpty(posId)) {
            listener.onNoAD(new AdError(-1, "posId is empty"));
            return;
        }
        listener.onADReceive();
    }

    /** 1, a picture ad: the plain ad is not a video (2). */
    public int getAdPatternType() {
        return 1;
    }

    public void showAsPopupWindow() {
        TextView view = new TextView(activity);
        view.setText(posId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFD6E8FF);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        view.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onADClosed();
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
    }

    /** The plain ad is not bid for: no eCPM (-1), no level, no extras. */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExt() {
        return null;
    }

    // Not a video, so the video settings and listener are not used.
    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }
}
