/*
 * Checked exception that carries only a message, declared by job actions such as
 * ConfigJob.doJobAction.
 */
package com.kochava.core.task.action.internal;

import androidx.annotation.NonNull;

/**
 * Thrown by a job action to end the job as failed.
 */
public final class TaskFailedException
		extends Exception
{
	public TaskFailedException( @NonNull final String message )
	{
		super( message );
	}
}
