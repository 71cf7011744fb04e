/*
 * Checks AppsFHelper through what reaches the log under AppsFlyerLib.TAG. appfInit must start the
 * SDK with the application context and report an organic install. trackEvent must turn a JSON
 * object string into a map, with nested arrays keyed by index, a non-JSON string into an empty
 * map, and broken JSON or null into null.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;

import java.util.List;

import org.junit.After;
import org.junit.Test;

public class AppsFHelperTest extends LaunchedApp {

    @After
    public void quiet() {
        // Level 0 logs nothing (see LoggerTest), so the debug lines this test enables don't spill
        // into later tests.
        Logger.LOG_LEVEL = 0;
    }

    @Test
    public void appfInitStartsTrackingAndTrackEventHandsOnTheValues() {
        // DEBUG is needed for the helper's own conversion-data message under "Apps Flyer Helper"
        // to be logged at all.
        Logger.LOG_LEVEL = Logger.DEBUG;
        AppsFHelper.appfInit();
        List<String> sdk = logged(AppsFlyerLib.TAG);
        assertTrue(sdk.get(0).startsWith("init devKey=YOUR_APPSFLYER_DEV_KEY context=" + MyApplication.getInstance()));
        assertEquals("startTracking application=" + MyApplication.getInstance(), sdk.get(1));
        assertEquals("onInstallConversionDataLoaded{af_status=Organic}", logged("Apps Flyer Helper").get(0));

        AppsFHelper.trackEvent("af_purchase", "{\"af_revenue\":\"1.99\",\"items\":[1,2]}");
        AppsFHelper.trackEvent("af_level", "level 3");
        AppsFHelper.trackEvent("af_broken", "{\"af_revenue\":");
        AppsFHelper.trackEvent("af_open", null);
        sdk = logged(AppsFlyerLib.TAG);
        assertEquals("trackEvent af_purchase {af_revenue=1.99, items={0=1, 1=2}}", sdk.get(2));
        assertEquals("trackEvent af_level {}", sdk.get(3));
        assertEquals("trackEvent af_broken null", sdk.get(4));
        assertEquals("trackEvent af_open null", sdk.get(5));
    }
}
