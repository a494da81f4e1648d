/*
 * Formats store prices for display, either as the store's own price text or as a per-month amount
 * in the product's currency.
 */
package com.application.xeropan.utils;

import com.android.billingclient.api.n;
import com.application.xeropan.models.dto.ProductInfoDTO;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class UiUtils {

    /**
     * The product's price per month, in its currency, for the locale.
     */
    public static String formatPriceForDetailedPriceCommunication(n skuDetails, int monthPeriod, Locale locale) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        // Currency.getInstance throws IllegalArgumentException unless d() is a currency code it
        // knows; the locale sets the formatting pattern and the currency sets the symbol.
        format.setCurrency(Currency.getInstance(skuDetails.d()));
        // Example: c() of 12000000 with monthPeriod 12 gives 1.0 before formatting.
        return format.format(skuDetails.c() / 1E06 / monthPeriod);
    }

    /**
     * The store's price as the store shows it when wholePrice is set, otherwise per month of the product's period.
     */
    public static String formatPriceFromPlayStore(n skuDetails, ProductInfoDTO productInfoDTO, boolean wholePrice) {
        if (wholePrice) {
            return skuDetails.b();
        }
        return formatPriceForDetailedPriceCommunication(skuDetails, productInfoDTO.getMonthPeriod(), Locale.getDefault());
    }
}
