package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IGeneratedTable;
import com.ralnoro.etl.models.data.IGeneratedTableColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import java.util.List;

public class BaseGeneratedTableColumn implements IGeneratedTableColumn {
    public BaseGeneratedTableColumn(IGeneratedTable<?> table, String sID) {
        
    }

    public String getDisplayName() {
        return null;
    }

    public String getName() {
        return null;
    }

    public List getReasonsIncomplete(IColumn column) {
        return null;
    }

    public int getSASType() {
        return 0;
    }

    public IGeneratedTable<?> getTable() {
        return null;
    }

    public boolean isComplete(IColumn column) {
        return false;
    }

    public void setDescription(String sDescription) {
        
    }

    public void setDisplayName(String value) {
        
    }

    public void setFormat(String sFormat) {
        
    }

    public void setInformat(String sInformat) {
        
    }

    public void setName(String sName) {
        
    }

    public void setSASLength(int iLength) {
        
    }

    public void setSASType(int iType) {
        
    }

    public IColumn createNewColumn(IModel model, String containerId, IPhysicalTable sourceTable) {
        return null;
    }
}
