/*
 * Ties a repository "Index" object to its physical table, a reference this class holds only in
 * memory.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;

/** An index of a physical table; its name is the index name. */
public class BaseIndex extends AbstractPersistableObject implements IIndex
{
    private IPhysicalTable m_table;

    public BaseIndex(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "Index";
    }

    public IPhysicalTable getTable()
    {
        return m_table;
    }

    public void setTable(IPhysicalTable table)
    {
        // Plain assignment: no undo edit or event, unlike BaseForeignKey.setTable.
        m_table = table;
    }
}
