/*
 * Drives AppActivity under Robolectric against an AdSwitchServer started on a new port for each
 * test. It reads back the scripts the activity sends to the game through
 * Cocos2dxJavascriptJavaBridge.scripts and the log lines it writes under the kd tag. Each test
 * starts the activity, usually grants its permissions and calls policeAgree, then uses waitFor to
 * wait while background answers are delivered by idling the main looper. The static server url,
 * script list and ad order outlive each test, so setUp resets them.
 */
package com.quarovel.princess;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.zhangying.adhelper.https.ADRequestManager;
import com.by.zhangying.adhelper.util.AD;
import com.quarovel.princess.tools.Constants;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import servers.AdSwitchServer;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    static final List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;

    @Before
    public void setUp() throws Exception {
        // Points the request manager at the server just started, using the port that start
        // returns.
        ADRequestManager.SERVER = "http://127.0.0.1:" + AdSwitchServer.start(0) + "/";
        scripts.clear();
        Constants.AD_SHOW_ORDER = 0;
    }

    static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 250 rounds of 20 ms, about 5 s in all, idling the main looper in each round
        // so callbacks posted from network threads can run. The final assert makes a timeout fail
        // the test.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** What AppActivity logged about the switch answers. */
    static List<String> kd() {
        return ShadowLog.getLogsForTag("kd").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** The game agrees, and the user refuses every permission for good: the dialog that follows. */
    static Dialog refuse(AppActivity a) {
        AppActivity.policeAgree(1);
        // policeAgree asks for permissions, and the shadow keeps the last request. That request is
        // answered with every permission denied.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        int[] denied = new int[r.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, denied);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startCoversTheGameWithTheSplashUntilTimedOutOrHidden() {
        AppActivity a = start();
        ViewGroup content = a.findViewById(android.R.id.content);
        // The splash is expected as the content view's second child, drawn over the first and
        // filling its height.
        View splash = content.getChildAt(1);
        assertTrue(splash instanceof ImageView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        assertNotNull(a.findViewById(R.id.ban_ad_container));
        assertNotNull(a.findViewById(R.id.info_ad_container));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(8800));
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The splash is still shown at 8800 ms but gone 200 ms later, so its timeout falls between
        // 8.8 s and 9 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, splash.getVisibility());

        View early = ((ViewGroup) start().findViewById(android.R.id.content)).getChildAt(1);
        assertEquals(View.VISIBLE, early.getVisibility());
        // A second activity's splash is hidden by the static hideSplash without waiting for the
        // timeout.
        AppActivity.hideSplash();
        assertEquals(View.GONE, early.getVisibility());
    }

    @Test
    public void showPoliceShowsTheAgreementOrThePolicy() {
        start();
        AppActivity.showPolice(1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("用户协议", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tv_content)).getText().toString().contains("欢迎使用本游戏"));
        AppActivity.showPolice(2);
        d = ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tv_content)).getText().toString().contains("我们重视您的隐私"));
    }

    @Test
    public void policeAgreeWithPermissionsAsksBothSwitchesThenStartsTheGameAfterTheSplashAd() throws Exception {
        // Set to true first, so the final assertFalse proves that the second switch's answer of
        // code 0 cleared it.
        AD.AD_Tencent_OFF = true;
        AppActivity a = start();
        shadowOf(a.getApplication()).grantPermissions(a.getPermissions());
        AppActivity.policeAgree(1);
        waitFor(() -> scripts.contains("cc.find('start').getComponent('Start').startGame()"));
        // Both switch answers are logged in request order: code 1 first, then code 0 for the
        // second switch.
        assertEquals(asList("code = 1", "Tencetcode = 0"), kd());
        assertFalse(AD.AD_Tencent_OFF);
    }

    @Test
    public void withNoSwitchAnswerTheGameStillStartsAfterTheSplashAd() throws Exception {
        // Nothing listens on port 1, so both switch requests fail and the second log line reports
        // the failure.
        ADRequestManager.SERVER = "http://127.0.0.1:1/";
        AppActivity a = start();
        shadowOf(a.getApplication()).grantPermissions(a.getPermissions());
        AppActivity.policeAgree(1);
        waitFor(() -> scripts.contains("cc.find('start').getComponent('Start').startGame()"));
        assertTrue(kd().get(1).startsWith("onTencentOffFail = "));
    }

    @Test
    public void aPermanentRefusalShowsTheDialogWhoseCancelStillAsksTheSwitches() throws Exception {
        Dialog d = refuse(start());
        assertTrue(d.isShowing());
        d.findViewById(R.id.permission_cancel).performClick();
        assertFalse(d.isShowing());
        // Cancelling the dialog still lets the switch requests run through to the second answer.
        waitFor(() -> kd().contains("Tencetcode = 0"));
    }

    @Test
    public void showZyAdWithAdsOffRewardsAtOnce() {
        start();
        AppActivity.showZyAd("cfg", "reward()", 0, 1);
        // With AD_SHOW_ORDER 0, the reward script is sent at once and nothing else is sent.
        assertEquals(asList("reward()"), scripts);
    }

    @Test
    public void showZyAdWithAnOrderShowsVideoBannerAndInfo() throws Exception {
        Constants.AD_SHOW_ORDER = 1;
        AppActivity a = start();
        shadowOf(a.getApplication()).grantPermissions(a.getPermissions());
        AppActivity.policeAgree(1);
        // Waits for the second switch answer before any ad call is made.
        waitFor(() -> kd().contains("Tencetcode = 0"));
        AppActivity.showZyAd("cfg", "reward()", 0, 1);
        assertEquals(asList("reward()"), scripts);
        for (int atype = 1; atype <= 2; atype++) {
            // Type 1 uses the banner container and its close button, and type 2 uses the info
            // container. A last argument of 1 shows the ad and 0 hides it.
            ViewGroup box = a.findViewById(atype == 1 ? R.id.ban_ad_container : R.id.info_ad_container);
            View close = a.findViewById(atype == 1 ? R.id.ban_ad_close : R.id.info_ad_close);
            assertFalse(close.isShown());
            AppActivity.showZyAd("cfg", "reward()", atype, 1);
            shadowOf(getMainLooper()).idle();
            // isShown also requires every ancestor to be visible, so this proves the container
            // itself was made visible.
            assertTrue(box.isShown() && close.isShown());
            // Pangolin's turn under order 1: its plain ad shows the slot id.
            assertTrue(((TextView) box.getChildAt(box.getChildCount() - 1)).getText().toString().startsWith("YOUR_JRTT_"));
            AppActivity.showZyAd("cfg", "reward()", atype, 0);
            shadowOf(getMainLooper()).idle();
            assertFalse(box.isShown() || close.isShown());
            // The ad is shown again and then closed with its own button, which must hide both the
            // box and the button.
            AppActivity.showZyAd("cfg", "reward()", atype, 1);
            shadowOf(getMainLooper()).idle();
            close.performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(box.isShown() || close.isShown());
        }
    }

    @Test
    public void theBackKeySendsTheExitPromptsOncePerPress() {
        AppActivity a = start();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // One down event and one up event are expected to give each exit script exactly once, not
        // once per event.
        assertEquals(asList("cc.find('Game').getComponent('game').showExit()",
                "cc.find('view').getComponent('view').showExit()"), scripts);
    }

    @Test
    public void getVersionNameIsTheManifests() {
        start();
        assertEquals("1.0", AppActivity.getVersionName());
    }

    @Test
    public void theAppActivityPreInitialisesAnalyticsWithTheManifestsKey() {
        // Cleared first, so the assertion passes only if creating App sets the key.
        UMConfigure.sAppkey = null;
        Robolectric.buildActivity(App.class).setup();
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.sAppkey);
    }
}
