/*
 * A handle for scheduling one piece of work, built by TaskManager.buildTask; nothing runs until
 * start or startDelayed is called.
 */
package com.kochava.core.task.internal;

/**
 * A reusable task bound to one queue. Starting it again while pending moves it to the new time.
 */
public interface TaskApi
{
	void start();
	
	void startDelayed( long delayMillis );
	
	/**
	 * Drops a pending run; a run already going goes on.
	 */
	void cancel();
}
