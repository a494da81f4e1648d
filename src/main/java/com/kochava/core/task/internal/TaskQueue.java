/*
 * Names the queue a task runs on; Worker is the only value.
 */
package com.kochava.core.task.internal;

/**
 * The queue a TaskManager runs tasks on.
 */
public enum TaskQueue
{
	Worker
}
