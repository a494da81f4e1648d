/*
 * Lazily creates the single instance on the first call, bound to the application context, and runs
 * init_ so initApi has built the Api before the instance is returned. The view-change notifier is
 * set to null during construction, then restored.
 */
package com.application.xeropan.net;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebServerService_ extends WebServerService {
    private Context context_;

    private static WebServerService_ instance_;

    private WebServerService_(Context context) { context_ = context; }

    public static WebServerService_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new WebServerService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        initApi();
    }

}
