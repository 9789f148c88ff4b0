// Stand-in for the Tencent ad SDK's NativeExpressAD2 (feed ad loader): answers a load at once, with plain ads when the slot id is set, with onNoAD otherwise.
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD2 {
    private final Context context;
    private final String posId;
    private final AdLoadListener listener;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    // The plain ad takes its size from its container and has no video, so these are not kept.
    public void setAdSize(int width, int height) {
    }

    public void setVideoOption2(VideoOption2 option) {
    }

    public void loadAd(int count) {
        if (StringUtil.isEmpty(posId)) {
            listener.onNoAD(new AdError(-1, "posId is empty"));
            return;
        }
        List<NativeExpressADData2> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeExpressADData2(context, posId));
        }
        listener.onLoadSuccess(ads);
    }

    public interface AdLoadListener {
        void onNoAD(AdError error);

        void onLoadSuccess(List<NativeExpressADData2> ads);
    }
}
