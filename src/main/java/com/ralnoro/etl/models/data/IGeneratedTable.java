package com.ralnoro.etl.models.data;

public interface IGeneratedTable<T extends IGeneratedTableColumn> {
    void addColumn(T column);

    String getID();

    String getName();
}
