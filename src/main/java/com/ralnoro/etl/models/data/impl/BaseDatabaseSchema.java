/*
 * Stores a database schema's name for qualifying pass-through table names. A null name becomes ""
 * on set and on load, and the name is written only when the schema is new or changed.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * A schema of a database: the DBMS's name for it qualifies table names in pass-through code. Saved
 * as a "DatabaseSchema" with the name in attribute SchemaName.
 */
public class BaseDatabaseSchema extends AbstractPersistableObject implements IDatabaseSchema
{
    private String m_sSchemaName = "";

    public BaseDatabaseSchema(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "DatabaseSchema";
    }

    public String getSchemaName()
    {
        return m_sSchemaName;
    }

    public void setSchemaName(String sName)
    {
        // There is no equality check or undo edit here, so the event fires even when the name is
        // unchanged.
        m_sSchemaName = (sName == null) ? "" : sName;
        fireModelChangedEvent("DatabaseSchema:SchemaNameChanged", m_sSchemaName);
    }

    /** Saves a new or changed schema. */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // BasePhysicalTable.saveToOMR calls this for its schema on every save, so a stored schema
        // that has not changed returns here without touching the repository.
        if (!isNew() && !isChanged())
            return;
        super.saveToOMR(omr);
        omr.acquireOMRObject(this).setAttribute("SchemaName", m_sSchemaName);
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        String sName = omr.acquireOMRObject(this).getAttribute("SchemaName");
        m_sSchemaName = (sName == null) ? "" : sName;
        // The freshly loaded schema counts as unchanged.
        setChanged(false);
    }
}
