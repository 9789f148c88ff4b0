/*
 * Calls TkReqHelper request methods directly against a fresh ShopServer per test and checks the
 * raw callback data, parsed with fastjson. Categories arrive on the main thread, the server
 * filters, sorts and pages goods lists, and both an error answer and an unreachable server reach
 * onError. setUp points BASE_URL at the server; tearDown stops it and restores the URL captured
 * when the test instance was built, so no test leaves its address behind.
 */
package com.zx.taokesdk.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zx.taokesdk.TaoKeSDK;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKHdkSuperCategory;
import com.zx.taokesdk.core.bean.TkCatBean;
import com.zx.taokesdk.core.cb.TKGenericDataCallback;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.cb.TKReqCallback;
import com.zx.taokesdk.core.util.BeanUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import servers.ShopServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopDataRequestTest {

    /** Records what reached the callback, and on which thread. */
    static class Rec extends TKGenericListCallback {
        /**
         * Only the latest call is kept; thread turning non-null is the done signal the tests
         * await.
         */
        String data, code;
        Exception e;
        Thread thread;

        @Override
        public void onSuccess(String data) {
            this.data = data;
            thread = Thread.currentThread();
        }

        @Override
        public void onError(String code, Exception e) {
            this.code = code;
            this.e = e;
            thread = Thread.currentThread();
        }
    }

    /**
     * Unlike ShopDetailTest.await this does not assert, so a timeout after about 5 s shows up as a
     * failed assertion or null data in the caller.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // idle() runs every queued main task, which is how callbacks posted to the main thread
            // get delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Read per instance before setUp overwrites the static, so tearDown can put it back.
     */
    private final String defaultUrl = TkReqHelper.BASE_URL;

    @Before
    public void setUp() throws Exception {
        TaoKeSDK.initSDK(RuntimeEnvironment.getApplication(), "u");
        TkReqHelper.BASE_URL = "http://127.0.0.1:" + ShopServer.start(0);
    }

    @After
    public void tearDown() {
        ShopServer.stop();
        TkReqHelper.BASE_URL = defaultUrl;
    }

    private List<String> ids(int page, int size, String keyword, String cid, int otype) throws Exception {
        Rec r = new Rec();
        TkReqHelper.getHdkSubcatList(page, size, keyword, cid, otype, r);
        await(() -> r.thread != null);
        List<String> ids = new ArrayList<>();
        // Only the ids are kept, in server order, so comparing their string form checks filtering,
        // order and paging at once.
        for (TKHdkGoodsItem item : JSON.parseArray(r.data, TKHdkGoodsItem.class)) ids.add(item.goodsId);
        return ids;
    }

    @Test
    public void categoriesLoadOnTheMainThread() throws Exception {
        Rec r = new Rec();
        TkReqHelper.getHdkCatList(r);
        await(() -> r.thread != null);
        // Matching the test's own thread means the callback was posted to the main looper, which
        // the test thread runs under Robolectric.
        assertSame(Thread.currentThread(), r.thread);
        List<TkCatBean> cats = BeanUtil.hdkCategoryToTkCatList(JSON.parseArray(r.data, TKHdkSuperCategory.class));
        assertEquals("女装", cats.get(0).getCname());
        assertEquals(8, cats.get(0).getSubcategories().size());
    }

    @Test
    public void goodsAreFilteredSortedAndPaged() throws Exception {
        // category 1 by price after coupon: 45, 49.9, 64 | 69, 74, 99 ...
        assertEquals("[1004, 1003, 1006]", ids(1, 3, "", "1", 1).toString());
        // Page 2 of size 3 continues at the fourth cheapest, 69.
        assertEquals("[1005, 1009, 1001]", ids(2, 3, "", "1", 1).toString());
        assertEquals("[1007, 1002]", ids(1, 2, "", "1", 2).toString());
        // all categories by sales
        assertEquals("[2001, 3004]", ids(1, 2, null, "0", 4).toString());
        // keyword matches titles and subcategory names; overall order is the catalogue's
        assertEquals("[1001, 1002, 1006]", ids(1, 10, "裙", "1", 0).toString());
        // Paging past the three matches gives an empty list rather than an error.
        assertEquals("[]", ids(2, 10, "裙", "1", 0).toString());
    }

    @Test
    public void serverDownOrErrorAnswerReachesOnError() throws Exception {
        // an unknown id gets the server's error answer, for each kind of callback
        Rec same = new Rec();
        TkReqHelper.samelist(1, 10, "nope", same);
        // Single-element arrays let the anonymous callbacks store results the await lambda can
        // read, since captured locals must be effectively final.
        String[] detail = new String[1];
        TkReqHelper.getDetail("nope", new TKGenericDataCallback() {
            @Override
            public void onError(String code, Exception e) {
                detail[0] = code + " " + e.getMessage();
            }
        });
        int[] video = new int[1];
        TkReqHelper.getDuoYinItems("nope", 1, new TKReqCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(int code, Exception e) {
                video[0] = code;
            }
        });
        // The three requests run together; one await waits for every callback.
        await(() -> same.thread != null && detail[0] != null && video[0] != 0);
        assertEquals("1", same.code);
        // The data callback gets the server's code, with the server's message as the exception
        // message.
        assertEquals("1 no such item: nope", detail[0]);
        assertEquals(1, video[0]);

        int closed;
        // Binding port 0 and closing the socket at once leaves a port that is almost surely
        // unused, so the next request cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        TkReqHelper.BASE_URL = "http://127.0.0.1:" + closed;
        Rec down = new Rec();
        TkReqHelper.getHdkCatList(down);
        await(() -> down.thread != null);
        // A connection failure reports code "-1" with an exception, unlike server error answers,
        // which carry the server's own code.
        assertEquals("-1", down.code);
        assertNotNull(down.e);
    }
}
