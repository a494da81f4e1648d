/*
 * Holds a single process-wide instance that forwards events to whichever controller was set last.
 * The controller is read under the lock but used outside it, so addEvent never runs while the
 * Events lock is held.
 */
package com.kochava.tracker.events;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.tracker.module.controller.ComponentController;
import com.kochava.tracker.module.controller.ControllerHolder;

/**
 * The events module: hands each sent event to the attached controller. Events sent while no
 * controller is attached are dropped.
 */
public final class Events
        implements ControllerHolder
{
    private static final Events INSTANCE = new Events();

    /**
     * Null until setController is called; setting null again detaches it.
     */
    private ComponentController controller = null;

    private Events()
    {
    }

    public static Events getInstance()
    {
        return INSTANCE;
    }

    @Override
    public synchronized void setController(final ComponentController newController)
    {
        controller = newController;
    }

    public void send(final Event event)
    {
        final ComponentController target;
        synchronized (this) {
            target = controller;
        }
        if (target != null) {
            target.addEvent(JsonObject.buildWithString(event.toJson().toString()));
        }
    }
}
