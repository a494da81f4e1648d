/*
 * succeeded is false when the action threw TaskFailedException or called abortJob.
 */
package com.kochava.core.job.internal;

import androidx.annotation.NonNull;

/**
 * Told each time a job finishes, on the job's queue thread.
 */
public interface JobCompletedListener
{
	void onJobFinished( @NonNull Job job, boolean succeeded );
}
