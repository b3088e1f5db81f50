/*
 * The contract of a generated table: it takes columns of its column type T and exposes its ID and
 * name.
 */
package com.ralnoro.etl.models.data;

/**
 * A table whose columns are fixed by the code that generates it (see BaseGeneratedTable).
 */
public interface IGeneratedTable<T extends IGeneratedTableColumn> {
    void addColumn(T column);

    String getID();

    String getName();
}
