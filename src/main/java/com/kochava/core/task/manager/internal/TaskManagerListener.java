/*
 * Receives the thread and throwable that a guarded run caught; every registered listener gets each
 * one.
 */
package com.kochava.core.task.manager.internal;

import androidx.annotation.NonNull;

/**
 * Told of an exception no task of a TaskManager caught, on the thread it happened on.
 */
public interface TaskManagerListener
{
	void onUncaughtException( @NonNull Thread thread, @NonNull Throwable ex );
}
