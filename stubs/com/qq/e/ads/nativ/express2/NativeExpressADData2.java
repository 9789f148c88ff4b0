// Stand-in for the Tencent ad SDK's NativeExpressADData2: one plain feed ad, a text view showing its slot id.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeExpressADData2 {
    private final TextView view;
    private AdEventListener listener;

    NativeExpressADData2(Context context, String posId) {
        view = new TextView(context);
        view.setText(posId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFD6E8FF);
    }

    /** The plain ad is not bid for, so it has no eCPM level. */
    public String getECPMLevel() {
        return null;
    }

    /** The plain ad is not a video. */
    public int getVideoDuration() {
        return 0;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    // Not a video, so there are no media events.
    public void setMediaListener(MediaEventListener listener) {
    }

    public View getAdView() {
        return view;
    }

    public void render() {
        listener.onRenderSuccess();
    }
}
