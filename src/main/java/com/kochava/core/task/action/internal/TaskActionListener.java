/*
 * Callback that TaskAction.run forwards to, once for each run.
 */
package com.kochava.core.task.action.internal;

/**
 * Told when a task runs its action.
 */
public interface TaskActionListener
{
	void onTaskRun();
}
