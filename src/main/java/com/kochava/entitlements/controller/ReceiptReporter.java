package com.kochava.entitlements.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives purchase receipts to be queued for reporting.
 */
public interface ReceiptReporter {
    /**
     * Report a purchase receipt.
     *
     * @param data        The receipt data returned from the store.
     * @param signature   The signature of the receipt.
     * @param price       The price of the transaction.  Null is acceptable.
     * @param currencyIsoCode The code that represents the currency type.  Null is
     *                        acceptable.
     */
    void reportReceipt(@NonNull String data,
            @Nullable String signature,
            @Nullable Double price,
            @Nullable String currencyIsoCode);
}
