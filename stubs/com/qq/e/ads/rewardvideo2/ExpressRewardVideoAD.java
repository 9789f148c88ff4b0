// Stand-in for the Tencent ad SDK's rewarded video: a load answers at once, with onError when the slot id is empty; a show plays straight through to the reward and the close.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StringUtil;

import java.util.Collections;
import java.util.UUID;

public class ExpressRewardVideoAD {
    private final String posId;
    private final ExpressRewardVideoAdListener listener;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (StringUtil.isEmpty(posId)) {
            listener.onError(new AdError(-1, "posId is empty"));
            return;
        }
        listener.onAdLoaded();
        listener.onVideoCached();
    }

    public void showAD(Activity activity) {
        listener.onShow();
        listener.onExpose();
        listener.onVideoComplete();
        listener.onReward(Collections.<String, Object>singletonMap("transId", UUID.randomUUID().toString()));
        listener.onClose();
    }

    // The stand-in holds nothing to release.
    public void destroy() {
    }
}
