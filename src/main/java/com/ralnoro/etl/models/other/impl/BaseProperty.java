/*
 * Gives a read-only view of a repository Property object. loadFromOMR copies the base state, then
 * passes each text field through text(), and the getters return those cached copies. Only loading
 * changes the fields.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;

import java.rmi.RemoteException;

/**
 * A property loaded from a repository Property object (name, role, default value, delimiter and
 * the use-value-only flag, an int there). Unset texts read as empty strings.
 */
public class BaseProperty extends AbstractPersistableObject implements IProperty
{
    private String m_sPropertyName = "";
    private String m_sPropertyRole = "";
    private String m_sDefaultValue = "";
    private String m_sDelimiter = "";
    /**
     * Set from the repository integer: any non-zero value, for example 1 or -1, reads as true, and
     * 0 reads as false.
     */
    private boolean m_bUseValueOnly;

    public BaseProperty(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "Property";
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        // The cast requires the repository object for this ID to be a Property, matching
        // getOMRType; any other type throws ClassCastException.
        Property mdo = (Property) omr.acquireOMRObject(this);
        m_sPropertyName = text(mdo.getPropertyName());
        m_sPropertyRole = text(mdo.getPropertyRole());
        m_sDefaultValue = text(mdo.getDefaultValue());
        m_sDelimiter = text(mdo.getDelimiter());
        m_bUseValueOnly = mdo.getUseValueOnly() != 0;
    }

    /**
     * Maps null to the empty string, so none of the getters ever returns null.
     */
    private static String text(String sValue)
    {
        return sValue == null ? "" : sValue;
    }

    public String getDefaultValue()
    {
        return m_sDefaultValue;
    }

    public String getDelimiter()
    {
        return m_sDelimiter;
    }

    public String getPropertyName()
    {
        return m_sPropertyName;
    }

    public String getPropertyRole()
    {
        return m_sPropertyRole;
    }

    public boolean getUseValueOnly()
    {
        return m_bUseValueOnly;
    }
}
