/*
 * Keeps the consent state in the state_store part of profile storage, by enum constant name, with
 * its time in millis.
 */
package com.kochava.tracker.profile;

import com.kochava.core.storage.prefs.internal.StoragePrefsApi;
import com.kochava.tracker.privacy.internal.ConsentState;

final class StateStoreImpl
        extends ProfilePart
        implements StateStore
{
    StateStoreImpl(final StoragePrefsApi storage, final long startTime)
    {
        super(storage, "state_store");
    }

    @Override
    public synchronized ConsentState getConsentState()
    {
        final String name = getString("consent_state");
        // An empty string, the default for a missing key, means NOT_ANSWERED; any other stored
        // name must match a constant, or valueOf throws IllegalArgumentException.
        return name.isEmpty() ? ConsentState.NOT_ANSWERED : ConsentState.valueOf(name);
    }

    @Override
    public void setConsentState(final ConsentState state)
    {
        setString("consent_state", state.name());
    }

    @Override
    public long getConsentStateTimeMillis()
    {
        return getLong("consent_state_time_millis");
    }

    @Override
    public void setConsentStateTimeMillis(final long timeMillis)
    {
        setLong("consent_state_time_millis", timeMillis);
    }
}
