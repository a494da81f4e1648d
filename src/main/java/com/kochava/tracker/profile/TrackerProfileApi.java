package com.kochava.tracker.profile;

import com.kochava.core.profile.internal.ProfileLoadException;
import com.kochava.core.profile.internal.ProfileApi;
import com.kochava.tracker.payload.internal.PayloadQueue;

/**
 * API of Tracker saved state.
 */
public interface TrackerProfileApi
    extends ProfileApi
{
    /**
     * Retrieves the events queue.
     *
     * @return Events queue.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    PayloadQueue getEventsQueue() throws ProfileLoadException;

    /**
     * Retrieves the app level data profile.
     *
     * @return App level data profile.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    AppProfile getAppProfile() throws ProfileLoadException;

    /**
     * Retrieves the updates queue.
     *
     * @return Updates queue.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    PayloadQueue getUpdatesQueue() throws ProfileLoadException;

    /**
     * Retrieves the identity link queue.
     *
     * @return Identity link queue.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    PayloadQueue getIdentityLinkQueue() throws ProfileLoadException;

    /**
     * Retrieves the token queue.
     *
     * @return Token queue.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    PayloadQueue getTokenQueue() throws ProfileLoadException;

    /**
     * Retrieves the session queue.
     *
     * @return Session queue.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    PayloadQueue getSessionQueue() throws ProfileLoadException;

    /**
     * Retrieves the clicks queue.
     *
     * @return Clicks queue.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    PayloadQueue getClicksQueue() throws ProfileLoadException;

    /**
     * Retrieves the state storage.
     *
     * @return State storage.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    StateStore getStateStore() throws ProfileLoadException;

    /**
     * Retrieves the information about the install.
     *
     * @return Install information.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    InstallInfo getInstallInfo() throws ProfileLoadException;

    /**
     * Retrieves the information about the initialization process.
     *
     * @return Initialization process information.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    InitProfile getInitState() throws ProfileLoadException;

    /**
     * Retrieves device specific information.
     *
     * @return Device specific information.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    DeviceState getDeviceState() throws ProfileLoadException;

    /**
     * Retrieves the tracker attribution information and deeplink.
     *
     * @return The tracker attribution information and deeplink.
     * @throws ProfileLoadException Thrown if the profile could not be loaded.
     */
    AttributionProfile getAttribution() throws ProfileLoadException;
}
