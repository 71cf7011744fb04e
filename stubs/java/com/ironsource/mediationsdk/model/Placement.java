/*
 * Stand-in for ironSource's ad SDK (an ad service, not served here): the placement a rewarded video
 * was watched from.
 */
package com.ironsource.mediationsdk.model;

public class Placement {

    public final String placementName;
    public final String rewardName;
    public final int rewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }
}
