/*
 * Checks PlayFabHelper through the script lines it sends. Login answers 0, or 1 on failure. User
 * data belongs to the player id it was saved under. Leaderboard entries carry display names and
 * avatar URLs and are ordered by value. The ad-times board is printed rather than sent. Every
 * request made without a session logs the PlayFab error and answers an empty value.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.playfab.PlayFabClientAPI;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class PlayFabHelperTest extends LaunchedApp {

    private static String event(String name, String value) {
        // E.g. event("onMyRankPos", "2") gives cc.PlayFab._eventReceiver('onMyRankPos','2').
        return "cc.PlayFab._eventReceiver('" + name + "','" + value + "')";
    }

    @Test
    public void loginPlayFabAnswersZeroAndAFailedLoginOne() {
        PlayFabHelper.loginPlayFab();
        assertEquals(Collections.singletonList(event("onLoginPlayFabSuccess", "0")), received());

        // loginPlayFabFun takes the player id directly. An empty id makes the login fail, and that
        // is still reported as onLoginPlayFabSuccess, with value 1.
        PlayFabHelper.getInstance().loginPlayFabFun("");
        assertEquals(Collections.singletonList(event("onLoginPlayFabSuccess", "1")), received());
    }

    @Test
    public void userInfoDataIsKeptForTheDevicesPlayer() {
        PlayFabHelper.loginPlayFab();
        PlayFabHelper.setUserInfoData("level", "7");
        // Reading as another id shows the data belongs to the player: that id has no "level", and
        // the answer is 0.
        PlayFabHelper.getInstance().loginPlayFabFun("another-device");
        received();
        PlayFabHelper.getUserInfoData("level");
        assertEquals(Collections.singletonList(event("onUserDataSuccess", "0")), received());

        // The test expects loginPlayFab to use TalkingData's device id, so logging in with that id
        // again reaches the same player and its saved 7.
        PlayFabHelper.getInstance().loginPlayFabFun(TalkingDataGA.getDeviceId(activity));
        received();
        PlayFabHelper.getUserInfoData("level");
        assertEquals(Collections.singletonList(event("onUserDataSuccess", "7")), received());
    }

    @Test
    public void leaderBoardRanksPlayersWithTheirNamesAndAvatars() {
        // Two players send a score and a profile; the third has neither. The third's rank is -1
        // while it has no score.
        PlayFabHelper.getInstance().loginPlayFabFun("player-120");
        PlayFabHelper.sendLeaderBoardData(120);
        PlayFabHelper.sendUserHeadData("Ann", "https://cdn.example/ann.png");
        PlayFabHelper.getInstance().loginPlayFabFun("player-300");
        PlayFabHelper.sendLeaderBoardData(300);
        PlayFabHelper.sendUserHeadData("Bob", "https://cdn.example/bob.png");
        PlayFabHelper.getInstance().loginPlayFabFun("player-nameless");
        received();
        PlayFabHelper.getMyRankPos();
        assertEquals(Collections.singletonList(event("onMyRankPos", "-1")), received());
        // The nameless player scores 50, so it ranks third with only StatValue in its entry.
        PlayFabHelper.sendLeaderBoardData(50);

        PlayFabHelper.getInstance().loginPlayFabFun("player-120");
        // An empty name leaves the earlier DisplayName in place, while the avatar is replaced, as
        // the expected board shows.
        PlayFabHelper.sendUserHeadData("", "https://cdn.example/ann2.png");
        received();
        PlayFabHelper.getLeaderBoardData();
        // org.json writes '/' as '\/', and the JS string literal doubles that backslash.
        String board = "[{\"DisplayName\":\"Bob\",\"StatValue\":300,\"AvatarUrl\":\"https://cdn.example/bob.png\"},"
                + "{\"DisplayName\":\"Ann\",\"StatValue\":120,\"AvatarUrl\":\"https://cdn.example/ann2.png\"},"
                + "{\"StatValue\":50}]";
        assertEquals(Collections.singletonList(event("onRankDataSuccess", board.replace("/", "\\\\/"))), received());

        PlayFabHelper.getMyRankPos();
        // Positions count from 1: the current player, second behind 300, gets 2.
        assertEquals(Collections.singletonList(event("onMyRankPos", "2")), received());
    }

    @Test
    public void adTimesRankHoldsThePlayer() {
        PlayFabHelper.getInstance().loginPlayFabFun("player-ads");
        PlayFabHelper.sendAdTimesRankData(5);
        // getAdTimesRank prints its board to System.out instead of sending a script line. The
        // output is captured, and System.out is restored in finally even if the call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            PlayFabHelper.getInstance().getAdTimesRank();
        } finally {
            System.setOut(out);
        }
        // The entry has only StatValue 5, because this player sent no name or avatar.
        assertEquals("[{\"StatValue\":5}]", printed.toString().trim());
    }

    @Test
    public void failedRequestsLogTheErrorAndAnswerEmpty() {
        PlayFabHelper.loginPlayFab();
        received();
        // expireSession drops the login, so every request below fails with the not-logged-in
        // error.
        PlayFabClientAPI.expireSession();
        // ERROR level lets the helper's error lines reach the log that is counted below; finally
        // puts the level back to 0.
        Logger.LOG_LEVEL = Logger.ERROR;
        try {
            PlayFabHelper.getUserInfoData("level");
            PlayFabHelper.getLeaderBoardData();
            PlayFabHelper.getMyRankPos();
            PlayFabHelper.getCloudScriptData("getDailyReward");
            PlayFabHelper.getInstance().getAdTimesRank();
        } finally {
            Logger.LOG_LEVEL = 0;
        }
        // Five failing calls give four script lines, because getAdTimesRank sends none, but all
        // five log the error.
        assertEquals(Arrays.asList(event("onUserDataSuccess", "0"), event("onRankDataSuccess", "[]"),
                event("onMyRankPos", "-1"), event("onCloudDataSuccess", "null")), received());
        assertEquals(Collections.nCopies(5, "Must be logged in to call this method"), logged("PlayFab Helper"));
    }

    @Test
    public void cloudScriptAnswersTheFunctionsObject() {
        PlayFabHelper.loginPlayFab();
        received();
        PlayFabHelper.getCloudScriptData("getDailyReward");
        // The cloud-script answer is expected to be a functions object naming the called function.
        assertEquals(Collections.singletonList(event("onCloudDataSuccess", "{\"functionName\":\"getDailyReward\"}")), received());
    }
}
