package com.ralnoro.etl.models.data.dbmstypes;

public class SASBaseType extends BaseDBMSType {
}
