// Replacement for the SoulPermission runtime-permission helper (not served): checks permissions,
// asks the current activity for the missing ones through a headless fragment, and reports either
// all granted or the refused ones. InitProvider (manifest) lets it follow the current activity.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {

    private static final SoulPermission instance = new SoulPermission();
    private Activity topActivity;

    public static SoulPermission getInstance() {
        return instance;
    }

    static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                instance.topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                instance.topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (instance.topActivity == activity) {
                    instance.topActivity = null;
                }
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        if (refused(topActivity, permissions.names).isEmpty()) {
            listener.onAllPermissionOk(granted(permissions.names));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.names = permissions.names;
        fragment.listener = listener;
        topActivity.getFragmentManager().beginTransaction().add(fragment, "soul_permission").commitAllowingStateLoss();
    }

    private static List<Permission> refused(Context context, String[] names) {
        List<Permission> refused = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                refused.add(new Permission(name));
            }
        }
        return refused;
    }

    private static Permission[] granted(String[] names) {
        Permission[] all = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            all[i] = new Permission(names[i]);
        }
        return all;
    }

    /** Asks for the missing permissions and reports once the user has answered. */
    public static class RequestFragment extends Fragment {

        String[] names;
        CheckRequestPermissionsListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            List<String> missing = new ArrayList<>();
            for (Permission p : refused(getActivity(), names)) {
                missing.add(p.permissionName);
            }
            requestPermissions(missing.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Checked again rather than read from grantResults, which is empty when the request is cancelled.
            List<Permission> refused = refused(getActivity(), names);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (refused.isEmpty()) {
                listener.onAllPermissionOk(granted(names));
            } else {
                listener.onPermissionDenied(refused.toArray(new Permission[0]));
            }
        }
    }
}
