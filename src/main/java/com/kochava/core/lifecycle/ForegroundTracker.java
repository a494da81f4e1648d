/*
 * Tracks whether the app is in the foreground using activity lifecycle and memory-trim callbacks,
 * and notifies registered listeners on the UI thread. Starting or resuming any activity marks the
 * app foreground at once and cancels the pending background task. Stopping the tracked activity
 * arms that task with a 3000 delay; if nothing starts first, onTaskRun marks the app background. A
 * UI_HIDDEN trim marks background immediately, without the delay. Callbacks are registered only
 * when the context is an Application, and shutdown undoes that once.
 */
package com.kochava.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.task.action.internal.TaskAction;
import com.kochava.core.task.action.internal.TaskActionListener;
import com.kochava.core.task.internal.TaskApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.task.manager.internal.TaskManagerApi;
import com.kochava.core.util.internal.AppUtil;
import com.kochava.core.util.internal.ListUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ForegroundTracker
		implements ForegroundSource, Application.ActivityLifecycleCallbacks, ComponentCallbacks2, TaskActionListener
{
	private final Context                          context;
	private final TaskManagerApi                   dispatcher;
	/**
	 * A single reusable task whose run calls onTaskRun; each cancel followed by startDelayed
	 * restarts its timer.
	 */
	private final TaskApi                          pendingTask;
	private final List<ForegroundListener> listeners  = Collections.synchronizedList( new ArrayList<>() );
	/**
	 * True only while callbacks are registered, so shutdown does its work at most once.
	 */
	private volatile boolean               registered = false;
	/**
	 * Volatile so isForeground can read it without taking the lock that the callbacks hold.
	 */
	private volatile boolean               foreground = false;
	/**
	 * Weak so the tracker does not keep an activity alive; it is used only to match the activity
	 * passed to onActivityStopped.
	 */
	private       WeakReference<Activity>  activityRef = null;
	
	private ForegroundTracker( @NonNull final Context context, @NonNull final TaskManagerApi dispatcher )
	{
		this.context = context;
		this.dispatcher = dispatcher;
		pendingTask = dispatcher.buildTask( TaskQueue.Worker, TaskAction.build( this ) );
		
		// With any other context no callbacks arrive, so the state stays at the value set below
		// and shutdown returns at once.
		if( context instanceof Application ) {
			final Application application = (Application)context;
			application.registerActivityLifecycleCallbacks( this );
			context.registerComponentCallbacks( this );
			registered = true;
		}
		
		// Seeds the starting state from AppUtil, since no start callback will arrive for
		// activities that are already running.
		if( AppUtil.isAppInForeground( context ) ) {
			foreground = true;
		}
	}
	
	@Override
	public synchronized void onActivityCreated( @NonNull final Activity activity, @Nullable final Bundle bundle ) {}
	
	@Override
	public void addListener( @NonNull final ForegroundListener listener )
	{
		// Removing before adding keeps at most one equal entry and moves a repeated listener to
		// the end of the notify order.
		listeners.remove( listener );
		listeners.add( listener );
	}
	
	@Override
	public synchronized void onActivityDestroyed( @NonNull final Activity activity ) {}
	
	@Override
	public boolean isForeground()
	{
		return foreground;
	}
	
	@Override
	public synchronized void onActivityPaused( @NonNull final Activity activity ) {
		// Only fills an empty reference, so a pause never replaces an activity recorded at start.
		if( activityRef == null ) {
			activityRef = new WeakReference<>( activity );
		}
	}
	
	@Override
	public synchronized void onActivityResumed( @NonNull final Activity activity )
	{
		if( activityRef == null ) {
			activityRef = new WeakReference<>( activity );
		}
		
		// Enter the foreground before notifying listeners of the resumed activity.
		enterForeground();
		
		// Called after enterForeground, so any foreground-change task is handed to the UI thread
		// before the resumed callback.
		dispatchActivityResumed( activity );
	}
	
	@Override
	public synchronized void onActivitySaveInstanceState( @NonNull final Activity activity, @NonNull final Bundle bundle ) {}
	
	@Override
	public synchronized void onActivityStarted( @NonNull final Activity activity )
	{
		// Capture reference in case the activity stops without us receiving a resumption callback.
		activityRef = new WeakReference<>( activity );
		
		enterForeground();
	}
	
	@Override
	public synchronized void onActivityStopped( @NonNull final Activity activity )
	{
		// Stopping the tracked activity restarts the pending background task.
		// If no activity starts before the short delay runs out, we'll consider ourself paused.
		
		if( foreground ) {
			if( activityRef != null ) {
				final Activity trackedActivity = activityRef.get();
				// Example: activity A starts, then stops with no other start in between; the
				// reference matches A, so the timer is armed, and onTaskRun reports background if
				// nothing starts within the delay.
				if( trackedActivity != null && trackedActivity.equals( activity ) ) {
					pendingTask.cancel();
					// Cancelling first makes the full delay run from this stop.
					pendingTask.startDelayed( 3000 );
				}
			}
		}
		// Cleared on every stop, so a later stop arms the timer only after a new start, resume or
		// pause records an activity.
		activityRef = null;
	}
	
	@Override
	public synchronized void onConfigurationChanged( @NonNull final Configuration configuration ) {}
	
	@Override
	public synchronized void onLowMemory() {}
	
	@Override
	public synchronized void onTrimMemory( final int level )
	{
		// If the UI is hidden while in the foreground, mark it as
		// temporarily false. If we resume, it will come back. No need for buffer.
		if( foreground && level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN ) {
			// Cancels the delayed exit so it cannot run after this immediate one.
			pendingTask.cancel();
			exitForeground();
		}
	}
	
	@Override
	public synchronized void shutdown()
	{
		if( !registered ) {
			return;
		}
		// Cleared before unregistering so a repeat call returns at the top.
		registered = false;
		listeners.clear();
		
		if( context instanceof Application ) {
			final Application application = (Application)context;
			application.unregisterActivityLifecycleCallbacks( this );
			context.unregisterComponentCallbacks( this );
		}
		
		pendingTask.cancel();
	}
	
	@Override
	public void removeListener( @NonNull final ForegroundListener listener )
	{
		listeners.remove( listener );
	}
	
	/**
	 * Constructs the foreground tracker
	 *
	 * @param context    A context that is an application if tracking is supported.
	 * @param dispatcher The task queue to use.
	 * @return The foreground tracker instance
	 */
	@NonNull public static ForegroundSource create( @NonNull final Context context, @NonNull final TaskManagerApi dispatcher )
	{
		return new ForegroundTracker( context, dispatcher );
	}
	
	@Override
	public synchronized void onTaskRun() // Pending background task
	{
		// Reached only when no start or resume cancelled the task during the delay.
		exitForeground();
	}
	
	private void enterForeground()
	{
		// Cancels even when already in the foreground: a new start within the delay after a stop
		// removes the background timer, so no change is reported.
		pendingTask.cancel();
		if( !foreground ) {
			foreground = true;
			dispatchForegroundState( true );
		}
	}
	
	private void exitForeground()
	{
		if( foreground ) {
			foreground = false;
			dispatchForegroundState( false );
		}
	}
	
	private void dispatchForegroundState( final boolean foreground )
	{
		// Copies the list so the UI-thread loop works on a fixed set that later add or remove
		// calls cannot change; an empty copy posts nothing.
		final List<ForegroundListener> updateListeners = ListUtil.copy( listeners );
		if( updateListeners.isEmpty() ) {
			return;
		}
		
		dispatcher.runOnUiThread(
				() -> {
					for( final ForegroundListener listener : updateListeners ) {
						listener.onForegroundChanged( foreground );
					}
				}
		);
	}
	
	private void dispatchActivityResumed( @NonNull final Activity activity )
	{
		// Uses the same snapshot approach as dispatchForegroundState, and the activity is captured
		// strongly until the posted loop runs.
		final List<ForegroundListener> updateListeners = ListUtil.copy( listeners );
		if( updateListeners.isEmpty() ) {
			return;
		}
		
		dispatcher.runOnUiThread(
				() -> {
					for( final ForegroundListener listener : updateListeners ) {
						listener.onActivityResumed( activity );
					}
				}
		);
	}
	
}
