/*
 * Keeps one undoable reference to the owning table and mirrors it as the single entry of the Table
 * association on save and load.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.ForeignKey;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.List;

/**
 * A foreign key of a table referring to a unique key, saved as a "ForeignKey" with its name,
 * description and table (association "Table"; the table saves itself).
 */
public class BaseForeignKey extends AbstractPersistableObject implements IForeignKey
{
    private IPhysicalTable m_table;

    public BaseForeignKey(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "ForeignKey";
    }

    /** @return the table holding the foreign key, or null */
    public IPhysicalTable getTable()
    {
        return m_table;
    }

    public void setTable(IPhysicalTable table)
    {
        // Reuses BaseColumn.change to skip equal values and record undo; the assignment inside the
        // event call stores the table and passes it as the event value.
        BaseColumn.change(this, m_table, table,
            v -> fireModelChangedEvent("ForeignKey:TableChanged", m_table = (IPhysicalTable) v));
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        List lTable = omr.acquireOMRObject(this).getAssociation("Table");
        // Cleared first so a table set to null, or replaced, leaves no stale link.
        lTable.clear();
        if (m_table != null)
            lTable.add(omr.acquireOMRObject(m_table));
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        // The remote ForeignKey's getTable returns the linked object, which the adapter maps back
        // to the model table; no link gives null.
        Root mdoTable = ((ForeignKey) omr.acquireOMRObject(this)).getTable();
        m_table = (mdoTable == null) ? null : (IPhysicalTable) omr.acquireObject(mdoTable);
        setChanged(false);
    }
}
