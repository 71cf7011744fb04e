/*
 * Plain stand-in for the Google Play billing library (a billing service, not served on the
 * registries here): a listener the app hands to BillingClient.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
