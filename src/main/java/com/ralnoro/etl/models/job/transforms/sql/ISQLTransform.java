package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;

/**
 * An SQL transform, as its queries and source tables see it.
 */
public interface ISQLTransform
{
    /**
     * @return the DBMS type the transform's SQL is written for
     */
    IDBMSType getDBMSType();

    /**
     * @return true if the user asked for explicit pass-through
     */
    boolean isPassThru();
}
