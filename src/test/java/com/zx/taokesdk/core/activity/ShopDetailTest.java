/*
 * Drives the goods detail screen under Robolectric against a local ShopServer, and gives the other
 * Shop* screen tests the static helpers they import. serve points TkReqHelper.BASE_URL at a
 * freshly started server and keeps that address in the shared static base, so it must run before
 * any screen opens. await polls a condition while idling the main looper, which lets network
 * callbacks reach the UI. open, started, text, count, click and pageToEnd then drive and read
 * screens. The tests check the rendered item, the rebate taken from the fcode extra, the moves to
 * the video and same-goods screens, and the buy flow with both failure paths.
 */
package com.zx.taokesdk.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.by.zhangying.adhelper.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;
import com.zx.taokesdk.TaoKeSDK;
import com.zx.taokesdk.core.http.TkReqHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import servers.ShopServer;

/** The goods detail against the shop server stand-in; its helpers serve the other Shop* screen tests. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {
    /**
     * Address of the server from the latest serve call; other tests read it to build the URLs they
     * expect, so it changes with every setUp.
     */
    static String base;

    @Before
    public void setUp() throws Exception {
        serve();
    }

    public static void serve() throws Exception {
        TaoKeSDK.initSDK(RuntimeEnvironment.getApplication(), "u", "FRESCO");
        // The guard keeps Fresco from being initialised again when later tests in the same process
        // call serve.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        // Port 0 lets ShopServer bind a free port, and the returned port forms the URL;
        // overwriting the static BASE_URL redirects every TkReqHelper request made after this.
        base = "http://127.0.0.1:" + ShopServer.start(0);
        TkReqHelper.BASE_URL = base;
    }

    public static void idle() {
        // Runs main-looper tasks due within the next 50 ms of Robolectric's clock, so posted
        // callbacks and short delays fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Up to 300 rounds of a 10 ms real sleep, which gives the server threads time, then a looper
     * idle: about 3 s at most. It asserts only at the end, so a condition that never holds fails
     * the test rather than hanging it.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create, start and resume, so it is visible and has
        // sent its first requests; setClass replaces any component already in the intent.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    static Intent started(Activity a, Class<?> c) throws InterruptedException {
        // peek waits without consuming, and getNextStartedActivity then removes the intent, so two
        // started calls in a row check two launches in the order they happened.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    static void click(RecyclerView rv, int position, int id) {
        // Scrolling first gets the row bound; for an off-screen position
        // findViewHolderForAdapterPosition would return null.
        rv.scrollToPosition(position);
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** Pages to the end of a list: the next page is empty, so the items stay and paging stops. */
    static void pageToEnd(SmartRefreshLayout more, RecyclerView list, int n) throws InterruptedException {
        // True means a load began; the false after the empty page shows the layout stopped
        // allowing further loads.
        assertTrue(more.autoLoadMore());
        // Two seconds of looper time let the load-more animation and its delayed steps run before
        // the state is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> more.getState() == RefreshState.None);
        assertFalse(more.autoLoadMore());
        assertEquals(n, count(list));
    }

    @Test
    public void detailFromSidShowsItemRebateVideosAndSameGoods() throws Exception {
        TKDetailActivity a = open(TKDetailActivity.class, new Intent().putExtra("sid", "1001").putExtra("fcode", 1250));
        RecyclerView list = a.findViewById(R.id.tk_detail_recycler);
        // The info header, then the 9 other goods of the category.
        await(() -> count(list) == 10);
        idle();
        // The banner's first child is read as its ViewPager, which holds the item's 3 pictures.
        ViewPager pics = (ViewPager) ((ViewGroup) a.findViewById(R.id.tk_detail_loop_banner)).getChildAt(0);
        assertEquals(3, pics.getAdapter().getCount());
        assertTrue(text(a, R.id.tk_detail_info_title).contains("碎花雪纺连衣裙 夏季新款"));
        assertTrue(text(a, R.id.tk_detail_info_price).startsWith("￥99"));
        assertTrue(text(a, R.id.tk_detail_info_reserve_price).startsWith("价格:￥129"));
        assertEquals("7.7折", text(a, R.id.tk_detail_info_discount));
        assertTrue(text(a, R.id.tk_detail_info_coupon).startsWith("￥30"));
        assertEquals("2026.12.01-2027.01.31", text(a, R.id.detail_info_coupon_time));
        assertEquals("月销量5230件", text(a, R.id.tk_detail_info_sales));
        assertEquals("花间小铺", text(a, R.id.tk_detail_info_shop_title));
        assertEquals("宝贝描述: 4.8", text(a, R.id.tk_detail_info_shop_score_desc));
        // The fcode extra of 1250 is a rebate of 12.5 yuan, shown in the info and the bottom bar.
        assertTrue(a.findViewById(R.id.tk_detail_info_fcode_layout).isShown());
        assertEquals("下单后约返\n￥12.5", text(a, R.id.tk_detail_info_fcode));
        assertEquals("￥12.5", text(a, R.id.tk_detail_price_hint));
        // With a rebate the buy bar stays hidden; buyOpensConvertedLink checks the case without
        // fcode.
        assertEquals(View.GONE, a.findViewById(R.id.tk_detail_btm_btn_layout).getVisibility());
        // 收藏 shows the not-collected icon above its text.
        assertNotNull(((TextView) a.findViewById(R.id.tk_detail_collect)).getCompoundDrawables()[1]);

        RecyclerView videos = a.findViewById(R.id.tk_detail_info_video_recycler);
        assertEquals(4, count(videos));
        // Tapping the third video (position 2) passes that same index to the player.
        click(videos, 2, R.id.tk_detail_dy_layout);
        assertEquals(2, started(a, TKDouYinVideoActivity.class).getIntExtra("position", -1));
        a.findViewById(R.id.tk_detail_info_video_layout).performClick();
        assertEquals("1001", started(a, TKDouYinListActivity.class).getStringExtra("sid"));

        // The extra page adds nothing, so the list stays at 10 and position 1 is the first
        // same-category goods, 1002.
        pageToEnd(a.findViewById(R.id.tk_detail_smart_refresh), list, 10);
        click(list, 1, R.id.tk_detail_same_layout);
        assertEquals("1002", started(a, TKDetailActivity.class).getStringExtra("sid"));
    }

    @Test
    public void buyOpensConvertedLink() throws Exception {
        TKDetailActivity a = open(TKDetailActivity.class, new Intent().putExtra("sid", "1001"));
        View buy = a.findViewById(R.id.tk_detail_btm_btn_layout);
        // Without fcode the buy bar showing is the sign that the detail has loaded.
        await(buy::isShown);
        assertEquals(View.GONE, a.findViewById(R.id.tk_detail_info_fcode_layout).getVisibility());
        buy.performClick();
        // The converted link comes from base with the item's 30 coupon, and the detail stays open
        // after buying.
        assertEquals(base + "/buy/1001?coupon=30", started(a, TKH5Activity.class).getStringExtra("url"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void failedDetailConvertsAndClosesFailedConvertOpensCouponLink() throws Exception {
        // A server that has lost the item's detail but still converts its link.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /convert succeeds; every other path answers code 1, so the detail request fails
        // while link conversion still works.
        s.createContext("/", ex -> {
            byte[] b = (ex.getRequestURI().getPath().equals("/convert") ? "{\"code\":0,\"data\":{\"item_url\":\"http://127.0.0.1/i\"}}"
                    : "{\"code\":1,\"msg\":\"gone\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        String lost = "http://127.0.0.1:" + s.getAddress().getPort();
        TkReqHelper.BASE_URL = lost;
        TKDetailActivity gone = open(TKDetailActivity.class, new Intent().putExtra("sid", "1001"));
        // A failed detail falls back to converting the item's link, opens it in the H5 screen and
        // finishes the detail.
        assertEquals("http://127.0.0.1/i", started(gone, TKH5Activity.class).getStringExtra("url"));
        assertTrue(gone.isFinishing());
        // Once stopped, the lost address no longer answers, which the second half of this test
        // relies on.
        s.stop(0);

        TkReqHelper.BASE_URL = base;
        TKDetailActivity a = open(TKDetailActivity.class, new Intent().putExtra("sid", "1001"));
        View buy = a.findViewById(R.id.tk_detail_btm_btn_layout);
        await(buy::isShown);
        // Switching to the stopped server only after the detail has loaded makes just the buy-time
        // conversion fail, so the screen falls back to the coupon link served by base.
        TkReqHelper.BASE_URL = lost;
        buy.performClick();
        assertEquals(base + "/coupon/1001", started(a, TKH5Activity.class).getStringExtra("url"));
        assertFalse(a.isFinishing());
    }
}
