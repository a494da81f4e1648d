package com.kochava.tracker.controller;

import com.kochava.tracker.attribution.internal.AttributionController;
import com.kochava.tracker.deeplinks.internal.DeeplinkController;
import com.kochava.tracker.module.controller.ComponentController;
import com.kochava.tracker.module.listener.ComponentListener;
import com.kochava.tracker.session.SessionController;

/**
 * Tracker controller endpoint.
 */
public interface TrackerListener
        extends
        SessionController,
        AttributionController,
        DeeplinkController,
        ComponentController,
        ComponentListener
{
}
