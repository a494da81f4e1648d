/*
 * Records itself in a static field in onCreate before the superclass runs, so getInstance returns
 * null until the application is created.
 */
package com.application.xeropan.android;

public final class XeropanApplication_ extends XeropanApplication {
    private static XeropanApplication INSTANCE_;

    public static XeropanApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        super.onCreate();
    }
}
