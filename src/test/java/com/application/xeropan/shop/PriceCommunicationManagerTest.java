/*
 * Checks the price popup that PriceCommunicationManager_ builds for a subscription, against a
 * local ShopWebServer whose URL setUp stores in the WebServerService base-URL property before
 * anything else is created. getDialog asks SubscriptionComponent for the store details of
 * premium_12_months, wraps the first result with a ProductInfoDTO in a BillingVM and requests the
 * dialog promise. The tests then pump the main looper, through await or by hand, until the promise
 * resolves or is shown to stay pending. All tests share nextCalls, which gathers every value the
 * manager hands to its callback.
 */
package com.application.xeropan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.android.billingclient.api.n;
import com.application.xeropan.models.dto.ProductInfoDTO;
import com.application.xeropan.net.WebServerService;
import com.application.xeropan.shop.logic.SubscriptionComponent;
import com.application.xeropan.shop.model.BillingVM;
import com.application.xeropan.utils.UXDialogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.jdeferred.Promise;
import shopserver.ShopWebServer;

@RunWith(RobolectricTestRunner.class)
public class PriceCommunicationManagerTest {
    private ShopWebServer server;
    private Activity activity;
    private SubscriptionComponent subscriptionComponent;
    /**
     * Every value passed to the dialog's callback, in order; the popup test expects exactly one
     * null after the FAQ link is clicked.
     */
    private final List<Boolean> nextCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ShopWebServer();
        // Set before the activity and SubscriptionComponent are built, so anything that reads the
        // base URL afterwards points at this server.
        System.setProperty(WebServerService.BASE_URL_PROPERTY, server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        subscriptionComponent = new SubscriptionComponent(activity);
    }

    @After
    public void tearDown() {
        // Stops the server after every test so the next setUp starts from a fresh one.
        server.stop();
    }

    /** Idles the main thread until done or the rounds of 50 ms pass. */
    static void await(int rounds, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so a condition already true costs no wait;
        // 100 rounds is about 5 s, and a timeout returns silently, leaving the caller's assertion
        // to fail.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Promise<UXDialogManager, ?, ?> getDialog(String playStoreId) {
        List<n> details = new ArrayList<>();
        // Read straight after the call: details.get(0) below works only if the done callback ran
        // before this call returned, and otherwise throws IndexOutOfBoundsException.
        subscriptionComponent.getSubscriptionPriceFromGoogleStore(Collections.singletonList("premium_12_months"))
                .done(details::addAll);
        BillingVM model = new BillingVM(new ProductInfoDTO(playStoreId, "premium_12_months_discount", 12, 50), details.get(0));
        return PriceCommunicationManager_.getInstance_(activity).getDialog(activity, subscriptionComponent, model, nextCalls::add);
    }

    @Test
    public void popupHoldsThePricesAndItsLinkOpensTheFaq() throws Exception {
        List<UXDialogManager> popups = new ArrayList<>();
        getDialog("premium_12_months").done(popups::add);
        // Up to 100 rounds of 50 ms, about 5 s, for the promise to hand over its UXDialogManager.
        await(100, () -> !popups.isEmpty());

        AlertDialog dialog = popups.get(0).show(activity);
        assertEquals("€59.99 for 12 months", shadowOf(dialog).getTitle().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        // 29.99 a year is 2.50 a month; 39.99 is 33% below 59.99
        assertEquals("50% off: only €2.50. Store price of the last best deal: €39.99 (-33%). See the FAQ.",
                message.getText().toString());

        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        // The span click is recorded by the shadow activity, not launched, and must be a VIEW
        // intent for the server's /faq/prices page.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.getUrl() + "/faq/prices", opened.getDataString());
        // The click reaches the callback exactly once, with null.
        assertEquals(Collections.singletonList(null), nextCalls);
    }

    @Test
    public void noPopupWhenTheServerFails() throws Exception {
        Promise<UXDialogManager, ?, ?> popup = getDialog("unknown_product");
        // the server's refusal comes back as the only message for the main thread
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        // Sleeps only while the looper has nothing queued, so the loop ends once the failure posts
        // its message, or after about 5 s.
        for (int i = 0; i < 100 && mainLooper.isIdle(); i++) {
            Thread.sleep(50);
        }
        // Fails if no message arrived in time, so the pending check below cannot pass just because
        // nothing had happened yet.
        assertFalse(mainLooper.isIdle());
        mainLooper.idle();
        // Even after the failure message has run, the promise is neither resolved nor rejected, so
        // no popup is ever handed over.
        assertTrue(popup.isPending());
    }
}
