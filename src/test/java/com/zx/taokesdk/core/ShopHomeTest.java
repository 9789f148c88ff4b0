/*
 * Drives the shop screens under Robolectric against the shop server that serve starts before each
 * test. It covers the home with its header, H5 page and category tabs, a category page, search and
 * the keyword list. Each network step is followed by settle or await, which wait for OkHttp calls
 * to end and let the main looper run what the answers posted, before list sizes and item sids are
 * checked. List taps go through click and started, so the detail and search screens are built from
 * intents the app itself made.
 */
package com.zx.taokesdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zx.taokesdk.core.activity.ShopDetailTest.await;
import static com.zx.taokesdk.core.activity.ShopDetailTest.count;
import static com.zx.taokesdk.core.activity.ShopDetailTest.idle;
import static com.zx.taokesdk.core.activity.ShopDetailTest.serve;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.by.zhangying.adhelper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.activity.TKCategoryActivity;
import com.zx.taokesdk.core.activity.TKDetailActivity;
import com.zx.taokesdk.core.activity.TKH5Activity;
import com.zx.taokesdk.core.activity.TKSearchActivity;
import com.zx.taokesdk.core.activity.TKShopHomeActivity;
import com.zx.taokesdk.core.fragment.TKHomeFragment;
import com.zx.taokesdk.core.fragment.TkTypeFragment;
import com.zx.taokesdk.core.util.widget.magic.TabTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The shop home, a category page, search and the keyword list, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    /** Waits for the requests under way and what their answers schedule. */
    static void settle() throws InterruptedException {
        // No calls in flight on OkHttp's dispatcher means every request has its answer. Idling for
        // a second then runs the callbacks and short delays that those answers posted.
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks view id in the item at position, as a tap on it would. */
    static void click(RecyclerView rv, int position, int id) {
        // Idling first lets the list lay out, since a view holder is only found for a position
        // that is bound.
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    static Intent started(Activity a, Class<?> c) {
        // Pops the next intent the shadow recorded, checks its target class and returns it so its
        // extras can be read.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Taps the sort button; the list is cleared on release, so the wait ends with the reload. */
    static void sort(View button, RecyclerView list, int n) throws InterruptedException {
        // Sends real down and up events 50 ms apart at (5, 5) instead of a click, so the button's
        // touch handling sees a release.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        await(() -> count(list) == n);
    }

    static Intent firstGoods(Activity a, RecyclerView list) {
        // Taps the first goods cell, which is expected to open TKDetailActivity.
        click(list, 0, R.id.tk_my_same_layout);
        return started(a, TKDetailActivity.class);
    }

    static String firstSid(Activity a, RecyclerView list) {
        return firstGoods(a, list).getStringExtra("sid");
    }

    /** Opens the detail that a list tap started and waits for its goods to show. */
    static TKDetailActivity detail(Intent tapped) throws InterruptedException {
        // The detail is built from the tapped intent, so it gets the extras the list put there. A
        // non-empty title shows that its goods have loaded.
        TKDetailActivity d = Robolectric.buildActivity(TKDetailActivity.class, tapped).setup().get();
        await(() -> ((TextView) d.findViewById(R.id.tk_detail_info_title)).length() > 0);
        idle();
        return d;
    }

    public static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Forty moves, 100 ms apart, each add dy/40. With dy of -1500, every step lifts the finger
        // 37.5 px, and the release comes at y 300+dy after 5 s.
        for (int i = 1; i <= 40; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 40f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        idle();
    }

    private TKShopHomeActivity openHome() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaoKeUtil.startTKShopHome(host, new HeadConfig(Color.WHITE, Color.RED, Color.GRAY));
        // Built from the intent that startTKShopHome recorded, so the HeadConfig colours reach the
        // home.
        TKShopHomeActivity home = Robolectric.buildActivity(TKShopHomeActivity.class, started(host, TKShopHomeActivity.class)).setup().get();
        ViewPager pager = home.findViewById(R.id.tk_main_view_pager);
        // Four pages are expected once the server's categories have been added.
        await(() -> pager.getAdapter().getCount() == 4);
        idle();
        return home;
    }

    /** Switches to the category tab at position and returns its page. */
    private static TkTypeFragment category(TKShopHomeActivity home, int position) {
        ((ViewPager) home.findViewById(R.id.tk_main_view_pager)).setCurrentItem(position);
        idle();
        // Category pages are child fragments of the TKHomeFragment, which is found by its
        // class-name tag. They are matched on their position argument, and no match fails the
        // test.
        Fragment homeFragment = home.getSupportFragmentManager().findFragmentByTag(TKHomeFragment.class.getName());
        for (Fragment f : homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof TkTypeFragment && f.getArguments().getInt("position") == position) return (TkTypeFragment) f;
        }
        throw new AssertionError();
    }

    private static void titles(View v, List<TabTitleView> out) {
        // Collects titles depth-first, so they come out in layout order.
        if (v instanceof TabTitleView) out.add((TabTitleView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) titles(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void homeOpensWithHeaderH5PageAndCategoryTabs() throws Exception {
        TKShopHomeActivity home = openHome();
        assertTrue(home.findViewById(R.id.tk_home_main_search_layout).isShown());
        assertEquals("https://sdk.example/tkSdk/", shadowOf((android.webkit.WebView) home.findViewById(R.id.tk_h5_web_view)).getLastLoadedUrl());
        List<TabTitleView> tabs = new ArrayList<>();
        titles(home.findViewById(R.id.tk_main_magic_indicator), tabs);
        List<String> names = new ArrayList<>();
        for (TabTitleView t : tabs) names.add(t.getText().toString());
        assertEquals(Arrays.asList("精选", "女装", "美食", "数码"), names);
        // The selected tab takes HeadConfig's second colour, red.
        assertEquals(Color.RED, tabs.get(0).getCurrentTextColor());

        // A tap on a tab switches the page, and the titles follow the pager.
        tabs.get(2).performClick();
        idle();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.tk_main_view_pager)).getCurrentItem());
        assertEquals(Color.RED, tabs.get(2).getCurrentTextColor());
        // The tab that was selected before falls back to the third colour, gray.
        assertEquals(Color.GRAY, tabs.get(0).getCurrentTextColor());

        home.findViewById(R.id.tk_main_scroll_btn).performClick();
        started(home, TKH5Activity.class);
        home.findViewById(R.id.tk_home_main_search_layout).performClick();
        started(home, TKSearchActivity.class);

        // A pull after leaving the H5 page closes at once.
        closesPullAwayFromItsPage(home);
        // Recreated by the system, the home keeps its header colour.
        TKShopHomeActivity again = Robolectric.buildActivity(TKShopHomeActivity.class, home.getIntent()).setup().recreate().get();
        // White is HeadConfig's first colour, and the header keeps it after recreate.
        assertEquals(Color.WHITE, ((ColorDrawable) again.findViewById(R.id.tk_main_header).getBackground()).getColor());
    }

    private static void closesPullAwayFromItsPage(Activity a) throws InterruptedException {
        ((android.webkit.WebView) a.findViewById(R.id.tk_h5_web_view)).loadUrl("about:blank");
        SmartRefreshLayout pull = a.findViewById(R.id.tk_h5_smart_refresh);
        // autoRefresh returns true when the pull starts. With a blank page loaded, the state is
        // expected to return to None without a reload.
        assertTrue(pull.autoRefresh(0));
        await(() -> pull.getState() == RefreshState.None);
    }

    @Test
    public void categoryPageShowsSubcategoriesAndSortsPagesRefreshesGoods() throws Exception {
        TKShopHomeActivity home = openHome();
        TkTypeFragment page = category(home, 1);
        View v = page.getView();
        RecyclerView subs = v.findViewById(R.id.tk_type_subcat_recycler);
        RecyclerView goods = v.findViewById(R.id.tk_type_child_recycler);
        // The first page of this category holds ten goods.
        await(() -> count(goods) == 10);
        // 女装 has 8 subcategories: 7 and the expand cell, then all 8 and the collapse cell.
        assertEquals(8, count(subs));
        click(subs, 7, R.id.tk_type_sub_layout);
        // Tapping the expand cell at position 7 shows all eight subcategories plus a collapse cell
        // at 8. Tapping that cell goes back to eight cells.
        assertEquals(9, count(subs));
        click(subs, 8, R.id.tk_type_sub_layout);
        assertEquals(8, count(subs));

        View sale = v.findViewById(R.id.tk_type_sort_tbsale), price = v.findViewById(R.id.tk_type_sort_tbprice);
        assertTrue(sale.isShown());
        assertEquals("1001", firstSid(home, goods));
        sort(sale, goods, 10);
        // Each sort reloads the list and changes the first goods. It is 1001 by default, 1003 by
        // sales, 1004 by price, 1007 by price again, and 1001 after tk_type_sort_tbrq.
        assertEquals("1003", firstSid(home, goods));
        sort(price, goods, 10);
        assertEquals("1004", firstSid(home, goods));
        sort(price, goods, 10);
        assertEquals("1007", firstSid(home, goods));
        sort(v.findViewById(R.id.tk_type_sort_tbrq), goods, 10);
        assertEquals("1001", firstSid(home, goods));
        // A cancelled touch on a sort button leaves the list.
        long t = SystemClock.uptimeMillis();
        sale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sale.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        settle();
        // ACTION_CANCEL is not a release, so no reload starts and the ten goods stay.
        assertEquals(10, count(goods));

        // Page 2 is empty: the list stays and paging stops until a refresh. (autoLoadMore is
        // refused once there is no more data.)
        SmartRefreshLayout more = v.findViewById(R.id.tk_type_smart_recycler);
        page.onLoadMore(more);
        settle();
        // The empty page 2 ends paging, so autoLoadMore is refused and the list keeps its ten
        // goods.
        assertFalse(more.autoLoadMore());
        assertEquals(10, count(goods));
        // A pull reloads the list from page 1 into the adapter.
        ((BaseQuickAdapter) goods.getAdapter()).setNewData(new ArrayList<>());
        assertTrue(more.autoRefresh(0));
        settle();
        await(() -> count(goods) == 10);
        // After the refresh, paging works again.
        assertTrue(more.autoLoadMore());

        // 美食 has 4 subcategories and no expand cell: a tap on the last one picks it.
        View food = category(home, 2).getView();
        RecyclerView foodSubs = food.findViewById(R.id.tk_type_subcat_recycler), foodGoods = food.findViewById(R.id.tk_type_child_recycler);
        await(() -> count(foodGoods) == 6);
        assertEquals(4, count(foodSubs));
        // Position 3 is the fourth and last subcategory, a plain cell since this category has no
        // expand cell.
        click(foodSubs, 3, R.id.tk_type_sub_layout);
        // Under 4 goods for the whole category repeats the request with the subcategory name.
        settle();
        settle();
        // Two settles cover the first answer and the repeated request, after which one goods item,
        // 2006, is left.
        assertEquals(1, count(foodGoods));
        assertEquals("2006", firstSid(home, foodGoods));
    }

    @Test
    public void goodsListScrollsOnWithItsPage() throws Exception {
        View v = category(openHome(), 1).getView();
        RecyclerView parent = v.findViewById(R.id.tk_type_recycler), goods = v.findViewById(R.id.tk_type_child_recycler);
        await(() -> count(goods) == 10);
        drag(parent, -1500);
        // Dragging up by 1500 px takes the outer list to its end and scrolls the goods list as
        // well, so the goods list can now scroll back.
        assertFalse(parent.canScrollVertically(1));
        assertTrue(goods.canScrollVertically(-1));
        drag(parent, 3000);
        assertFalse(goods.canScrollVertically(-1));
        // Dragging down by 3000 px returns both lists to the top.
        assertFalse(parent.canScrollVertically(-1));
    }

    @Test
    public void searchListsSuggestionsAndOpensTheKeywordList() throws Exception {
        TKSearchActivity search = Robolectric.buildActivity(TKSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.tk_search_input);
        RecyclerView list = search.findViewById(R.id.tk_search_recycler);
        input.setText("连");
        // Typing one character fetches two suggestions from the server.
        await(() -> count(list) == 2);
        click(list, 0, R.id.tk_srch_asso_text);
        // The tapped suggestion's text becomes the keyword extra of the keyword list.
        assertEquals("连衣裙", started(search, TKCategoryActivity.class).getStringExtra("keyword"));

        input.setText("耳机");
        // The keyboard's search action starts the keyword list with the typed text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("耳机", started(search, TKCategoryActivity.class).getStringExtra("keyword"));

        input.setText(" ");
        assertEquals(0, count(list));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Blank input clears the suggestions, and the search action then starts nothing.
        assertNull(shadowOf(search).getNextStartedActivity());

        // The shop tab's page has the other search bar.
        ActivityController<FragmentActivity> shop = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = shop.get();
        // commitNow adds the shop fragment at once, so its views can be found straight after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TaoKeUtil.getTKFragment(TaoKeUtil.TK_FRAGMENT_FIRST)).commitNow();
        host.findViewById(R.id.tk_fg_sh_search_layout).performClick();
        started(host, TKSearchActivity.class);
        closesPullAwayFromItsPage(host);
        // Recreated by the system, the page loads its url again.
        android.webkit.WebView web = shop.recreate().get().findViewById(R.id.tk_h5_web_view);
        // After recreate, the page is expected to load its url again.
        assertEquals("https://h5.sdkhost.example/tkSdk/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void keywordListSortsPagesAndOpensDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TKCategoryActivity.class).putExtra("keyword", "耳机");
        TKCategoryActivity cate = Robolectric.buildActivity(TKCategoryActivity.class, intent).setup().get();
        RecyclerView goods = cate.findViewById(R.id.cate_recycler);
        // Two goods are expected for this keyword.
        await(() -> count(goods) == 2);
        assertEquals("耳机", ((TextView) cate.findViewById(R.id.act_cate_title)).getText().toString());
        Intent rebate = firstGoods(cate, goods);
        assertEquals("3001", rebate.getStringExtra("sid"));
        // Sorting by price puts 3002, the goods without a rebate, first.
        sort(cate.findViewById(R.id.tk_type_sort_tbprice), goods, 2);
        Intent none = firstGoods(cate, goods);
        assertEquals("3002", none.getStringExtra("sid"));
        // The server's rebate of 1890 fen reaches the detail through the tap; goods without one show none.
        TKDetailActivity d = detail(rebate);
        assertTrue(d.findViewById(R.id.tk_detail_info_fcode_layout).isShown());
        // 1890 fen divided by 100 gives 18.9, shown on the second line.
        assertEquals("下单后约返\n￥18.9", ((TextView) d.findViewById(R.id.tk_detail_info_fcode)).getText().toString());
        assertFalse(detail(none).findViewById(R.id.tk_detail_info_fcode_layout).isShown());

        SmartRefreshLayout more = cate.findViewById(R.id.cate_smart);
        cate.onLoadMore(more);
        settle();
        // An empty next page ends paging here as well.
        assertFalse(more.autoLoadMore());
        assertEquals(2, count(goods));
        // A cancelled touch on a sort button leaves the list; a new sort pages again.
        View rq = cate.findViewById(R.id.tk_type_sort_tbrq);
        long t = SystemClock.uptimeMillis();
        rq.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        rq.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        settle();
        assertEquals(2, count(goods));
        // A real sort reloads the list and turns paging back on.
        sort(rq, goods, 2);
        assertTrue(more.autoLoadMore());
        settle();
        // A pull reloads page 1 and closes the header.
        assertTrue(more.autoRefresh(0));
        settle();
        // Waiting for None shows that the header closed after the pull, and the reload keeps two
        // goods.
        await(() -> more.getState() == RefreshState.None);
        assertEquals(2, count(goods));
    }
}
