/*
 * Models a table reference in a query that points at another table and may carry an alias. Both
 * setters return early on no change; otherwise they record an undo edit when undo is on and fire a
 * model-changed event. Saving writes the alias option and a single-entry AliasedTable association.
 * Loading reads both back and then clears the changed state.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.AbstractTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A table as it is named in a query: the aliased table and an optional alias. Without an alias
 * it goes by the aliased table's name. Saved with the alias as the option "AliasName" and the
 * aliased table in the association "AliasedTable".
 */
public abstract class AliasTable extends AbstractTable
{
    /**
     * Null means nothing is aliased; getName then falls back to this object's own name.
     */
    private ITable m_aliasedTable;
    /**
     * Never null, because setAliasName turns null into "", so isAliased can simply test the
     * length.
     */
    private String m_sAliasName = "";

    public AliasTable(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * @return the aliased table's name, or this object's own name when nothing is aliased
     */
    public String getName()
    {
        return (m_aliasedTable != null) ? m_aliasedTable.getName() : super.getName();
    }

    public ITable getAliasedTable()
    {
        return m_aliasedTable;
    }

    public void setAliasedTable(ITable table)
    {
        setAliasedTableImpl(table);
    }

    // Undo, redo and loading come here, so a subclass's additions to setAliasedTable (edits of
    // their own in the same step, or loaded on their own) are not repeated.
    private void setAliasedTableImpl(ITable table)
    {
        // If the table is the same, it returns before recording an undo edit or firing an event.
        if (m_aliasedTable == table)
            return;
        ITable oldTable = m_aliasedTable;
        // The edit captures the old and new tables, and undo and redo replay them through this
        // private method.
        if (isUndoSupported())
            undoableEditHappened(undoable(() -> setAliasedTableImpl(oldTable), () -> setAliasedTableImpl(table)));
        m_aliasedTable = table;
        fireModelChangedEvent("AliasTable:AliasedTableChanged", table);
    }

    /**
     * @return the alias, "" when there is none
     */
    public String getAliasName()
    {
        return m_sAliasName;
    }

    /**
     * @param sName the alias; null or "" removes it
     */
    public void setAliasName(String sName)
    {
        // Null becomes "", so null and "" both remove the alias and compare equal to an empty
        // current alias.
        if (sName == null)
            sName = "";
        if (m_sAliasName.equals(sName))
            return;
        String sOld = m_sAliasName, sNew = sName;
        // Undo and redo call the public setter with the captured old and new alias.
        if (isUndoSupported())
            undoableEditHappened(undoable(() -> setAliasName(sOld), () -> setAliasName(sNew)));
        m_sAliasName = sName;
        fireModelChangedEvent("AliasTable:AliasNameChanged", sName);
    }

    public boolean isAliased()
    {
        return m_sAliasName.length() > 0;
    }

    public String getOMRType()
    {
        return "PhysicalTable";
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        saveStringOptionToOMR(omr, "AliasName", m_sAliasName);
        List lTables = omr.acquireOMRObject(this).getAssociation("AliasedTable");
        // The list is cleared and refilled, so at most one table is ever saved; with nothing
        // aliased it stays empty.
        lTables.clear();
        if (m_aliasedTable != null)
            lTables.add(omr.acquireOMRObject(m_aliasedTable));
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        List lTables = omr.acquireOMRObject(this).getAssociation("AliasedTable");
        // Only the first associated table is read, and an empty association leaves nothing
        // aliased.
        setAliasedTableImpl(lTables.isEmpty() ? null : (ITable) omr.acquireObject((Root) lTables.get(0)));
        setAliasName(loadStringOptionFromOMR(omr, "AliasName", ""));
        // Clears the changed state, so a table that was only loaded does not count as edited.
        setChanged(false);
    }
}
