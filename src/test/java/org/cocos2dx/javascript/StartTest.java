/*
 * Checks what launching does. MyApplication is the application and publishes itself, and
 * SDKWrapper holds the activity. IronSource is started with the app key, the advertiser id as user
 * id and network tracking, and AppActivity's resume and pause reach it. A second test shows the
 * Facebook login result reaches the script through onActivityResult.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.ironsource.mediationsdk.IronSource;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends LaunchedApp {

    @Test
    public void launchStartsTheAppAndHandsOnResumeAndPause() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertSame(activity, SDKWrapper.getInstance().getContext());
        assertEquals("YOUR_IRONSOURCE_APP_KEY", IronSource.getAppKey());
        // The user id is expected to equal the device's advertiser id.
        assertEquals(IronSource.getAdvertiserId(activity), IronSource.getUserId());
        assertTrue(IronSource.isTrackingNetworkState());
        assertSame(activity, IronSource.getResumedActivity());

        // Pausing must clear the resumed activity, which shows that onPause reaches
        // IronsourceHelper.
        controller.pause();
        assertNull(IronSource.getResumedActivity());
    }

    @Test
    public void activityResultReachesFacebookLogin() {
        FbLoginHelper.login();
        Intent loginScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancel carrying an error extra is expected to become onFbLoginError with that text,
        // unlike a plain cancel, which sends nothing (see FbLoginHelperTest).
        shadowOf(activity).receiveResult(loginScreen, Activity.RESULT_CANCELED,
                new Intent().putExtra(LoginManager.EXTRA_ERROR, "Network unreachable"));
        assertEquals(Collections.singletonList("cc.FbLogin._eventReceiver(\"onFbLoginError\",\"Network unreachable\")"),
                received());
    }
}
