/*
 * The store a receipt came from, serialized as "google" or "amazon".
 */
package com.kochava.entitlements.report;

import com.kochava.core.json.annotation.internal.JsonEnumValue;

public enum StoreType {
    @JsonEnumValue("google")
    GooglePlayStore,
    @JsonEnumValue("amazon")
    AmazonAppStore
}
