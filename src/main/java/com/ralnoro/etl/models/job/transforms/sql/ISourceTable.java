package com.ralnoro.etl.models.job.transforms.sql;

public interface ISourceTable extends ISQLSource {

}
