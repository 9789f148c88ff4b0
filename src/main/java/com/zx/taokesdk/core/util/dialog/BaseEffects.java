package com.zx.taokesdk.core.util.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Show effect of MagicDialog: the dialog root fades in from transparent.
 */
public class BaseEffects {

    /**
     * 500 ms by default. setDuration affects only later start() calls.
     */
    private long mDuration = 500;

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void start(View view) {
        // Alpha is set to 0 as the animator starts, so the view stays transparent until it runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(mDuration);
        animator.start();
    }
}
