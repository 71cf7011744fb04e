/*
 * Plain stand-in for ironSource's ad SDK (an ad service, not served here). No ad is shown: a load
 * makes an ad ready and a show plays its callbacks through, each later on the main looper as the
 * SDK's own callbacks come. It keeps what it is told so the app's hand-ons can be seen. A rewarded
 * video is available from init on; a test may say when the network has none.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.UUID;

public class IronSource {

    /**
     * A random id made once per process, so it changes on every run; the real SDK reports the
     * device's advertising id.
     */
    private static final String ADVERTISER_ID = UUID.randomUUID().toString();

    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static String appKey;
    private static String userId;
    private static boolean trackNetworkState;
    private static Activity resumedActivity;
    private static boolean rewardedVideoAvailable;
    private static boolean interstitialReady;

    public static void init(Activity activity, String key) {
        appKey = key;
        setRewardedVideoAvailable(true);
    }

    public static String getAdvertiserId(Context context) {
        return ADVERTISER_ID;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        trackNetworkState = track;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        resumedActivity = null;
    }

    public static void loadInterstitial() {
        later(() -> {
            interstitialReady = true;
            interstitialListener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        // The show callbacks are played even when no interstitial is ready; the real SDK answers
        // onInterstitialAdShowFailed in that case.
        interstitialReady = false;
        later(() -> {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void setRewardedVideoAvailable(boolean available) {
        rewardedVideoAvailable = available;
        later(() -> rewardedVideoListener.onRewardedVideoAvailabilityChanged(available));
    }

    public static void showRewardedVideo() {
        later(() -> {
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdEnded();
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
            rewardedVideoListener.onRewardedVideoAdClosed();
        });
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getUserId() {
        return userId;
    }

    public static boolean isTrackingNetworkState() {
        return trackNetworkState;
    }

    public static Activity getResumedActivity() {
        return resumedActivity;
    }

    private static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
