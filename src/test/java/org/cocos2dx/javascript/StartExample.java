/*
 * Each call prints the script call it imitates, runs the matching Java bridge method, then prints
 * every script line received() collects, so the console shows each request followed by its
 * answers. The first line prints the same launch results StartTest asserts.
 */
package org.cocos2dx.javascript;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;

/**
 * The start: launches the app from its manifest (LaunchedApp) and plays the game script's part,
 * printing each call and the script lines the engine hands back. Not a test; run it with
 * mvn -q test -Dtest=StartExample
 */
public class StartExample extends LaunchedApp {

    /**
     * The script text is only printed; bridgeCall alone decides what runs.
     */
    private void call(String script, Runnable bridgeCall) {
        System.out.println("> " + script);
        bridgeCall.run();
        for (String line : received()) {
            System.out.println("  " + line);
        }
    }

    @Test
    public void start() {
        System.out.println("Started " + MyApplication.getInstance() + " and " + SDKWrapper.getInstance().getContext()
                + "; ironSource started with " + IronSource.getAppKey() + ", resumed: " + (IronSource.getResumedActivity() == activity));
        call("IronsourceAds.createAd(1, 'b1')", () -> IronsourceHelper.createAd(1, "b1"));
        call("IronsourceAds.loadRewardedAd('r1')", () -> IronsourceHelper.loadRewardedAd("r1"));
        call("IronsourceAds.showRewardedAd('r1')", () -> IronsourceHelper.showRewardedAd("r1"));
        call("GPBilling.querySkuDetails('inapp', 'coins_100,remove_ads')", () -> GPBillingHelper.querySkuDetails("inapp", "coins_100,remove_ads"));
        // setPaying is never called here, so the store answers this purchase unpaid, with
        // onPurchasesFail.
        call("GPBilling.initiatePurchaseFlowGP('coins_100', 'inapp')", () -> GPBillingHelper.initiatePurchaseFlowGP("coins_100", "inapp"));
        // Logs in before the PlayFab calls below, which fail without a session (see
        // PlayFabHelperTest).
        call("PlayFab.loginPlayFab()", PlayFabHelper::loginPlayFab);
        call("PlayFab.sendUserHeadData('Ann', 'https://cdn.example/ann.png')", () -> PlayFabHelper.sendUserHeadData("Ann", "https://cdn.example/ann.png"));
        call("PlayFab.sendLeaderBoardData(120)", () -> PlayFabHelper.sendLeaderBoardData(120));
        call("PlayFab.getLeaderBoardData()", PlayFabHelper::getLeaderBoardData);
        call("PlayFab.getMyRankPos()", PlayFabHelper::getMyRankPos);
        call("FbLogin.requestUserInfo()", FbLoginHelper::requestUserInfo);
        // Not a call that answers through the script; its boolean result is printed directly.
        System.out.println("> GDPR.checkIsGDPREnforcedCountry() = " + GDPRHelper.checkIsGDPREnforcedCountry());
    }
}
