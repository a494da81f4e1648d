// Stand-in for the billing client's purchase-list listener; part of the store stand-in in c_2.
package com.android.billingclient.api;

import java.util.List;

public interface l_2 {
    void a(g_2 billingResult, List<j_2> purchases);
}
