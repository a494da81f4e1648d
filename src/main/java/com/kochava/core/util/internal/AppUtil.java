/*
 * Checks whether the current process is in the foreground by looking up its own pid among the
 * running app processes reported by ActivityManager.
 */
package com.kochava.core.util.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * App state helpers.
 */
public final class AppUtil
{
	private AppUtil() {}
	
	/**
	 * True when this process is running with foreground importance.
	 */
	public static boolean isAppInForeground( @NonNull final Context context )
	{
		final ActivityManager manager = (ActivityManager)context.getSystemService( Context.ACTIVITY_SERVICE );
		// Both a missing ActivityManager and a null process list lead to false rather than an
		// exception.
		final List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
		if( processes == null ) {
			return false;
		}
		for( final ActivityManager.RunningAppProcessInfo process : processes ) {
			// Matching on Process.myPid() selects this process among the others in the list.
			if( process.pid == Process.myPid() ) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		// If the process is not in the list, the app counts as not in the foreground.
		return false;
	}
}
