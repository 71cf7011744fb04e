/*
 * Stand-in for ironSource's ad SDK (an ad service, not served here): the error a failed load or
 * show reports.
 */
package com.ironsource.mediationsdk.logger;

/**
 * Carries no code or message; the real one has getErrorCode and getErrorMessage.
 */
public class IronSourceError {
}
