package com.kochava.tracker.session;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.f_2;
import com.kochava.tracker.module.component.ComponentProvider;

/**
 * Controls the session and, as a ComponentProvider, may return a null data source.
 */
public interface SessionController
		extends ComponentProvider
{
	void setRemoteConfig( @NonNull final f_2 value );

	void setEnabled( final boolean value );

	void setLinkData( @NonNull final f_2 value );

	void setPaused( final boolean value );

	void start();
}
