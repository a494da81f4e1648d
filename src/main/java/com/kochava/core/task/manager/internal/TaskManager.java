/*
 * Starts three daemon handler threads when it is built and runs work on them or on the main
 * looper. Every runnable and task action is first wrapped by guard, so any throwable is caught and
 * passed to each registered TaskManagerListener, and the thread keeps serving its queue. The
 * listener list is shared across all threads and is copied under its lock before each
 * notification.
 */
package com.kochava.core.task.manager.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.kochava.core.task.action.internal.TaskActionApi;
import com.kochava.core.task.internal.Task;
import com.kochava.core.task.internal.TaskApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.util.internal.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owns one handler thread each for IO, primary and worker work, and posts UI work to the main
 * looper. A throwable escaping any work it runs goes to its listeners instead of ending the thread.
 */
public final class TaskManager
		implements TaskManagerApi
{
	/**
	 * Posting to the main looper puts UI work on Android's main thread.
	 */
	@NonNull private final Handler uiHandler      = new Handler( Looper.getMainLooper() );
	/**
	 * The three threads start as soon as the manager is constructed, so build costs three thread
	 * starts and the handlers are ready before any method is called.
	 */
	@NonNull private final Handler ioHandler      = startThread( "io" );
	@NonNull private final Handler primaryHandler = startThread( "primary" );
	@NonNull private final Handler workerHandler  = startThread( "worker" );
	@NonNull private final List<TaskManagerListener> listeners = Collections.synchronizedList( new ArrayList<>() );
	
	private TaskManager() {}
	
	@NonNull public static TaskManager build()
	{
		return new TaskManager();
	}
	
	@NonNull private static Handler startThread( @NonNull final String name )
	{
		final HandlerThread thread = new HandlerThread( "TaskManager-" + name );
		// As daemon threads, they do not keep the process's JVM alive on their own.
		thread.setDaemon( true );
		thread.start();
		// HandlerThread.getLooper waits until the started thread has prepared its looper, so the
		// returned handler can be posted to at once.
		return new Handler( thread.getLooper() );
	}
	
	@Override
	public void runOnUiThread( @NonNull final Runnable runnable )
	{
		uiHandler.post( guard( runnable ) );
	}
	
	@Override
	public void runOnIoThread( @NonNull final Runnable runnable )
	{
		ioHandler.post( guard( runnable ) );
	}
	
	@Override
	public void runOnPrimaryThread( @NonNull final Runnable runnable )
	{
		primaryHandler.post( guard( runnable ) );
	}
	
	@Override
	@NonNull public TaskApi buildTask( @NonNull final TaskQueue queue, @NonNull final TaskActionApi action )
	{
		// Every built task posts to the worker thread, TaskQueue's only queue, and its action is
		// guarded like the other posted work.
		return Task.build( workerHandler, guard( action::run ) );
	}
	
	@Override
	public void addListener( @NonNull final TaskManagerListener listener )
	{
		// Removing before adding keeps one entry per listener and moves it to the end; adding A,
		// B, then A again gives B, A.
		listeners.remove( listener );
		listeners.add( listener );
	}
	
	/**
	 * Wraps a runnable so that a throwable, including an Error, is caught and reported instead of
	 * escaping to the looper.
	 */
	@NonNull private Runnable guard( @NonNull final Runnable runnable )
	{
		return () -> {
			try {
				runnable.run();
			}
			catch( final Throwable ex ) {
				// The copy is taken under the synchronized list's own lock, so a listener may add
				// listeners during the loop without breaking the iteration.
				for( final TaskManagerListener listener : ListUtil.copy( listeners ) ) {
					// Thread.currentThread() here is the thread that ran the failing work, such as
					// the io thread for runOnIoThread.
					listener.onUncaughtException( Thread.currentThread(), ex );
				}
			}
		};
	}
}
