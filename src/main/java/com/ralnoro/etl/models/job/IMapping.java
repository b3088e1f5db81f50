/*
 * Answers whether a column is among a mapping's sources or targets.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IColumn;

/** A column mapping of a transform. */
public interface IMapping {
    boolean containsInSources(IColumn column);

    boolean containsInTargets(IColumn column);
}
