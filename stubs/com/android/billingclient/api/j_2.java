// Stand-in for the billing client's purchase; part of the store stand-in in c_2.
package com.android.billingclient.api;

import java.util.List;

public class j_2 {
    final String type;
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    /** type: "subs" or "inapp"; purchaseState: 1 purchased, 2 pending. */
    public j_2(String type, String purchaseToken, int purchaseState) {
        this.type = type;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public int d() { return purchaseState; }

    public String f() { return purchaseToken; }

    public boolean i() { return acknowledged; }

    /** The purchases of one product type the store holds. */
    public static class a {
        private final List<j_2> purchases;

        a(List<j_2> purchases) { this.purchases = purchases; }

        public List<j_2> a() { return purchases; }
    }
}
