package com.ralnoro.etl.models.job.transforms.sql;

public interface IClause {
    IQuery getParentQuery();
}
