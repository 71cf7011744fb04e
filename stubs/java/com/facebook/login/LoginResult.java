/*
 * Plain stand-in for Facebook login and the Graph API (a sign-in service; its SDK comes only as
 * AARs that need Facebook's servers): a successful login.
 */
package com.facebook.login;

/**
 * Carries nothing; the real LoginResult holds the new access token and the granted permissions.
 */
public class LoginResult {
}
