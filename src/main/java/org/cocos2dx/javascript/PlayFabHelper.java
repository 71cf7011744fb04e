/*
 * Connects the game's JavaScript layer to the PlayFab client API. Each static entry point fetches
 * the lazily created singleton and makes one PlayFab call, which returns its result directly
 * rather than through a callback. Calls that answer the game send an event name and a text payload
 * through handlerMessageToGame, which queues a call to cc.PlayFab._eventReceiver on the GL thread.
 * The update calls only log a failure and send nothing back. The login stores the player's PlayFab
 * id in a static field, which the rank-position lookup later compares against.
 */
package org.cocos2dx.javascript;

import com.alibaba.fastjson.JSON;
import com.playfab.PlayFabClientAPI;
import com.playfab.PlayFabClientModels;
import com.playfab.PlayFabErrors;
import com.playfab.PlayFabSettings;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayFabHelper {

    private static final String TAG = "PlayFab Helper";
    private static PlayFabHelper mInstance;
    private static final String MILE_RANK = "MileRank";
    private static final String ADS_TIMES = "AdsTimesRank";
    /**
     * Used twice at login: once in the request and once in PlayFabSettings.TitleId.
     */
    private static final String TITLE_ID = "YOUR_PLAYFAB_TITLE_ID";
    /**
     * Static and null until a login returns a result. getMyLeaderBoardPos matches leaderboard
     * entries against it.
     */
    private static String playFabId;

    public static PlayFabHelper getInstance(){
        if(mInstance == null){
            mInstance = new PlayFabHelper();
        }
        return  mInstance;
    }

    /**
     * Only logs the TalkingData device id, the same id loginPlayFab later uses as the custom id.
     */
    PlayFabHelper(){
        Logger.d(TAG, "TalkingDataGA.getDeviceId(ctx)----" + TalkingDataGA.getDeviceId(SDKWrapper.getInstance().getContext()));
    }

    public static void getMyRankPos(){
        Logger.d(TAG, "getMyRankPos----");
        PlayFabHelper.getInstance().getMyLeaderBoardPos();
    }

    /**
     * The TalkingData device id becomes the PlayFab custom id, so a device keeps the same account.
     * Because CreateAccount is set, the first login creates that account.
     */
    public static void loginPlayFab() {
        Logger.d(TAG, "getLeaderBoardData----");
        String deviceId = TalkingDataGA.getDeviceId(SDKWrapper.getInstance().getContext());
        PlayFabHelper.getInstance().loginPlayFabFun(deviceId);
    }

    /**
     * The score goes to a cloud script function named sendLeaderBoardData, not straight to a
     * statistic. No event is sent back to the game.
     */
    public static void sendLeaderBoardData(int score) {
        Logger.d(TAG, "sendLeaderBoardData----");

        PlayFabHelper.getInstance().setLeaderBoardData(score);
    }

    public static void getLeaderBoardData() {
        Logger.d(TAG, "getLeaderBoardData----");
        PlayFabHelper.getInstance().getLeaderBoard();
    }

    /**
     * Unlike the score, this writes the AdsTimesRank statistic directly.
     */
    public static void sendAdTimesRankData(int score) {
        Logger.d(TAG, "sendLeaderBoardData----");

        PlayFabHelper.getInstance().sendAdTimesRank(score);
    }

    public static void setUserInfoData(String index, String infoData) {
        Logger.d(TAG, "setUserInfoData----");

        PlayFabHelper.getInstance().setUserInfo(index, infoData);
    }

    public static void getUserInfoData(String index) {
        Logger.d(TAG, "getUserInfoData----");
        PlayFabHelper.getInstance().getUserInfo(index);
    }

    /**
     * Each field is sent only when it is non-null and non-empty. When both are empty, no request
     * is made.
     */
    public static void sendUserHeadData(String name, String headUrl) {
        Logger.d(TAG, "sendUserHeadData----");
        if(name != null && !name.equals(""))
            PlayFabHelper.getInstance().sendUserName(name);
        else
            Logger.d(TAG, "DisplayName is null----");

        if(headUrl != null && !headUrl.equals(""))
            PlayFabHelper.getInstance().sendUserHead(headUrl);
        else
            Logger.d(TAG, "ImageUrl is null----");
    }

    public static void getCloudScriptData(String index) {
        Logger.d(TAG, "getCloudScriptData----");
        PlayFabHelper.getInstance().getCloudScript(index);
    }


    /**
     * Logs the request's error when printResult is set, and answers whether a result came back. A
     * caller that answers the game sends its empty answer when none did.
     */
    private <RT> boolean VerifyResult(PlayFabErrors.PlayFabResult<RT> result, boolean printResult) {
        String errors = CompileErrorsFromResult(result);
        if (printResult && errors != null)
            Logger.e(TAG, errors);
        return result.Result != null;
    }

    /**
     * Returns null when there is no error. Otherwise it returns the message followed by one line
     * per detail. For example, the message "Invalid input" with details {Value: [too long]} gives
     * "Invalid input\nValue: too long". An error with neither message nor details gives "".
     */
    private <RT> String CompileErrorsFromResult(PlayFabErrors.PlayFabResult<RT> result) {
        if (result == null || result.Error == null) {
            return null;
        }

        // Compile an error message
        String msg = "";
        if (result.Error.errorMessage != null) {
            msg += result.Error.errorMessage;
        }
        if (result.Error.errorDetails != null) {
            for (Map.Entry<String, List<String>> entry : result.Error.errorDetails.entrySet()) {
                String title = entry.getKey();
                List<String> errors = entry.getValue();
                for (String detail : errors) {
                    msg += "\n" + title + ": " + detail;
                }
            }
        }
        return msg;
    }

    /**
     * The result is ignored, so a failure is neither logged nor reported.
     */
    public void sendUserHead(String url) {
        PlayFabClientModels.UpdateAvatarUrlRequest request = new PlayFabClientModels.UpdateAvatarUrlRequest();
        request.ImageUrl = url;
        PlayFabClientAPI.UpdateAvatarUrl(request);
    }

    /**
     * As with the avatar, the result of this call is discarded.
     */
    public void sendUserName(String name) {
        PlayFabClientModels.UpdateUserTitleDisplayNameRequest request = new PlayFabClientModels.UpdateUserTitleDisplayNameRequest();
        request.DisplayName = name;
        PlayFabClientAPI.UpdateUserTitleDisplayName(request);
    }


    public void getUserInfo(String infoKey) {

        PlayFabClientModels.GetUserDataRequest request = new PlayFabClientModels.GetUserDataRequest();

        PlayFabErrors.PlayFabResult<PlayFabClientModels.GetUserDataResult> result = PlayFabClientAPI.GetUserData(request);
        PlayFabClientModels.UserDataRecord record = null;
        // A failed request, a missing data map and a missing key all send "0". The game cannot tell
        // these apart from a stored value of "0".
        if (!VerifyResult(result, true)) record = null;
        else if (result.Result.Data == null) record = null;
        else if (!result.Result.Data.containsKey(infoKey)) record = null;
        else record = result.Result.Data.get(infoKey);
        if(record == null)
            handlerMessageToGame("onUserDataSuccess", ""+0);
        else
            handlerMessageToGame("onUserDataSuccess", record.Value);
    }

    /**
     * Writes a single key per call. A failure is only logged.
     */
    public void setUserInfo(String key, String info) {

        PlayFabClientModels.UpdateUserDataRequest request = new PlayFabClientModels.UpdateUserDataRequest();
        request.Data = new HashMap<>();
        request.Data.put(key, info);
        PlayFabErrors.PlayFabResult<PlayFabClientModels.UpdateUserDataResult> result = PlayFabClientAPI.UpdateUserData(request);
        VerifyResult(result, true);
    }

    public void getCloudScript(String scriptName) {
        PlayFabClientModels.ExecuteCloudScriptRequest request = new PlayFabClientModels.ExecuteCloudScriptRequest();
        request.FunctionName = scriptName;
        PlayFabErrors.PlayFabResult<PlayFabClientModels.ExecuteCloudScriptResult> result = PlayFabClientAPI.ExecuteCloudScript(request);
        if (!VerifyResult(result, true)) {
            // A failed call sends what a function that returns nothing gives.
            handlerMessageToGame("onCloudDataSuccess", "null");
            return;
        }
        // The function result is cast to a Map and serialized with fastjson, so a script that
        // returns {"coins":5} sends the text {"coins":5}.
        handlerMessageToGame("onCloudDataSuccess", JSON.toJSONString((Map) result.Result.FunctionResult));
    }

    // Escapes a value so it can be placed inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added by the later replacements
        // are not doubled again. For example, it's becomes it\'s and a newline becomes \n.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Both values are escaped and wrapped in single quotes. A null msg becomes null from escapeJs,
     * and string concatenation then writes the text null inside the quotes.
     */
    private void handlerMessageToGame(final String eventName, final String msg) {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.PlayFab._eventReceiver('" + escapeJs(eventName) + "'" + "," + "'" + escapeJs(msg) + "')");
            }
        });
    }

    /**
     * Sends the score as the cloud script's parameter. Nothing is reported to the game.
     */
    public void setLeaderBoardData(int score) {

        PlayFabClientModels.ExecuteCloudScriptRequest request = new PlayFabClientModels.ExecuteCloudScriptRequest();
        request.FunctionName = "sendLeaderBoardData";
        request.FunctionParameter = score;
        PlayFabErrors.PlayFabResult<PlayFabClientModels.ExecuteCloudScriptResult> result = PlayFabClientAPI.ExecuteCloudScript(request);
        VerifyResult(result, true);
    }

    /**
     * Asks for at most 100 MileRank entries. The profile constraints make each entry carry the
     * display name and avatar URL that the loop reads.
     */
    public void getLeaderBoard() {

        PlayFabClientModels.GetLeaderboardRequest request = new PlayFabClientModels.GetLeaderboardRequest();
        request.MaxResultsCount = 100;
        request.StatisticName = MILE_RANK;
        PlayFabClientModels.PlayerProfileViewConstraints profileConstraints = new PlayFabClientModels.PlayerProfileViewConstraints();
        profileConstraints.ShowDisplayName = true;
        profileConstraints.ShowAvatarUrl = true;
        request.ProfileConstraints = profileConstraints;
        PlayFabErrors.PlayFabResult<PlayFabClientModels.GetLeaderboardResult> result = PlayFabClientAPI.GetLeaderboard(request);
        if (!VerifyResult(result, true)) {
            // A failed request sends an empty board.
            handlerMessageToGame("onRankDataSuccess", "[]");
            return;
        }

        // The array starts with one slot per leaderboard entry. The loop then replaces slot i with
        // an object holding only the three chosen fields. If one put throws, the object keeps the
        // fields added before it.
        JSONArray rankArray = new JSONArray(result.Result.Leaderboard);

        for(int i =0;i< result.Result.Leaderboard.size();i++){
            JSONObject json = new JSONObject();
            try {
                json.put("DisplayName",result.Result.Leaderboard.get(i).DisplayName);
                json.put("StatValue",result.Result.Leaderboard.get(i).StatValue);
                json.put("AvatarUrl",result.Result.Leaderboard.get(i).Profile.AvatarUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                rankArray.put(i, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The same JSON is printed to standard output and then sent to the game.
        System.out.println(rankArray.toString());
        handlerMessageToGame("onRankDataSuccess", rankArray.toString());
    }

    public void getMyLeaderBoardPos() {

        PlayFabClientModels.GetLeaderboardRequest request = new PlayFabClientModels.GetLeaderboardRequest();
        request.MaxResultsCount = 100;
        request.StatisticName = MILE_RANK;
        PlayFabErrors.PlayFabResult<PlayFabClientModels.GetLeaderboardResult> result = PlayFabClientAPI.GetLeaderboard(request);
        boolean verified = VerifyResult(result, true);

        int pos = -1;
        // The position is the 1-based index in the top 100: the third entry sends "3". If the
        // request fails, or the player is outside the top 100 or has not logged in (playFabId is
        // null), the result is -1.
        for (int i =0;verified && i< result.Result.Leaderboard.size();i++){
            // The match uses the PlayFab id, not the display name, so players who share a name are
            // told apart.
            if(result.Result.Leaderboard.get(i).PlayFabId.equals(playFabId)) {
                pos = i+1;
                break;
            }
        }
        if(pos == -1)
            handlerMessageToGame("onMyRankPos", ""+ -1);
        else
            handlerMessageToGame("onMyRankPos", String.valueOf(pos));
    }

    /**
     * Builds a one-element list of statistic updates that sets AdsTimesRank to times. A failure is
     * only logged.
     */
    public void sendAdTimesRank(int times) {

        PlayFabClientModels.UpdatePlayerStatisticsRequest request = new PlayFabClientModels.UpdatePlayerStatisticsRequest();
        request.Statistics = new ArrayList<PlayFabClientModels.StatisticUpdate>();
        PlayFabClientModels.StatisticUpdate staData = new PlayFabClientModels.StatisticUpdate();
        staData.StatisticName = ADS_TIMES;
        staData.Value = times;
        request.Statistics.add(staData);
        PlayFabErrors.PlayFabResult<PlayFabClientModels.UpdatePlayerStatisticsResult> result = PlayFabClientAPI.UpdatePlayerStatistics(request);
        VerifyResult(result, true);
    }


    /**
     * Reads up to 1000 AdsTimesRank entries and builds the same array as getLeaderBoard, without
     * avatars. The result is only printed; nothing is sent to the game, and a failed request
     * returns silently.
     */
    public void getAdTimesRank() {

        PlayFabClientModels.GetLeaderboardRequest request = new PlayFabClientModels.GetLeaderboardRequest();
        request.MaxResultsCount = 1000;
        request.StatisticName = ADS_TIMES;
        PlayFabErrors.PlayFabResult<PlayFabClientModels.GetLeaderboardResult> result = PlayFabClientAPI.GetLeaderboard(request);
        if (!VerifyResult(result, true)) return;

        JSONArray rankArray = new JSONArray(result.Result.Leaderboard);
        for(int i =0;i< result.Result.Leaderboard.size();i++){
            JSONObject json = new JSONObject();
            try {
                json.put("DisplayName",result.Result.Leaderboard.get(i).DisplayName);
                json.put("StatValue",result.Result.Leaderboard.get(i).StatValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                rankArray.put(i, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println(rankArray.toString());
    }

    /**
     * The login call returns its result directly, and the game then receives "0" when there is no
     * error and "1" otherwise.
     */
    public void loginPlayFabFun(String id) {

        PlayFabClientModels.LoginWithCustomIDRequest request = new PlayFabClientModels.LoginWithCustomIDRequest();
        request.TitleId = TITLE_ID;
        request.CustomId  = id;
        request.CreateAccount = true;
        PlayFabSettings.TitleId = TITLE_ID;

        PlayFabErrors.PlayFabResult<PlayFabClientModels.LoginResult> result = PlayFabClientAPI.LoginWithCustomID(request);

        if (result.Error == null) {
            handlerMessageToGame("onLoginPlayFabSuccess", ""+0);
        }else{
            handlerMessageToGame("onLoginPlayFabSuccess", ""+1);
        }
        // When this login returns no result, the id from an earlier login, if any, is kept.
        if (result.Result != null) {
            playFabId = result.Result.PlayFabId;
        }
    }
}
