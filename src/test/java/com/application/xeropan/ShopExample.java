/*
 * Runs the shop end to end under Robolectric and prints each step instead of asserting. It queries
 * products, starts three purchase flows and destroys the billing manager. It then starts a
 * ShopWebServer, points the web service property at it, and asks the price manager for a popup for
 * a known product and an unknown one. The idle helper pumps the main looper between steps so
 * queued callbacks and promises finish before their results are read.
 */
package com.application.xeropan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.n;
import com.application.xeropan.core.ServiceBus;
import com.application.xeropan.models.dto.ProductInfoDTO;
import com.application.xeropan.net.WebServerService;
import com.application.xeropan.shop.PriceCommunicationManager_;
import com.application.xeropan.shop.logic.BillingManager;
import com.application.xeropan.shop.logic.SubscriptionComponent;
import com.application.xeropan.shop.model.BillingVM;
import com.application.xeropan.utils.UXDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shopserver.ShopWebServer;

/**
 * The shop as its screen uses it: buys against the store stand-in, then shows the price popup with
 * the web server stand-in's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopExample {

    /**
     * Runs up to rounds passes of a 50 ms sleep plus a main looper idle, stopping early once the
     * list fills. An empty list never fills, so idle(1, emptyList) is exactly one pass, and
     * idle(100, popups) waits at most about 5 s.
     */
    private static void idle(int rounds, List<?> untilNotEmpty) throws InterruptedException {
        for (int i = 0; i < rounds && untilNotEmpty.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("== Billing");
        ServiceBus.subscribe(event -> System.out.println("event: " + event.getClass().getSimpleName()));
        BillingManager billingManager = new BillingManager(activity, new BillingManager.BillingUpdatesListener() {
            public void onProductPurchased(j_2 purchase, ProductInfoDTO productInfoDTO, n sku) {
                System.out.println("purchased " + sku.e() + " (" + sku.f() + "), token " + purchase.f());
            }
            public void onBillingClientSetupFinished() { System.out.println("billing client set up"); }
            public void onConnectionStateChange(boolean isConnected) { System.out.println("connected: " + isConnected); }
            public void onError(int errorCode) { System.out.println("error " + errorCode); }
            public void onPurchaseCancelled(boolean hasPriceCommunication) {
                System.out.println("purchase cancelled, price communication: " + hasPriceCommunication);
            }
        });
        List<n> skus = new ArrayList<>();
        // skus is read right after these calls, so the run expects both callbacks to have
        // delivered by then, with the subs results first. Index 0 is then used as
        // premium_12_months and index 2 as coins_100.
        billingManager.querySkuDetailsAsync("subs", Arrays.asList("premium_12_months", "premium_1_month"), (result, list) -> skus.addAll(list));
        billingManager.querySkuDetailsAsync("inapp", Collections.singletonList("coins_100"), (result, list) -> skus.addAll(list));
        for (n sku : skus) {
            System.out.println("product " + sku.e() + ": " + sku.b());
        }
        billingManager.startPurchaseFlow(skus.get(0), new ProductInfoDTO("premium_12_months", null, 12, 0));
        // One looper pass lets the started flow's queued work run before c_2.payNextPurchaseFlow
        // is called.
        idle(1, Collections.emptyList());
        c_2.payNextPurchaseFlow();
        billingManager.startPurchaseFlow(skus.get(0), new ProductInfoDTO("premium_12_months", null, 12, 0));
        idle(1, Collections.emptyList());
        c_2.payNextPurchaseFlow();
        billingManager.startPurchaseFlow(skus.get(2), new ProductInfoDTO("coins_100", null, 0, 0));
        idle(1, Collections.emptyList());
        System.out.println("in-app items held after consuming: " + billingManager.queryInappSubscriptions().a().size());
        billingManager.destroy();
        // Queried again after destroy to print what the manager returns once torn down.
        System.out.println("after destroy, in-app query: " + billingManager.queryInappSubscriptions());

        System.out.println("== Price popup");
        ShopWebServer server = new ShopWebServer();
        // Set before the component and the manager are used below, so anything reading this
        // property from then on gets the server's URL.
        System.setProperty(WebServerService.BASE_URL_PROPERTY, server.getUrl());
        SubscriptionComponent subscriptionComponent = new SubscriptionComponent(activity);
        BillingVM model = new BillingVM(new ProductInfoDTO("premium_12_months", "premium_12_months_discount", 12, 50), skus.get(0));
        List<UXDialogManager> popups = new ArrayList<>();
        PriceCommunicationManager_.getInstance_(activity).getDialog(activity, subscriptionComponent, model,
                checked -> System.out.println("popup callback, checked: " + checked)).done(popups::add);
        // The popup arrives through the done callback only after looper passes, so popups stays
        // empty until then; if nothing arrives within 100 passes, get(0) below throws.
        idle(100, popups);
        AlertDialog dialog = popups.get(0).show(activity);
        TextView message = dialog.findViewById(android.R.id.message);
        System.out.println("title: " + shadowOf(dialog).getTitle());
        System.out.println("message: " + message.getText());
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        // Prints the data URI of the intent the span click started; Robolectric returns null when
        // nothing was started, and this line would then throw.
        System.out.println("opened: " + shadowOf(activity).getNextStartedActivity().getDataString());

        List<UXDialogManager> none = new ArrayList<>();
        PriceCommunicationManager_.getInstance_(activity).getDialog(activity, subscriptionComponent,
                new BillingVM(new ProductInfoDTO("unknown_product", "premium_12_months_discount", 12, 50), skus.get(0)),
                checked -> { }).done(none::add);
        // A popup arriving ends the wait early; otherwise all 20 passes, about 1 s, run before the
        // outcome is printed.
        idle(20, none);
        System.out.println("unknown product: " + (none.isEmpty() ? "no popup" : "popup"));
        server.stop();
    }
}
