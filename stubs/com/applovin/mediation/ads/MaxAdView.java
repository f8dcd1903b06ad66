// Stand-in for an AppLovin MAX banner: a plain solid bar that loads like the other ads and starts and stops its auto-refresh.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.rgb(40, 90, 200));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * One load; MAX also reloads while auto-refresh is on.
     */
    public void loadAd() {
        MaxInterstitialAd.load(adUnitId, listener, () -> {});
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        stopAutoRefresh();
        listener = null;
    }
}
