/*
 * Checks three script-facing calls: the analytics events AppActivity builds from the
 * comma-separated strings the game passes, the device language it sends back to the game, and the
 * store intent that googleStar starts.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.adjust.sdk.e;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class AnalyticsTest extends Harness {
    /**
     * The stub tracker logs "event", the token and then the fields map, so every event line starts
     * with this text.
     */
    private static final String EVENT = "event YOUR_ADJUST_EVENT_TOKEN ";

    @Test
    public void eventsCarryTheAbtAndTheirFields() {
        start();
        AppActivity.postUserABT("B");
        AppActivity.ADJustEvenBuildLvUp("farm,4");
        // "farm,4" gives type and level; eventId and the ABT set by postUserABT follow, in the
        // order the fields were added.
        assertEquals(EVENT + "{type=farm, level=4, eventId=construction_upgrade, ABT=B}", last(logs(e.TAG)));
        // The first item becomes eventId and the other four, in order, currencytype, change,
        // currencyleft and method.
        AppActivity.ADJustEvenMoney("coin_change,gold,-50,950,shop");
        assertEquals(EVENT + "{currencytype=gold, change=-50, currencyleft=950, method=shop, eventId=coin_change, ABT=B}",
                last(logs(e.TAG)));
        // Here the string is read as key,value pairs: eventId=level_win and level=7.
        AppActivity.ADJustEvenCommon("eventId,level_win,level,7");
        assertEquals(EVENT + "{eventId=level_win, level=7, ABT=B}", last(logs(e.TAG)));
    }

    @Test
    @Config(qualifiers = "fr")
    public void languageIsTheDevicesLanguage() {
        start();
        game(() -> AppActivity.getCurrentLanguage("{}"));
        // The qualifier sets the device locale to French, and the game receives its language code.
        assertEquals("window.DataManager.setDefaultLanguage(\"fr\")", last(js()));
    }

    @Test
    public void googleStarOpensTheStorePage() {
        AppActivity activity = start();
        game(() -> AppActivity.googleStar("x"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=org.cocos2dx.javascript", intent.getDataString());
    }
}
