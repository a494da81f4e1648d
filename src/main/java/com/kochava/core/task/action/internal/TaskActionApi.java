/*
 * The single method a task calls; TaskManager wraps it so that throwables reach its listeners.
 */
package com.kochava.core.task.action.internal;

/**
 * The work a task runs.
 */
public interface TaskActionApi
{
	void run();
}
