/*
 * Has one method, so JobInstallReferrer implements it with a lambda returning fixed JSON.
 */
package com.kochava.tracker.installreferrer.internal;

import com.kochava.core.json.internal.JsonObjectApi;

/**
 * A stored value of the attribution profile, kept as its JSON.
 */
public interface InstallReferrer
{
    JsonObjectApi toJson();
}
