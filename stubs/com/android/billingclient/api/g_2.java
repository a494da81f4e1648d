// Stand-in for the billing client's result (code and debug message); part of the store stand-in in c_2.
package com.android.billingclient.api;

public class g_2 {
    private final int responseCode;
    private final String debugMessage;

    public g_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public String a() { return debugMessage; }

    public int b() { return responseCode; }
}
