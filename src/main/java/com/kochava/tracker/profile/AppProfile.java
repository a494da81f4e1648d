package com.kochava.tracker.profile;

import com.kochava.core.json.internal.JsonObjectApi;

/**
 * App level profile data.
 */
public interface AppProfile
    extends ProfileData
{
    /**
     * App profile parts are built on the same backing storage as install info, init state,
     * attribution, device state and the state store. TrackerProfile passes this one to
     * ReferrerStarter when install info asks for it.
     */
    String getToken();

    /**
     * Retrieves if opted out.
     *
     * @return Whether the SDK is opted out.
     */
    boolean isOptedOut();

    /**
     * Retrieves if the app is launching for the first time.
     *
     * @return True if the app is launching for the first time.
     */
    boolean isFirstLaunch();

    /**
     * Retrieves if the app has ever been initialized.
     *
     * @return True if the app has ever been initialized.
     */
    boolean isInitialized();

    /**
     * Stores the token.
     *
     * @param token The token.
     */
    void setToken(final String token);

    /**
     * Stores the JSON object.
     *
     * @param json The JSON object.
     */
    void setJson(final JsonObjectApi json);

    /**
     * Sets the enabled flag.
     *
     * @param enabled True if enabled.
     */
    void setEnabled(boolean enabled);

    /**
     * Sets the start time.
     *
     * @param startTime The start time.
     */
    void setStartTime(long startTime);

    /**
     * Sets the first launch flag.
     *
     * @param isFirstLaunch If it's the first launch.
     */
    void setFirstLaunch(boolean isFirstLaunch);

    /**
     * Retrieves the stored JSON object if any.
     *
     * @return The stored JSON object if any.
     */
    JsonObjectApi getJson();
}
