// Stand-in for the billing client's acknowledge listener; part of the store stand-in in c_2.
package com.android.billingclient.api;

public interface b_2 {
    void a(g_2 billingResult);
}
