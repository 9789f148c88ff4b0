// Stand-in for the Tencent ad SDK's banner: a view the app adds; a load fills it with the slot id at once, or answers onNoAD when the slot id is empty.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StringUtil;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (StringUtil.isEmpty(posId)) {
            listener.onNoAD(new AdError(-1, "posId is empty"));
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(posId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFD6E8FF);
        addView(view);
        listener.onADReceive();
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
