package com.kochava.tracker.module.listener;

import com.kochava.tracker.module.component.ComponentProvider;

/**
 * Represents a module component which listens for events.
 */
public interface ComponentListener
		extends ComponentTag,
				ComponentProvider {}
