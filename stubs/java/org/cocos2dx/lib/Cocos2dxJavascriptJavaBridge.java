/*
 * Stand-in for the Cocos2d-x engine's script bridge: there is no JS engine here, so evalString
 * writes the script it is given to the Android log under TAG, where a run or a test reads what the
 * game's script would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJS";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
