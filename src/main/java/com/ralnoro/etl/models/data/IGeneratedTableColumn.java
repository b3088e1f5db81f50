package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;
import java.util.List;

public interface IGeneratedTableColumn {
    IColumn createNewColumn(IModel model, String containerId, IPhysicalTable sourceTable);

    String getName();

    List getReasonsIncomplete(IColumn column);

    boolean isComplete(IColumn column);

    void setName(String sName);

    void setSASLength(int iLength);

    void setSASType(int iType);
}
