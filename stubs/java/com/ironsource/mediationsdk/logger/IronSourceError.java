/*
 * Stand-in for ironSource's ad SDK (an ad service, not served here): the error a failed load or
 * show reports.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    public final int errorCode;
    public final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
