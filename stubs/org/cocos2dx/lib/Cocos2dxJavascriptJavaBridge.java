// Stand-in for the Cocos2d-x script bridge (the engine can't be had here): logs and keeps each script
// it is given, so that a run shows what the game was told.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    /** Every script given to evalString, in order. */
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static int evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
        // Only logs and records the script, unlike Cocos2d-x, which evaluates it in the JavaScript
        // engine.
        scripts.add(script);
        return 0;
    }
}
