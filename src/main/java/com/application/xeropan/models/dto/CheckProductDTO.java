/*
 * No setter: productCode is filled when checkProductSales's response is deserialized into it.
 */
package com.application.xeropan.models.dto;

/**
 * The web server's product-sales answer: the store product that was last the best deal.
 */
public class CheckProductDTO {
    private String productCode;

    public String getProductCode() {
        return productCode;
    }
}
