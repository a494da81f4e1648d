package com.application.xeropan.core.event;

/**
 * Posted on the ServiceBus when a purchase flow has been launched.
 */
public class PurchaseFlowEvent {
}
