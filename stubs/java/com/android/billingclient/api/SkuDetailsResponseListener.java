/*
 * Plain stand-in for the Google Play billing library (a billing service, not served on the
 * registries here): a listener the app hands to BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
