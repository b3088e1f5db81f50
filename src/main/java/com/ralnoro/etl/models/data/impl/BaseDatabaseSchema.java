package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;

/** A schema of a database: the DBMS's name for it qualifies table names in pass-through code. */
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
        m_sSchemaName = (sName == null) ? "" : sName;
        fireModelChangedEvent("DatabaseSchema:SchemaNameChanged", m_sSchemaName);
    }
}
