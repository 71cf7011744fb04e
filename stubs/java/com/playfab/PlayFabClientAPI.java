/*
 * Plain in-memory stand-in for the PlayFab client API and the title's server (a game's server; its
 * served client hard-codes https://TITLE.playfabapi.com, which no machine here can reach). Players
 * are kept by custom id; each call answers at once, for the logged-in player. The title's cloud
 * script is one function, "sendLeaderBoardData", which writes its parameter as the caller's
 * "MileRank" statistic; every function answers an object naming it and carrying its parameter.
 * A test may end the session, as when its ticket expires, so that calls fail until the next login.
 */
package com.playfab;

import com.playfab.PlayFabClientModels.*;
import com.playfab.PlayFabErrors.PlayFabError;
import com.playfab.PlayFabErrors.PlayFabResult;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayFabClientAPI {

    private static final int DEFAULT_MAX_RESULTS = 10;
    private static final SecureRandom random = new SecureRandom();

    private static class Player {
        final String playFabId = String.format("%016X", random.nextLong());
        String displayName;
        String avatarUrl;
        final Map<String, String> data = new HashMap<>();
        final Map<String, Integer> statistics = new HashMap<>();
    }

    private static final Map<String, Player> playersByCustomId = new LinkedHashMap<>();
    private static Player loggedIn;

    /**
     * Only the request's own TitleId counts here; the real client SDK fills a missing TitleId from
     * PlayFabSettings.TitleId. The result carries only PlayFabId, where the real one also holds a
     * SessionTicket and NewlyCreated.
     */
    public static PlayFabResult<LoginResult> LoginWithCustomID(LoginWithCustomIDRequest request) {
        Map<String, List<String>> details = new LinkedHashMap<>();
        if (request.TitleId == null || request.TitleId.isEmpty()) {
            details.put("TitleId", Collections.singletonList("The TitleId field is required."));
        }
        if (request.CustomId == null || request.CustomId.isEmpty()) {
            details.put("CustomId", Collections.singletonList("The CustomId field is required."));
        }
        if (!details.isEmpty()) {
            return error("Invalid input parameters", details);
        }
        Player player = playersByCustomId.get(request.CustomId);
        if (player == null) {
            if (!Boolean.TRUE.equals(request.CreateAccount)) {
                return error("User not found", null);
            }
            player = new Player();
            playersByCustomId.put(request.CustomId, player);
        }
        loggedIn = player;
        LoginResult result = new LoginResult();
        result.PlayFabId = player.playFabId;
        return ok(result);
    }

    public static PlayFabResult<EmptyResponse> UpdateAvatarUrl(UpdateAvatarUrlRequest request) {
        if (loggedIn == null) {
            return notLoggedIn();
        }
        loggedIn.avatarUrl = request.ImageUrl;
        return ok(new EmptyResponse());
    }

    public static PlayFabResult<UpdateUserTitleDisplayNameResult> UpdateUserTitleDisplayName(UpdateUserTitleDisplayNameRequest request) {
        if (loggedIn == null) {
            return notLoggedIn();
        }
        loggedIn.displayName = request.DisplayName;
        UpdateUserTitleDisplayNameResult result = new UpdateUserTitleDisplayNameResult();
        result.DisplayName = request.DisplayName;
        return ok(result);
    }

    public static PlayFabResult<GetUserDataResult> GetUserData(GetUserDataRequest request) {
        if (loggedIn == null) {
            return notLoggedIn();
        }
        // The request is not read and every key of the logged-in player comes back; the real call
        // returns only the asked Keys, and another player's data when PlayFabId is given.
        GetUserDataResult result = new GetUserDataResult();
        result.Data = new HashMap<>();
        for (Map.Entry<String, String> entry : loggedIn.data.entrySet()) {
            UserDataRecord record = new UserDataRecord();
            record.Value = entry.getValue();
            result.Data.put(entry.getKey(), record);
        }
        return ok(result);
    }

    public static PlayFabResult<UpdateUserDataResult> UpdateUserData(UpdateUserDataRequest request) {
        if (loggedIn == null) {
            return notLoggedIn();
        }
        loggedIn.data.putAll(request.Data);
        return ok(new UpdateUserDataResult());
    }

    public static PlayFabResult<UpdatePlayerStatisticsResult> UpdatePlayerStatistics(UpdatePlayerStatisticsRequest request) {
        if (loggedIn == null) {
            return notLoggedIn();
        }
        for (StatisticUpdate update : request.Statistics) {
            // Each value simply replaces the last; the real service combines a new value with the
            // old one by the statistic's aggregation method set on the title, such as Max or Sum.
            loggedIn.statistics.put(update.StatisticName, update.Value);
        }
        return ok(new UpdatePlayerStatisticsResult());
    }

    public static PlayFabResult<ExecuteCloudScriptResult> ExecuteCloudScript(ExecuteCloudScriptRequest request) {
        if (loggedIn == null) {
            return notLoggedIn();
        }
        if ("sendLeaderBoardData".equals(request.FunctionName)) {
            loggedIn.statistics.put("MileRank", ((Number) request.FunctionParameter).intValue());
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("functionName", request.FunctionName);
        answer.put("parameter", request.FunctionParameter);
        ExecuteCloudScriptResult result = new ExecuteCloudScriptResult();
        result.FunctionResult = answer;
        return ok(result);
    }

    public static PlayFabResult<GetLeaderboardResult> GetLeaderboard(GetLeaderboardRequest request) {
        if (loggedIn == null) {
            return notLoggedIn();
        }
        List<Player> ranked = new ArrayList<>();
        for (Player player : playersByCustomId.values()) {
            if (player.statistics.containsKey(request.StatisticName)) {
                ranked.add(player);
            }
        }
        ranked.sort((a, b) -> b.statistics.get(request.StatisticName) - a.statistics.get(request.StatisticName));
        int max = request.MaxResultsCount == null ? DEFAULT_MAX_RESULTS : request.MaxResultsCount;
        GetLeaderboardResult result = new GetLeaderboardResult();
        result.Leaderboard = new ArrayList<>();
        // The list always starts at the top; the real call starts at the request's StartPosition.
        for (int i = 0; i < ranked.size() && i < max; i++) {
            Player player = ranked.get(i);
            PlayerLeaderboardEntry entry = new PlayerLeaderboardEntry();
            entry.PlayFabId = player.playFabId;
            entry.DisplayName = player.displayName;
            entry.StatValue = player.statistics.get(request.StatisticName);
            if (request.ProfileConstraints != null) {
                entry.Profile = new PlayerProfileModel();
                if (Boolean.TRUE.equals(request.ProfileConstraints.ShowAvatarUrl)) {
                    entry.Profile.AvatarUrl = player.avatarUrl;
                }
            }
            result.Leaderboard.add(entry);
        }
        return ok(result);
    }

    public static void expireSession() {
        loggedIn = null;
    }

    private static <T> PlayFabResult<T> ok(T result) {
        PlayFabResult<T> answer = new PlayFabResult<>();
        answer.Result = result;
        return answer;
    }

    private static <T> PlayFabResult<T> notLoggedIn() {
        return error("Must be logged in to call this method", null);
    }

    private static <T> PlayFabResult<T> error(String message, Map<String, List<String>> details) {
        PlayFabResult<T> answer = new PlayFabResult<>();
        answer.Error = new PlayFabError();
        answer.Error.errorMessage = message;
        answer.Error.errorDetails = details;
        return answer;
    }
}
