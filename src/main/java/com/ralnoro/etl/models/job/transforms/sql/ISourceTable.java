package com.ralnoro.etl.models.job.transforms.sql;

/**
 * A table in the from list of a query of an SQL transform.
 */
public interface ISourceTable extends ISQLSource
{
    /**
     * @return true if explicit pass-through can read this table (judged in its upload library,
     * when it has one)
     */
    boolean isPassThruSupported();
}
