/*
 * Checks Logger's level filter. At ERROR only e logs. At VERBOS all five calls log, in order, at
 * their matching android.util.Log priorities. At 0 nothing logs.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @After
    public void quiet() {
        // Resets the static level so other tests start silent.
        Logger.LOG_LEVEL = 0;
    }

    private static List<Integer> loggedPriorities(int level) {
        // Clears the shadow log so each level's run is counted on its own, since one test calls
        // this three times.
        ShadowLog.clear();
        Logger.LOG_LEVEL = level;
        Logger.e("T", "e");
        Logger.w("T", "w");
        Logger.i("T", "i");
        Logger.d("T", "d");
        Logger.v("T", "v");
        // item.type is the android.util.Log priority each message was written with.
        Integer[] priorities = ShadowLog.getLogsForTag("T").stream().map(item -> item.type).toArray(Integer[]::new);
        return Arrays.asList(priorities);
    }

    @Test
    public void eachLevelLogsItsOwnMessagesAndThoseAboveIt() {
        assertEquals(Collections.singletonList(android.util.Log.ERROR), loggedPriorities(Logger.ERROR));
        assertEquals(Arrays.asList(android.util.Log.ERROR, android.util.Log.WARN, android.util.Log.INFO,
                android.util.Log.DEBUG, android.util.Log.VERBOSE), loggedPriorities(Logger.VERBOS));
        assertEquals(Collections.emptyList(), loggedPriorities(0));
    }
}
