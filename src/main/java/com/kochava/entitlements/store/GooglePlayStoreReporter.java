/*
 * Accepts receipts from app code, checks them and forwards them to the ReceiptReporter given to
 * setReporter, holding a lock supplied by the caller for each step. Receipts that arrive before a
 * reporter is set are logged and dropped.
 */
package com.kochava.entitlements.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.log.internal.ClassLogger;
import com.kochava.core.util.internal.TextUtil;
import com.kochava.entitlements.controller.ReceiptReporter;
import com.kochava.entitlements.logging.LogFactory;

/**
 * Allows for manual receipt reporting from the Google Play Store.
 */
public final class GooglePlayStoreReporter implements ReceiptSender {

    /**
     * The constant LOG.
     */
    @NonNull
    private static final ClassLogger LOG = LogFactory.getLogger().buildClassLogger("Entitlements",
            "GooglePlayStore");

    @NonNull
    private final Object lock;

    @Nullable
    private ReceiptReporter reporter = null;

    private GooglePlayStoreReporter(@NonNull final Object lock) {
        this.lock = lock;
    }

    @Override
    public final void sendReceipt(@NonNull String data, @NonNull String signature) {
        synchronized (lock) {
            // sendReceipt has no price or currency and passes nulls; Java monitors are reentrant,
            // so reportReceipt taking the same lock again does not block.
            reportReceipt(data, signature, null, null);
        }
    }

    public final void reportReceipt(@NonNull String data,
            @Nullable String signature,
            @Nullable Double price,
            @Nullable String currencyIsoCode)
    {
        synchronized (lock) {
            // Data and signature must both be non-empty; a null or empty value in either drops the
            // receipt with a warning.
            if (TextUtil.isNullOrEmpty(data) || TextUtil.isNullOrEmpty(signature)) {
                LOG.warn("reportReceipt failed, invalid data or signature");
                return;
            }

            if (reporter == null) {
                LOG.warn("reportReceipt failed, SDK not started");
                return;
            }

            LOG.info("reportReceipt");

            try {
                // A currency code longer than 128 characters is cut down to 128 by
                // TextUtil.truncate before it is forwarded.
                if (currencyIsoCode != null) {
                    currencyIsoCode = TextUtil.truncate(currencyIsoCode, 128);
                }

                reporter.reportReceipt(data, signature, price, currencyIsoCode);
            } catch (Throwable ex) {
                LOG.error("reportReceipt failed, unknown error occurred");
                LOG.error(ex);
            }
        }
    }

    @NonNull
    public static GooglePlayStoreReporter create(@NonNull final Object lock) {
        return new GooglePlayStoreReporter(lock);
    }

    public final void setReporter(@NonNull final ReceiptReporter reporter)
    {
        synchronized (lock) {
            this.reporter = reporter;
        }
    }
}
