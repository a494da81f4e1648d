package com.kochava.tracker.module.component;

import androidx.annotation.Nullable;

/**
 * Provides a task manager.
 */
public interface ComponentProvider
{
	/**
	 * Returns the task manager of the component.
	 * @return {@link com.kochava.core.task.manager.internal.TaskManagerApi}
	 */
	@Nullable
	com.kochava.core.task.manager.internal.TaskManagerApi getTaskManager();
}
