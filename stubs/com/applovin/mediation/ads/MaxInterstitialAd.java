// Stand-in for an AppLovin MAX full-screen ad: loads answer through the main looper, filled while AppLovinSdk.fill holds.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        load(adUnitId, listener, () -> ready = true);
    }

    /** Answers a load: loaded when the network fills it, else failed with the no-fill code 204. */
    static void load(String adUnitId, MaxAdListener listener, Runnable filled) {
        MAIN.post(() -> {
            if (AppLovinSdk.fill) {
                filled.run();
                listener.onAdLoaded(new MaxAd(adUnitId));
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
            }
        });
    }

    /** Shows a ready ad: displayed, rewarded for a rewarded ad, then hidden; it is then no longer ready. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxAd ad = new MaxAd(adUnitId);
        MAIN.post(() -> {
            listener.onAdDisplayed(ad);
            if (listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
            }
            listener.onAdHidden(ad);
        });
    }
}
