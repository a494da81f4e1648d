package com.kochava.tracker.module.controller;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.tracker.module.component.ComponentProvider;

public interface ComponentController
		extends ComponentProvider
{
	/**
	 * Adds the given event to the component; data must not be null.
	 */
	void addEvent( @NonNull final JsonObjectApi data );
}
