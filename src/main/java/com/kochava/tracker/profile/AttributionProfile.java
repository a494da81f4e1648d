/*
 * Declares the attribution state the tracker profile exposes: install attribution, install and
 * Huawei referrers, deeplink, install receipt, session and install JSON, device and custom
 * identifiers, identity links and remote config, mostly as getter and setter pairs. TrackerProfile
 * builds one implementation on the shared profile storage. It calls load() under the profile lock,
 * after every part is assigned and after install info and init state have loaded. When install
 * info asks for the referrer to start, TrackerProfile passes this object, with install info and
 * the app profile, to ReferrerStarter. Callers reach it through getAttribution(), which first
 * waits for the load.
 */
package com.kochava.tracker.profile;

import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.tracker.attribution.internal.InstallAttributionResponse;
import com.kochava.tracker.deeplinks.internal.Deeplink;
import com.kochava.tracker.huaweireferrer.internal.HuaweiReferrer;
import com.kochava.tracker.install.internal.InstallReceipt;
import com.kochava.tracker.installreferrer.internal.InstallReferrer;
import com.kochava.tracker.payload.internal.PayloadSource;

/**
 * Attribution, referrer and deeplink data.
 */
public interface AttributionProfile
    extends ProfileData
{
    Deeplink getDeeplink();

    /**
     * The interface declares no setter for this value.
     */
    JsonObjectApi getReferrerJson();

    InstallReceipt getInstallReceipt();

    void setInstallReferrer(final InstallReferrer storable);

    void setHuaweiReferrer(final HuaweiReferrer storable);

    void setAttribution(final InstallAttributionResponse storable);

    void setInstallReceipt(final InstallReceipt storable);

    void setInstallJson(final JsonObjectApi storable);

    JsonObjectApi getSessionJson();

    void setSessionActive(final boolean value);

    void setSessionJson(final JsonObjectApi storable);

    void setLastSessionTime(long lastTimeMillis);

    void setPendingJson(final JsonObjectApi storable);

    void setInstallTime(long timestamp);

    InstallAttributionResponse getAttributionInfo();

    InstallReferrer getInstallReferrer();

    void setReferrerChecked(final boolean value);

    JsonObjectApi getDeviceJson();

    boolean isInstalled();

    HuaweiReferrer getHuaweiReferrer();

    long getInstallTime();

    boolean isFirstSession();

    boolean isReferrerChecked();

    long getLastSessionTime();

    boolean isSessionActive();

    void setDeeplink(final Deeplink deeplink);

    PayloadSource getPayloadSource();

    void setPayloadSource(final PayloadSource source);

    JsonObjectApi getInstallJson();

    JsonObjectApi getCustomDeviceIdentifiers();

    void setCustomDeviceIdentifiers(final JsonObjectApi identifiers);

    /**
     * Like getDeviceJson, this has no setter in the interface.
     */
    JsonObjectApi getAdvertisingIdentifiers();

    JsonObjectApi getDeviceIdentifiers();

    void setDeviceIdentifiers(final JsonObjectApi identifiers);

    boolean isAppLimitAdTracking();

    void setAppLimitAdTracking(boolean value);

    JsonObjectApi getIdentityLinks();

    void setIdentityLinks(final JsonObjectApi identityLinks);

    /**
     * Only the setter for this time is declared here; no matching getter exists.
     */
    void setInstallAttributionTimeMillis(long timeMillis);

    JsonObjectApi getInstallAttributionData();

    JsonObjectApi getRemoteConfig();

    void setRemoteConfig(final JsonObjectApi remoteConfig);
}
