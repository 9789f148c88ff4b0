// Stand-in for the Pangle ad SDK's express (template) ad: a view that renders and is added by the app.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * Declares only part of the Pangle interface; showInteractionExpressAd, for one, is absent.
 */
public interface TTNativeExpressAd {
    void render();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    View getExpressAdView();

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    DislikeInfo getDislikeInfo();

    void setDislikeDialog(TTDislikeDialogAbstract dialog);

    void destroy();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
