/*
 * Loads a profile's storage once on the worker queue and lets readers block until loading
 * finishes. The task runs loadProfile, marks the profile enabled, releases the latch and only then
 * tells the listener. So both the listener and a waiting reader always see a loaded profile.
 */
package com.kochava.core.profile.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kochava.core.task.action.internal.TaskAction;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.task.manager.internal.TaskManagerApi;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base of the profiles: loadProfile runs once on the worker, and the accessors of a subclass wait
 * for it with waitUntilLoaded.
 */
public abstract class Profile
		implements ProfileApi
{
	@NonNull protected final Context        context;
	@NonNull protected final TaskManagerApi taskManager;
	
	/**
	 * Counted down once, after loadProfile returns; waitUntilLoaded waits on it.
	 */
	@NonNull private final CountDownLatch loaded  = new CountDownLatch( 1 );
	/**
	 * Guarded by the lock of load, so only the first call schedules the task.
	 */
	private boolean                       started = false;
	/**
	 * Volatile because the worker thread sets it while other threads read it through isEnabled.
	 */
	private volatile boolean              enabled = false;
	
	protected Profile( @NonNull final Context context, @NonNull final TaskManagerApi taskManager )
	{
		this.context = context;
		this.taskManager = taskManager;
	}
	
	/**
	 * Builds the stores of the profile; runs on the worker thread.
	 */
	protected abstract void loadProfile();
	
	protected abstract void shutdownProfile( boolean disabled ) throws ProfileLoadException;
	
	@Override
	public final synchronized void load( @NonNull final ProfileLoadedListener listener )
	{
		if( started ) {
			return;
		}
		started = true;
		taskManager.buildTask( TaskQueue.Worker, TaskAction.build( () -> {
			loadProfile();
			enabled = true;
			loaded.countDown();
			listener.onProfileLoaded();
		} ) ).start();
	}
	
	/**
	 * Blocks until the profile has loaded.
	 *
	 * @throws ProfileLoadException when it has not loaded within the timeout
	 */
	protected final void waitUntilLoaded( final long timeoutMillis ) throws ProfileLoadException
	{
		try {
			if( loaded.await( timeoutMillis, TimeUnit.MILLISECONDS ) ) {
				return;
			}
		}
		catch( final InterruptedException e ) {
			// Restores the interrupt flag before the timeout exception is thrown, so callers
			// further up can still see it.
			Thread.currentThread().interrupt();
		}
		throw new ProfileLoadException( "Profile not loaded within " + timeoutMillis + " ms" );
	}
	
	@Override
	public final boolean isEnabled()
	{
		return enabled;
	}
	
	@Override
	public final void shutdown( final boolean disabled ) throws ProfileLoadException
	{
		// Cleared first, so isEnabled reads false while the subclass is shutting down.
		enabled = false;
		shutdownProfile( disabled );
	}
}
