/*
 * Immutable product description, set once through the constructor, with no setters. UiUtils
 * divides a store price by monthPeriod to get a per-month price, and BillingVM pairs this object
 * with store details.
 */
package com.application.xeropan.models.dto;

public class ProductInfoDTO {
    private String playStoreId;
    private String discountedProductId;
    private int monthPeriod;
    private int discountPercentage;

    public ProductInfoDTO(String playStoreId, String discountedProductId, int monthPeriod, int discountPercentage) {
        this.playStoreId = playStoreId;
        this.discountedProductId = discountedProductId;
        this.monthPeriod = monthPeriod;
        this.discountPercentage = discountPercentage;
    }

    public String getPlayStoreId() {
        return playStoreId;
    }

    public String getDiscountedProductId() {
        return discountedProductId;
    }

    public int getMonthPeriod() {
        return monthPeriod;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }
}
