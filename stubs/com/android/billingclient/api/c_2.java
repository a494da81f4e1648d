// Stand-in for the billing client: a plain store on this machine. It connects at once, answers product
// details from catalogue.json beside it and answers unpaid: a purchase flow ends cancelled unless a
// test's own call (payNextPurchaseFlow) pays for it. The account's purchases are kept across clients.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 {
    private static final List<j_2> owned = new ArrayList<>();
    private static boolean payNextFlow;
    private static int lastToken;

    private final m_2 purchasesUpdatedListener;
    private boolean connected;

    private c_2(m_2 purchasesUpdatedListener) { this.purchasesUpdatedListener = purchasesUpdatedListener; }

    /** The next purchase flow ends with a purchase instead of unpaid. */
    public static void payNextPurchaseFlow() { payNextFlow = true; }

    /**
     * The context is ignored here; the library's builder needs it to reach the store's service.
     */
    public static a a(Context context) { return new a(); }

    public static class a {
        private m_2 listener;

        public a a(m_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases are allowed; the stand-in makes none itself. */
        public a b() { return this; }

        /**
         * Builds without checks, whereas the library's build throws when no update listener was
         * set or pending purchases were not enabled.
         */
        public c_2 a() { return new c_2(listener); }
    }

    private static g_2 ok() { return new g_2(0, ""); }

    public void a(e_2 listener) {
        connected = true;
        // Setup ends at once on the caller's thread, whereas the library answers only after
        // binding the store's service.
        listener.onBillingSetupFinished(ok());
    }

    public boolean b() { return connected; }

    public void a() { connected = false; }

    public void a(o params, p listener) {
        List<n> details = new ArrayList<>();
        try (InputStream in = c_2.class.getResourceAsStream("catalogue.json")) {
            JSONArray catalogue = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < catalogue.length(); i++) {
                n sku = new n(catalogue.getJSONObject(i));
                if (sku.f().equals(params.type) && params.skus.contains(sku.e())) {
                    details.add(sku);
                }
            }
        } catch (IOException | JSONException e) {
            listener.a(new g_2(6, "Catalogue unreadable: " + e), null);
            return;
        }
        // The answer arrives before this method returns, whereas the library answers
        // asynchronously.
        listener.a(ok(), details);
    }

    /** The flow's answer comes later on the main thread, as the store's screen would give it. */
    public g_2 a(Activity activity, f_2 params) {
        final boolean paid = payNextFlow;
        payNextFlow = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                j_2 purchase = new j_2(params.skuDetails.f(), "token-" + (++lastToken), 1);
                owned.add(purchase);
                purchasesUpdatedListener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new g_2(1, "User canceled"), null);
            }
        });
        return ok();
    }

    private int indexOf(String purchaseToken) {
        for (int i = 0; i < owned.size(); i++) {
            if (owned.get(i).f().equals(purchaseToken)) {
                return i;
            }
        }
        return -1;
    }

    public void a(h_2 params, i_2 listener) {
        int index = indexOf(params.purchaseToken);
        if (index < 0) {
            listener.a(new g_2(8, "Item not owned"), params.purchaseToken);
            return;
        }
        owned.remove(index);
        listener.a(ok(), params.purchaseToken);
    }

    public void a(com.android.billingclient.api.a params, b_2 listener) {
        int index = indexOf(params.purchaseToken);
        if (index < 0) {
            listener.a(new g_2(8, "Item not owned"));
            return;
        }
        owned.get(index).acknowledged = true;
        listener.a(ok());
    }

    private List<j_2> purchases(String type) {
        List<j_2> purchases = new ArrayList<>();
        for (j_2 purchase : owned) {
            if (purchase.type.equals(type)) {
                purchases.add(purchase);
            }
        }
        return purchases;
    }

    public j_2.a a(String type) { return new j_2.a(purchases(type)); }

    public void a(String type, l_2 listener) { listener.a(ok(), purchases(type)); }
}
