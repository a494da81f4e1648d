/*
 * Wraps a persisted string queue, storing each payload as its JSON text and parsing it back when
 * read. It registers itself as the storage's listener on construction and relays every change to
 * its own listeners, which it copies under its lock and then calls outside it.
 */
package com.kochava.tracker.payload.internal;

import android.content.Context;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.storage.queue.internal.StorageQueue;
import com.kochava.core.storage.queue.internal.StorageQueueApi;
import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;
import com.kochava.core.storage.queue.internal.StorageQueueChangedListener;
import com.kochava.core.task.manager.internal.TaskManagerApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Persisted queue of built payloads, telling its listeners of each change.
 */
public final class PayloadQueue
        implements StorageQueueChangedListener
{
    private final StorageQueueApi storage;

    private final List<PayloadQueueChangedListener> listeners = new ArrayList<>();

    private PayloadQueue(final Context context, final TaskManagerApi taskManager, final String name, final int maxSize)
    {
        // maxSize is passed through, so the storage decides what happens when the queue is full;
        // add reports the storage's result.
        storage = StorageQueue.build(context, taskManager, name, maxSize);
        storage.addListener(this);
    }

    public static PayloadQueue build(final Context context, final TaskManagerApi taskManager, final String name, final int maxSize)
    {
        return new PayloadQueue(context, taskManager, name, maxSize);
    }

    public boolean add(final JsonObjectApi payload)
    {
        return storage.add(payload.toString());
    }

    /**
     * The head without removing it, or null when the queue is empty.
     */
    public JsonObjectApi get()
    {
        final String json = storage.get();
        // Each call parses the head anew, so edits to the returned object do not reach the stored
        // payload.
        return json == null ? null : JsonObject.buildWithString(json);
    }

    public void remove()
    {
        storage.remove();
    }

    public int length()
    {
        return storage.length();
    }

    public synchronized void addListener(final PayloadQueueChangedListener listener)
    {
        // Removing first keeps one entry per listener and moves a repeated one to the end of the
        // call order.
        listeners.remove(listener);
        listeners.add(listener);
    }

    /**
     * Shuts the storage down; a disabled shutdown drops its contents.
     */
    public void shutdown(final boolean disabled)
    {
        storage.shutdown(disabled);
    }

    @Override
    public void onStorageQueueChanged(final StorageQueueApi queue, final StorageQueueChangedAction action)
    {
        final List<PayloadQueueChangedListener> snapshot;
        synchronized (this) {
            // Calling the copy outside the lock lets a listener add listeners during the callback
            // without blocking or changing the list being walked.
            snapshot = new ArrayList<>(listeners);
        }
        for (final PayloadQueueChangedListener listener : snapshot) {
            listener.onPayloadStateChanged(this, action);
        }
    }
}
