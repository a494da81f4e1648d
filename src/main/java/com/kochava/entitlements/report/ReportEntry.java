/*
 * One queued report: JSON-serializable fields (pkg, platform, usertime, ids, receipt) that
 * round-trip through toJson and fromJson for storage in the queue, and a transmit method that
 * posts that JSON to a URL. Conversion failures never escape these methods; they log a warning and
 * fall back to an empty entry or an empty JSON object. Transmission uses the entry itself as the
 * response validator, so success follows the network layer's success flag alone.
 */
package com.kochava.entitlements.report;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.kochava.core.json.annotation.internal.JsonExclude;
import com.kochava.core.json.annotation.internal.JsonSerialize;
import com.kochava.core.json.internal.JsonElement;
import com.kochava.core.json.internal.JsonElementApi;
import com.kochava.core.json.internal.JsonException;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.json.internal.JsonUtil;
import com.kochava.core.log.internal.ClassLogger;
import com.kochava.core.network.internal.NetworkRequest;
import com.kochava.core.network.internal.NetworkRequestApi;
import com.kochava.core.network.internal.NetworkResponseApi;
import com.kochava.core.network.internal.NetworkValidateListener;
import com.kochava.core.network.internal.NetworkValidateResult;
import com.kochava.core.network.internal.NetworkValidateResultApi;
import com.kochava.core.util.internal.TextUtil;
import com.kochava.entitlements.logging.LogFactory;

/**
 * Entitlements report entry.
 */
public final class ReportEntry implements ReportPayload, NetworkValidateListener {
    /**
     * The constant LOG.
     */
    @NonNull
    @JsonExclude
    private static final ClassLogger LOG = LogFactory.getLogger().buildClassLogger("Entitlements", "ReportEntry");

    /**
     * The Package name.
     */
    @NonNull
    @JsonSerialize(key = "pkg")
    private final String packageName;

    /**
     * The App store or other platform identifier
     */
    @NonNull
    @JsonSerialize(key = "platform")
    private final String platform;

    /**
     * The user time.
     */
    @JsonSerialize(key = "usertime")
    private final long userTime;

    /**
     * The device identifiers.
     */
    @NonNull
    @JsonSerialize(key = "ids")
    private final JsonObjectApi ids;

    /**
     * The receipt payload.
     */
    @Nullable
    @JsonSerialize(key = "receipt", interfaceImplType = ReceiptData.class, allowNull = true)
    private final ReceiptPayload receipt;

    /**
     * ReportQueue.get uses this to rebuild a stored entry, and the receipt field is read back as
     * ReceiptData because of its interfaceImplType. A parse failure returns an entry with empty
     * strings, zero time, empty ids and no receipt rather than null, so the report job goes on to
     * send that empty entry.
     */
    public static ReportPayload fromJson(@NonNull final JsonObjectApi json)
    {
        try {
            return JsonUtil.fromJson(json, ReportEntry.class);
        } catch (final JsonException ignored) {
            LOG.warn("buildWithJson failed, unable to parse json");
            return new ReportEntry();
        }
    }

    /**
     * These empty defaults are also what fromJson returns when parsing fails.
     */
    private ReportEntry()
    {
        this.packageName = "";
        this.platform = "";
        this.userTime = 0L;
        this.ids = JsonObject.build();
        this.receipt = null;
    }

    @NonNull
    @Override
    public JsonObjectApi toJson()
    {
        try {
            // This same JSON is both what ReportQueue stores and what transmit sends as the
            // request body.
            return JsonUtil.toJson(this);
        } catch (final JsonException ignored) {
            LOG.warn("toJson failed, unable to serialize object");
            return JsonObject.build();
        }
    }

    @NonNull
    @Override
    public NetworkResponseApi transmit(@NonNull final Context context,
            final int maxTries,
            @NonNull final Uri url,
            @Nullable final String token) {

        final NetworkRequestApi builder = NetworkRequest.build(context,
                url,
                JsonElement.fromJsonObject(toJson()));

        // The Token header is added only for a non-null, non-empty token; otherwise the request
        // goes out without it.
        if (!TextUtil.isNullOrEmpty(token)) {
            builder.addHeader("Token", token);
        }

        // This entry is passed as the validate listener, so onValidateResponse decides success.
        return builder.transmit(maxTries, this);
    }

    @NonNull
    @Override
    public NetworkValidateResultApi onValidateResponse(int responseCode,
            boolean success,
            @NonNull JsonElementApi response)
    {
        // The response code and body are not inspected; only the success flag decides the result.
        if (!success) {
            return NetworkValidateResult.buildFailure();
        } else {
            return NetworkValidateResult.buildSuccess();
        }
    }

    @VisibleForTesting
    private ReportEntry(@NonNull final String packageName,
            @NonNull final String platform,
            final long userTime,
            @NonNull final JsonObjectApi ids,
            @Nullable final ReceiptPayload receipt)
    {
        this.packageName = packageName;
        this.platform = platform;
        this.userTime = userTime;
        this.ids = ids;
        this.receipt = receipt;
    }

    /**
     * The fields are stored exactly as passed; the controller passes the current time as userTime
     * and the device info data as ids.
     */
    @NonNull
    public static ReportPayload create(@NonNull final String packageName,
            @NonNull final String platform,
            final long userTime,
            @NonNull final JsonObjectApi ids,
            @Nullable final ReceiptPayload receipt)
    {
        return new ReportEntry(packageName, platform, userTime, ids, receipt);
    }
}
