package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;

public interface ISQLTransform {
    IDBMSType getDBMSType();

    boolean isPassThru();
}
