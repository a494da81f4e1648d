package com.kochava.entitlements.report;

/**
 * Entitlements receipt payload.
 */
public interface ReceiptPayload
{

}
