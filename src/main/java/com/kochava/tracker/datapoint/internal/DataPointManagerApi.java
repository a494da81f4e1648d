/*
 * Defines the single object that holds every data point and identifier a payload may carry,
 * together with the lists that filter them. Setters only store values. Filtering happens when
 * isPayloadTypeAllowed, isEventNameAllowed or buildPayload is called. In DataPointManager, passing
 * null to a setter removes the key.
 */
package com.kochava.tracker.datapoint.internal;

import com.kochava.core.json.internal.JsonArrayApi;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.tracker.payload.internal.PayloadType;

import java.util.List;

/**
 * The data points and identifiers that go into payloads, and the lists that hold some back.
 */
public interface DataPointManagerApi
{
    /**
     * In DataPointManager both accessors return the same instance.
     */
    DataPointManagerApi getDataPointInstance();

    DataPointManagerApi getDataPointIdentifiers();

    void setSdkVersion(final String value);

    void setPlatform(final String value);

    void setAppVersion(final String value);

    void setSdkProtocol(final String value);

    void setInstanceId(final String value);

    void setModules(final JsonArrayApi value);

    void setBuildId(final String value);

    void setKochavaDeviceId(final String value);

    void setInitToken(final String value);

    void setInstallReferrerData(final JsonObjectApi value);

    void setLaunchData(final JsonObjectApi value);

    void setDeviceData(final JsonObjectApi value);

    void setIdentityLinks(final JsonObjectApi value);

    void setInstallAttributionData(final JsonObjectApi value);

    void setConsent(final JsonObjectApi value);

    void setAdvertisingIdentifiers(final JsonObjectApi value);

    void setDeviceIdentifiers(final JsonObjectApi value);

    void setCustomDeviceIdentifiers(final JsonObjectApi value);

    void setAppLimitAdTracking(final Boolean value);

    /**
     * Reads the device flag from the stored identifiers; false when none was set.
     */
    boolean isDeviceLimitAdTracking();

    void setDenyDatapoints(final List<String> value);

    void setDenyEventNames(final List<String> value);

    void setDisabledPayloadTypes(final List<PayloadType> value);

    void setAllowCustomIds(final List<String> value);

    void setDenyIdentityLinks(final List<String> value);

    void setPrivacyDatapointDenyList(final List<String> value);

    void setPrivacyPayloadDenyList(final List<String> value);

    void setInitResponseTimeMillis(final long value);

    /**
     * JobInstall checks this in shouldStart before it builds an install payload.
     */
    boolean isPayloadTypeAllowed(final PayloadType type);

    boolean isEventNameAllowed(final String eventName);

    /**
     * Returns action and the top-level fields, with data holding the stored data points, the given
     * data and the filtered ids.
     */
    JsonObjectApi buildPayload(final PayloadType type, final JsonObjectApi data);
}
