package com.ralnoro.etl.models.data.dbmstypes;

public class SASSPDSType extends BaseDBMSType {
}
