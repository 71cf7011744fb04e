/*
 * Plain stand-in for the Google Play billing library (a billing service, not served on the
 * registries here). It acts as a store: its catalogue is billing_catalogue.json on the class path,
 * it answers every purchase flow unpaid (USER_CANCELED) unless a test's own call to setPaying says
 * otherwise, and it owns each paid purchase until it is consumed. Answers come later on the main
 * looper, as the library's own do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    private static final String CATALOGUE = "billing_catalogue.json";

    private static List<SkuDetails> catalogue;
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static boolean paying;
    private static int orderCount;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, unlike the library, which keeps it to connect to the Play
        // service.
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing, and build never checks this or the listener, whereas the library's build
         * throws when pending purchases aren't enabled or no listener is set.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** For tests only: the store pays the purchase flows that follow (true) or answers them unpaid (false). */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    /** For tests only: the user buys productId outside the app, so the store owns that purchase. */
    public static Purchase purchaseOutsideApp(String productId) {
        return newPurchase(productId);
    }

    public void startConnection(BillingClientStateListener listener) {
        // Answers OK at once on the calling thread; the library binds to the Play service and
        // calls back later, possibly with an error.
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public BillingResult isFeatureSupported(String feature) {
        // Fixed answers: subscriptions are always supported and anything else never is, whereas
        // the library's answer depends on the device's Play service.
        return FeatureType.SUBSCRIPTIONS.equals(feature) ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, feature + " is not supported");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : ownedPurchases) {
            SkuDetails product = product(purchase.getSkus().get(0));
            if (product != null && product.getType().equals(skuType)) {
                purchases.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), purchases);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails product : catalogue()) {
            if (product.getType().equals(params.getSkuType()) && params.getSkusList().contains(product.getSku())) {
                found.add(product);
            }
        }
        later(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paying) {
            later(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED, "The purchase was not paid"), null));
            return result(BillingResponseCode.OK, "");
        }
        final Purchase purchase = newPurchase(params.getSkuDetails().getSku());
        later(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        final boolean owned = ownedPurchases.removeIf(purchase -> purchase.getPurchaseToken().equals(token));
        later(() -> listener.onConsumeResponse(owned ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "The item is not owned"), token));
    }

    private static Purchase newPurchase(String productId) {
        orderCount++;
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", String.format("GPA.0000-%04d", orderCount))
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString());
            Purchase purchase = new Purchase(json.toString());
            ownedPurchases.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SkuDetails product(String productId) {
        for (SkuDetails product : catalogue()) {
            if (product.getSku().equals(productId)) {
                return product;
            }
        }
        return null;
    }

    private static List<SkuDetails> catalogue() {
        if (catalogue == null) {
            catalogue = new ArrayList<>();
            try (InputStream in = BillingClient.class.getClassLoader().getResourceAsStream(CATALOGUE)) {
                JSONArray products = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                for (int i = 0; i < products.length(); i++) {
                    catalogue.add(new SkuDetails(products.getJSONObject(i).toString()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + CATALOGUE, e);
            }
        }
        return catalogue;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
