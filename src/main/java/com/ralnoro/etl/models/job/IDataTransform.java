/*
 * Adds the owning job and the column mappings to a transform.
 */
package com.ralnoro.etl.models.job;

/** A transform that reads and writes data objects. */
public interface IDataTransform extends ITransform {
    /** @return the job the transform belongs to, or null */
    IJob getJob();

    IMapping[] getMappings();
}
