/*
 * Goes from the video list screen to the full-screen player. The list loads 4 videos and one more
 * page adds a fifth, and tapping it passes position 4 in the intent. The player is opened with
 * that same intent and starts the video at position 4. Drags from ShopHomeTest then show that a
 * short drag keeps the playing media, while a longer one moves to the previous video.
 */
package com.zx.taokesdk.core.activity;

import static com.zx.taokesdk.core.activity.ShopDetailTest.*;
import static com.zx.taokesdk.core.ShopHomeTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.by.zhangying.adhelper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.taokesdk.core.util.widget.MyVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.Jzvd;

@RunWith(RobolectricTestRunner.class)
public class ShopVideoTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void videoListPagesAndOpensPlayerAtTappedVideo() throws Exception {
        TKDouYinListActivity a = open(TKDouYinListActivity.class, new Intent().putExtra("sid", "1001").putExtra("dtitle", "连衣裙"));
        RecyclerView list = a.findViewById(R.id.tk_douyin_list_recycler);
        await(() -> count(list) == 4);
        assertEquals("连衣裙", text(a, R.id.tk_douyin_list_title));
        SmartRefreshLayout more = a.findViewById(R.id.tk_douyin_list_smart_layout);
        // The second page adds one video, taking the list from 4 to 5; the fifth sits at position
        // 4.
        more.autoLoadMore();
        await(() -> count(list) == 5);
        click(list, 4, R.id.tk_detail_dy_layout);
        Intent play = started(a, TKDouYinVideoActivity.class);
        assertEquals(4, play.getIntExtra("position", -1));

        TKDouYinVideoActivity p = open(TKDouYinVideoActivity.class, play);
        RecyclerView pages = p.findViewById(R.id.tk_dy_video_recycler);
        idle();
        View page = pages.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("第4个视频", ((TextView) page.findViewById(R.id.tk_item_douyin_title)).getText().toString());
        MyVideoPlayer start = page.findViewById(R.id.tk_item_douyin_video);
        // The start page's player is already preparing once the screen opens, with no tap needed.
        assertEquals(Jzvd.STATE_PREPARING, start.state);

        // A short drag settles back on the start video and leaves it running; a longer one pages back.
        Object media = start.mediaInterface;
        // Comparing the mediaInterface instance before and after shows playback was not rebuilt.
        drag(pages, -50);
        assertSame(media, start.mediaInterface);
        drag(pages, 300);
        // After paging back, the start player has reset to normal and the one at position 3 is
        // preparing.
        assertEquals(Jzvd.STATE_NORMAL, start.state);
        assertEquals(Jzvd.STATE_PREPARING, ((MyVideoPlayer) pages.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tk_item_douyin_video)).state);
    }
}
