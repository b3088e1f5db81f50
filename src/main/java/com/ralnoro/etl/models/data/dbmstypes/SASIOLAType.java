package com.ralnoro.etl.models.data.dbmstypes;

public class SASIOLAType extends BaseDBMSType {
}
