/*
 * Plain in-memory stand-in for the PlayFab client API and the title's server (a game's server; its
 * served client hard-codes https://TITLE.playfabapi.com, which no machine here can reach): the
 * client's settings.
 */
package com.playfab;

public class PlayFabSettings {

    public static String TitleId;
}
