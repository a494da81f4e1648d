/*
 * Implemented by Job, which makes every method final. Callers drive a job with start and cancel
 * and poll its flags, while finishes are reported through Job's JobCompletedListener.
 */
package com.kochava.core.job.internal;

import androidx.annotation.NonNull;

/**
 * A job runs its action on its task queue and tells its completion listener.
 */
public interface JobApi
{
	/**
	 * Returns the id given at construction, unchanged.
	 */
	@NonNull String getId();
	
	/**
	 * Schedules a run after the job's delay; does nothing while the job is running.
	 */
	void start();
	
	/**
	 * Drops a pending run or retry; an action already going finishes but tells no one.
	 */
	void cancel();
	
	/**
	 * True from start until the job finishes or is cancelled.
	 */
	boolean isRunning();
	
	/**
	 * True when the last run finished as a success.
	 */
	boolean isCompleted();
	
	/**
	 * True when the job is not running and needs to start.
	 */
	boolean isReady();
	
	/**
	 * From the last start to its finish.
	 */
	long getDurationMillis();
}
