/*
 * Publishes the running Application through a static getter. The field is set in onCreate, so
 * getInstance returns null until Android has created the app.
 */
package org.cocos2dx.javascript;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication mInstance;

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
