/*
 * Binds one runnable to one handler. Start, restart and cancel all act on the handler's pending
 * posts of that same runnable, so at most one run of it is waiting at any time. Because the
 * runnable is never replaced, the same Task can be started again after it has run.
 */
package com.kochava.core.task.internal;

import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * Posts its runnable to the handler of its queue.
 */
public final class Task
		implements TaskApi
{
	@NonNull private final Handler  handler;
	@NonNull private final Runnable runnable;
	
	private Task( @NonNull final Handler handler, @NonNull final Runnable runnable )
	{
		this.handler = handler;
		this.runnable = runnable;
	}
	
	@NonNull public static TaskApi build( @NonNull final Handler handler, @NonNull final Runnable runnable )
	{
		return new Task( handler, runnable );
	}
	
	@Override
	public void start()
	{
		startDelayed( 0 );
	}
	
	@Override
	public void startDelayed( final long delayMillis )
	{
		// Removing first keeps a restart from queuing a second run: the earlier pending post is
		// replaced by one at the new time.
		handler.removeCallbacks( runnable );
		// A negative delay is clamped to 0, so startDelayed(-50) runs as soon as the handler's
		// thread is free.
		handler.postDelayed( runnable, Math.max( 0, delayMillis ) );
	}
	
	@Override
	public void cancel()
	{
		// Handler.removeCallbacks only removes posts that are still waiting, which is why a run
		// already in progress carries on.
		handler.removeCallbacks( runnable );
	}
}
