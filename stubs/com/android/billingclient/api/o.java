// Stand-in for the billing client's product-details query parameters; part of the store stand-in in c_2.
package com.android.billingclient.api;

import java.util.List;

public class o {
    final List<String> skus;
    final String type;

    private o(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static a c() { return new a(); }

    public static class a {
        private List<String> skus;
        private String type;

        public a a(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public a a(String type) {
            this.type = type;
            return this;
        }

        public o a() { return new o(skus, type); }
    }
}
