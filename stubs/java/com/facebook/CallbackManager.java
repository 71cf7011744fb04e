/*
 * Plain stand-in for Facebook login and the Graph API (a sign-in service; its SDK comes only as
 * AARs that need Facebook's servers): turns the login screen's activity result into the registered
 * callback. RESULT_OK with the user's id and name makes that user's token current; an error message
 * in the extras is an error; anything else is a cancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private FacebookCallback<LoginResult> loginCallback;

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        String error = data == null ? null : data.getStringExtra(LoginManager.EXTRA_ERROR);
        if (error != null) {
            loginCallback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            AccessToken token = new AccessToken(data.getStringExtra(LoginManager.EXTRA_USER_ID),
                    data.getStringExtra(LoginManager.EXTRA_USER_NAME), LoginManager.getInstance().getRequestedPermissions());
            AccessToken.setCurrentAccessToken(token);
            loginCallback.onSuccess(new LoginResult());
        } else {
            loginCallback.onCancel();
        }
        return true;
    }
}
