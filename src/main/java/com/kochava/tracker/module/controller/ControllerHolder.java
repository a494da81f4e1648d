/*
 * Lets a component be handed the ComponentController it reports to.
 */
package com.kochava.tracker.module.controller;

import androidx.annotation.NonNull;

public interface ControllerHolder
{
	void setController( @NonNull final ComponentController newController );
}
