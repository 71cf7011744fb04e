/*
 * Plain stand-in for Facebook login and the Graph API (a sign-in service; its SDK comes only as
 * AARs that need Facebook's servers): how a login answers.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
