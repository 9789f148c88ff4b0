/*
 * Robolectric tests of the ad helpers in a plain activity. They check which network each show
 * picks, how each order rotates the networks, fallback when one network fails, and that splash,
 * banner, flow, screen and video ads appear and close. The chosen network is read back from the ad
 * id text left in the views. The AD ids and flags are static and the tests change them, so every
 * init reloads them from Constants.getID().
 */
package com.by.zhangying.adhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.helper.InformationLeftFlowHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.by.zhangying.adhelper.helper.ScreenHelper;
import com.by.zhangying.adhelper.util.AD;
import com.quarovel.princess.tools.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity a;
    private ViewGroup content;
    private FrameLayout box;
    /**
     * Records video listener events in order: each error message, or "ok" for a success.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Counts close callbacks; splashClosesOnceInEveryOutcome never resets it, so it grows by one
     * per outcome.
     */
    private final int[] closes = {0};
    private final RewardVideoHelper.OnVideoAwardsListener awards = new RewardVideoHelper.OnVideoAwardsListener() {
        public void onVideoError(String msg) {
            log.add(msg);
        }

        public void onVideoSuccess() {
            log.add("ok");
        }
    };

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        content = a.findViewById(android.R.id.content);
        box = new FrameLayout(a);
        init(1);
    }

    /** A fresh start with this order: both networks on, no rotation value stored. */
    private void init(int order) {
        ADHelper.init(a, true, true, order, Constants.getID());
        a.getSharedPreferences("ad", 0).edit().clear().commit();
    }

    private static TextView leaf(View v) {
        // Follows the first child at each level. An empty group yields null and text then throws,
        // which network avoids by checking the child count first.
        while (v instanceof ViewGroup) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return (TextView) v;
    }

    private static String text(View v) {
        return leaf(v).getText().toString();
    }

    private static String network(ViewGroup v) {
        // Gives one letter per show, so a run of shows can be compared as a string such as "PTPT".
        return v.getChildCount() == 0 ? "" : text(v).contains("JRTT") ? "P" : "T";
    }

    @Test
    public void initFillsAdFromTheIds() {
        ADHelper.init(a, false, true, 3, Constants.getID());
        // A second call with the same string must leave the same values, not add to them.
        ADHelper.init(a, false, true, 3, Constants.getID());
        // The id string is expected to be the fourteen ids joined by "-", the seven Tencent ones
        // first and then the seven JRTT ones.
        assertEquals(Constants.getID(), String.join("-", AD.TENCENT_APP_ID, AD.TENCENT_COOPEN_ID,
                AD.TENCENT_BANNER_ID, AD.Tencent_SCREEN_ID, AD.TENCENT_REWARD_VIDEO_ID, AD.TENCENT_INFO_FLOW_ID,
                AD.TENCENT_INFO_FLOW_LEFT_ID, AD.JRTT_APP_ID, AD.JRTT_COOPEN_ID, AD.JRTT_BANNER_ID, AD.JRTT_SCREEN_ID,
                AD.JRTT_REWARD_VIDEO_ID, AD.JRTT_INFO_FLOW_ID, AD.JRTT_INFO_FLOW_LEFT_ID));
        assertFalse(AD.AD_JRTT_OFF);
        assertTrue(AD.AD_Tencent_OFF);
        assertEquals(3, AD.AD_SHOW_ORDER);
    }

    @Test
    public void videoPlaysToRewardAndCloseAlternatingAndFallsBack() {
        // The close listener has already run once when the call returns, so the video finishes
        // inside the call.
        ADHelper.createPageFactory(a).showVideoAD(a, () -> closes[0]++);
        assertEquals(1, closes[0]);
        assertEquals(2, AD.getShareValue(AD.VIDEO)); // Pangolin played
        RewardVideoHelper.create(a).showVideoAd(a, awards);
        assertEquals(1, AD.getShareValue(AD.VIDEO)); // then Tencent
        // With Pangolin's id empty, its attempt fails and Tencent plays instead. log holds just
        // two "ok" entries, so the failed attempt reported no error.
        AD.JRTT_REWARD_VIDEO_ID = "";
        RewardVideoHelper.create(a).showVideoAd(a, awards); // Pangolin fails, Tencent plays
        assertEquals(Arrays.asList("ok", "ok"), log);
    }

    @Test
    public void videoFallsBackOnlyOnceAndOnlyInRotatingOrders() {
        AD.JRTT_REWARD_VIDEO_ID = "";
        AD.TENCENT_REWARD_VIDEO_ID = "";
        RewardVideoHelper.create(a).showVideoAd(a, awards); // both fail: one error, Tencent's
        // init reloads every id, so the emptied Pangolin id has to be cleared again.
        init(3);
        AD.JRTT_REWARD_VIDEO_ID = "";
        RewardVideoHelper.create(a).showVideoAd(a, awards); // order 3 keeps to Pangolin
        // There are only two entries: a fallback that also fails reports a single error, and order
        // 3 reports Pangolin's own failure without trying Tencent.
        assertEquals(Arrays.asList("posId is empty", "app id or code id is empty"), log);
    }

    @Test
    public void bannerShowsInItsContainerAndIsDestroyed() {
        ADHelper.getInstance().showBannerAD(a, box);
        assertEquals(AD.JRTT_BANNER_ID, text(box));
        // The second show replaces the first ad in the box instead of adding beside it.
        ADHelper.getInstance().showBannerAD(a, box);
        assertEquals(1, box.getChildCount());
        assertEquals(AD.TENCENT_BANNER_ID, text(box));
        ADHelper.getInstance().destroyBannerAD();
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void infoFlowShowsAndIsDestroyed() {
        ADHelper.getInstance().showInfoAD(a, box, 30);
        assertEquals(AD.JRTT_INFO_FLOW_ID, text(box));
        ADHelper.getInstance().destroyInfoAD();
        assertEquals(0, box.getChildCount());
        FrameLayout left = new FrameLayout(a);
        InformationLeftFlowHelper.create(a).showInfoLeftAd(left, a, 30);
        assertEquals(AD.JRTT_INFO_FLOW_LEFT_ID, text(left));
    }

    @Test
    public void screenShowsAnInterstitial() {
        ScreenHelper.create(a).showScreenAD(a, 300, 500);
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        assertEquals(AD.JRTT_SCREEN_ID, text(video.findViewById(android.R.id.content)));
        ScreenHelper.create(a).showScreenAD(a, 300, 500);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        TextView ad = leaf(interstitial.findViewById(android.R.id.content));
        assertEquals(AD.Tencent_SCREEN_ID, ad.getText().toString());
        // Clicking the Tencent ad view dismisses its dialog.
        ad.performClick();
        assertFalse(interstitial.isShowing());
    }

    @Test
    public void splashShowsAndItsCloseReachesTheListener() {
        ADHelper.createPageFactory(a).showCoopenAD(a, () -> closes[0]++);
        assertEquals(AD.JRTT_COOPEN_ID, text(content));
        assertEquals(0, closes[0]);
        // The close listener runs only once main-looper time advances; after 5 s the splash view
        // is gone too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, closes[0]);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void splashClosesOnceInEveryOutcome() {
        ADHelper.OnCoopenListener listener = () -> closes[0]++;
        init(2);
        ADHelper.getInstance().showCoopenAD(a, listener);
        leaf(content).performClick(); // skipped
        // Idling after the skip checks that the countdown does not close the splash a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, closes[0]);
        init(3);
        AD.JRTT_COOPEN_ID = ""; // no ad
        ADHelper.getInstance().showCoopenAD(a, listener);
        // There is no looper idling here, because a splash that cannot show closes within the
        // call.
        assertEquals(2, closes[0]);
        init(4);
        AD.AD_Tencent_OFF = false; // network off
        ADHelper.getInstance().showCoopenAD(a, listener);
        assertEquals(3, closes[0]);
        init(0); // no network
        ADHelper.getInstance().showCoopenAD(a, listener);
        assertEquals(4, closes[0]);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void eachOrderRotatesTheNetworks() {
        // These are the networks of four info and four banner shows for each order. Order 0 shows
        // none, 1 and 2 alternate starting with P or T, 3 and 4 each stay on one network, and 5
        // gives P twice and then alternates.
        String[] expected = {"", "PTPT", "TPTP", "PPPP", "TTTT", "PPTP"};
        for (int order = 0; order <= 5; order++) {
            init(order);
            String info = "", banner = "";
            for (int i = 0; i < 4; i++) {
                box.removeAllViews();
                // Info and banner shows are interleaved, yet each must give the whole pattern, so
                // each ad kind keeps its own rotation.
                ADHelper.getInstance().showInfoAD(a, box, 30);
                info += network(box);
                FrameLayout bannerBox = new FrameLayout(a);
                ADHelper.getInstance().showBannerAD(a, bannerBox);
                banner += network(bannerBox);
            }
            assertEquals("order " + order, expected[order], info);
            assertEquals("order " + order, expected[order], banner);
        }
    }
}
