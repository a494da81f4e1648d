/*
 * Maps each payload kind to its action string and a URL. Per-type state lives in the enum
 * constants and so is shared by the whole process. fromAction turns a payload's action back into
 * its type, and transmit posts the payload to the current URL. Mutable fields are read and written
 * under each constant's lock.
 */
package com.kochava.tracker.payload.internal;

import android.content.Context;
import android.net.Uri;

import com.kochava.core.json.internal.JsonElement;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.network.internal.NetworkRequest;
import com.kochava.core.network.internal.NetworkResponseApi;
import com.kochava.core.network.internal.NetworkValidateResult;
import com.kochava.core.util.internal.TextUtil;

/**
 * Payload kinds, each with its action and its URL. The URLs from the init reply replace the
 * defaults through setUrls, and the init URL can also be set directly.
 */
public enum PayloadType
{
    Init("init", "https://control.example/track/kvinit"),
    Install("install", "https://control.example/track/json"),
    Update("update", "https://control.example/track/json"),
    IdentityLink("identityLink", "https://control.example/track/json"),
    Event("event", "https://control.example/track/json"),
    SessionBegin("session_begin", "https://control.example/track/json"),
    SessionEnd("session_end", "https://control.example/track/json"),
    PushTokenAdd("push_token_add", "https://control.example/track/json"),
    PushTokenRemove("push_token_remove", "https://control.example/track/json"),
    GetAttribution("get_attribution", "https://control.example/track/kvquery"),
    Smartlink("smartlink", "https://control.example/track/smartlink"),
    InternalLogging("internal_logging", "https://control.example/track/json");

    private final String action;
    private final Uri defaultUrl;
    /**
     * Null until set. While it is null, getUrl returns the default parsed at construction.
     */
    private Uri overrideUrl = null;

    /**
     * Set only as a group by loadRotationUrl; each getter reads one of them under the same lock.
     */
    private long rotationUrlDate = 0L;
    private int rotationUrlIndex = 0;
    private boolean rotationUrlRotated = false;

    PayloadType(final String action, final String defaultUrl)
    {
        this.action = action;
        this.defaultUrl = Uri.parse(defaultUrl);
    }

    public String getAction()
    {
        return action;
    }

    public synchronized Uri getUrl()
    {
        return overrideUrl != null ? overrideUrl : defaultUrl;
    }

    public synchronized void setOverrideUrl(final Uri url)
    {
        overrideUrl = url;
    }

    /**
     * Each type whose action names a non-empty URL takes it; the others keep theirs.
     */
    public static void setUrls(final JsonObjectApi urls)
    {
        for (final PayloadType type : values()) {
            // A missing or empty entry leaves the current URL in place, including an earlier
            // override. For example, an object holding only an init entry changes only Init's URL.
            final String url = urls.getString(type.action, "");
            if (!TextUtil.isNullOrEmpty(url)) {
                type.setOverrideUrl(Uri.parse(url));
            }
        }
    }

    public static PayloadType fromAction(final String action)
    {
        for (final PayloadType type : values()) {
            // Matching uses String.equals, so it is case-sensitive, and an action that no type has
            // returns null.
            if (type.action.equals(action)) {
                return type;
            }
        }
        return null;
    }

    public synchronized void loadRotationUrl(final long date, final int index, final boolean rotated)
    {
        rotationUrlDate = date;
        rotationUrlIndex = index;
        rotationUrlRotated = rotated;
    }

    public synchronized long getRotationUrlDate()
    {
        return rotationUrlDate;
    }

    public synchronized int getRotationUrlIndex()
    {
        return rotationUrlIndex;
    }

    public synchronized boolean isRotationUrlRotated()
    {
        return rotationUrlRotated;
    }

    /**
     * Posts the payload to this type's URL.
     */
    public NetworkResponseApi transmit(final Context context, final JsonObjectApi payload, final int maxTries)
    {
        // getUrl is read once per send, so a URL set during a transfer applies from the next send.
        // The validator accepts exactly the responses the network layer marks successful, whatever
        // the response code.
        return NetworkRequest.build(context, getUrl(), JsonElement.fromJsonObject(payload))
                .transmit(maxTries, (responseCode, success, body) ->
                        success ? NetworkValidateResult.buildSuccess() : NetworkValidateResult.buildFailure());
    }
}
