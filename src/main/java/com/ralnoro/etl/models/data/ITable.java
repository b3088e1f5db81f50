/*
 * The common table contract: columns, the name with or without quotes, and the case,
 * special-character and quoting flags that decide how the name is written.
 */
package com.ralnoro.etl.models.data;

public interface ITable extends IDataObject {
    void addColumn(IColumn column);

    IColumn[] getColumns();

    String getTableName();

    String getTableName(boolean quotes);

    boolean isCaseSensitive();

    boolean isQuoted();

    boolean isSpecialCharacters();

    boolean isView();

    void setCaseSensitive(boolean bCaseChars);

    void setSpecialCharacters(boolean bSpecialChars);
}
