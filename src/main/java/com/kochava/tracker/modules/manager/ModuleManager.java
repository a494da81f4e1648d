/*
 * Keeps a list of registered modules only so it can name them, and hands the controller to the
 * events singleton. The initialize, register and listener steps do nothing, so calling them in any
 * order has no effect here.
 */
package com.kochava.tracker.modules.manager;

import android.content.Context;

import com.kochava.core.json.internal.JsonArray;
import com.kochava.core.json.internal.JsonArrayApi;
import com.kochava.core.module.internal.Module;
import com.kochava.tracker.events.Events;
import com.kochava.tracker.module.controller.ComponentController;
import com.kochava.tracker.module.listener.ComponentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the events module, which is always there, and the modules the config brings. Only the
 * events module takes the controller; neither has data points or responses to register.
 */
public final class ModuleManager
        implements ModuleManagerApi
{
    /**
     * Guarded by this object's lock in registerModule and getRegisteredModules. Duplicates are
     * kept.
     */
    private final List<Module> modules = new ArrayList<>();

    private ModuleManager()
    {
    }

    public static ModuleManagerApi build(final Context context)
    {
        return new ModuleManager();
    }

    @Override
    public synchronized void registerModule(final Module module)
    {
        modules.add(module);
    }

    @Override
    public void initializeModules()
    {
    }

    @Override
    public void registerDataPoints()
    {
    }

    @Override
    public void registerInstallResponses()
    {
    }

    @Override
    public void registerAttributionResponses()
    {
    }

    @Override
    public void attachController(final ComponentController controller)
    {
        // shutdown sets the controller back to null, so attach and shutdown bracket the period in
        // which the events singleton holds one.
        Events.getInstance().setController(controller);
    }

    @Override
    public void attachListener(final ComponentListener listener)
    {
    }

    @Override
    public synchronized JsonArrayApi getRegisteredModules()
    {
        final JsonArrayApi names = JsonArray.build();
        // "events" always comes first, followed by each module's simple class name in registration
        // order. A module registered twice is named twice.
        names.addString("events", true);
        for (final Module module : modules) {
            names.addString(module.getClass().getSimpleName(), true);
        }
        return names;
    }

    @Override
    public void shutdown()
    {
        Events.getInstance().setController(null);
    }
}
