// Stand-in for an AppLovin MAX rewarded ad: a full-screen ad whose listener is rewarded when it is shown.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxRewardedAd extends MaxInterstitialAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // New each call, unlike MAX.
        return new MaxRewardedAd(adUnitId, activity);
    }
}
