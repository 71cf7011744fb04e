/*
 * Shows the GDPR consent dialog through GDPRController and relays its outcomes to script. showGDPR
 * posts the dialog onto the UI thread with this singleton as the callback. Consent answers and
 * report requests come back through onGDPRAgreed and doReport, and both go to
 * cc.GDPR._eventReceiver on the GL thread. The country check and debug flag pass straight to the
 * controller.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.sdkds.policy.gdpr.GDPRController;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GDPRHelper implements GDPRController.IAgreeListener, GDPRController.IReport {
    private static GDPRHelper mInstance = null;

    private static final String TAG = "GDPR Helper";



    GDPRHelper() {
    }

    public static GDPRHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GDPRHelper();
        }
        return mInstance;
    }

    public void showGDPRDialog() {
        GDPRController.showGDPRDialog((Activity)SDKWrapper.getInstance().getContext(), this);
    }

    public static void showGDPR() {
        Cocos2dxActivity app = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        app.runOnUiThread(new Runnable() {
            public void run() {
                Logger.d(TAG, "showGDPR----");
                GDPRHelper.getInstance().showGDPRDialog();
            }
        });
    }

    public void onGDPRAgreed(boolean isAgree) {
        // The answer travels as the text "true" or "false", under the event name exactly as
        // spelled here.
        GDPRHelper.getInstance().handlerMessageToGame("onGDPRArgreed", isAgree?"true":"false");
    }

    private void handlerMessageToGame(final String eventName, final String msg) {
        Cocos2dxActivity app = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // arguments are quoted as JS string literals so quotes in the data cannot break the script
                Cocos2dxJavascriptJavaBridge.evalString("cc.GDPR._eventReceiver("
                        + JSONObject.quote(eventName) + "," + JSONObject.quote(msg) + ")");
            }
        });
    }
    @Override
    public void doReport(String tableName, String data) {
        // Packs both strings into one JSON object, such as {"tableName":"t","data":"d"}, which is
        // then quoted again as a single script string argument.
        JSONObject obj = new JSONObject();
        try {
            obj.put("tableName", tableName);
            obj.put("data", data);
            GDPRHelper.getInstance().handlerMessageToGame("doReport", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs synchronously on the caller's thread, using the SDKWrapper context.
     */
    public static boolean checkIsGDPREnforcedCountry(){
        return GDPRController.checkIsGDPREnforcedCountry(SDKWrapper.getInstance().getContext());
    }

    public static void setGDPRDebug(boolean isDebug){
        GDPRController.setDebug(isDebug);
    }
}
