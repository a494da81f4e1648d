/*
 * Adapts a TaskActionListener to TaskActionApi, so each run calls the listener's onTaskRun once,
 * on the thread that runs the action.
 */
package com.kochava.core.task.action.internal;

import androidx.annotation.NonNull;

/**
 * A task action that tells its listener when it runs.
 */
public final class TaskAction
		implements TaskActionApi
{
	/**
	 * The listener is set once at build and is called on every run.
	 */
	@NonNull private final TaskActionListener listener;
	
	private TaskAction( @NonNull final TaskActionListener listener )
	{
		this.listener = listener;
	}
	
	@NonNull public static TaskActionApi build( @NonNull final TaskActionListener listener )
	{
		return new TaskAction( listener );
	}
	
	@Override
	public void run()
	{
		listener.onTaskRun();
	}
}
