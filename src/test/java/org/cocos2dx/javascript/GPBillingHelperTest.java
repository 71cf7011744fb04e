/*
 * Checks GPBillingHelper against BillingClient's store. querySkuDetails lists catalogue products.
 * A purchase flow fails while the store is unpaid, and once it pays the purchase is delivered and
 * consumed. Purchases made outside the app are picked up by queryPurchase. Each paid purchase is
 * reported to TalkingData as a request followed by a success.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class GPBillingHelperTest extends LaunchedApp {

    /**
     * Products as the script is expected to receive them; script lines are compared as whole
     * strings, so key order and number formats must match exactly.
     */
    private static final String COINS_100 = "{\"productId\":\"coins_100\",\"type\":\"inapp\",\"name\":\"100 Coins\","
            + "\"title\":\"100 Coins\",\"price\":\"$0.99\",\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}";
    private static final String REMOVE_ADS = "{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"name\":\"Remove Ads\","
            + "\"title\":\"Remove Ads\",\"price\":\"$2.99\",\"price_amount_micros\":2990000,\"price_currency_code\":\"USD\"}";

    @After
    public void unpaid() {
        // paying is static in BillingClient, so it is reset after each test; otherwise the next
        // test's first purchase would be paid.
        BillingClient.setPaying(false);
    }

    private static String event(String... arguments) {
        // Builds the single-quoted call the helper is expected to send, e.g. event("a", "b") gives
        // cc.GPBilling._eventReceiver('a','b').
        return "cc.GPBilling._eventReceiver('" + String.join("','", arguments) + "')";
    }

    private static List<String> paidAndConsumed(String sku) {
        return Arrays.asList(event("onPurchasesSuccess", sku), event("onConsumeSuccess", sku));
    }

    @Test
    public void querySkuDetailsListsTheKnownProducts() {
        GPBillingHelper.querySkuDetails("inapp", "coins_100,remove_ads");
        // Each product's JSON is followed by "||", the last one included. A query that matches
        // nothing still sends onSkuDetailsSuccess, with an empty string.
        assertEquals(Collections.singletonList(event("onSkuDetailsSuccess", COINS_100 + "||" + REMOVE_ADS + "||")), received());

        GPBillingHelper.querySkuDetails("inapp", "gems_1,gems_2");
        assertEquals(Collections.singletonList(event("onSkuDetailsSuccess", "")), received());
    }

    @Test
    public void purchaseFailsUnpaidAndIsChargedAndConsumedWhenPaid() {
        GPBillingHelper.querySkuDetails("inapp", "coins_100,remove_ads");
        // The purchase is launched after its details were queried; received() drops the details
        // event so that only purchase events are compared.
        received();
        GPBillingHelper.initiatePurchaseFlowGP("coins_100", "inapp");
        // The unpaid flow's response code, USER_CANCELED = 1, is passed through as the third
        // argument.
        assertEquals(Collections.singletonList(event("onPurchasesFail", "coins_100", "1")), received());

        BillingClient.setPaying(true);
        GPBillingHelper.initiatePurchaseFlowGP("coins_100", "inapp");
        assertEquals(paidAndConsumed("coins_100"), received());
        GPBillingHelper.initiatePurchaseFlowGP("remove_ads", "inapp");
        assertEquals(paidAndConsumed("remove_ads"), received());

        // Two paid purchases give four TalkingData lines: a request and then a success for each.
        List<String> charges = logged(TDGAVirtualCurrency.TAG);
        assertEquals(4, charges.size());
        // The order id is whatever follows "orderId=" in the second space-separated word; the
        // success line must repeat it. The money comes from price_amount_micros: 990000 /
        // 1,000,000 = 0.99.
        String orderId = charges.get(0).split(" ")[1].substring("orderId=".length());
        assertEquals("onChargeRequest orderId=" + orderId + " iapId=coins_100 currencyAmount=0.99 currencyType=USD"
                + " virtualCurrencyAmount=100.0 paymentType=GooglePay", charges.get(0));
        assertEquals("onChargeSuccess orderId=" + orderId, charges.get(1));
        assertTrue(charges.get(2).contains("iapId=remove_ads currencyAmount=2.99 currencyType=USD virtualCurrencyAmount=1.0"));
    }

    @Test
    public void querySkuAndPurchaseBuysTheSubscription() {
        GPBillingHelper.querySkuAndPurchase("super_pass_monthly");
        // querySkuAndPurchase queries and launches in one call, so on the unpaid store it still
        // ends in onPurchasesFail with code 1.
        assertEquals(Collections.singletonList(event("onPurchasesFail", "super_pass_monthly", "1")), received());

        BillingClient.setPaying(true);
        GPBillingHelper.querySkuAndPurchase("super_pass_monthly");
        assertEquals(paidAndConsumed("super_pass_monthly"), received());
    }

    @Test
    public void queryPurchaseDeliversAndConsumesWhatTheUserOwns() {
        // purchaseOutsideApp gives the store an owned purchase without any flow. queryPurchase
        // must deliver and consume it, so a second query finds nothing.
        BillingClient.purchaseOutsideApp("coins_500");
        GPBillingHelper.queryPurchase();
        assertEquals(paidAndConsumed("coins_500"), received());

        GPBillingHelper.queryPurchase();
        assertEquals(Collections.emptyList(), received());
    }

    @Test
    public void consumeAsyncPurchaseSkipsATokenAlreadyBeingConsumed() {
        BillingClient.purchaseOutsideApp("remove_ads");
        GPBillingHelper.queryPurchase();
        received();

        // No script line is expected from either call: queryPurchase has already handed the
        // remove_ads purchase over for consuming, and gems_1 was never bought.
        GPBillingHelper.consumeAsyncPurchase("remove_ads");
        GPBillingHelper.consumeAsyncPurchase("gems_1");
        assertEquals(Collections.emptyList(), received());
    }
}
