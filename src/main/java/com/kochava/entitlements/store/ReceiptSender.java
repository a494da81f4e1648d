package com.kochava.entitlements.store;

import androidx.annotation.NonNull;

/**
 * Provides methods for sending receipts to entitlements.
 */
public interface ReceiptSender {

    /**
     * Send receipt.
     *
     * @param data        The receipt data returned from the store.
     * @param signature   The signature of the receipt.
     */
    void sendReceipt(@NonNull String data, @NonNull String signature);

}
