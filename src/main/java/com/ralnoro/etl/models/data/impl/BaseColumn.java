package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import java.io.PrintStream;

public class BaseColumn extends AbstractPersistableObject implements IColumn {
    public BaseColumn(String sID, IModel model) {
        super(sID, model);
    }

    public void dump(PrintStream strm) {
        
    }

    public boolean equalsName(String sName, boolean bCaseSensitive) {
        return false;
    }

    public String getColumnName(boolean quoted) {
        return null;
    }

    public String getColumnName(ICodeSegment codeSegment) {
        return null;
    }

    public ITable getTable() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public String getValidFormat() {
        return null;
    }

    public void setTable(ITable table) {
        
    }
}
