/*
 * Acts as a single SDKInterface that fans each lifecycle call out to a list of instances, in the
 * order their class names appear in the JSON array. loadSDKClasses fills that list once, and every
 * forwarding method then shares it. Only setGLSurfaceView(view, context) and init fill it, so one
 * of them must run before any other method.
 */
package com.quarovel.princess;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.quarovel.princess.service.SDKInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands every call on to the SDK classes that assets/project.json names under "serviceClassPath".
 * The list is read on the first call that brings a Context, which is setGLSurfaceView, made from
 * onCreateView before init.
 */
public class SDKWrapper implements SDKInterface {
    private static final String TAG = "SDKWrapper";
    private static final SDKWrapper instance = new SDKWrapper();
    /**
     * Null until the first load, and non-null from then on even if loading failed.
     */
    private List<SDKInterface> sdkClasses;

    public static SDKWrapper getInstance() {
        return instance;
    }

    private void loadSDKClasses(Context context) {
        // Loads once; a later context is ignored.
        if (sdkClasses != null) {
            return;
        }
        // Set before parsing, so a failure below leaves an empty or partial list rather than null,
        // and the load is not retried.
        sdkClasses = new ArrayList<>();
        try {
            String json = AppActivity.getString(context.getAssets().open("project.json"));
            for (String name : JSON.parseObject(json).getJSONArray("serviceClassPath").toJavaList(String.class)) {
                // Each name needs a no-argument constructor and must implement SDKInterface. If
                // one name fails, the classes before it stay in the list and those after it are
                // skipped.
                sdkClasses.add((SDKInterface) Class.forName(name).newInstance());
            }
        } catch (Exception e) {
            // Failures are only logged, and the app goes on with whatever classes loaded.
            Log.e(TAG, "loadSDKClasses: " + e);
        }
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        loadSDKClasses(context);
        // Hands off to the one-argument overload, which needs the list loaded just above.
        setGLSurfaceView(view);
    }

    @Override
    public void setGLSurfaceView(GLSurfaceView view) {
        // Calls go out in list order; an exception thrown by one SDK stops the rest for that call.
        for (SDKInterface sdk : sdkClasses) {
            sdk.setGLSurfaceView(view);
        }
    }

    @Override
    public void init(Context context) {
        // Loads here too, in case init comes before setGLSurfaceView.
        loadSDKClasses(context);
        for (SDKInterface sdk : sdkClasses) {
            sdk.init(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onPause();
        }
    }

    @Override
    public void onRestart() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onStart();
        }
    }

    @Override
    public void onStop() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onStop();
        }
    }
}
