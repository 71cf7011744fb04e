/*
 * Plain stand-in for Facebook login and the Graph API (a sign-in service; its SDK comes only as
 * AARs that need Facebook's servers): why a Graph request failed.
 */
package com.facebook;

public class FacebookRequestError {

    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
