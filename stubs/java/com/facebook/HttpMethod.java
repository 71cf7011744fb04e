/*
 * Plain stand-in for Facebook login and the Graph API (a sign-in service; its SDK comes only as
 * AARs that need Facebook's servers): the HTTP method of a Graph request.
 */
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET here; the real enum also has POST and DELETE.
     */
    GET
}
