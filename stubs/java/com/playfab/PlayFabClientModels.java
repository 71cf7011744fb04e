/*
 * Plain in-memory stand-in for the PlayFab client API and the title's server (a game's server; its
 * served client hard-codes https://TITLE.playfabapi.com, which no machine here can reach): the
 * requests and results of the client API, with the fields the app uses.
 */
package com.playfab;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayFabClientModels {

    public static class LoginWithCustomIDRequest {
        public String TitleId;
        public String CustomId;
        public Boolean CreateAccount;
    }

    /**
     * LoginResult here holds only PlayFabId, while the result of PlayFab's own client API also
     * returns a session ticket and other login data, which this stub never carries.
     */
    public static class LoginResult {
        public String PlayFabId;
    }

    public static class EmptyResponse {
    }

    public static class UpdateAvatarUrlRequest {
        public String ImageUrl;
    }

    public static class UpdateUserTitleDisplayNameRequest {
        public String DisplayName;
    }

    public static class UpdateUserTitleDisplayNameResult {
        public String DisplayName;
    }

    public static class UserDataRecord {
        public String Value;
    }

    public static class GetUserDataRequest {
    }

    public static class GetUserDataResult {
        public Map<String, UserDataRecord> Data;
    }

    public static class UpdateUserDataRequest {
        public Map<String, String> Data;
    }

    public static class UpdateUserDataResult {
    }

    public static class StatisticUpdate {
        public String StatisticName;
        public Integer Value;
    }

    public static class UpdatePlayerStatisticsRequest {
        public List<StatisticUpdate> Statistics;
    }

    public static class UpdatePlayerStatisticsResult {
    }

    public static class ExecuteCloudScriptRequest {
        public String FunctionName;
        public Object FunctionParameter;
    }

    public static class ExecuteCloudScriptResult {
        public Object FunctionResult;
    }

    public static class PlayerProfileViewConstraints {
        public Boolean ShowDisplayName;
        public Boolean ShowAvatarUrl;
    }

    public static class PlayerProfileModel {
        public String AvatarUrl;
    }

    public static class GetLeaderboardRequest {
        public String StatisticName;
        public Integer MaxResultsCount;
        public PlayerProfileViewConstraints ProfileConstraints;
    }

    public static class PlayerLeaderboardEntry {
        public String PlayFabId;
        public String DisplayName;
        public Integer StatValue;
        public PlayerProfileModel Profile;
    }

    public static class GetLeaderboardResult {
        public ArrayList<PlayerLeaderboardEntry> Leaderboard;
    }
}
