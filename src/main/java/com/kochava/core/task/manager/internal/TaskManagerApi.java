/*
 * The scheduling surface that other code depends on: three fire-and-forget post methods, a factory
 * for reusable tasks, and registration for listeners that receive caught throwables.
 */
package com.kochava.core.task.manager.internal;

import androidx.annotation.NonNull;

import com.kochava.core.task.action.internal.TaskActionApi;
import com.kochava.core.task.internal.TaskApi;
import com.kochava.core.task.internal.TaskQueue;

/**
 * Runs work on the UI thread (main looper), an IO thread, a primary thread and a worker queue.
 */
public interface TaskManagerApi
{
	void runOnUiThread( @NonNull Runnable runnable );
	
	void runOnIoThread( @NonNull Runnable runnable );
	
	void runOnPrimaryThread( @NonNull Runnable runnable );
	
	/**
	 * Returns a task that has not been started; it runs only after start or startDelayed is
	 * called.
	 */
	@NonNull TaskApi buildTask( @NonNull TaskQueue queue, @NonNull TaskActionApi action );
	
	/**
	 * Repeated adds keep the listener once.
	 */
	void addListener( @NonNull TaskManagerListener listener );
}
