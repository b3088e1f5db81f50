/*
 * Describes one generated-table column by name, SAS type and SAS length, and checks a model column
 * against it. isComplete answers yes or no, and getReasonsIncomplete lists why a column does not
 * fit. createNewColumn turns the description into a model column inside a given container.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;
import java.util.List;

/**
 * A column of a generated table.
 */
public interface IGeneratedTableColumn {
    /** Makes a column of the model for a new table built from the generated table. */
    IColumn createNewColumn(IModel model, String containerId, IPhysicalTable sourceTable);

    String getName();

    /** @return a modifiable list of the reasons the table column does not fit this column */
    List getReasonsIncomplete(IColumn column);

    /** @return whether the table column fits this column */
    boolean isComplete(IColumn column);

    void setName(String sName);

    void setSASLength(int iLength);

    /** @param iType 0 for character, 1 for numeric */
    void setSASType(int iType);
}
