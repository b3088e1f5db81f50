package com.ralnoro.etl.models.data;

public interface IDatabaseSchema {
    String getSchemaName();
}
