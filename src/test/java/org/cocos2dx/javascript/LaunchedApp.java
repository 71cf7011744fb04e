/*
 * Base for the app tests. Before each test it builds AppActivity from the launcher intent and runs
 * it to the resumed state. received() then runs the main looper and returns only the bridge script
 * lines logged since its previous call, so each assertion sees just the effect of the calls before
 * it.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, from the manifest's launcher intent, and reads what the engine
 * stand-in hands to the game's script.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    /**
     * How many bridge log lines earlier calls to received() have already returned; the log only
     * grows during a test, so this index separates old lines from new.
     */
    private int scriptsSeen;

    @Before
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        // setup() runs create, start, postCreate, resume and visible. getLaunchIntentForPackage
        // gives null if the manifest declares no launcher activity.
        controller = Robolectric.buildActivity(AppActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        // Drains the lines produced while launching, so a test's first received() sees only what
        // the test itself caused.
        received();
    }

    /** Runs what waits on the main looper, then answers the scripts handed to the game since the last call. */
    protected List<String> received() {
        // Answers that are posted to the main looper, such as the billing callbacks, run only
        // here; without idle they would not be logged yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = logged(Cocos2dxJavascriptJavaBridge.TAG);
        List<String> fresh = new ArrayList<>(scripts.subList(scriptsSeen, scripts.size()));
        scriptsSeen = scripts.size();
        return fresh;
    }

    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps only the message text of each entry, dropping its priority and throwable.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
