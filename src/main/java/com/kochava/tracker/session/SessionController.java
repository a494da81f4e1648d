package com.kochava.tracker.session;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.tracker.module.component.ComponentProvider;

/**
 * Controls the session and, as a ComponentProvider, may return a null task manager.
 */
public interface SessionController
		extends ComponentProvider
{
	void setRemoteConfig( @NonNull final JsonObjectApi value );

	void setEnabled( final boolean value );

	void setLinkData( @NonNull final JsonObjectApi value );

	void setActive( final boolean value );

	void start();
}
