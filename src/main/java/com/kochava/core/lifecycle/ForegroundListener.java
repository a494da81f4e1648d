/*
 * Callbacks a foreground source sends for foreground state changes and resumed activities.
 */
package com.kochava.core.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

@SuppressWarnings({"rawtypes", "unused"})
public interface ForegroundListener
{
	void onForegroundChanged( boolean isForeground );
	
	void onActivityResumed( @NonNull Activity activity );
}
