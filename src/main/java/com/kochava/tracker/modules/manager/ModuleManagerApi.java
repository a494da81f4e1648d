/*
 * Lifecycle of the tracker modules: register them, run the initialize and register steps, attach a
 * controller and a listener, report the module names, and shut down.
 */
package com.kochava.tracker.modules.manager;

import com.kochava.core.json.internal.JsonArrayApi;
import com.kochava.core.module.internal.Module;
import com.kochava.tracker.module.controller.ComponentController;
import com.kochava.tracker.module.listener.ComponentListener;

public interface ModuleManagerApi
{
    void registerModule(final Module module);

    void initializeModules();

    void registerDataPoints();

    void registerInstallResponses();

    void registerAttributionResponses();

    void attachController(final ComponentController controller);

    void attachListener(final ComponentListener listener);

    JsonArrayApi getRegisteredModules();

    void shutdown();
}
