/*
 * Stand-in for AppsFlyer's attribution SDK (an ad service, served only as an AAR, which talks to
 * AppsFlyer's servers). It keeps what init is given and writes each call to the Android log under
 * TAG. There is no attribution here, so every install is reported as organic.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

public class AppsFlyerLib {

    public static final String TAG = "AppsFlyer";

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        Log.i(TAG, "init devKey=" + devKey + " context=" + context);
        return this;
    }

    public void startTracking(Application application) {
        Log.i(TAG, "startTracking application=" + application);
        if (conversionListener != null) {
            // The listener is called at once, on the caller's thread, before startTracking
            // returns; the real SDK answers only after its servers reply.
            conversionListener.onInstallConversionDataLoaded(Collections.singletonMap("af_status", "Organic"));
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
    }
}
