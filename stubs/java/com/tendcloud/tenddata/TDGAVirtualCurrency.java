/*
 * Small replacement for TalkingData's virtual-currency analytics (not served): each charge event is
 * written to the Android log under TAG.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

    public static final String TAG = "TalkingData";

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        Log.i(TAG, "onChargeRequest orderId=" + orderId + " iapId=" + iapId + " currencyAmount=" + currencyAmount
                + " currencyType=" + currencyType + " virtualCurrencyAmount=" + virtualCurrencyAmount
                + " paymentType=" + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TAG, "onChargeSuccess orderId=" + orderId);
    }
}
