package com.kochava.tracker.module.component;

import androidx.annotation.Nullable;

/**
 * Provides a data source.
 */
public interface ComponentProvider
{
	/**
	 * Returns the data source of the component.
	 * @return {@link com.kochava.core.task.manager.internal.TaskManagerApi}
	 */
	@Nullable
	com.kochava.core.task.manager.internal.TaskManagerApi getDataSource();
}
