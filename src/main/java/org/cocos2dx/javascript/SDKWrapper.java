/*
 * Lazily made, unsynchronized singleton: getInstance creates it on first call. getContext gives
 * null until init has run, and after that the context passed most recently.
 */
package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the game's activity for the helpers; AppActivity hands it over in onCreate.
 */
public class SDKWrapper {

    private static SDKWrapper mInstance;

    private Context mContext;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
