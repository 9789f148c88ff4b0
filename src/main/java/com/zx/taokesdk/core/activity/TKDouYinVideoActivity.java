/*
 * Shows a full-screen vertical feed of videos, one per page, decoded from the "data" JSON extra
 * and opened at the "position" extra. A PagerSnapHelper makes each swipe settle on a single item.
 * When a scroll settles on a new item, the scroll listener stops every player and starts that
 * item's video. A touch listener turns a tap into a play or pause on the player, and the fields
 * startIndex, currentPosition, beforeTouch and startView carry the playback state between the
 * listeners and the adapter.
 */
package com.zx.taokesdk.core.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.base.TKBaseRecAdapter;
import com.zx.taokesdk.core.bean.TKDouYinVideoBean;
import com.zx.taokesdk.core.util.BaseRecViewHolder;
import com.zx.taokesdk.core.util.widget.MyVideoPlayer;

import java.util.List;

public class TKDouYinVideoActivity extends TKBaseActivity {

    RecyclerView rvPage2;
    ImageView exitBtm;

    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    private ListVideoAdapter videoAdapter;

    private List<TKDouYinVideoBean> videoList;
    /**
     * Index the screen opened at; the adapter autoplays only this item, and only while it is still
     * the current one.
     */
    private int startIndex;
    /**
     * Adapter position of the item the snap last settled on; the scroll listener compares the new
     * snap position with it to tell a real page change from a drag that springs back.
     */
    private int currentPosition;
    /**
     * Holds the action of the last event the tap listener saw (moves only while the list is
     * dragged); starts as ACTION_UP so the first tap has no DOWN before it.
     */
    private int beforeTouch = MotionEvent.ACTION_UP;
    /**
     * Play or pause overlay handed to the player on a tap; it is found lazily on the first tap and
     * replaced with the new item's overlay on each page change.
     */
    private View startView;

    @Override
    protected void initData() {
        super.initData();
        // Both start at the opened index, so the first bind of that item autoplays and the first
        // settle on it is not treated as a page change.
        startIndex = currentPosition = getIntent().getIntExtra("position", 0);
        videoList = JSON.parseArray(getIntent().getStringExtra("data"), TKDouYinVideoBean.class);
    }

    @Override
    public void initView() {
        rvPage2 = findViewById(R.id.tk_dy_video_recycler);
        exitBtm = findViewById(R.id.tk_dy_video_exit);
        exitBtm.setOnClickListener(v -> finish());

        snapHelper = new PagerSnapHelper();
        // Snaps each fling or drag to exactly one item, which, with items sized to match the
        // parent, gives one video per screen.
        snapHelper.attachToRecyclerView(rvPage2);

        // The exit button is three fifths of icsize square and sits below the status bar; for
        // example icsize 100 gives 60 by 60 with a left margin of 25.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((icsize * 3) / 5, (icsize * 3) / 5);
        params.setMargins(icsize / 4, statusbar, 0, 0);
        exitBtm.setLayoutParams(params);

        videoAdapter = new ListVideoAdapter(videoList);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);
        addListener();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Jumps straight to the opened item without animating through the earlier videos.
        rvPage2.scrollToPosition(startIndex);
    }

    private void addListener() {
        videoAdapter.setItemClickListener(new TKBaseRecAdapter.onItemClickListener() {
            @Override
            public void onItemClick(TKBaseRecAdapter adapter, View v, int position) {
                //需要有点击事件也可再加一个listener；
                Toast.makeText(TKDouYinVideoActivity.this, "clicked", Toast.LENGTH_SHORT).show();
            }
        });
        //为了实现点击主体部分停止播放并显示暂停按钮，不过还是不完美，得点两下
        rvPage2.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Consumes only the UP of a tap, so a press and its moves still reach the
                // RecyclerView and swiping keeps working.
                if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_DOWN) {
                    // Toggles only when the previous action was DOWN, so a DOWN then UP pair
                    // counts as one tap; a swipe in between is no tap.
                    boolean tap = beforeTouch == MotionEvent.ACTION_DOWN;
                    if (tap) {
                        if (startView == null) {
                            // findViewById on the RecyclerView searches its item views and returns
                            // the first match, so this overlay and the player below come from
                            // whichever child is found first.
                            startView = rv.findViewById(R.id.tk_item_douyin_start);
                        }
                        MyVideoPlayer videoView = rv.findViewById(R.id.tk_item_douyin_video);
                        videoView.playOrPause(startView);
                    }
                    beforeTouch = e.getAction();
                    // Returning true for the UP makes this listener take the gesture, so the item
                    // views get a cancel instead of the UP and do not also react to the tap.
                    return tap;
                }
                // Recording MOVE only while dragging breaks the DOWN then UP pair: for DOWN, MOVE
                // (dragging), UP, beforeTouch is MOVE when the UP arrives, so a swipe never
                // toggles playback.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    beforeTouch = e.getAction();
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // Only the idle state matters, because by then the snap helper has settled
                        // on one item.
                        View view = snapHelper.findSnapView(layoutManager);
                        int position = recyclerView.getChildAdapterPosition(view);
                        // For example, a swipe from item 2 to item 3 gives position 3, which is
                        // not 2, so item 3 starts; a drag that springs back to item 2 leaves its
                        // playback alone.
                        if (currentPosition != position) {
                            // Stops every player first, so the video that scrolled away does not
                            // keep playing beside the new one.
                            MyVideoPlayer.releaseAllVideos();
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                            startView = ((VideoViewHolder) holder).ll_start;
                            // The new item starts playing, so its pause overlay is hidden.
                            startView.setVisibility(View.INVISIBLE);
                            if (holder != null && holder instanceof VideoViewHolder) {
                                ((VideoViewHolder) holder).mp_video.startVideo();
                            }
                        }
                        currentPosition = position;
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }


    /**
     * Holds the player, title, start overlay and stop icon of one feed item, found once when the
     * holder is created.
     */
    public class VideoViewHolder extends BaseRecViewHolder {

        public MyVideoPlayer mp_video;
        public LinearLayout ll_start;
        public TextView tv_title;
        public ImageView ivStop;
        public View rootView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mp_video = rootView
                    .findViewById(R.id.tk_item_douyin_video);
            tv_title = rootView
                    .findViewById(R.id.tk_item_douyin_title);
            ll_start = rootView
                    .findViewById(R.id.tk_item_douyin_start);
            ivStop = rootView
                    .findViewById(R.id.tk_item_douyin_stop_btn);
        }
    }

    class ListVideoAdapter extends TKBaseRecAdapter<TKDouYinVideoBean, VideoViewHolder> {
        public ListVideoAdapter(List<TKDouYinVideoBean> data) {
            super(data);
        }

        @Override
        public void onHolder(VideoViewHolder holder, TKDouYinVideoBean item, int position) {
            // Forces each item to the RecyclerView's full height so the snap helper pages one
            // video at a time.
            holder.itemView.getLayoutParams().height = RecyclerView.LayoutParams.MATCH_PARENT;
            holder.mp_video.setUp(item.getVideoUrl(), item.getItemidTitle(), 0);
            // Autoplays only on binding the opened item while it is still current; other items
            // start from the scroll listener once a swipe settles on them.
            if (position == startIndex && currentPosition == startIndex) {
                holder.mp_video.startVideo();
            }
            // Shows the video's first frame as the player's thumbnail until playback begins.
            Glide.with(context).load(item.getFirstFrame()).into(holder.mp_video.thumbImageView);
            holder.ivStop.setLayoutParams(new LinearLayout.LayoutParams(icsize, icsize));
            // The number in the title is the 0-based adapter position.
            holder.tv_title.setText("第" + position + "个视频");
        }

        @Override
        public VideoViewHolder onCreateHolder() {
            return new VideoViewHolder(getViewByRes(R.layout.tk_item_douyin_video));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases all players whenever the screen leaves the foreground, so sound does
        // not go on in the background.
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tk_activity_douyin_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getMoveTopView() {
        // This screen has no scroll-to-top button.
        return null;
    }

}
