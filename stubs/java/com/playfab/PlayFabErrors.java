/*
 * Plain in-memory stand-in for the PlayFab client API and the title's server (a game's server; its
 * served client hard-codes https://TITLE.playfabapi.com, which no machine here can reach): a call's
 * answer, its Result or its Error.
 */
package com.playfab;

import java.util.List;
import java.util.Map;

public class PlayFabErrors {

    /**
     * The SDK's PlayFabError also holds HTTP and PlayFab error codes.
     */
    public static class PlayFabError {
        public String errorMessage;
        public Map<String, List<String>> errorDetails;
    }

    public static class PlayFabResult<RT> {
        public RT Result;
        public PlayFabError Error;
    }
}
