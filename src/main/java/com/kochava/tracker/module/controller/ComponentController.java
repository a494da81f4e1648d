package com.kochava.tracker.module.controller;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.f_2;
import com.kochava.tracker.module.component.ComponentProvider;

public interface ComponentController
		extends ComponentProvider
{
	/**
	 * Applies the given configuration to the component; data must not be null.
	 */
	void applyConfig( @NonNull final f_2 data );
}
