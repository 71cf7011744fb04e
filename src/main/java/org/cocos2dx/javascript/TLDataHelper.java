/*
 * Thin static pass-throughs to TDGAVirtualCurrency. onChargeRequest records an order with its
 * money and virtual-currency amounts, and onChargeSuccess closes that order by the same orderId,
 * so callers must reuse the id they first sent.
 */
package org.cocos2dx.javascript;

import com.tendcloud.tenddata.TDGAVirtualCurrency;

/**
 * Hands purchases on to TalkingData's virtual-currency analytics.
 */
public class TLDataHelper {

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }
}
