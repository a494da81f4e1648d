/*
 * Wraps a task built with this job as its action. start schedules the task after getDelayMillis,
 * and each run arrives in onTaskRun, which calls the subclass hooks outside the lock. Then, under
 * the lock, it either reschedules a requested retry or records the outcome and tells the
 * JobCompletedListener. The job's own monitor guards every field.
 */
package com.kochava.core.job.internal;

import androidx.annotation.NonNull;

import com.kochava.core.task.action.internal.TaskAction;
import com.kochava.core.task.action.internal.TaskActionListener;
import com.kochava.core.task.action.internal.TaskFailedException;
import com.kochava.core.task.internal.TaskApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.task.manager.internal.TaskManagerApi;
import com.kochava.core.util.internal.TimeUtil;

/**
 * Base of the jobs. A run checks shouldStart, then calls doJobAction: a job that need not start
 * finishes as a success; one whose action called retryAfter runs again after that delay; one whose
 * action called abortJob or threw TaskFailedException finishes as a failure.
 */
public abstract class Job
		implements JobApi, TaskActionListener
{
	private static final int MAX_TRIES = 3;
	
	@NonNull private final String               id;
	@NonNull private final TaskApi              task;
	@NonNull private final JobCompletedListener listener;
	
	private boolean running          = false;
	private boolean completed        = false;
	private long    startTimeMillis  = 0L;
	private long    durationMillis   = 0L;
	/**
	 * Holds -1 when no retry is asked for. retryAfter clamps to 0, so even retryAfter(-5) counts
	 * as a retry and reruns at once.
	 */
	private long    retryDelayMillis = -1L;
	private boolean aborted          = false;
	/**
	 * Counts start calls, so onTaskRun can tell whether a cancel and restart replaced its run
	 * while the action was working.
	 */
	private int     starts           = 0;
	
	protected Job( @NonNull final String id, @NonNull final TaskManagerApi taskManager, @NonNull final TaskQueue queue, @NonNull final JobCompletedListener listener )
	{
		this.id = id;
		this.listener = listener;
		task = taskManager.buildTask( queue, TaskAction.build( this ) );
	}
	
	protected abstract long getDelayMillis();
	
	protected abstract boolean shouldStart();
	
	protected abstract void doJobAction() throws TaskFailedException;
	
	/**
	 * Ends this run and runs the action again after the delay.
	 */
	protected final synchronized void retryAfter( final long delayMillis )
	{
		retryDelayMillis = Math.max( 0L, delayMillis );
	}
	
	/**
	 * Ends this run as a failure.
	 */
	protected final synchronized void abortJob()
	{
		aborted = true;
	}
	
	/**
	 * Drops a retry asked for earlier in this run.
	 */
	protected final synchronized void resetRetry()
	{
		retryDelayMillis = -1L;
	}
	
	/**
	 * The tries each network send of the job makes.
	 */
	protected final int getMaxTries()
	{
		return MAX_TRIES;
	}
	
	@Override
	@NonNull public final String getId()
	{
		return id;
	}
	
	@Override
	public final synchronized void start()
	{
		if( running ) {
			return;
		}
		running = true;
		starts++;
		// Set only at start, not on retries, so the duration spans all retries; for example, a job
		// started at 1000 and finished at 4000 gives 3000.
		startTimeMillis = TimeUtil.currentTimeMillis();
		task.startDelayed( getDelayMillis() );
	}
	
	@Override
	public final synchronized void cancel()
	{
		task.cancel();
		running = false;
	}
	
	@Override
	public final synchronized boolean isRunning()
	{
		return running;
	}
	
	@Override
	public final synchronized boolean isCompleted()
	{
		return completed;
	}
	
	@Override
	public final boolean isReady()
	{
		return !isRunning() && shouldStart();
	}
	
	@Override
	public final synchronized long getDurationMillis()
	{
		return durationMillis;
	}
	
	@Override
	public final void onTaskRun()
	{
		final int start;
		synchronized( this ) {
			start = starts;
			if( !running ) {
				return;
			}
			// Cleared per run, so a retry or abort from an earlier run can not carry into this
			// one.
			retryDelayMillis = -1L;
			aborted = false;
		}
		boolean succeeded = true;
		if( shouldStart() ) {
			try {
				// Runs without the lock, so cancel, start and the retry and abort setters called
				// from other threads are not blocked meanwhile.
				doJobAction();
			}
			catch( final TaskFailedException e ) {
				succeeded = false;
			}
		}
		synchronized( this ) {
			// A run cancelled and started anew meanwhile leaves the new run to go on.
			if( !running || start != starts ) {
				return;
			}
			// A thrown TaskFailedException or a call to abortJob overrides a retry request.
			// running stays true across the reschedule, so start calls made meanwhile are ignored.
			if( succeeded && !aborted && retryDelayMillis >= 0 ) {
				task.startDelayed( retryDelayMillis );
				return;
			}
			succeeded = succeeded && !aborted;
			running = false;
			completed = succeeded;
			durationMillis = TimeUtil.currentTimeMillis() - startTimeMillis;
		}
		// Called outside the lock with running already false, so the listener may call start to
		// schedule a new run.
		listener.onJobFinished( this, succeeded );
	}
}
