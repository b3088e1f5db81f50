package com.ralnoro.etl.models.job.transforms.sql;

/**
 * A query nested in the from list of another query.
 */
public interface ISubquery
{
}
