/*
 * Immutable pairing of a ProductInfoDTO and store details, both held as given without null checks.
 * getFormattedWholePrice passes true to UiUtils, so it returns skuDetails.b() unchanged and never
 * reads the month period.
 */
package com.application.xeropan.shop.model;

import com.android.billingclient.api.n;
import com.application.xeropan.models.dto.ProductInfoDTO;
import com.application.xeropan.utils.UiUtils;

/**
 * A product offered in the shop: its info and its store details.
 */
public class BillingVM {
    private final ProductInfoDTO productInfoDTO;
    private final n skuDetails;

    public BillingVM(ProductInfoDTO productInfoDTO, n skuDetails) {
        this.productInfoDTO = productInfoDTO;
        this.skuDetails = skuDetails;
    }

    public ProductInfoDTO getProductInfoDTO() {
        return productInfoDTO;
    }

    public n getSkuDetails() {
        return skuDetails;
    }

    public String getFormattedWholePrice() {
        return UiUtils.formatPriceFromPlayStore(skuDetails, productInfoDTO, true);
    }
}
