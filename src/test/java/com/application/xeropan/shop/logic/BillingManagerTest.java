/*
 * Drives BillingManager through a listener that appends one line per callback to calls, so each
 * test compares the order and content of callbacks with an expected list. details queries products
 * and returns whatever the query callback added, which relies on that callback running before
 * querySkuDetailsAsync returns. buy starts a purchase flow and then idles the main looper, so
 * results posted there are in before any assertion. Tests that call c_2.payNextPurchaseFlow()
 * first expect a purchased callback, the others a cancelled one; the last test checks what queries
 * return before and after destroy.
 */
package com.application.xeropan.shop.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.n;
import com.application.xeropan.core.ServiceBus;
import com.application.xeropan.core.event.PurchaseFlowEvent;
import com.application.xeropan.models.dto.ProductInfoDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * Listener callbacks in arrival order; every expected list starts with setup, reported once
     * the manager is built.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Purchases handed to onProductPurchased, kept so a test can acknowledge the very object the
     * manager reported.
     */
    private final List<j_2> purchases = new ArrayList<>();
    private BillingManager manager;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new BillingManager(activity, new BillingManager.BillingUpdatesListener() {
            public void onProductPurchased(j_2 purchase, ProductInfoDTO productInfoDTO, n sku) {
                purchases.add(purchase);
                calls.add("purchased " + sku.e());
            }
            public void onBillingClientSetupFinished() { calls.add("setup"); }
            public void onConnectionStateChange(boolean isConnected) { calls.add("connected " + isConnected); }
            public void onError(int errorCode) { calls.add("error " + errorCode); }
            public void onPurchaseCancelled(boolean hasPriceCommunication) { calls.add("cancelled " + hasPriceCommunication); }
        });
    }

    private List<n> details(String type, String... skus) {
        List<n> result = new ArrayList<>();
        // Filled only if the callback runs during the call; an asynchronous answer would return an
        // empty list and make get(0) in the tests throw.
        manager.querySkuDetailsAsync(type, Arrays.asList(skus), (billingResult, list) -> result.addAll(list));
        return result;
    }

    private void buy(n sku) {
        manager.startPurchaseFlow(sku, new ProductInfoDTO(sku.e(), null, 12, 0));
        // Idles so callbacks posted to the main looper have run before the test checks calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidFlowsEndCancelled() {
        List<Object> events = new ArrayList<>();
        ServiceBus.subscribe(events::add);
        List<n> skus = details("subs", "premium_12_months", "premium_1_month");
        assertEquals(2, skus.size());
        buy(skus.get(0));
        buy(skus.get(1));
        // Each started flow posts one event to ServiceBus, whether or not it ends in a purchase.
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof PurchaseFlowEvent);
        // the second product has an introductory price
        assertEquals(Arrays.asList("setup", "cancelled false", "cancelled true"), calls);
    }

    @Test
    public void paidSubscriptionIsPurchasedAndAcknowledgedOnce() {
        c_2.payNextPurchaseFlow();
        buy(details("subs", "premium_12_months").get(0));
        assertEquals(Arrays.asList("setup", "purchased premium_12_months"), calls);
        j_2 purchase = purchases.get(0);
        // The reported purchase must appear in the collection that queryCachedSubsPurchase().a()
        // returns.
        assertTrue(manager.queryCachedSubsPurchase().a().contains(purchase));

        List<Integer> acknowledged = new ArrayList<>();
        manager.acknowledgePurchase(purchase, result -> acknowledged.add(result.b()));
        // One acknowledgement is enough for purchase.i() to turn true.
        assertTrue(purchase.i());
        // Only the first acknowledgement reaches its callback, with code 0: the repeat and the one
        // for a new j_2 in state pending never call back, so acknowledged holds a single 0.
        manager.acknowledgePurchase(purchase, result -> acknowledged.add(result.b()));
        manager.acknowledgePurchase(new j_2("subs", "pending", 2), result -> acknowledged.add(result.b()));
        assertEquals(Arrays.asList(0), acknowledged);
    }

    @Test
    public void paidInAppItemIsConsumedBeforeItIsReported() {
        c_2.payNextPurchaseFlow();
        buy(details("inapp", "coins_100").get(0));
        assertEquals(Arrays.asList("setup", "purchased coins_100"), calls);
        // Unlike the subscription case, the paid in-app item is not left in
        // queryInappSubscriptions().a() after it is reported.
        assertTrue(manager.queryInappSubscriptions().a().isEmpty());
        // an OK answer without purchases is an error
        manager.onPurchasesUpdated(new g_2(0, ""), null);
        // The error callback receives the result's code, here 0, and lands third after setup and
        // the purchase.
        assertEquals("error 0", calls.get(2));
    }

    @Test
    public void queriesAnswerOnlyWhileConnected() {
        List<Integer> answers = new ArrayList<>();
        // While connected, the sync query returns a value and the async list query answers at once
        // with code 0.
        assertNotNull(manager.queryInappSubscriptions());
        manager.queryPurchaseListAsync((result, list) -> answers.add(result.b()));
        assertEquals(Arrays.asList(0), answers);
        // After destroy the sync query returns null and the async callback is never called, so
        // answers keeps its single entry.
        manager.destroy();
        assertNull(manager.queryInappSubscriptions());
        manager.queryPurchaseListAsync((result, list) -> answers.add(result.b()));
        assertEquals(1, answers.size());
    }
}
