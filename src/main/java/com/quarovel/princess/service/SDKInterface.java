package com.quarovel.princess.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Callbacks named after Activity lifecycle events, so an implementation can be driven from a host
 * Activity. init takes the Context to use before any other callback runs.
 */
public interface SDKInterface {
    void init(Context paramContext);

    void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

    void onBackPressed();

    void onConfigurationChanged(Configuration paramConfiguration);

    void onDestroy();

    void onNewIntent(Intent paramIntent);

    void onPause();

    void onRestart();

    void onRestoreInstanceState(Bundle paramBundle);

    void onResume();

    void onSaveInstanceState(Bundle paramBundle);

    void onStart();

    void onStop();

    /**
     * Hands over the GL view so an implementation can reach it after init.
     */
    void setGLSurfaceView(GLSurfaceView paramGLSurfaceView);
}
