/*
 * Profile contract that the controller and report job rely on: read or replace the cached config
 * and reach the persistent report queue; each method can throw ProfileLoadException while waiting
 * for the profile to load.
 */
package com.kochava.entitlements.profile;

import androidx.annotation.NonNull;

import com.kochava.core.profile.internal.ProfileApi;
import com.kochava.core.profile.internal.ProfileLoadException;
import com.kochava.entitlements.config.internal.ConfigResponseApi;
import com.kochava.entitlements.report.ReportQueueStore;

/**
 * Persistence for all Entitlements profile data.
 */
public interface EntitlementsProfileApi
        extends ProfileApi
{
    @NonNull
    ConfigResponseApi getConfig() throws ProfileLoadException;

    void setConfig(@NonNull final ConfigResponseApi config) throws ProfileLoadException;

    @NonNull
    ReportQueueStore getReportQueue() throws ProfileLoadException;
}
