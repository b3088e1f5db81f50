/*
 * A persistable column that knows its table, type and valid format. It compares its name with or
 * without case, and gives its name for SAS code either by a quoting flag or as a code segment
 * needs it.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import java.io.PrintStream;

public interface IColumn extends IPersistableObject {
    void dump(PrintStream strm);

    boolean equalsName(String sName, boolean bCaseSensitive);

    String getColumnName(boolean quoted);

    String getColumnName(ICodeSegment codeSegment);

    ITable getTable();

    int getType();

    String getValidFormat();

    void setTable(ITable table);
}
