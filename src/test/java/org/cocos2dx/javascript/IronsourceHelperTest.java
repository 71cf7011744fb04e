/*
 * Checks the answers IronsourceHelper sends to the script. createAd reports onCreated. A rewarded
 * ad reports onAdLoaded, then onRewarded and onRewardedVideoAdClosed when shown. Loading waits
 * until the SDK says a video is available. An interstitial is shown only once, however often show
 * is called.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.ironsource.mediationsdk.IronSource;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

public class IronsourceHelperTest extends LaunchedApp {

    @After
    public void quiet() {
        // Level 0 silences Logger again after interstitialLoadsAndShowsOnce raised it.
        Logger.LOG_LEVEL = 0;
    }

    @Test
    public void createAdAnswersCreated() {
        IronsourceHelper.createAd(IronsourceHelper.ADS_TYPE.BANNER, "b1");
        assertEquals(Collections.singletonList("cc.IronsourceAds._eventReceiver('onCreated','b1')"), received());
    }

    @Test
    public void rewardedAdLoadsThenRewardsAndCloses() {
        IronsourceHelper.loadRewardedAd("r1");
        assertEquals(Collections.singletonList("cc.IronsourceAds._eventReceiver('onAdLoaded','r1')"), received());

        IronsourceHelper.showRewardedAd("r1");
        assertEquals(Arrays.asList("cc.IronsourceAds._eventReceiver('onRewarded','r1')",
                "cc.IronsourceAds._eventReceiver('onRewardedVideoAdClosed','r1')"), received());
    }

    @Test
    public void rewardedAdLoadsOnlyWhenAVideoIsAvailable() {
        // Turning availability off can itself post an event, so received() drains it first. The
        // load alone must then send nothing, and turning availability back on delivers onAdLoaded
        // for the waiting id.
        IronSource.setRewardedVideoAvailable(false);
        received();
        IronsourceHelper.loadRewardedAd("r2");
        assertEquals(Collections.emptyList(), received());

        IronSource.setRewardedVideoAvailable(true);
        assertEquals(Collections.singletonList("cc.IronsourceAds._eventReceiver('onAdLoaded','r2')"), received());
    }

    @Test
    public void interstitialLoadsAndShowsOnce() {
        // DEBUG makes the helper log each listener call under "Ironsource", which the last
        // assertion counts.
        Logger.LOG_LEVEL = Logger.DEBUG;
        IronsourceHelper.loadInterstitialAd("i1");
        assertEquals(Collections.singletonList("cc.IronsourceAds._eventReceiver('onAdLoaded','i1')"), received());

        IronsourceHelper.showInterstitialAd("i1");
        IronsourceHelper.showInterstitialAd("i1");
        received();
        // Counts log lines, not script lines: two show calls after one load must give exactly one
        // show success. The message is matched with its trailing space.
        assertEquals(1, logged("Ironsource").stream().filter(m -> m.endsWith("onInterstitialAdShowSucceeded ")).count());
    }
}
