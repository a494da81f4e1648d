/*
 * Wraps the billing client for one activity. The constructor builds the client with this class as
 * its onPurchasesUpdated receiver and starts a connection, and the other methods send queries,
 * purchases, consumes and acknowledgements through it. executeServiceRequest runs work at once
 * when connected or reconnects first, while the plain query methods return null or do nothing when
 * disconnected. startPurchaseFlow records the product in flight, and onPurchasesUpdated uses that
 * record to route each purchase either to consumption or straight to the BillingUpdatesListener,
 * which receives most outcomes and error codes.
 */
package com.application.xeropan.shop.logic;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.a;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;
import com.application.xeropan.core.ServiceBus;
import com.application.xeropan.core.event.PurchaseFlowEvent;
import com.application.xeropan.models.dto.ProductInfoDTO;

import java.util.List;

public class BillingManager implements m_2 {

    public static final int BILLING_MANAGER_NOT_INITIALIZED  = -1;

    private static final String TAG = "BillingManager";

    private Activity activity;
    private c_2 billingClient;
    private BillingUpdatesListener billingUpdatesListener;
    private boolean isServiceConnected;
    /**
     * Holds -1 until the first setup callback, then the latest code any setup callback reported.
     */
    private int billingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    private boolean setupFinished;
    /**
     * Set by startPurchaseFlow and read by onPurchasesUpdated. Each launch overwrites it, so only
     * the latest flow's item is remembered.
     */
    private n skuInPurchaseFlow;

    private ProductInfoDTO productInPurchaseFlow;

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        Log.d(TAG, "Creating Billing client.");
        this.activity = activity;
        this.billingUpdatesListener = updatesListener;

        c_2.a builder = c_2.a(activity);
        builder.a(this);
        builder.b();
        billingClient = builder.a();

        Log.d(TAG, "Starting setup.");

        // The first successful run reports setup finished. If this runnable runs again after that,
        // it reports the connection state instead.
        startServiceConnection(() -> {
            if (billingUpdatesListener != null) {
                if (!setupFinished) {
                    billingUpdatesListener.onBillingClientSetupFinished();
                    setupFinished = true;
                    Log.d(TAG, "Setup successful.");
                } else {
                    billingUpdatesListener.onConnectionStateChange(isServiceConnected);
                }
            }
        });
    }

    /**
     * Response code 0 reports the purchase with its product and item; any other code goes to
     * onError. A null purchase is skipped and no callback fires.
     */
    private void consumeInAppProduct(final j_2 purchase, final ProductInfoDTO productInfoDTO, final n sku) {
        if (purchase != null) {
            h_2.a consumeParamsBuilder = h_2.b();
            consumeParamsBuilder.a(purchase.f());
            h_2 consumeParams = consumeParamsBuilder.a();
            i_2 listener = ((billingResult, purchaseToken) -> {
                int responseCode = billingResult.b();
                if (responseCode == 0) {
                    if (billingUpdatesListener != null) {
                        billingUpdatesListener.onProductPurchased(purchase, productInfoDTO, sku);
                    }
                } else {
                    if (billingUpdatesListener != null) {
                        billingUpdatesListener.onError(billingResult.b());
                    }
                }
            });
            billingClient.a(consumeParams, listener);
        }
    }

    /**
     * When disconnected, the runnable waits for a new setup and runs only if that setup returns 0.
     * Otherwise it is dropped and the listener gets onError.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (isServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    private void startServiceConnection(final Runnable executeOnSuccess) {
        // After destroy the client is null, so the runnable never runs and no callback fires.
        if (billingClient != null) {
            billingClient.a(new e_2() {
                @Override
                public void onBillingSetupFinished(g_2 billingResult) {
                    Log.d(TAG, "Setup finished. Response code: " + billingResult.b());
                    Log.d(TAG, "Setup finished. Debug message: " + billingResult.a());

                    // Recorded for every result, success or not, so getBillingClientResponseCode
                    // reflects the latest attempt.
                    BillingManager.this.billingClientResponseCode = billingResult.b();
                    if (billingResult.b() == 0) {
                        isServiceConnected = true;
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    } else {
                        if (billingUpdatesListener != null) {
                            billingUpdatesListener.onError(billingResult.b());
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Only the flag changes here; the next executeServiceRequest call reconnects.
                    isServiceConnected = false;
                    if (billingUpdatesListener != null) {
                        billingUpdatesListener.onConnectionStateChange(false);
                    }
                }
            });
        }
    }

    void acknowledgePurchase(final j_2 purchase, final b_2 acknowledgeListener) {
        // purchase state 1 is "purchased"; only unacknowledged purchases are acknowledged
        if (purchase != null && purchase.d() == 1 && !purchase.i()) {
            // Starts a fresh connection even when already connected, so the acknowledge request is
            // sent only once that setup reports 0.
            startServiceConnection(() -> {
                a.a_2 acknowledgeRequestBuilder = a.b();
                acknowledgeRequestBuilder.a(purchase.f());
                a acknowledgeParams = acknowledgeRequestBuilder.a();
                if (billingClient != null) {
                    billingClient.a(acknowledgeParams, acknowledgeListener);
                }
            });
        }
    }

    public void destroy() {
        Log.d(TAG, "Destroying the manager.");
        // Cleanup happens only when b() on the client returns true; otherwise every field keeps
        // its value.
        if (billingClient != null && billingClient.b()) {
            billingClient.a();
            billingClient = null;
            billingUpdatesListener = null;
            activity = null;
        }
    }

    public int getBillingClientResponseCode() {
        return billingClientResponseCode;
    }

    @Override
    public void onPurchasesUpdated(g_2 billingResult, List<j_2> purchases) {
        if (billingUpdatesListener != null) {
            int purchaseFlowResultCode = billingResult.b();
            // Code 0 with a null or empty list falls through to the last branch and is reported as
            // onError(0).
            if (purchaseFlowResultCode == 0 && purchases != null && purchases.size() > 0) {
                Log.d(TAG, "onPurchasesUpdated() - user purchased the subscription");
                for (j_2 purchase : purchases) {
                    // Purchases that arrive with no recorded flow are ignored. Those whose
                    // recorded type is "inapp" are consumed before being reported; others are
                    // reported directly.
                    if (skuInPurchaseFlow != null) {
                        if(skuInPurchaseFlow.f().equals("inapp")){
                            consumeInAppProduct(purchase, productInPurchaseFlow, skuInPurchaseFlow);
                        }else {
                            billingUpdatesListener.onProductPurchased(purchase, productInPurchaseFlow, skuInPurchaseFlow);
                        }
                    }
                }
            } else if (purchaseFlowResultCode == 1) {
                Log.d(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
                boolean priceCommunication = false;
                if (skuInPurchaseFlow != null) {
                    // The flag is true only when an item is recorded and its a() string is
                    // non-empty.
                    priceCommunication = !skuInPurchaseFlow.a().isEmpty();
                }
                billingUpdatesListener.onPurchaseCancelled(priceCommunication);
            } else {
                Log.d(TAG, "onPurchasesUpdated() got unknown resultCode: " + purchaseFlowResultCode);
                Log.d(TAG, "onPurchasesUpdated() got debug message: " + billingResult.a());
                billingUpdatesListener.onError(purchaseFlowResultCode);
            }
        }
    }

    /**
     * Returns null when there is no client or no connection; unlike executeServiceRequest it does
     * not reconnect.
     */
    j_2.a queryCachedSubsPurchase() {
        if (billingClient != null && isServiceConnected) {
            return billingClient.a("subs");
        }
        return null;
    }

    public j_2.a queryInappSubscriptions() {
        if (billingClient != null && isServiceConnected) {
            return billingClient.a("inapp");
        }
        return null;
    }

    /**
     * When disconnected the listener is never called.
     */
    public void queryPurchaseListAsync(l_2 listener) {
        if (billingClient != null && isServiceConnected) {
            billingClient.a("subs", listener);
        }
    }

    public void querySkuDetailsAsync(final String productType, final List<String> productSkuList, final p listener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                if (billingClient != null) {
                    o.a params = o.c();
                    params.a(productSkuList);
                    params.a(productType);
                    // The wrapper lets a null listener be passed without failing when results
                    // arrive.
                    p skuDetailsResponseListener = (result, skuDetailsList) -> {
                        if (listener != null) {
                            listener.a(result, skuDetailsList);
                        }
                    };
                    billingClient.a(params.a(), skuDetailsResponseListener);
                }
            }
        });
    }

    public void startPurchaseFlow(final n skuDetails, final ProductInfoDTO productInfoDTO) {
        Log.d(TAG, "Launching in-app purchase flow.");
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                f_2.a purchaseParams = f_2.h();
                purchaseParams.a(skuDetails);
                f_2 billingFlowParams = purchaseParams.a();
                // Recorded before launching so onPurchasesUpdated can pair the result with this
                // item and product.
                skuInPurchaseFlow = skuDetails;
                productInPurchaseFlow = productInfoDTO;

                if (billingClient != null) {
                    int purchaseflowresult = billingClient.a(activity, billingFlowParams).b();
                    // A nonzero launch code goes to onError; zero posts a PurchaseFlowEvent on the
                    // ServiceBus.
                    if (purchaseflowresult != 0) {
                        if (billingUpdatesListener != null) {
                            billingUpdatesListener.onError(purchaseflowresult);
                        }
                    }else{
                        ServiceBus.triggerEvent(new PurchaseFlowEvent());
                    }
                }
            }
        });
    }

    /**
     * Callbacks to the manager's owner. They stop firing once destroy clears the listener field.
     */
    public interface BillingUpdatesListener {
        void onProductPurchased(j_2 purchasePair, ProductInfoDTO productInfoDTO, n sku);

        void onBillingClientSetupFinished();

        void onConnectionStateChange(boolean isConnected);

        void onError(int errorCode);

        void onPurchaseCancelled(boolean hasPriceCommunication);
    }
}
