package com.ralnoro.etl.models.job;

public interface IDataTransform extends ITransform {
    IJob getJob();

    IMapping[] getMappings();
}
