/*
 * Stand-in for ironSource's ad SDK (an ad service, not served here): the placement a rewarded video
 * was watched from.
 */
package com.ironsource.mediationsdk.model;

/**
 * Carries nothing; the real Placement names its reward through getRewardName and getRewardAmount.
 */
public class Placement {
}
