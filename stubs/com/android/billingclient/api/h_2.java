// Stand-in for the billing client's consume parameters; part of the store stand-in in c_2.
package com.android.billingclient.api;

public class h_2 {
    final String purchaseToken;

    private h_2(String purchaseToken) { this.purchaseToken = purchaseToken; }

    public static a b() { return new a(); }

    public static class a {
        private String purchaseToken;

        public a a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public h_2 a() { return new h_2(purchaseToken); }
    }
}
