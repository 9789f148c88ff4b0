/*
 * An activity whose creation only pre-initializes the Umeng common SDK, with null for both
 * remaining arguments.
 */
package com.quarovel.princess;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.commonsdk.UMConfigure;

public class App extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 友盟SDK预初始化
        UMConfigure.preInit(this, null, null);
    }
}
