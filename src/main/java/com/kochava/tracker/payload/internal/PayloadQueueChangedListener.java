/*
 * PayloadQueue calls it after each storage change, passing itself and the storage's action.
 */
package com.kochava.tracker.payload.internal;

import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;

public interface PayloadQueueChangedListener
{
    void onPayloadStateChanged(final PayloadQueue queue, final StorageQueueChangedAction addedOrRemoved);
}
