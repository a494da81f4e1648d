// Stand-in for the billing client's acknowledge parameters; part of the store stand-in in c_2.
package com.android.billingclient.api;

public class a {
    final String purchaseToken;

    private a(String purchaseToken) { this.purchaseToken = purchaseToken; }

    public static a_2 b() { return new a_2(); }

    public static class a_2 {
        private String purchaseToken;

        public a_2 a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Builds even with no token set, whereas the library's build throws.
         */
        public a a() { return new a(purchaseToken); }
    }
}
