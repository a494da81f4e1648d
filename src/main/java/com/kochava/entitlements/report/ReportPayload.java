/*
 * Contract for a queued report: toJson gives the form kept in the queue, and transmit sends it to
 * a URL with an optional token, passing maxTries to the network request and returning its
 * response.
 */
package com.kochava.entitlements.report;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.network.internal.NetworkResponseApi;

/**
 * Entitlements report entry for receipt payload.
 */
public interface ReportPayload
{
    @NonNull
    NetworkResponseApi transmit(@NonNull final Context context,
            final int maxTries,
            @NonNull final Uri url,
            @Nullable final String token);

    @NonNull
    JsonObjectApi toJson();
}
