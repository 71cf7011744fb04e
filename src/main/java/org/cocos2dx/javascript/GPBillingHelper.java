/*
 * Connects a Cocos2d-x JavaScript game to the Google Play Billing library. Static entry points
 * post work to the Android UI thread and reach a singleton, which sends every billing request
 * through executeServiceRequest; that method connects first when no live connection is flagged.
 * SKU details returned by the two query methods are cached in mSkuList, and initiatePurchaseFlow
 * can only launch a purchase for a SKU already in that cache. Completed purchases arrive in
 * onPurchasesUpdated, where they are recorded in mPurchases, reported with price and count to
 * TLDataHelper, and consumed. Every outcome goes back to the game as a JavaScript call to
 * cc.GPBilling._eventReceiver, run on the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * One instance serves as all three callbacks: init registers it as the purchase listener, and
 * consumeAsync passes getInstance() as the consume listener, so consume results come back to the
 * same object.
 */
public class GPBillingHelper implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, ConsumeResponseListener {
    /**
     * Stays in mBillingClientResponseCode until the first setup callback overwrites it with a real
     * response code.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED  = -1;
    private static final String TAG = "Google Play Billing";
    private BillingClient billingClient;
    private static  Activity mActivity;
    /**
     * Set to true only when setup returns OK, and cleared when the service disconnects;
     * executeServiceRequest reads it to decide whether to run a request now or connect first.
     */
    private boolean mIsServiceConnected;
    /**
     * Created on the first consumeAsync call. Tokens are added and never removed, so each purchase
     * token is handed to the client for consumption at most once per instance.
     */
    private Set<String> mTokensToBeConsumed;
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    /**
     * Purchases delivered since the last inventory rebuild. consumeAsyncWithSku searches it by SKU
     * and onConsumeResponse searches it by token.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();
    /**
     * SKU details cache. querySkuDetailsAsync replaces it and querySkuDetailsAsyncSUBS appends to
     * it. onPurchasesUpdated reads price, currency and name from it, and initiatePurchaseFlow only
     * launches SKUs found here.
     */
    private final List<SkuDetails> mSkuList=new ArrayList<>();
    /**
     * SKU of the most recently launched flow, sent with onPurchasesFail because a failed result
     * carries no purchase to name it.
     */
    private String curSkuId="";
    // ANDROID PUBLIC KEY
	private static final String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    private static GPBillingHelper mInstance;

    /**
     * The SDKWrapper context must be an Activity when the first instance is created, or this cast
     * throws a ClassCastException.
     */
    GPBillingHelper(){
         init((Activity) SDKWrapper.getInstance().getContext());
    }

	/**
	 * Builds a new client with pending purchases enabled and this object as the purchase listener,
	 * replacing any earlier client. It does not connect; executeServiceRequest starts the
	 * connection on demand.
	 */
	public void init(Activity curActivity) {
        mActivity = curActivity;
		billingClient = BillingClient.newBuilder(mActivity)
				.enablePendingPurchases()
				.setListener(this)
				.build();
	}

	/**
	 * executeOnSuccess runs only on an OK setup result. On any other code it is dropped, so a
	 * request queued through executeServiceRequest never runs if setup fails.
	 */
	public void startServiceConnection(final Runnable executeOnSuccess) {
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.d(TAG,"Setup finished. Response code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
                mBillingClientResponseCode = billingResult.getResponseCode();

			}

			@Override
			public void onBillingServiceDisconnected() {
                mIsServiceConnected = false;
			}
		});
	}

	/**
	 * When not connected, the runnable becomes the success callback of a new connection, so it
	 * runs only after setup reports OK.
	 */
	private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable);
        }
    }

	/**
	 * Creates the singleton on first use; every static entry point below goes through this method.
	 */
	public static GPBillingHelper getInstance() {
		if (mInstance == null) {
            mInstance = new GPBillingHelper();
		}

		return mInstance;
	}

    /**
     * Handle a result from querying of purchases and report an updated list to the listener
     */
    private void onQueryPurchasesFinished(Purchase.PurchasesResult result) {
        // Quit if there is no client or the result code is bad
        if (billingClient == null || result.getResponseCode() !=  BillingClient.BillingResponseCode.OK ) {
            Logger.d(TAG,"Billing client was null or result code (" + result.getResponseCode() + ") was bad - quitting");
            return;
        }

        Logger.d(TAG,"Query inventory was successful.");

        // Rebuild the purchases inventory from the new list of purchases
        mPurchases.clear();
        // A synthetic OK result sends the queried purchases down the same path as new ones: each
        // is recorded, reported, consumed and announced to the game as onPurchasesSuccess.
        onPurchasesUpdated(BillingResult.newBuilder().setResponseCode( BillingClient.BillingResponseCode.OK).build(), result.getPurchasesList());
    }


    /**
     * Checks support for subscriptions.
     *
     * @return false if subscriptions are not supported.
     */
    public boolean areSubscriptionsSupported() {
        // A synchronous feature check; any response other than OK counts as unsupported.
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (billingResult.getResponseCode() !=  BillingClient.BillingResponseCode.OK) {
            Logger.d(TAG, "areSubscriptionsSupported() got an error response: " + billingResult.getResponseCode());
        }
        return billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK;

    }

    /**
	 * Query purchases across various use cases and deliver the result in a formalized way
	 * through a listener.
	 */
    private void queryPurchases() {
		executeServiceRequest(new Runnable() {
			@Override
			public void run() {
                long time = System.currentTimeMillis();
                // Returns the client's record of owned in-app purchases synchronously, which lets
                // the elapsed time be measured around the call.
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                Logger.d(TAG, "Querying purchases elapsed time: " + (System.currentTimeMillis() - time)
                        + "ms");

                // If there are subscriptions supported, we add subscription rows as well
                if (areSubscriptionsSupported()) {
                    Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    Logger.d(TAG, "Querying purchases and subscriptions elapsed time: "
                            + (System.currentTimeMillis() - time) + "ms");
                    Logger.d(TAG, "Querying subscriptions result code: "
                            + subscriptionResult.getResponseCode()
                            + " res: " + subscriptionResult.getPurchasesList().size());

                    if (subscriptionResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // Subscription purchases are appended to the in-app list so one list
                        // reaches onQueryPurchasesFinished. Only the in-app response code decides
                        // whether that list is processed, so a failed in-app query drops the
                        // subscriptions too.
                        purchasesResult.getPurchasesList().addAll(
                                subscriptionResult.getPurchasesList());
                    } else {
                        Logger.d(TAG, "Got an error response trying to query subscription purchases");
                    }
                } else if (purchasesResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    Logger.d(TAG, "Skipped subscription purchases query since they are not supported");
                } else {
                    Logger.d(TAG, "queryPurchases() got an error response code: "
                            + purchasesResult.getResponseCode());
                }
                onQueryPurchasesFinished(purchasesResult);
			}
		});
	}

    /**
	 * Updates the set of active purchases to the latest known items and sends a notification
	 * to the observer.
	 */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Logger.d(TAG,"onPurchasesUpdated() - result:"+billingResult.getResponseCode()+" message:"+billingResult.getDebugMessage());
        // An OK result with a null list falls through to the final else branch and is reported to
        // the game as a failure carrying the OK code.
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
                // The product id is read from the purchase's raw JSON, and the same id is later
                // sent to the game.
                String sku = JSON.parseObject(purchase.getOriginalJson()).getString("productId");
                String orderId = purchase.getOrderId();
                // Linear search of the cached details. If the SKU is absent, no charge request is
                // reported, but the purchase is still consumed and announced.
                for(int index = 0 ; index < mSkuList.size() ; index++){
                    if(mSkuList.get(index).getSku().equals(sku)){
                        String microString = JSON.parseObject(mSkuList.get(index).getOriginalJson()).getString("price_amount_micros");
                        // Converts micros to units: 1990000 micros gives 1.99.
                        double price = Long.parseLong(microString)/1000000.0;
                        String currencyCode = JSON.parseObject(mSkuList.get(index).getOriginalJson()).getString("price_currency_code");
                        String skuName = JSON.parseObject(mSkuList.get(index).getOriginalJson()).getString("name");
                        double count = 1.0;
                        // Names containing these words count as one item. Other names take their
                        // leading number: "500 Coins" gives the substring "500" and a count of
                        // 500, while "Big Pack" gives 1.
                        if(skuName.contains("Remove") || skuName.contains("Big") || skuName.contains("Battle") || skuName.contains("Super")){
                            count = 1.0;
                        }else{
                            // The item count is the leading number of the SKU name
                            count = Integer.parseInt(skuName.substring(0, skuName.indexOf(" ")));
                        }
                        TLDataHelper.onChargeRequest(orderId,sku, price,currencyCode,count,"GooglePay");
                        break;
                    }
                }

                // Consumption starts before the game hears of the success. The game gets
                // onConsumeSuccess later, from onConsumeResponse, once the consume call succeeds.
                consumeAsync(purchase.getPurchaseToken());
                handlerMessageToGame("onPurchasesSuccess",sku);
            }
        } else if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.USER_CANCELED) {
            Logger.d(TAG," - user cancelled the purchase flow - skipping");
            // The cancel branch and the catch-all branch send the same event; they differ only in
            // the log line.
            handlerMessageToGame("onPurchasesFail",curSkuId,billingResult.getResponseCode());
        } else {
            handlerMessageToGame("onPurchasesFail",curSkuId,billingResult.getResponseCode());
            Logger.d(TAG," got unknown resultCode: " + billingResult.getResponseCode());
        }
    }

	/**
	 * Records a new purchase.
	 */
    void handlePurchase(Purchase purchase) {
        // Appends without checking for duplicates. Only onQueryPurchasesFinished clears the list.
        mPurchases.add(purchase);
    }


    /**
     * Try to consume previous purchases.
     */
    private void consumeAsync(final String purchaseToken) {
        Logger.d(TAG,"consumeAsync start:"+purchaseToken);
        // If we've already scheduled to consume this token - no action is needed
        if (mTokensToBeConsumed == null) {
            mTokensToBeConsumed = new HashSet<>();

        } else if (mTokensToBeConsumed.contains(purchaseToken)) {
            Logger.d(TAG, "Token was already scheduled to be consumed - skipping...");
            return;
        }
        // The token is marked before the request runs. A later call with the same token is
        // skipped, even if the earlier consume failed.
        mTokensToBeConsumed.add(purchaseToken);

        // Creating a runnable from the request to use it inside our connection retry policy below
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // Consume the purchase async
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

                // getInstance() is this same singleton, so onConsumeResponse below receives the
                // result.
                billingClient.consumeAsync(consumeParams,getInstance());
            }
        });
    }

    /**
     * Consumes the recorded purchase that contains the given SKU.
     */
    private void consumeAsyncWithSku(final String sku) {
        // Consumes the first recorded purchase whose SKUs include sku. If none matches, nothing is
        // sent; a token that was already scheduled is skipped inside consumeAsync.
        for(int index = 0 ; index < mPurchases.size();index++){
            if(mPurchases.get(index).getSkus().contains(sku)){
                consumeAsync(mPurchases.get(index).getPurchaseToken());
                break;
            }
        }
    }


    /**
     * Empty because nothing in this class calls acknowledge; purchases are consumed instead.
     */
    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added before quotes are not doubled
        // again: it's becomes it\'s. A null passes through and is concatenated as the text null.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * eventName is inserted without escaping, so callers pass fixed literals. For example, a SKU
     * of gems_100 builds cc.GPBilling._eventReceiver('onPurchasesSuccess','gems_100').
     */
    private void handlerMessageToGame(final String eventName, final String msg){
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.GPBilling._eventReceiver('"+eventName+"','"+escapeJs(msg)+"')");
            }
        });
    }

    private void handlerMessageToGame(final  String eventName, final String msg,final int errorCode){
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The error code goes in as a quoted string third argument, for example '1' for a
                // user cancel.
                Cocos2dxJavascriptJavaBridge.evalString("cc.GPBilling._eventReceiver('"+eventName+"','"+escapeJs(msg)+"','"+errorCode+"')");
            }
        });
    }

    /**
     * Queries the details of the comma-separated SKUs and reports them to the game.
     */
    public void querySkuDetailsAsync(final String itemType,final String skuStr) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                List<String> skuList = new ArrayList<> ();
                // The split does not trim spaces: "a,b" yields a and b, but "a, b" yields a and "
                // b".
                String [] skuArr=skuStr.split(",");
                for(int i=0;i<skuArr.length;i++){
                    skuList.add(skuArr[i]);
                }
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(itemType);
                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                             @Nullable List<SkuDetails> list) {
                                // Process the result.
                                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                    String allJson="";
                                    // The cache is replaced only on an OK response. SKUs from an
                                    // earlier query that are missing from this one can no longer
                                    // be launched by initiatePurchaseFlow.
                                    mSkuList.clear();

                                    for(int i=0;i<list.size();i++){
                                        // Each JSON string is followed by "||", including the
                                        // last: two items give "{...}||{...}||". An OK response
                                        // with an empty list sends an empty string.
                                        allJson += list.get(i).getOriginalJson() + "||";
                                        mSkuList.add(list.get(i));
                                        Logger.d(TAG,"querySkuDetailsAsync() list["+i+"]:"+list.get(i).getOriginalJson());
                                    }
                                    handlerMessageToGame("onSkuDetailsSuccess",allJson);
                                }else{
                                    handlerMessageToGame("onSkuDetailsError",billingResult.getDebugMessage());
                                }
                            }
                        });
            }
        });

    }

    public void querySkuDetailsAsyncSUBS(final String itemType,final  String skuStr) {
        // skuStr is treated as a single SKU and is not split. On an OK result the flow for the
        // first returned detail launches at once, so the response must contain at least one
        // detail. A non-OK result sends nothing to the game.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                List<String> skuList = new ArrayList<>();
                Collections.addAll(skuList, skuStr);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(itemType);
                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                             @Nullable List<SkuDetails> skuDetailsList) {
                                // Process the result.
                                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                    // The launch is wrapped in another service request so it
                                    // reconnects first if the service dropped while the details
                                    // query was in flight.
                                    executeServiceRequest(new Runnable() {
                                        @Override
                                        public void run() {
                                            curSkuId = skuStr;
                                            // Appended so that onPurchasesUpdated can find this
                                            // SKU's price, currency and name when the purchase
                                            // completes.
                                            mSkuList.add(skuDetailsList.get(0));
                                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            BillingResult result = billingClient.launchBillingFlow(mActivity, flowParams);
                                            Logger.d(TAG,"Launching in-app purchase result "+result.getResponseCode()+" message:"+result.getDebugMessage());
                                        }
                                    });
                                }
                            }
                        });
            }
        });
    }

    public void initiatePurchaseFlow(
        final String skuId, final String billingType) {
            // The SKU must already be cached by an earlier details query. Otherwise the loop ends
            // without launching, and the game receives no event.
            executeServiceRequest(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "Launching in-app purchase flow. Replace old SKU? " + skuId);
                    for(int i=0;i<mSkuList.size();i++){
                        Logger.d(TAG, "Launching in-app purchase flow.skU " + mSkuList.get(i).getSku());
                        if(mSkuList.get(i).getSku().equals(skuId)){
                            curSkuId = skuId;
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(mSkuList.get(i))
                                    .build();
                            // The launch result is only logged. The purchase outcome arrives later
                            // through onPurchasesUpdated.
                            BillingResult result = billingClient.launchBillingFlow(mActivity, flowParams);
                            Logger.d(TAG,"Launching in-app purchase result "+result.getResponseCode()+" message:"+result.getDebugMessage());
                            break;
                        }
                    }

                }
            });

    }

    /**
     * Handle a callback that a purchase was consumed by the Billing library
     */

    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
        Logger.d(TAG,"onConsumeResponse "+billingResult.getResponseCode() +" resultMessage:"+ billingResult.getDebugMessage());
        System.out.printf(TAG, "onConsumeResponse "+billingResult.getResponseCode() +" resultMessage:"+ billingResult.getDebugMessage());
        // On OK, the token is looked up in mPurchases. If queryPurchases rebuilt the list in the
        // meantime and the token is gone, nothing is reported. On a non-OK code nothing reaches
        // the game, and the token stays in mTokensToBeConsumed, so consumeAsync will not retry it.
        if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
            for (int i = 0; i < mPurchases.size(); i++) {
                if (mPurchases.get(i).getPurchaseToken().equals(purchaseToken)) {
                    String sku = JSON.parseObject(mPurchases.get(i).getOriginalJson()).getString("productId");
                    String orderId = mPurchases.get(i).getOrderId();
                    handlerMessageToGame("onConsumeSuccess", sku);
                    TLDataHelper.onChargeSuccess(orderId);
                    return;
                }
            }

        }

    }

    /**
     * Each static entry point posts to the Android UI thread through the Cocos2dxActivity context
     * before touching the singleton, so instance creation and the billing calls start on that
     * thread.
     */
    public static void initiatePurchaseFlowGP(final String skuId,final String billingType){
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"initiatePurchaseFlowGP----");
                getInstance().initiatePurchaseFlow(skuId,billingType);
            }
        });
    }

    public static void querySkuDetails(final String skuType,final  String skuList){
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"querySkuDetails----");
                getInstance().querySkuDetailsAsync(skuType,skuList);
            }
        });

    }

    /**
     * The type is fixed to subs, so this path both queries and immediately launches a subscription
     * purchase.
     */
    public static void querySkuAndPurchase(final String skuList){
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"querySkuDetails----");
                getInstance().querySkuDetailsAsyncSUBS("subs",skuList);
            }
        });

    }

    /**
     * Rebuilds mPurchases from the client's records and replays every owned purchase through
     * onPurchasesUpdated.
     */
    public static void queryPurchase(){
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"queryPurchases----");
                getInstance().queryPurchases();
            }
        });

    }

    /**
     * Consumes by SKU rather than by token, relying on the purchase having been recorded in
     * mPurchases.
     */
    public static void consumeAsyncPurchase(final String sku){
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"consumeAsyncPurchase----:"+sku);
                getInstance().consumeAsyncWithSku(sku);
            }
        });
    }

    /**
     *
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        // Fail if the placeholder key was never replaced
        if (BASE_64_ENCODED_PUBLIC_KEY.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: "
                    + "BASE_64_ENCODED_PUBLIC_KEY");
        }

        // An IOException from Security.verifyPurchase is logged and treated as a failed
        // verification.
        try {
            return Security.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature);
        } catch (IOException e) {
            Logger.d(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }
}
