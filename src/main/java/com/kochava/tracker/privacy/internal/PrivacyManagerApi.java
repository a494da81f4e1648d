/*
 * Privacy manager contract covering change listeners, profiles that are registered, set in bulk or
 * toggled by name, the data point and payload deny lists, the sleep state and shutdown.
 */
package com.kochava.tracker.privacy.internal;

import java.util.List;

public interface PrivacyManagerApi
{
    void addListener(final PrivacyManagerChangedListener listener);

    void registerProfile(final PrivacyProfile profile);

    void setInitProfiles(final List<PrivacyProfile> profiles);

    void setProfileEnabled(final String name, final boolean enabled);

    List<String> getDatapointDenyList();

    List<String> getPayloadDenyList();

    boolean isSleep();

    void shutdown();
}
