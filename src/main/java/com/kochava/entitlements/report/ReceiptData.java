/*
 * Holds one purchase receipt as fields that the JSON serializer writes under the keys store, data,
 * signature, price and currency. Signature, price and currency may be null, which their allowNull
 * flag permits. Every instance made through create is marked as a Google Play receipt.
 */
package com.kochava.entitlements.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.kochava.core.json.annotation.internal.JsonSerialize;

/**
 * Entitlements receipt payload.
 */
public final class ReceiptData implements ReceiptPayload {

    /**
     * The type of the receipt.
     */
    @NonNull
    @JsonSerialize(key = "store")
    private final StoreType store;

    /**
     * The receipt data.
     */
    @NonNull
    @JsonSerialize(key = "data")
    private final String data;

    /**
     * The cryptographic signature for the receipt.
     */
    @Nullable
    @JsonSerialize(key = "signature", allowNull = true)
    private final String signature;

    /**
     * The price.
     */
    @Nullable
    @JsonSerialize(key = "price", allowNull = true)
    private final Double price;

    /**
     * The currency code.
     */
    @Nullable
    @JsonSerialize(key = "currency", allowNull = true)
    private final String currency;

    /**
     * Gives an empty Google Play receipt with empty data and no signature, price or currency.
     */
    private ReceiptData()
    {
        this.store = StoreType.GooglePlayStore;
        this.data = "";
        this.signature = null;
        this.price = null;
        this.currency = null;
    }

    @VisibleForTesting
    private ReceiptData(@NonNull final StoreType store,
            @NonNull final String data,
            @Nullable final String signature,
            @Nullable final Double price,
            @Nullable final String currency)
    {
        this.store = store;
        this.data = data;
        this.signature = signature;
        this.price = price;
        this.currency = currency;
    }

    @NonNull
    public static ReceiptPayload create(@NonNull final String data,
            @Nullable final String signature,
            @Nullable final Double price,
            @Nullable final String currency)
    {
        // The store type is fixed here, so create cannot produce an AmazonAppStore receipt.
        return new ReceiptData(StoreType.GooglePlayStore, data, signature, price, currency);
    }
}
