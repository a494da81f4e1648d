package com.kochava.tracker.module.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.tracker.module.controller.ComponentController;
import com.kochava.tracker.module.listener.ComponentListener;

/**
 * Lifecycle hooks of a module component; listeners and controllers are attached one call at a
 * time.
 */
public interface ComponentLifecycle
{
	// Lifecycle events

	/**
	 * Called when initializing the lifecycle of a component.
	 */
	void init();

	/**
	 * Sets the handler for data callbacks.
	 */
	void setDataHandler( @NonNull final com.kochava.core.task.manager.internal.TaskManagerApi dataHandler );

	/**
	 * Attaches a listener.
	 * @param listener {@link ComponentListener}
	 */
	void attachListener( @NonNull final ComponentListener listener );

	/**
	 * Attaches a controller.
	 * @param controller {@link ComponentController}
	 */
	void attachController( @NonNull final ComponentController controller );
	
	/**
	 * Called when a module should stop.
	 */
	void stop();

	/**
	 * Returns the state of the module as json.
	 * @return {@link com.kochava.core.json.internal.JsonElementApi}
	 */
	@Nullable
	com.kochava.core.json.internal.JsonElementApi getJson();
	
	/**
	 * Called when a module should pause.
	 */
	void pause();
	
	/**
	 * Called when a module should resume.
	 */
	void resume();
	
	/**
	 * Called when a module should reset.
	 */
	void reset();
}
