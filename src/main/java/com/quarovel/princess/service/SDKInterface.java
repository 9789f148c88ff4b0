/*
 * Contract for an SDK adapter: it receives a Context through init, gets each Activity lifecycle,
 * result, back-press, new-intent and state save/restore callback forwarded to it, and is handed
 * the GLSurfaceView it works with.
 */
package com.quarovel.princess.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public interface SDKInterface {
    void init(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void setGLSurfaceView(GLSurfaceView view);
}
