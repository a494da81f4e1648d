// Stand-in for the billing client's product details: one entry of the store stand-in's catalogue.json.
package com.android.billingclient.api;

import org.json.JSONObject;

public class n {
    private final JSONObject json;

    /**
     * Takes parsed JSON, whereas the library's details take JSON text.
     */
    n(JSONObject json) { this.json = json; }

    /** Introductory price, empty when the product has none. */
    public String a() { return json.optString("introductoryPrice"); }

    /** Price as the store shows it. */
    public String b() { return json.optString("price"); }

    public long c() { return json.optLong("price_amount_micros"); }

    public String d() { return json.optString("price_currency_code"); }

    public String e() { return json.optString("productId"); }

    /** "subs" or "inapp". */
    public String f() { return json.optString("type"); }
}
