/*
 * Hands itself to a new BillingManager as listener, so the manager's purchase, setup, connection,
 * error and cancel callbacks arrive in the methods here, which only log them.
 * getSubscriptionPriceFromGoogleStore turns the manager's callback-style query into a jdeferred
 * promise.
 */
package com.application.xeropan.shop.logic;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.j_2;
import com.android.billingclient.api.n;
import com.application.xeropan.models.dto.ProductInfoDTO;

import java.util.List;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * The shop's subscription part: it owns the BillingManager and receives its updates.
 */
public class SubscriptionComponent implements BillingManager.BillingUpdatesListener {

    private static final String TAG = "SubscriptionComponent";

    private final BillingManager billingManager;

    public SubscriptionComponent(Activity activity) {
        billingManager = new BillingManager(activity, this);
    }

    /**
     * Resolves with the store details of the subscriptions, or rejects with the store's debug message.
     */
    public Promise<List<n>, String, Object> getSubscriptionPriceFromGoogleStore(List<String> skus) {
        Deferred<List<n>, String, Object> deferred = new DeferredObject<>();
        // Queries with the type "subs"; the promise returned below stays pending until the manager
        // invokes this lambda.
        billingManager.querySkuDetailsAsync("subs", skus, (result, skuDetailsList) -> {
            // Resolves only when result.b() is 0 and at least one detail came back; a null or
            // empty list rejects even when result.b() is 0.
            if (result.b() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                deferred.resolve(skuDetailsList);
            } else {
                deferred.reject(result.a());
            }
        });
        // Returned before the query answers, so callers attach done and fail handlers to this
        // promise.
        return deferred.promise();
    }

    @Override
    public void onProductPurchased(j_2 purchasePair, ProductInfoDTO productInfoDTO, n sku) {
        Log.d(TAG, "Purchased " + sku.e());
    }

    @Override
    public void onBillingClientSetupFinished() {
        Log.d(TAG, "Billing client ready.");
    }

    @Override
    public void onConnectionStateChange(boolean isConnected) {
        Log.d(TAG, "Billing connected: " + isConnected);
    }

    @Override
    public void onError(int errorCode) {
        Log.d(TAG, "Billing error " + errorCode);
    }

    @Override
    public void onPurchaseCancelled(boolean hasPriceCommunication) {
        Log.d(TAG, "Purchase cancelled.");
    }
}
