/*
 * Persistent report queue that the controller fills with offer and the report job drains with get
 * and then remove; clear empties it and setEnabled switches it on or off.
 */
package com.kochava.entitlements.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Persistent queue of report payloads.
 */
@SuppressWarnings("unused")
public interface ReportQueueStore {

    boolean offer(@NonNull final ReportPayload payload);

    boolean isFull();

    @Nullable
    ReportPayload get();

    int length();

    void remove();

    void clear();

    void addListener(@NonNull final ReportQueueListener listener);

    void setEnabled(boolean enabled);
}
