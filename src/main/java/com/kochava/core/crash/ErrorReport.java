package com.kochava.core.crash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.log.internal.LogMessageApi;
import com.kochava.core.task.manager.internal.TaskManagerApi;

import java.util.List;

/**
 * An error report takes optional extras first, then is handed to a task manager to send.
 */
public interface ErrorReport
{
	/**
	 * Null leaves the SDK version out of the report.
	 */
	void setSdkVersion( @Nullable final String sdkVersion );
	
	/**
	 * Set any number of logs
	 *
	 * @param logs A list of logs
	 */
	void setLogs( @Nullable final List<LogMessageApi> logs );
	
	void enqueue( @NonNull final TaskManagerApi taskManager );
}
