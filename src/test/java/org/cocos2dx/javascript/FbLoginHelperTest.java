/*
 * Drives FbLoginHelper on a launched AppActivity and reads the script lines it sends. login starts
 * the login screen for a result, and the test answers it through Robolectric. That answer must
 * come back through AppActivity.onActivityResult as onUserInfoCompleted, or as nothing when
 * cancelled. Other tests check three more things: isLoggin follows login and logout when read from
 * another thread, requestUserInfo answers the user or an error depending on the token, and the
 * three auto settings reach FacebookSdk.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FbLoginHelperTest extends LaunchedApp {

    /**
     * The exact script line for the user named in loginAsAnn's extras. The JSON sits inside a
     * double-quoted JS string, so each of its quotes reaches the script as \".
     */
    private static final String ANN =
            "cc.FbLogin._eventReceiver(\"onUserInfoCompleted\",\"{\\\"name\\\":\\\"Ann\\\",\\\"id\\\":\\\"1001\\\",\\\"permissions\\\":[\\\"public_profile\\\"]}\")";

    /** Logs in through the login screen, which answers as given; returns what the script receives. */
    private List<String> loginAnswering(int resultCode, Intent answer) {
        FbLoginHelper.login();
        // getNextStartedActivityForResult takes the started intent off the list, so each login is
        // answered once. Passing that same intent to receiveResult lets Robolectric match it to
        // the request code login used.
        Intent loginScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(loginScreen, resultCode, answer);
        return received();
    }

    private List<String> loginAsAnn() {
        return loginAnswering(Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_USER_ID, "1001").putExtra(LoginManager.EXTRA_USER_NAME, "Ann"));
    }

    @Test
    public void loginSendsTheUserAndCancelSendsNothing() {
        assertEquals(Collections.singletonList(ANN), loginAsAnn());
        assertEquals(Collections.emptyList(), loginAnswering(Activity.RESULT_CANCELED, null));
    }

    /** The script calls isLoggin from the GL thread. */
    private static boolean isLogginOnGlThread() throws InterruptedException {
        boolean[] answer = new boolean[1];
        // Reads isLoggin off the main thread, as the script does. join waits for the thread and
        // makes its write to the array visible before answer[0] is read.
        Thread gl = new Thread(() -> answer[0] = FbLoginHelper.isLoggin());
        gl.start();
        gl.join();
        return answer[0];
    }

    @Test
    public void isLogginFollowsLoginAndLogout() throws InterruptedException {
        // Logging out first makes the check independent of any login state left by launching;
        // logout itself must send nothing to the script.
        FbLoginHelper.getInstance().logout();
        assertFalse(isLogginOnGlThread());
        assertEquals(Collections.emptyList(), received());

        loginAsAnn();
        assertTrue(isLogginOnGlThread());
        assertEquals(Collections.singletonList(ANN), received());

        FbLoginHelper.getInstance().logout();
        assertFalse(isLogginOnGlThread());
        assertEquals(Collections.emptyList(), received());
    }

    @Test
    public void requestUserInfoAnswersTheUserOrAnError() {
        FbLoginHelper.getInstance().logout();
        // With no user logged in, the expected answer is onFbLoginError carrying the Graph error
        // for /me, whose slash is escaped as \/ in the script line.
        FbLoginHelper.requestUserInfo();
        assertEquals(Collections.singletonList(
                "cc.FbLogin._eventReceiver(\"onFbLoginError\",\"No user for \\/me with this access token\")"), received());

        loginAsAnn();
        FbLoginHelper.requestUserInfo();
        assertEquals(Collections.singletonList(ANN), received());
    }

    @Test
    public void autoSettingsReachTheSdk() {
        // Each flag is set one way and then the other, so the test passes only if the helper
        // really writes the value, whatever the SDK's defaults are.
        FbLoginHelper.setAutoInit(false);
        FbLoginHelper.setAutoLog(false);
        FbLoginHelper.setAutoAdIDLog(true);
        assertFalse(FacebookSdk.getAutoInitEnabled());
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());
        assertTrue(FacebookSdk.getAdvertiserIDCollectionEnabled());

        FbLoginHelper.setAutoInit(true);
        FbLoginHelper.setAutoLog(true);
        FbLoginHelper.setAutoAdIDLog(false);
        assertTrue(FacebookSdk.getAutoInitEnabled());
        assertTrue(FacebookSdk.getAutoLogAppEventsEnabled());
        assertFalse(FacebookSdk.getAdvertiserIDCollectionEnabled());
    }
}
