package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.ILibrary;

/** A job: the container of transforms. */
public interface IJob {
    /** @return the library for the work tables of the job's transforms, or null for the default */
    ILibrary getAlternateTemporaryLibrary();
}
