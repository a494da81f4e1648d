// Stand-in for the Play Store's install referrer service, which this machine lacks. It keeps the referrer
// that was set for a package and answers it, with the click time and the package's first install
// time, to a context of that package; for a package with none set it has no answer.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Static and synchronous here, keyed by package name. The library's client is built for a context,
 * connects asynchronously and returns ReferrerDetails wrapping such a bundle.
 */
public final class InstallReferrerClient
{
    private static final Map<String, Bundle> REFERRERS = new HashMap<>();

    private InstallReferrerClient()
    {
    }

    public static synchronized void setReferrer(final String packageName, final String referrer, final long clickTimeSeconds)
    {
        final Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", clickTimeSeconds);
        REFERRERS.put(packageName, details);
    }

    /**
     * The referrer details for the context's package, or null when the service has none.
     */
    public static synchronized Bundle getInstallReferrer(final Context context)
    {
        final Bundle stored = REFERRERS.get(context.getPackageName());
        if (stored == null) {
            return null;
        }
        final Bundle details = new Bundle(stored);
        try {
            final long installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            details.putLong("install_begin_timestamp_seconds", installTime / 1000L);
        } catch (final Exception ignored) {
            details.putLong("install_begin_timestamp_seconds", 0L);
        }
        return details;
    }
}
