// Stand-in for the billing client's purchase-flow parameters; part of the store stand-in in c_2.
package com.android.billingclient.api;

public class f_2 {
    final n skuDetails;

    private f_2(n skuDetails) { this.skuDetails = skuDetails; }

    public static a h() { return new a(); }

    public static class a {
        private n skuDetails;

        public a a(n skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public f_2 a() { return new f_2(skuDetails); }
    }
}
