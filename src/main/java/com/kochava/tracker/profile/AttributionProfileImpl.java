/*
 * Keeps attribution state in the attribution part of profile storage, one key per value. Objects
 * that carry a toJson are stored as that JSON. They are read back by wrapping a copy of the stored
 * JSON in a lambda of the matching type. Booleans and times read as false or 0 until set. States
 * such as first session and installed are derived from stored times rather than kept as flags.
 */
package com.kochava.tracker.profile;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.storage.prefs.internal.StoragePrefsApi;
import com.kochava.tracker.attribution.internal.InstallAttributionResponse;
import com.kochava.tracker.deeplinks.internal.Deeplink;
import com.kochava.tracker.huaweireferrer.internal.HuaweiReferrer;
import com.kochava.tracker.install.internal.InstallReceipt;
import com.kochava.tracker.installreferrer.internal.InstallReferrer;
import com.kochava.tracker.payload.internal.PayloadSource;

/**
 * Values kept as JSON objects are read back as views of the stored JSON, or null when none was
 * stored.
 */
final class AttributionProfileImpl
        extends ProfilePart
        implements AttributionProfile
{
    AttributionProfileImpl(final StoragePrefsApi storage)
    {
        super(storage, "attribution");
    }

    /**
     * Checks the key on the live data first, so an object never stored reads as null rather than
     * as whatever getJson yields for a missing key.
     */
    private JsonObjectApi getStored(final String name)
    {
        return data().has(name) ? getJson(name) : null;
    }

    @Override
    public Deeplink getDeeplink()
    {
        final JsonObjectApi json = getStored("deeplink");
        // The lambda returns the stored copy, so the result carries the saved JSON without
        // rebuilding a Deeplink from it, and edits to that copy are not saved.
        return json == null ? null : () -> json;
    }

    @Override
    public void setDeeplink(final Deeplink deeplink)
    {
        // A null deeplink throws here because toJson is called on it; the same holds for the other
        // setters that take a storable.
        setJson("deeplink", deeplink.toJson());
    }

    /**
     * Both referrers as they were recorded.
     */
    @Override
    public JsonObjectApi getReferrerJson()
    {
        // Unlike the single getters, this reads both keys through getJson directly, so a referrer
        // never recorded shows up as whatever getJson yields for a missing key, not as null.
        final JsonObjectApi referrers = JsonObject.build();
        referrers.setJsonObject("install_referrer", getJson("install_referrer"));
        referrers.setJsonObject("huawei_referrer", getJson("huawei_referrer"));
        return referrers;
    }

    @Override
    public InstallReceipt getInstallReceipt()
    {
        final JsonObjectApi json = getStored("install_receipt");
        return json == null ? null : () -> json;
    }

    @Override
    public void setInstallReceipt(final InstallReceipt storable)
    {
        setJson("install_receipt", storable.toJson());
    }

    @Override
    public void setInstallReferrer(final InstallReferrer storable)
    {
        setJson("install_referrer", storable.toJson());
    }

    @Override
    public InstallReferrer getInstallReferrer()
    {
        final JsonObjectApi json = getStored("install_referrer");
        return json == null ? null : () -> json;
    }

    @Override
    public void setHuaweiReferrer(final HuaweiReferrer storable)
    {
        setJson("huawei_referrer", storable.toJson());
    }

    @Override
    public HuaweiReferrer getHuaweiReferrer()
    {
        final JsonObjectApi json = getStored("huawei_referrer");
        return json == null ? null : () -> json;
    }

    @Override
    public void setAttribution(final InstallAttributionResponse storable)
    {
        setJson("attribution", storable.toJson());
    }

    @Override
    public InstallAttributionResponse getAttributionInfo()
    {
        // Builds the response from a fresh copy of the stored JSON on every call, so changes a
        // caller makes to it stay unsaved.
        return InstallAttributionResponse.build(getJson("attribution"));
    }

    @Override
    public JsonObjectApi getInstallAttributionData()
    {
        // The same stored JSON as getAttributionInfo, returned as a raw copy instead of a built
        // response.
        return getJson("attribution");
    }

    @Override
    public void setInstallAttributionTimeMillis(final long timeMillis)
    {
        setLong("attribution_time_millis", timeMillis);
    }

    @Override
    public void setInstallJson(final JsonObjectApi storable)
    {
        setJson("install_json", storable);
    }

    @Override
    public JsonObjectApi getInstallJson()
    {
        return getJson("install_json");
    }

    @Override
    public JsonObjectApi getSessionJson()
    {
        return getJson("session_json");
    }

    @Override
    public void setSessionJson(final JsonObjectApi storable)
    {
        setJson("session_json", storable);
    }

    @Override
    public void setPendingJson(final JsonObjectApi storable)
    {
        setJson("pending_json", storable);
    }

    @Override
    public JsonObjectApi getDeviceJson()
    {
        return getJson("device_json");
    }

    @Override
    public void setSessionActive(final boolean value)
    {
        setBoolean("session_active", value);
    }

    @Override
    public boolean isSessionActive()
    {
        return getBoolean("session_active");
    }

    @Override
    public void setLastSessionTime(final long lastTimeMillis)
    {
        setLong("last_session_time_millis", lastTimeMillis);
    }

    @Override
    public long getLastSessionTime()
    {
        return getLong("last_session_time_millis");
    }

    @Override
    public boolean isFirstSession()
    {
        // A session time of 0 means none is recorded yet, so this is true until setLastSessionTime
        // stores a nonzero time, and storing 0 again makes it true again.
        return getLastSessionTime() == 0L;
    }

    @Override
    public void setInstallTime(final long timestamp)
    {
        setLong("install_time_millis", timestamp);
    }

    @Override
    public long getInstallTime()
    {
        return getLong("install_time_millis");
    }

    /**
     * The install counts as sent once its time is stored.
     */
    @Override
    public boolean isInstalled()
    {
        // Any positive time counts; the default 0 and negative values do not.
        return getInstallTime() > 0L;
    }

    @Override
    public void setReferrerChecked(final boolean value)
    {
        setBoolean("referrer_checked", value);
    }

    @Override
    public boolean isReferrerChecked()
    {
        // Once this is true, ReferrerStarter returns without reading the referrers again on later
        // loads.
        return getBoolean("referrer_checked");
    }

    @Override
    public PayloadSource getPayloadSource()
    {
        final JsonObjectApi json = getStored("payload_source");
        // Null until setPayloadSource has run, as with the other stored objects.
        return json == null ? null : () -> json;
    }

    @Override
    public void setPayloadSource(final PayloadSource source)
    {
        setJson("payload_source", source.toJson());
    }

    @Override
    public JsonObjectApi getCustomDeviceIdentifiers()
    {
        return getJson("custom_device_identifiers");
    }

    @Override
    public void setCustomDeviceIdentifiers(final JsonObjectApi identifiers)
    {
        setJson("custom_device_identifiers", identifiers);
    }

    @Override
    public JsonObjectApi getAdvertisingIdentifiers()
    {
        return getJson("advertising_identifiers");
    }

    @Override
    public JsonObjectApi getDeviceIdentifiers()
    {
        return getJson("device_identifiers");
    }

    @Override
    public void setDeviceIdentifiers(final JsonObjectApi identifiers)
    {
        setJson("device_identifiers", identifiers);
    }

    @Override
    public boolean isAppLimitAdTracking()
    {
        // Defaults to false, so app limit tracking is off until it is set.
        return getBoolean("app_limit_tracking");
    }

    @Override
    public void setAppLimitAdTracking(final boolean value)
    {
        setBoolean("app_limit_tracking", value);
    }

    @Override
    public JsonObjectApi getIdentityLinks()
    {
        return getJson("identity_links");
    }

    @Override
    public void setIdentityLinks(final JsonObjectApi identityLinks)
    {
        setJson("identity_links", identityLinks);
    }

    @Override
    public JsonObjectApi getRemoteConfig()
    {
        // Returned as a copy, so changes persist only when handed back through setRemoteConfig.
        return getJson("remote_config");
    }

    @Override
    public void setRemoteConfig(final JsonObjectApi remoteConfig)
    {
        setJson("remote_config", remoteConfig);
    }
}
