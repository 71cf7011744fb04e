package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class IronsourceHelper {

    class BANNER_SIZE {
        public static final int BANNER = 1;
        public static final int FULL_BANNER = 2;
        public static final int SMART_BANNER = 3;
        public static final int LARGE_BANNER = 4;
    }

    class BANNER_POSITION {
        public static final int ALIGN_PARENT_TOP = 1;
        public static final int ALIGN_PARENT_BOTTOM = 2;
        public static final int CENTER_IN_PARENT = 3;
    }

    class ADS_TYPE {
        public static final int BANNER = 1;
        public static final int REWARDEDVIDEO = 2;
        public static final int INTERSTITIAL = 3;
    }

    private static IronsourceHelper mInstance;

    /**
     * Runs once, from getInstance. The order is: user id, then both listeners, then init. Every
     * cast here needs the SDKWrapper context to be a Cocos2dxActivity; any other context throws
     * ClassCastException.
     */
    IronsourceHelper() {
        Context ctx = SDKWrapper.getInstance().getContext();
        setUserId();
        setAdListener();
        initIronSource();//初始化
        IronSource.shouldTrackNetworkState(((Cocos2dxActivity) ctx), true);
    }

    /**
     * Lazy creation without synchronization. The first call should come from a single thread. If
     * two threads race, two instances could each register listeners and call init.
     */
    public static IronsourceHelper getInstance() {
        if (mInstance == null) {
            mInstance = new IronsourceHelper();
        }
        return mInstance;
    }


    private static final String TAG = "Ironsource";
    /**
     * Each field holds only the id from the latest load call, so there is one placement per ad
     * type. Events that fire before any load carry an empty id.
     */
    private String mRewardedPlacementId = "";
    private String mInterstitialPlacementId = "";

    private void setUserId() {
        IronSource.setUserId(IronSource.getAdvertiserId(((Cocos2dxActivity) SDKWrapper.getInstance().getContext())));
    }

    private void initIronSource() {
        IronSource.init(((Cocos2dxActivity) SDKWrapper.getInstance().getContext()), "YOUR_IRONSOURCE_APP_KEY");
    }

    private void setAdListener() {
        Logger.d(TAG, "setAdListener ");
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {

            /**
             * Invoked when the RewardedVideo ad view has opened.
             * Your Activity will lose focus. Please avoid performing heavy
             * tasks till the video ad will be closed.
             */
            @Override
            public void onRewardedVideoAdOpened() {
                Logger.d(TAG, "-------" + "000000" + "----------onRewardedVideoAdOpened ");
            }

            /**
             * Invoked when the RewardedVideo ad view is about to be closed.
             * Your activity will now regain its focus.
             */
            @Override
            public void onRewardedVideoAdClosed() {
                Logger.d(TAG, "-------" + "000000" + "----------onRewardedVideoAdClosed ");
                IronsourceHelper.getInstance().handlerMessageToGame("onRewardedVideoAdClosed", mRewardedPlacementId);
            }

            /**
             * Invoked when there is a change in the ad availability status.
             *
             * @param - available - value will change to true when rewarded videos are available.
             *            You can then show the video by calling showRewardedVideo().
             *            Value will change to false when no videos are available.
             */
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // Only a change to available is reported. When videos become unavailable, nothing
                // is sent to the game.
                if(available){
                    IronsourceHelper.getInstance().handlerMessageToGame("onAdLoaded", mRewardedPlacementId);
                }
            }

            @Override
            public void onRewardedVideoAdStarted() {
                Logger.d(TAG, "-------" + "000000" + "----------onRewardedVideoAdStarted ");
            }

            /**
             * Invoked when the user completed the video and should be rewarded.
             * If using server-to-server callbacks you may ignore this event and wait for
             * the ironSource server callback.
             *
             * @param - placement - the Placement the user completed a video from.
             */

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                Logger.d(TAG, "-------------------------------" + "onRewardedVideoAdRewarded ");
                // Reward and close arrive as separate events ("onRewarded",
                // "onRewardedVideoAdClosed"). Their order is up to the SDK.
                IronsourceHelper.getInstance().handlerMessageToGame("onRewarded", mRewardedPlacementId);
            }

            /**
             * Invoked when the rewarded video failed to show.
             *
             * @param error the error that describes the show failure
             */
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                // Show failures are reported only as "onError"; the error details are not passed
                // on.
                IronsourceHelper.getInstance().handlerMessageToGame("onError", mRewardedPlacementId);
            }

            /**
             * Invoked when the video ad was clicked.
             * This callback is not supported by all networks, and we recommend using it
             * only if it's supported by all networks you included in your build.
             *
             * @param - placement - the Placement the user completed a video from.
             */
            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }

            @Override
            public void onRewardedVideoAdEnded() {

            }
        });
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {
                Logger.d(TAG, "-------------------------------" + "onInterstitialAdReady ");
                IronsourceHelper.getInstance().handlerMessageToGame("onAdLoaded", mInterstitialPlacementId);
            }

            /**
             * Invoked when the interstitial failed to load; loading is retried.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                Logger.d(TAG, "-------------------------------" + "onInterstitialAdLoadFailed ");
                // Each load failure immediately starts another load, with no count or delay
                // between attempts. The game gets no event for the failure.
                IronSource.loadInterstitial();
            }

            /**
             * Invoked when the Interstitial Ad Unit has opened. This is the impression indication.
             */
            @Override
            public void onInterstitialAdOpened() {
                Logger.d(TAG, "-------------------------------" + "onInterstitialAdOpened ");
            }

            @Override
            public void onInterstitialAdClosed() {
                Logger.d(TAG, "-------------------------------" + "onRewardedVideoAdRewarded ");
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                Logger.d(TAG, "-------------------------------" + "onInterstitialAdShowSucceeded ");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                Logger.d(TAG, "-------------------------------" + "onInterstitialAdShowFailed ");

            }

            @Override
            public void onInterstitialAdClicked() {
                Logger.d(TAG, "-------------------------------" + "onInterstitialAdClicked ");
            }
        });
    }

    /**
     * Must be forwarded from the activity's own onResume and onPause. The context must be an
     * Activity.
     */
    protected void onResume() {
        IronSource.onResume(((Activity) SDKWrapper.getInstance().getContext()));
    }

    protected void onPause() {
        IronSource.onPause(((Activity) SDKWrapper.getInstance().getContext()));
    }

    /**
     * Sends "onCreated" back for the given id. No SDK call is made here.
     */
    public static void createAd(int type, String id) {
        getInstance().handlerMessageToGame("onCreated", id);

    }

    private void loadInterstitial(String id) {
        Logger.d(TAG, "load Interstitial " + id);
        mInterstitialPlacementId = id;
        IronSource.loadInterstitial();
    }

    private void loadRewarded(String id) {
        Logger.d(TAG, "load Rewarded " + id);
        mRewardedPlacementId = id;
        // The SDK loads rewarded videos itself, so no load call is made. "onAdLoaded" is sent at
        // once only when a video is available; otherwise the SDK's availability callback sends it.
        if (IronSource.isRewardedVideoAvailable()) {
            getInstance().handlerMessageToGame("onAdLoaded", mRewardedPlacementId);
        }

    }

    private void showInterstitial(String id) {
        // If no interstitial is ready, the call does nothing and no event is sent. The id does not
        // reach the SDK.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }

    private void showRewarded(String id) {
        // If no rewarded video is available, the call does nothing and the game gets no event.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        }
    }

    /**
     * Results reach the game on the GL thread as one JavaScript call. For example, ("onRewarded",
     * "r1") runs cc.IronsourceAds._eventReceiver('onRewarded','r1').
     */
    private void handlerMessageToGame(final String eventName, final String id) {

        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.IronsourceAds._eventReceiver('" + eventName + "'" + ',' + "'" + id + "')");
            }
        });
    }

    private void handlerMessageToGame(final String eventName, final String id, final int errorcode) {

        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.IronsourceAds._eventReceiver('" + eventName + "'" + ',' + "'" + id + "'," + errorcode + ")");
            }
        });
    }

    /**
     * The load is posted to the Android UI thread, so this method returns before loadRewarded
     * runs.
     */
    public static void loadRewardedAd(final String id) {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().loadRewarded(id);
            }
        });
    }

    public static void loadInterstitialAd(final String id) {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().loadInterstitial(id);
            }
        });
    }

    public static void showInterstitialAd(final String id) {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "showInterstitialAd----");
                getInstance().showInterstitial(id);
            }
        });
    }

    public static void showRewardedAd(final String id) {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "showRewardedAd----");
                getInstance().showRewarded(id);
            }
        });
    }

}
