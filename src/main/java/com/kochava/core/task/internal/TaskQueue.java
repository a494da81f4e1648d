package com.kochava.core.task.internal;

/**
 * The threads a TaskManager runs tasks on.
 */
public enum TaskQueue
{
	UI,
	IO,
	Primary,
	Worker
}
