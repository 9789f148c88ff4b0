// Stand-in for the Pangle ad SDK's dislike types.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onCancel();
    }
}
