/*
 * Opens pages of the app's web server through the held activity with an ACTION_VIEW intent. The
 * address is rebuilt on each call from WebServerService.getBaseUrl plus the path, so a changed
 * property applies immediately.
 */
package com.application.xeropan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.application.xeropan.net.WebServerService;

public class LinkHelper {

    private static final String PRICE_FAQ_PATH = "/faq/prices";

    private final Activity activity;

    public LinkHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the prices FAQ page of the web server in the browser.
     */
    public void openPriceFAQ() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WebServerService.getBaseUrl() + PRICE_FAQ_PATH)));
    }
}
