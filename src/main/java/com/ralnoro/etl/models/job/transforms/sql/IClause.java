package com.ralnoro.etl.models.job.transforms.sql;

/**
 * A clause of a query (such as its from clause).
 */
public interface IClause
{
    /**
     * @return the query this clause belongs to
     */
    IQuery getParentQuery();
}
