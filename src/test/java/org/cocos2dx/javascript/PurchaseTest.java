/*
 * Tests the in-app purchase flow against the billing stub. start queries prices and pushes them to
 * the game, showIap launches a purchase whose result goes back through iapSuccess or iapFail,
 * consumables are consumed while one-time products are acknowledged and kept, and reStore replays
 * owned purchases. Each test fills BillingClient.products, purchases and paid before start,
 * because start already queries the store.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.e;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends Harness {
    private static final String DIAMONDS = "com.yhdt.ant.en.dia.99";
    private static final String NO_ADS = "com.yhdt.ant.en.noads.2.99";

    @Test
    public void startPushesTheStoreProducts() {
        BillingClient.products.put(DIAMONDS, "$0.99");
        BillingClient.products.put(NO_ADS, "$2.99");
        start();
        // The stub returns details in the order of the ids AppActivity asks for, not in the order
        // added here, hence NO_ADS before DIAMONDS; each pair is joined as id,price.
        assertEquals("window.DataManager.iapDetails(\"" + NO_ADS + ",$2.99," + DIAMONDS + ",$0.99\")", last(js()));
    }

    @Test
    public void paidConsumableIsConsumedAndReported() {
        BillingClient.products.put(DIAMONDS, "$0.99");
        BillingClient.paid = true;
        start();
        game(() -> AppActivity.showIap(DIAMONDS + ",inapp"));

        assertEquals("window.DataManager.iapSuccess(\"" + DIAMONDS + "\")", last(js()));
        // Empty because consumeAsync removed the purchase that launchBillingFlow had added.
        assertTrue(BillingClient.purchases.isEmpty());
        // With no postUserABT call in this test the ABT field is empty.
        assertEquals("event YOUR_ADJUST_EVENT_TOKEN {state=success, sku=" + DIAMONDS + ", eventId=game_iap, ABT=}",
                last(logs(e.TAG)));
    }

    @Test
    public void paidOneTimeProductIsKept() {
        BillingClient.products.put(NO_ADS, "$2.99");
        BillingClient.paid = true;
        start();
        game(() -> AppActivity.showIap(NO_ADS + ",inapp"));

        assertEquals("window.DataManager.iapSuccess(\"" + NO_ADS + "\")", last(js()));
        // Kept and acknowledged rather than consumed, so a later reStore still finds it.
        assertEquals(1, BillingClient.purchases.size());
        assertTrue(BillingClient.purchases.get(0).isAcknowledged());
    }

    @Test
    public void restoreAnswersOwnedPurchasesWithoutReport() {
        // Owned before start, as after an earlier run; t1 is its token.
        BillingClient.purchases.add(new Purchase(NO_ADS, "t1"));
        start();
        game(() -> AppActivity.reStore("inapp"));

        assertEquals("window.DataManager.iapSuccess(\"" + NO_ADS + "\")", last(js()));
        // Restoring answers the game but sends no game_iap event.
        assertFalse(logs(e.TAG).stream().anyMatch(message -> message.contains("game_iap")));
    }

    @Test
    public void failuresAnswerIapFail() {
        BillingClient.products.put(DIAMONDS, "$0.99");
        start();
        game(() -> AppActivity.showIap(DIAMONDS + ",inapp"));
        // paid is false, so the stub answers USER_CANCELED and the game gets this message.
        assertEquals("window.DataManager.iapFail(\"Purchase Canceled\")", last(js()));
        game(() -> AppActivity.showIap("unknown,inapp"));
        // The store has no product named unknown, so no details exist for the purchase.
        assertTrue(js().contains("window.DataManager.iapFail(\"Cannot get purchase information\")"));
        game(() -> AppActivity.reStore("inapp"));
        // Nothing is owned; the query answers OK, code 0, with an empty list, and the game gets
        // this error.
        assertEquals("window.DataManager.iapFail(\"Recharge Error 0\")", last(js()));
    }

    @Test
    public void showTipShowsItsText() {
        start();
        game(() -> AppActivity.showTip("Google Connection Error 3"));
        // The text reaches a toast unchanged.
        assertEquals("Google Connection Error 3", ShadowToast.getTextOfLatestToast());
    }
}
