package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.AbstractTable;

public abstract class AliasTable extends AbstractTable {
    public AliasTable(String sID, IModel model) {
        super(sID, model);
    }

    public String getAliasName() {
        return null;
    }

    public ITable getAliasedTable() {
        return null;
    }

    public boolean isAliased() {
        return false;
    }

    public void setAliasName(String sName) {
        
    }

    public void setAliasedTable(ITable table) {
        
    }
}
