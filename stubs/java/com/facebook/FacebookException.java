/*
 * Plain stand-in for Facebook login and the Graph API (a sign-in service; its SDK comes only as
 * AARs that need Facebook's servers): the error a login reports.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
