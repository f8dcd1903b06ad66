/*
 * Robolectric tests of the ad flow. Each test starts AppActivity through Harness, calls the static
 * methods the game's scripts call, and then checks the ad objects, the banner's visibility and the
 * script calls logged under the bridge's tag. The stub ad classes answer loads through the main
 * looper and fill only while AppLovinSdk.fill is true, so a test that wants no fill sets it before
 * start.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.applovin.sdk.AppLovinSdk;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends Harness {
    @Test
    public void splashAdIsShownAtStart() {
        start();
        assertEquals(1, logs("AppOpenAd").size());
        // The pattern accepts any one of three unit ids, so the test does not depend on which one
        // was shown.
        assertTrue(logs("AppOpenAd").get(0).matches("shown YOUR_ADMOB_SPLASH_UNIT_ID_[123]"));
    }

    @Test
    public void readyRewardedVideoRewardsAndLoadsTheNext() {
        AppActivity activity = start();
        game(() -> AppActivity.ADJustEventRewardVideoBtnClick("shop"));
        game(() -> AppActivity.showVideoAd("shop"));

        assertEquals("window.DataManager.googleVideoSuccess()", last(js()));
        // The stub's showAd clears ready, so ready here means a new load was started after the ad
        // closed and the looper delivered it.
        assertTrue(activity.rewardedAd.isReady());
    }

    @Test
    public void closedInterstitialTellsTheGameAndLoadsTheNext() {
        AppActivity activity = start();
        game(() -> AppActivity.showInterstitialAd("level_end"));

        // js() is the whole bridge log, start included, so these two calls in this order are the
        // only ones made.
        assertEquals(Arrays.asList("window.DataManager.showNoAdWindow()",
                "window.DataManager.googleInterstitialVideoDone()"), js());
        assertTrue(activity.interstitialAd.isReady());
    }

    @Test
    public void bannerFollowsShowBanner() {
        AppActivity activity = start();
        game(() -> AppActivity.showBanner("true"));
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        game(() -> AppActivity.showBanner("false"));
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    public void videoNotReadyAnswersFail() {
        // Set before start so the loads made at start already answer no fill.
        AppLovinSdk.fill = false;
        start();
        game(() -> AppActivity.ADJustEventRewardVideoBtnClick("shop"));
        game(() -> AppActivity.showVideoAd("shop"));
        assertTrue(js().contains("window.DataManager.googleVideoFail(\"video not ready\")"));
    }

    @Test
    public void adsAskedForBeforeTheAdSdkIsReadyAreNotReady() {
        // Only create runs, and the three calls follow with no idle in between, so no posted load
        // answer can have made an ad ready when they ask.
        controller = Robolectric.buildActivity(AppActivity.class).create();
        AppActivity.showVideoAd("shop");
        AppActivity.showInterstitialAd("level_end");
        AppActivity.showBanner("true");
        idle();

        assertTrue(js().contains("window.DataManager.googleVideoFail(\"video not ready\")"));
        // The failed interstitial shows up as the last Adjust line, carrying its type, position
        // and result.
        assertTrue(last(logs("Adjust")).contains("ad_type=inter, ad_position=level_end, result=failed"));
        assertEquals(View.GONE, controller.get().adView.getVisibility());
    }

    @Test
    public void failedVideoLoadAnswersFailAndIsTriedAgainAfterItsDelay() {
        AppLovinSdk.fill = false;
        AppActivity activity = start();
        // The no-fill load at start answers the game at once, with the stub's no-fill code 204 in
        // the message.
        assertEquals(Arrays.asList("window.DataManager.googleVideoFail(\"ad failed 204\")"), js());

        AppLovinSdk.fill = true;
        // Fill is back on, but 1900 ms is short of the retry delay, so nothing has reloaded; 100
        // ms more reaches 2000 ms, the retried load runs and fills.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(activity.rewardedAd.isReady());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.rewardedAd.isReady());
    }
}
