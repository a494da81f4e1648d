/*
 * Callback that receives the changed queue along with the kind of change, so one listener can
 * serve several queues.
 */
package com.kochava.core.storage.queue.internal;

import androidx.annotation.NonNull;

/**
 * Told of each change of a storage queue, on the primary thread.
 */
public interface StorageQueueChangedListener
{
	void onStorageQueueChanged( @NonNull StorageQueueApi queue, @NonNull StorageQueueChangedAction action );
}
