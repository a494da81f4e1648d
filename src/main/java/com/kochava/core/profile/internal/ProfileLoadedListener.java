/*
 * Callback from Profile.load, called after the profile is enabled.
 */
package com.kochava.core.profile.internal;

/**
 * Told once a profile has loaded, on the worker thread.
 */
public interface ProfileLoadedListener
{
	void onProfileLoaded();
}
