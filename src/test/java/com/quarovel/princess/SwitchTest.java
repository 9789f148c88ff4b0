/*
 * Checks ADRequestManager's two switch requests against an AdSwitchServer started for each test,
 * and the permission paths through AppActivity and PermissionUtil. Callbacks append to the shared
 * got list. Switches prefixes any callback that runs off the main looper, so matching the exact
 * expected lists also proves delivery on the main thread. Each request waits for its answer before
 * the next one starts, so got keeps the call order.
 */
package com.quarovel.princess;

import static com.quarovel.princess.ShellTest.refuse;
import static com.quarovel.princess.ShellTest.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;

import com.by.zhangying.adhelper.https.ADRequestManager;
import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;
import com.by.zhangying.adhelper.util.PermissionUtil;
import com.qw.soul.permission.InitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import servers.AdSwitchServer;

@RunWith(RobolectricTestRunner.class)
public class SwitchTest {
    final List<String> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Starts a new server on its own port for each test and points the static url at it.
        ADRequestManager.SERVER = "http://127.0.0.1:" + AdSwitchServer.start(0) + "/";
    }

    class Switches implements OnOFFListener, OnTencentOFFListener {
        void on(String s) {
            got.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "off main: ") + s);
        }

        public void onOffSuccess(int code) { on("jrtt " + code); }
        public void onOffFail(int code, String msg) { on("jrtt fail " + code + " " + msg); }
        public void onTencentOffSuccess(int code) { on("tencent " + code); }
        public void onTencentOffFail(int code, String msg) { on("tencent fail " + code + " " + msg); }
    }

    @Test
    public void theSwitchRequestsReachBothCallbacks() throws Exception {
        Switches s = new Switches();
        ADRequestManager m = ADRequestManager.getInstance();
        m.requestOFF(s, "YOUR_APP_ID");
        waitFor(() -> got.size() == 1);
        m.requestTencentOFF(s, "YOUR_APP_ID");
        waitFor(() -> got.size() == 2);
        m.requestOFF(s, "NO_SUCH_ID");
        waitFor(() -> got.size() == 3);
        m.requestTencentOFF(s, "NO_SUCH_ID");
        waitFor(() -> got.size() == 4);
        // A known id answers 1 and then 0, while an unknown id fails on both callbacks with the
        // server's 404 code and message.
        assertEquals(asList("jrtt 1", "tencent 0", "jrtt fail 404 unknown app id NO_SUCH_ID",
                "tencent fail 404 unknown app id NO_SUCH_ID"), got);
        // Nothing listens on port 1, so the connection fails and the reported code is -1.
        ADRequestManager.SERVER = "http://127.0.0.1:1/";
        m.requestOFF(s, "YOUR_APP_ID");
        waitFor(() -> got.size() == 5);
        assertTrue(got.get(4).startsWith("jrtt fail -1 "));
    }

    @Test
    public void thePermissionDialogsAskAgainButtonRequestsAgainAndCloses() {
        AppActivity a = ShellTest.start();
        Dialog d = refuse(a);
        // Kept before the click, so a different request object afterwards proves that the button
        // asked again.
        ShadowActivity.PermissionsRequest first = shadowOf(a).getLastRequestedPermission();
        d.findViewById(R.id.permission_ok).performClick();
        assertFalse(d.isShowing());
        assertNotSame(first, shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void permissionUtilReportsAllGrantedOrRefused() {
        Robolectric.setupContentProvider(InitProvider.class); // the system does this at app start
        AppActivity a = ShellTest.start();
        String[] perms = {"android.permission.READ_PHONE_STATE"};
        PermissionUtil.OnRequestPermissionListener l = new PermissionUtil.OnRequestPermissionListener() {
            public void onPermissionAllAgree() { got.add("agree"); }
            public void onPermissionDisAgree() { got.add("disagree"); }
            public void onPermissionNoHint() { got.add("no hint"); }
        };
        // With a rationale, the refusal is reported as disagree. Without one, the refusal counts
        // as final and is reported as no hint.
        for (boolean rationale : new boolean[]{true, false}) {
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], rationale);
            PermissionUtil.requestPermission(a, perms, l);
            // Runs the posted work that adds the permission fragment before the test looks it up
            // by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = a.getFragmentManager().findFragmentByTag("soul_permission");
            // Answers request code 1 with -1, which is the platform's PERMISSION_DENIED.
            f.onRequestPermissionsResult(1, perms, new int[]{-1});
        }
        shadowOf(a.getApplication()).grantPermissions(perms);
        // The permission is already granted, so the listener gets agree with no looper idle,
        // meaning the answer is synchronous.
        PermissionUtil.requestPermission(a, perms, l);
        assertEquals(asList("disagree", "no hint", "agree"), got);
    }
}
