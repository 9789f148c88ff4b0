package com.zx.taokesdk.core.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * Item player of the video pager.
 */
public class MyVideoPlayer extends JzvdStd {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pauses a playing video and shows the pause overlay, or resumes a paused one and hides it.
     * In other states (not started, preparing) nothing changes.
     */
    public void playOrPause(View pauseView) {
        // state, mediaInterface and the onState methods come from JzvdStd. Each branch changes the
        // media, the player state and the overlay together.
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
            pauseView.setVisibility(View.VISIBLE);
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
            // INVISIBLE rather than GONE keeps the overlay's space in the layout.
            pauseView.setVisibility(View.INVISIBLE);
        }
    }
}
