/*
 * Describes a column that a generated table requires, as plain fields with no undo, events or
 * persistence. It checks a matched real column through isComplete and getReasonsIncomplete, which
 * subclasses extend. createNewColumn builds a BaseColumn from this description. The ID and table
 * are fixed at construction, and every other field can be set freely.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IGeneratedTable;
import com.ralnoro.etl.models.data.IGeneratedTableColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import java.util.ArrayList;
import java.util.List;

/**
 * A column of a generated table: the name, description, display name, SAS type (0 character,
 * 1 numeric), length, format and informat a column of the generated table must have.
 */
public class BaseGeneratedTableColumn implements IGeneratedTableColumn
{
    private final IGeneratedTable<?> m_table;
    private final String m_sID;
    private String m_sName;
    private String m_sDescription;
    private String m_sDisplayName;
    /**
     * Java's default of 0 applies until set, which BaseColumn reads as character; the length also
     * starts at 0.
     */
    private int m_iSASType;
    private int m_iSASLength;
    private String m_sFormat;
    private String m_sInformat;

    public BaseGeneratedTableColumn(IGeneratedTable<?> table, String sID)
    {
        m_table = table;
        m_sID = sID;
    }

    public String getID()
    {
        return m_sID;
    }

    public IGeneratedTable<?> getTable()
    {
        return m_table;
    }

    public String getName()
    {
        return m_sName;
    }

    public void setName(String sName)
    {
        m_sName = sName;
    }

    public String getDescription()
    {
        return m_sDescription;
    }

    public void setDescription(String sDescription)
    {
        m_sDescription = sDescription;
    }

    public String getDisplayName()
    {
        return m_sDisplayName;
    }

    public void setDisplayName(String value)
    {
        m_sDisplayName = value;
    }

    public int getSASType()
    {
        return m_iSASType;
    }

    public void setSASType(int iType)
    {
        m_iSASType = iType;
    }

    public int getSASLength()
    {
        return m_iSASLength;
    }

    public void setSASLength(int iLength)
    {
        m_iSASLength = iLength;
    }

    public String getFormat()
    {
        return m_sFormat;
    }

    public void setFormat(String sFormat)
    {
        m_sFormat = sFormat;
    }

    public String getInformat()
    {
        return m_sInformat;
    }

    public void setInformat(String sInformat)
    {
        m_sInformat = sInformat;
    }

    /**
     * The base only needs a column; BaseGeneratedTable has already matched it by name, and
     * subclasses add their own checks.
     */
    public boolean isComplete(IColumn column)
    {
        return column != null;
    }

    /** @return a new list, empty here; subclasses add their reasons to it */
    public List getReasonsIncomplete(IColumn column)
    {
        // A raw list is returned so subclasses can add their message strings; each call makes a
        // fresh one, so callers may modify it.
        return new ArrayList();
    }

    /**
     * Makes a new column of the model with this column's name, description, type, length,
     * format and informat, for a new table made from the source table.
     */
    public IColumn createNewColumn(IModel model, String containerId, IPhysicalTable sourceTable)
    {
        // The column gets a null ID and no table. Each setter below goes through BaseColumn's
        // undoable change path, so with undo supported every non-default value records an edit,
        // and a null format or informat is stored as "".
        BaseColumn column = new BaseColumn(null, model);
        column.setName(getName());
        column.setDescription(getDescription());
        // Values equal to BaseColumn's defaults (type 1, length 8) record no edit and fire no
        // event.
        column.setType(getSASType());
        column.setLength(getSASLength());
        column.setFormat(getFormat());
        column.setInformat(getInformat());
        return column;
    }
}
