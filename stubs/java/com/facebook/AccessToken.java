/*
 * Plain stand-in for Facebook login and the Graph API (a sign-in service; its SDK comes only as
 * AARs that need Facebook's servers): the signed-in user's token. It carries the user's id, name
 * and granted permissions, which the stand-in Graph answers from.
 */
package com.facebook;

import java.util.Collection;
import java.util.Date;

public class AccessToken {

    private static final long LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private static AccessToken currentAccessToken;

    final String userId;
    final String userName;
    final Collection<String> permissions;
    private final Date expires;

    public AccessToken(String userId, String userName, Collection<String> permissions) {
        this.userId = userId;
        this.userName = userName;
        this.permissions = permissions;
        this.expires = new Date(System.currentTimeMillis() + LIFETIME_MILLIS);
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Held only in this static field, so it is gone when the process ends; the real SDK also
        // caches the current token on the device.
        currentAccessToken = accessToken;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
