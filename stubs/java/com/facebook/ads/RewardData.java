// Stand-in for Audience Network's RewardData (ad service): the reward an interstitial load names.
package com.facebook.ads;

public class RewardData {
    public RewardData(String userId, String currency, int amount) {
    }
}
