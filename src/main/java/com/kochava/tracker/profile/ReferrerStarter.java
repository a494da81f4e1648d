/*
 * Reads both referrers once and records them in the attribution profile, marking them as checked
 * so later calls return at once.
 */
package com.kochava.tracker.profile;

import android.content.Context;

import com.kochava.tracker.huaweireferrer.internal.JobHuaweiReferrer;
import com.kochava.tracker.installreferrer.internal.JobInstallReferrer;

/**
 * On a first launch, records both referrers while the profile loads, so the referrer jobs find
 * them already recorded.
 */
final class ReferrerStarter
{
    private ReferrerStarter()
    {
    }

    static void start(final Context context,
                      final long startTime,
                      final InstallInfo installInfo,
                      final AttributionProfile attribution,
                      final AppProfile appProfile)
    {
        if (attribution.isReferrerChecked()) {
            return;
        }
        // The checked flag is set only after both referrers are stored, so an exception in either
        // retrieve leaves it false and the next call reads both again.
        attribution.setInstallReferrer(JobInstallReferrer.retrieve(context));
        attribution.setHuaweiReferrer(JobHuaweiReferrer.retrieve(context));
        attribution.setReferrerChecked(true);
    }
}
