package com.kochava.entitlements.report;

import androidx.annotation.NonNull;

import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;

/**
 * Listener notified when the contents of a report queue change.
 */
public interface ReportQueueListener
{
    /**
     * Called for every change action, so implementations filter the actions they act on, as the
     * controller does for Add.
     */
    void onQueueChanged(@NonNull final ReportQueueStore queue, @NonNull final StorageQueueChangedAction operation);
}
