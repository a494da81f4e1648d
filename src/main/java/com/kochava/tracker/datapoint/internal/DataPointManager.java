/*
 * Collects the data points and identifiers that many callers set into two JSON objects, values and
 * ids, and turns them into one payload per request in buildPayload. Setters given null remove the
 * key. All access goes through the instance lock, so setters and buildPayload can run from
 * different threads. The deny and allow lists replace whole lists at once and are read only when a
 * payload is built or checked.
 */
package com.kochava.tracker.datapoint.internal;

import com.kochava.core.json.internal.JsonArrayApi;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.tracker.payload.internal.PayloadType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds each payload from the data points set on it. The fixed fields go at the top, all other
 * data points under "data", less those that a deny list names.
 */
public final class DataPointManager
        implements DataPointManagerApi
{
    /**
     * Keys lifted out of data to the payload's top level as strings; every other key stays under
     * data.
     */
    private static final List<String> TOP_LEVEL = Arrays.asList("kochava_device_id", "sdk_version", "sdk_protocol", "nt_id", "init_token");

    /**
     * Data points keyed by their payload name; buildPayload reads them through values.copy().
     */
    private final JsonObjectApi values = JsonObject.build();
    /**
     * Identifiers sent under data.ids: the joined advertising and device ids, the custom object
     * and the app ad tracking flag.
     */
    private final JsonObjectApi ids = JsonObject.build();
    /**
     * The lists start empty, so every check passes until a setter runs; setters store the caller's
     * list as given, without copying it.
     */
    private List<String> denyDatapoints = new ArrayList<>();
    private List<String> denyEventNames = new ArrayList<>();
    private List<PayloadType> disabledPayloadTypes = new ArrayList<>();
    private List<String> allowCustomIds = new ArrayList<>();
    private List<String> denyIdentityLinks = new ArrayList<>();
    private List<String> privacyDatapointDenyList = new ArrayList<>();
    private List<String> privacyPayloadDenyList = new ArrayList<>();
    /**
     * Sent as init_response_time in every payload; stays 0 until setInitResponseTimeMillis is
     * called.
     */
    private long initResponseTimeMillis = 0L;

    private DataPointManager()
    {
    }

    public static DataPointManagerApi build()
    {
        return new DataPointManager();
    }

    /**
     * Both accessors return this same object, so identifiers and data points share one lock and
     * one state.
     */
    @Override
    public DataPointManagerApi getDataPointInstance()
    {
        return this;
    }

    @Override
    public DataPointManagerApi getDataPointIdentifiers()
    {
        return this;
    }

    /**
     * A null value removes the key rather than storing null, and setJson follows the same rule;
     * both helpers take the lock, so the public setters built on them need not.
     */
    private synchronized void setString(final JsonObjectApi target, final String key, final String value)
    {
        if (value == null) {
            target.remove(key);
        } else {
            target.setString(key, value);
        }
    }

    private synchronized void setJson(final JsonObjectApi target, final String key, final JsonObjectApi value)
    {
        if (value == null) {
            target.remove(key);
        } else {
            target.setJsonObject(key, value);
        }
    }

    @Override
    public void setSdkVersion(final String value)
    {
        setString(values, "sdk_version", value);
    }

    @Override
    public void setPlatform(final String value)
    {
        setString(values, "platform", value);
    }

    @Override
    public void setAppVersion(final String value)
    {
        setString(values, "app_version", value);
    }

    @Override
    public void setSdkProtocol(final String value)
    {
        setString(values, "sdk_protocol", value);
    }

    @Override
    public void setInstanceId(final String value)
    {
        setString(values, "nt_id", value);
    }

    @Override
    public synchronized void setModules(final JsonArrayApi value)
    {
        values.setJsonArray("modules", value);
    }

    @Override
    public void setBuildId(final String value)
    {
        setString(values, "build_id", value);
    }

    @Override
    public void setKochavaDeviceId(final String value)
    {
        setString(values, "kochava_device_id", value);
    }

    @Override
    public void setInitToken(final String value)
    {
        setString(values, "init_token", value);
    }

    @Override
    public void setInstallReferrerData(final JsonObjectApi value)
    {
        setJson(values, "install_referrer", value);
    }

    @Override
    public void setLaunchData(final JsonObjectApi value)
    {
        setJson(values, "launch", value);
    }

    @Override
    public void setDeviceData(final JsonObjectApi value)
    {
        setJson(values, "device", value);
    }

    @Override
    public void setIdentityLinks(final JsonObjectApi value)
    {
        setJson(values, "identity_link", value);
    }

    @Override
    public void setInstallAttributionData(final JsonObjectApi value)
    {
        setJson(values, "attribution", value);
    }

    @Override
    public void setConsent(final JsonObjectApi value)
    {
        setJson(values, "consent", value);
    }

    /**
     * Joined into ids, the same object that setDeviceIdentifiers joins into, so both sets of keys
     * end up side by side under data.ids.
     */
    @Override
    public synchronized void setAdvertisingIdentifiers(final JsonObjectApi value)
    {
        ids.join(value);
    }

    @Override
    public synchronized void setDeviceIdentifiers(final JsonObjectApi value)
    {
        ids.join(value);
    }

    @Override
    public void setCustomDeviceIdentifiers(final JsonObjectApi value)
    {
        setJson(ids, "custom", value);
    }

    /**
     * The Boolean is unboxed, so the caller must pass a non-null value.
     */
    @Override
    public synchronized void setAppLimitAdTracking(final Boolean value)
    {
        ids.setBoolean("app_limit_tracking", value.booleanValue());
    }

    /**
     * Reads device_limit_tracking, which reaches ids only through the joined identifier objects;
     * false when it is absent.
     */
    @Override
    public synchronized boolean isDeviceLimitAdTracking()
    {
        return ids.toJSONObject().optBoolean("device_limit_tracking", false);
    }

    @Override
    public synchronized void setDenyDatapoints(final List<String> value)
    {
        denyDatapoints = value;
    }

    @Override
    public synchronized void setDenyEventNames(final List<String> value)
    {
        denyEventNames = value;
    }

    @Override
    public synchronized void setDisabledPayloadTypes(final List<PayloadType> value)
    {
        disabledPayloadTypes = value;
    }

    @Override
    public synchronized void setAllowCustomIds(final List<String> value)
    {
        allowCustomIds = value;
    }

    @Override
    public synchronized void setDenyIdentityLinks(final List<String> value)
    {
        denyIdentityLinks = value;
    }

    @Override
    public synchronized void setPrivacyDatapointDenyList(final List<String> value)
    {
        privacyDatapointDenyList = value;
    }

    @Override
    public synchronized void setPrivacyPayloadDenyList(final List<String> value)
    {
        privacyPayloadDenyList = value;
    }

    @Override
    public synchronized void setInitResponseTimeMillis(final long value)
    {
        initResponseTimeMillis = value;
    }

    /**
     * Either list blocks a type: the disabled types match by type, the privacy list by the type's
     * action string.
     */
    @Override
    public synchronized boolean isPayloadTypeAllowed(final PayloadType type)
    {
        return !disabledPayloadTypes.contains(type) && !privacyPayloadDenyList.contains(type.getAction());
    }

    @Override
    public synchronized boolean isEventNameAllowed(final String eventName)
    {
        return !denyEventNames.contains(eventName);
    }

    /**
     * Custom ids pass only when the init reply allows their key, identity links only when it
     * does not deny theirs. The init reply time goes along so the server can tell which reply the
     * payload was built under.
     */
    @Override
    public synchronized JsonObjectApi buildPayload(final PayloadType type, final JsonObjectApi data)
    {
        final JsonObjectApi payload = JsonObject.build();
        final JsonObjectApi body = values.copy();
        payload.setString("action", type.getAction());
        // Example: values {sdk_version:"1", platform:"android"} gives a payload {action,
        // sdk_version:"1"} and leaves body as {platform:"android"}; a top-level key absent from
        // values is not written at all.
        for (final String key : TOP_LEVEL) {
            if (body.has(key)) {
                payload.setString(key, body.getString(key, ""));
                body.remove(key);
            }
        }

        final JsonObjectApi identifiers = ids.copy();
        final JsonObjectApi custom = identifiers.getJsonObject("custom", true);
        // Keeps only the custom ids whose key is on the allow list, so with the default empty list
        // every custom id is dropped.
        for (final String key : custom.keys()) {
            if (!allowCustomIds.contains(key)) {
                custom.remove(key);
            }
        }
        identifiers.setJsonObject("custom", custom);

        // Set before data is joined in; the deny lists below run after the join, so they also
        // strip keys that arrived with data.
        body.setLong("init_response_time", initResponseTimeMillis);
        body.join(data);
        final JsonObjectApi identityLinks = body.getJsonObject("identity_link", true);
        for (final String key : denyIdentityLinks) {
            identityLinks.remove(key);
        }
        body.setJsonObject("identity_link", identityLinks);
        // Each denied key is removed from both body and identifiers at the top level only; the
        // fields already lifted to the payload's top level are outside their reach.
        for (final String key : denyDatapoints) {
            body.remove(key);
            identifiers.remove(key);
        }
        for (final String key : privacyDatapointDenyList) {
            body.remove(key);
            identifiers.remove(key);
        }
        // Attached after the deny lists have run, so a denied key named ids does not remove this
        // object.
        body.setJsonObject("ids", identifiers);
        payload.setJsonObject("data", body);
        return payload;
    }
}
