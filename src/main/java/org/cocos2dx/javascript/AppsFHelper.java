/*
 * Bridges game script calls to the AppsFlyer SDK for install attribution and in-app event
 * tracking. The constructor initializes the SDK with a key and a listener that only logs
 * attribution results, then starts tracking. Because appfInit and trackEvent both go through
 * getInstance on the UI thread, whichever runs first performs that setup. trackEvent turns its
 * JSON string argument into a nested map with jsonToMap before sending the event.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsFHelper {

    /**
     * Created lazily by getInstance and kept for the life of the process, so the SDK setup in the
     * constructor runs only once.
     */
    private static AppsFHelper mInstance = null;

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    private static String TAG = "Apps Flyer Helper";

    AppsFHelper() {

        //init
        Context context = SDKWrapper.getInstance().getContext();

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                Logger.d(TAG, "onInstallConversionDataLoaded" + conversionData.toString());
            }

            public void onInstallConversionFailure(String errorMessage) {
                Logger.d(TAG, "onInstallConversionFailure" + errorMessage);
            }

            public void onAppOpenAttribution(Map<String, String> conversionData) {
                Logger.d(TAG, "onAppOpenAttribution" + conversionData.toString());
            }

            public void onAttributionFailure(String errorMessage) {
                Logger.d(TAG, "onAttributionFailure" + errorMessage);
            }
        };
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, context.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(MyApplication.getInstance());
    }

    public static AppsFHelper getInstance() {
        if (mInstance == null) {
            mInstance = new AppsFHelper();
        }
        return mInstance;
    }

    /**
     * init() is empty, so the only effect here is that getInstance builds the singleton, and with
     * it the SDK setup, on the UI thread. The context must be a Cocos2dxActivity or the cast
     * throws.
     */
    public static void appfInit(){
        Cocos2dxActivity app = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        app.runOnUiThread(new Runnable() {
            public void run() {
                //init
                AppsFHelper.getInstance().init();
            }
        });
    }

    private void init(){
    }

    /**
     * value is parsed as JSON. If it is null or parsing fails, eventValue is null and is passed on
     * as null.
     */
    public void onTrackEvent(String eventName, String value) {
        Context context = SDKWrapper.getInstance().getContext();

        // A non-null string that, after trimming, starts with neither '[' nor '{' (including an
        // empty one) yields an empty map rather than null, so the event is still sent, just with
        // no values.
        Map<String, Object> eventValue = value == null ? null : jsonToMap(value);
        Logger.d(TAG, "onTrackEvent eventName:" + eventName + " value:" + value);
        AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), eventName, eventValue);
    }

    public static void trackEvent(final String eventName, final String value) {
        Cocos2dxActivity app = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        app.runOnUiThread(new Runnable() {
            public void run() {
                AppsFHelper.getInstance().onTrackEvent(eventName, value);
            }
        });
    }

    //------------------------------------------------------------------------------------------------//
    //------------------------------------------json to map tools----------------------------------//
    /**
     * json字符串转Map<Object>
     */
    Map<String, Object> jsonToMap(String content) {
        // Arrays become maps keyed by index strings and objects keep their keys. Nested arrays and
        // objects recurse, and scalars become strings. Example: [1,{"a":2}] gives
        // {"0":"1","1":{"a":"2"}}. Trimming first keeps leading whitespace from hiding the opening
        // bracket. A JSONException sets the result to null.
        content = content.trim();
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            if (!content.isEmpty() && content.charAt(0) == '[') {
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object value = jsonArray.get(i);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        result.put("" + i, jsonToMap(value.toString().trim()));

                    } else {
                        // Scalars are read back as strings, so numbers and booleans reach the SDK
                        // as text.
                        result.put(i + "", jsonArray.getString(i));
                    }
                }
            } else if (!content.isEmpty() && content.charAt(0) == '{') {
                JSONObject jsonObject = new JSONObject(content);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        result.put(key, jsonToMap(value.toString().trim()));
                    } else {
                        result.put(key, value.toString().trim());
                    }
                }
            } else {
                Log.e("异常", "json2Map: " + "字符串格式错误");
            }
        } catch (JSONException e) {
            Log.e("异常", "json2Map: ", e);
            result = null;
        }
        return result;
    }

}
