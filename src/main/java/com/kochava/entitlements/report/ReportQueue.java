/*
 * Stores reports as JSON strings in a size-limited persistent storage queue and turns them back
 * into ReportEntry objects on get. It subscribes to that storage only on the first addListener
 * call, and from then on relays each storage change to its own listeners. Length, removal,
 * clearing and enabling go straight to the storage queue.
 */
package com.kochava.entitlements.report;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.storage.queue.internal.StorageQueue;
import com.kochava.core.storage.queue.internal.StorageQueueApi;
import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;
import com.kochava.core.storage.queue.internal.StorageQueueChangedListener;
import com.kochava.core.task.manager.internal.TaskManagerApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Report queue backed by a persistent storage queue that forwards its change events to
 * registered listeners.
 */
public final class ReportQueue
        implements ReportQueueStore, StorageQueueChangedListener {

    @NonNull
    private final StorageQueueApi storage;

    /**
     * Makes this object subscribe to the storage only once, however many listeners are added.
     */
    private boolean listenerRegistered = false;

    @NonNull
    private final List<ReportQueueListener> listeners = new ArrayList<>();

    private ReportQueue(@NonNull final Context context,
            @NonNull final TaskManagerApi taskManager,
            @NonNull final String storeKey,
            int maxSize)
    {
        this.storage = StorageQueue.build(context, taskManager, storeKey, maxSize);
    }

    @Override
    public final boolean offer(@NonNull final ReportPayload payload)
    {
        // Returns the storage's result for the add; the controller checks isFull before calling.
        return storage.add(payload.toJson().toString());
    }

    @Override
    public final boolean isFull()
    {
        return storage.isFull();
    }

    @Nullable
    @Override
    public final synchronized ReportPayload get()
    {
        final String json = storage.get();
        // A null string from storage gives null here, which the report job treats as a reason to
        // end its run.
        return json == null ? null : ReportEntry.fromJson(JsonObject.buildWithString(json));
    }

    @Override
    public final int length()
    {
        return storage.length();
    }

    @Override
    public final void remove()
    {
        storage.remove();
    }

    @NonNull
    private synchronized List<ReportQueueListener> snapshotListeners()
    {
        // The copy is taken under the lock, so listeners are called outside it and the list can
        // change during a notification without disturbing the loop.
        return new ArrayList<>(listeners);
    }

    @Override
    public final synchronized void addListener(@NonNull final ReportQueueListener listener) {
        // Removing first makes a repeated add move the listener to the end rather than register it
        // twice, so it is notified once per change.
        listeners.remove(listener);
        listeners.add(listener);
        if (!listenerRegistered) {
            storage.addListener(this);
            listenerRegistered = true;
        }
    }

    @Override
    public final void onStorageQueueChanged(@NonNull final StorageQueueApi queue,
            @NonNull final StorageQueueChangedAction operation)
    {
        final List<ReportQueueListener> snapshot = snapshotListeners();

        if (snapshot.isEmpty()) {
            return;
        }

        for (final ReportQueueListener l : snapshot) {
            l.onQueueChanged(this, operation);
        }
    }

    @NonNull
    public static ReportQueueStore create(@NonNull final Context context,
            @NonNull final TaskManagerApi taskManager,
            @NonNull final String storeKey,
            int maxSize) {
        return new ReportQueue(context, taskManager, storeKey, maxSize);
    }

    @Override
    public final void clear()
    {
        storage.removeAll();
    }

    @Override
    public final void setEnabled(boolean enabled)
    {
        storage.shutdown(!enabled);
    }
}
