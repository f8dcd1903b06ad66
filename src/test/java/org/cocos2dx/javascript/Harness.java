/*
 * Base of the Robolectric tests. resetStandIns clears the static state of the billing and ad stubs
 * before every test, start builds AppActivity through its full setup and drains the main looper,
 * and the static helpers read back what was logged. Subclasses call start, or build the controller
 * themselves, before using controller.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as Android does, with the stand-in networks and store as a new install finds them. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    protected ActivityController<AppActivity> controller;

    /**
     * These stub fields are static and persist from test to test, so without this a purchase or
     * fill=false from one test would carry into the next.
     */
    @Before
    public void resetStandIns() {
        AppLovinSdk.fill = true;
        BillingClient.products.clear();
        BillingClient.purchases.clear();
        BillingClient.paid = false;
    }

    protected AppActivity start() {
        // setup runs create, start, postCreate, resume and visible; the idle then delivers the SDK
        // answers posted during them.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Calls one of the game's methods, as the script bridge does, and lets the main looper answer. */
    protected static void game(Runnable call) {
        call.run();
        idle();
    }

    /**
     * Runs only tasks already due; delayed tasks such as ad retries need idleFor.
     */
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static List<String> js() {
        // Each bridge entry is one script string the activity sent to the game.
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
        return messages;
    }

    protected static String last(List<String> messages) {
        // Throws IndexOutOfBoundsException on an empty list, which fails the calling test.
        return messages.get(messages.size() - 1);
    }
}
