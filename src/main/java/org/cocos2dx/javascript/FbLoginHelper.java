/*
 * Connects the game's script layer to Facebook login and the Graph API. login starts a
 * read-permission login on the UI thread and registers a callback on a fresh CallbackManager. That
 * callback only receives the result if the host activity forwards onActivityResult here. A
 * successful login, or isLoggin finding a valid token, leads to a /me Graph request. Its JSON, or
 * an error message, goes back to script through handlerMessageToGame on the GL thread as
 * onUserInfoCompleted or onFbLoginError.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class FbLoginHelper {

    private static FbLoginHelper mInstance = null;
    private static String TAG = "Face book Helper";

    static private boolean isLoggedIn = false;
    /**
     * Replaced on every login call, so onActivityResult feeds only the most recent login's
     * callback. It is null until the first login.
     */
    static private CallbackManager callbackManager = null;

    FbLoginHelper() {
    }

    public static FbLoginHelper getInstance() {
        if (mInstance == null) {
            mInstance = new FbLoginHelper();
        }
        return mInstance;
    }

    // ------------------------------------------------------------------------------ //
    //----------------------------adapter js function -------------------------------- //

    /**
     * 登录
     */
    public static void login() {
        Logger.d(TAG, "fbHelper login---------");
        Cocos2dxActivity app = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        app.runOnUiThread(new Runnable() {
            public void run() {
                // The login result arrives later through onActivityResult on this same thread, so
                // creating the callback manager after starting the login still catches it.
                LoginManager.getInstance().logInWithReadPermissions(app, Arrays.asList("public_profile"));
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            // These counters belong to this callback object, so only its first
                            // success and first error are forwarded. A later login call registers
                            // a new callback with fresh counters.
                            int enterIndex = 0;
                            int errorIndex = 0;
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                Logger.d(TAG, "fbHelper login onSuccess---------");
                                if(enterIndex == 0){
                                    enterIndex ++;
                                    FbLoginHelper.getInstance().requestUserInfo();
                                }
                            }

                            // A cancelled login sends nothing to the game, so script gets no
                            // reply.
                            @Override
                            public void onCancel() {
                                //可以不用处理
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                if(errorIndex == 0){
                                    errorIndex ++;
                                    FbLoginHelper.getInstance().handlerMessageToGame("onFbLoginError", exception.getMessage());
                                }
                            }
                        });
            }
        });
    }

    /**
     * 检测是否已登录
     */
    static public boolean isLoggin() {
        Logger.d(TAG, "fbHelper isLoggin---------");
        final Cocos2dxActivity app = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        // Checked on the calling thread, so the GL thread gets this check's answer.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // isLoggedIn is static and assigned only here, so logout leaves it unchanged until the
        // next check.
        isLoggedIn = accessToken != null && !accessToken.isExpired();
        // With a valid token, the game also receives the user info later, as an
        // onUserInfoCompleted or onFbLoginError event.
        app.runOnUiThread(new Runnable() {
            public void run() {
                if(isLoggedIn){
                    requestUserInfo();
                }
            }
        });
        return isLoggedIn;
    }

    /**
     * 获取用户信息
     */
    static public void requestUserInfo() {
        Logger.d(TAG, "fbHelper requestUserInfo---------");
        Cocos2dxActivity app = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        app.runOnUiThread(new Runnable() {
            public void run() {
                GraphRequest.Callback graphCallback = new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JSONObject jsonObj = response.getJSONObject();
                        // A failed request reaches the game as a login error with its message.
                        if (jsonObj == null) {
                            FbLoginHelper.getInstance().handlerMessageToGame("onFbLoginError", response.getError().getErrorMessage());
                            return;
                        }

                        FbLoginHelper.getInstance().handlerMessageToGame("onUserInfoCompleted", jsonObj.toString());
                    }
                };

                Bundle parameters = new Bundle();
                // response字段添加更多参数（picture.width(512).height(512))就是添加
                parameters.putString("fields", "picture,name,id,email,permissions");

                // Uses whatever token is current when the runnable runs, not when requestUserInfo
                // was called.
                GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me", parameters, HttpMethod.GET, graphCallback);
                request.executeAsync();
            }
        });
    }

    /**
     * These three setters pass straight through to FacebookSdk on the calling thread.
     */
    public static void setAutoInit(boolean isAuto) {
        FacebookSdk.setAutoInitEnabled(isAuto);
    }

    public static void setAutoLog(boolean isAuto) {
        FacebookSdk.setAutoLogAppEventsEnabled(isAuto);
    }
    public static void setAutoAdIDLog(boolean isAuto) {
        FacebookSdk.setAdvertiserIDCollectionEnabled(isAuto);
    }

    /**
     * Clears only the SDK login: no event reaches the game and isLoggedIn keeps its value.
     */
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    // ------------------------------------------------------------------------------ //
    //----------------------------end adapter js function ---------------------------- //
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Must be called from the host activity's onActivityResult for login callbacks to fire.
        // Before the first login there is no manager, and the result is dropped.
        if(callbackManager != null){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
    private void handlerMessageToGame(final String eventName, final String msg) {
        Logger.d(TAG, "fbHelper handlerMessageToGame---------" + eventName);
        Cocos2dxActivity app = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        // Script runs on the GL thread, so the call is posted there. For example, the message bad
        // "token" becomes cc.FbLogin._eventReceiver("onFbLoginError","bad \"token\"").
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // arguments are quoted as JS string literals so quotes in the data cannot break the script
                Cocos2dxJavascriptJavaBridge.evalString("cc.FbLogin._eventReceiver("
                        + JSONObject.quote(eventName) + "," + JSONObject.quote(msg) + ")");
            }
        });
    }

}
