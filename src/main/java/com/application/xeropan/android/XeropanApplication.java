/*
 * Application subclass whose getCurrentLocale gives the first, highest-priority locale of the
 * resources' current configuration.
 */
package com.application.xeropan.android;

import android.app.Application;

import org.androidannotations.annotations.EApplication;

import java.util.Locale;

@EApplication
public class XeropanApplication extends Application {

    public Locale getCurrentLocale() {
        return getResources().getConfiguration().getLocales().get(0);
    }
}
