package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.BaseObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IResponsibleParty;
import com.ralnoro.metadata.remote.Identity;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.ResponsibleParty;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Responsible party.
 * 
 */
public class BaseResponsibleParty extends BaseObject implements IResponsibleParty
{
    /** The type of responsibilitiy. */
    private String m_sResponsibility = "OWNER"; 
    
    /**
     * Constructor.
     * @param sID the metdata ID of this object or null
     * @param model the model containing this object
     */
    public BaseResponsibleParty(String sID, IModel model)
    {
        super(sID, model);        
    }
            
    /**
     * Sets the name of the object. To complete the rename, call saveToOMR.
     * @precondition isNew()
     * @see com.ralnoro.etl.models.impl.BaseObject#setName(java.lang.String)
     */
    public void setName(String sName)
    {
        // Renaming is only allowed before the object is first saved; afterwards it throws.
        if(isNew())
        {
            super.setName(sName);
        }
		else
		{
			throw new UnsupportedOperationException("The name of a responsible party can only be changed while it is a new object.");
		}
    }
    
    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.IObject#setDescription(java.lang.String)
     */
    public void setDescription(String sDescription)
    {
    	throw new UnsupportedOperationException("The description of a responsible party can not be set.");
    }

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.etl.models.IObject#setUserProperty(java.lang.String, java.lang.String)
	 */
	public void setUserProperty(String sName, String sValue)
	{
		throw new UnsupportedOperationException("A user property can not be set on a responsible party.");
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.etl.models.IObject#removeUserProperty(java.lang.String)
	 */
	public void removeUserProperty(String sName)
	{
		throw new UnsupportedOperationException("A user property can not be removed from a responsible party.");
	}

    /**
     * Sets the responsibility of the person.
     * @param   sResponsibility - a <code>String</code> containing the responsibility;
     *                            can not be <code>null</code>
     */
    public void setResponsibility(String sResponsibility)
    {
        // Checks run in this order: existing objects reject any change, then null and empty values
        // are refused. Setting the current value returns early, so no undo edit and no change
        // event is produced.
        if(!isNew())
            throw new UnsupportedOperationException("The responsibility of a responsible party can only be changed while it is a new object.");
        if(sResponsibility == null)
            throw new IllegalArgumentException("The responsibility must not be null");
        if(sResponsibility.length() == 0)
            throw new IllegalArgumentException("The responsibility must not be an empty string");
        if(m_sResponsibility.equals(sResponsibility))
            return;
        
        if(isUndoSupported())
        {
			// The edit is recorded with the old value before the field changes.
			undoableEditHappened(new SetResponsibilityUndoable(m_sResponsibility, sResponsibility));
        }
        
        m_sResponsibility = sResponsibility;
		fireModelChangedEvent("ResponsibleParty:ResponsibilityChanged", null);
    }
    
    /**
     * @return The responsibility
     */
    public String getResponsibility()
    {
		return m_sResponsibility;
    }
      
    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.IObject#delete()
     */
    public void delete()
    {
    	throw new UnsupportedOperationException("Delete");
    }
    
    /**
     * Save this object to an output stream in XML format.
     * @param strm the stream to save to
     */
    public void saveXMLToStream(OutputStream strm) throws IOException
    {
		throw new UnsupportedOperationException("saveXMLToStream not implemented");
    }

    /**
     * Load this object from an input stream in XML format.
     * @param strm the stream to load from
     */
    public void loadXMLFromStream(InputStream strm) throws IOException
    {
		throw new UnsupportedOperationException("loadXMLFromStream not implemented");
    }
    
    /**
     * @see com.ralnoro.etl.models.impl.BaseObject#saveToOMR(com.ralnoro.etl.models.impl.OMRAdapter)
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
    	if (!isChanged()) {
            // Writes the name and responsibility onto the metadata object acquired for this
            // object.
            ResponsibleParty mdoRP = (ResponsibleParty)omr.acquireOMRObject(this);
            mdoRP.setName(getName(), 2);
            mdoRP.setRole(m_sResponsibility, 2);
   		} else {
    		// Fetches the metadata responsible party for this name and responsibility, adopts its
    		// ID and marks this object unchanged.
    		MdOMIUtil util = omr.getOMRFactory().getOMIUtil();
			ResponsibleParty mdoRP = util.getResponsibleParty(omr.getOMRStore(), getName(), m_sResponsibility);
			setID(mdoRP.getFQID());
			setChanged(false);
    	}
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.other.IResponsibleParty#getOMRType()
     */
    public String getOMRType()
    {
        return "ResponsibleParty";
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.other.IResponsibleParty#getOMRLoadTemplateMap()
     */
    public Map<String, List<String>> getOMRLoadTemplateMap()
    {
        // Persons must be loaded with the object, because loadFromOMR takes the name from the
        // first associated person.
        List<String> lAssociations = new ArrayList<String>();
        lAssociations.add("Persons");
        
        Map<String, List<String>> mapAssociations = new HashMap<String, List<String>>();
        mapAssociations.put("ResponsibleParty", lAssociations);
        
        return mapAssociations;
    }
    
    /**
     * @see com.ralnoro.etl.models.impl.BaseObject#loadFromOMR(com.ralnoro.etl.models.impl.OMRAdapter)
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        ResponsibleParty mdoRP = (ResponsibleParty)omr.acquireOMRObject(this);
        List l = mdoRP.getPersons();
        // The first associated person names this party. With no persons, the metadata object's own
        // name is used.
        String sName = (l.isEmpty() ?
            mdoRP.getName() :            
            ((Identity)l.get(0)).getName());
        // super.setName is used because this class's setName throws for objects that are not new.
        super.setName(sName);

        // Use the metadata role; fall back to the metadata object name when no role is set.
        String sRole = mdoRP.getRole();
        m_sResponsibility = (sRole.length() != 0) ? sRole : mdoRP.getName();
        
        // Loaded state matches the metadata, so the object starts out unchanged.
        setChanged(false);
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.other.IResponsibleParty#deleteFromOMR(com.ralnoro.etl.models.impl.OMRAdapter)
     */
    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
    	throw new UnsupportedOperationException("A ResponsibleParty can not be deleted");
    }

	/** 
	 * @see com.ralnoro.etl.models.other.IResponsibleParty#getOMRCopyTemplateMap()
	 */
	public Map<String, List<String>> getOMRCopyTemplateMap() {
		throw new UnsupportedOperationException("getOMRCopyTemplateMap not implemented");
	}

	/**
	 * @see com.ralnoro.etl.models.other.IResponsibleParty#getOMRExportTemplateMap()
	 */
	public Map<String, List<String>> getOMRExportTemplateMap() {
		throw new UnsupportedOperationException("getOMRExportTemplateMap not implemented");
	}

	/**
	 * @see com.ralnoro.etl.models.other.IResponsibleParty#getOMRCheckOutTemplateMap()
	 */
	public Map<String, List<String>> getOMRCheckOutTemplateMap() {
		throw new UnsupportedOperationException("getOMRCheckOutTemplateMap not implemented");
	}

	/**
	 * @see com.ralnoro.etl.models.other.IResponsibleParty#updateIDs(java.util.Map)
	 */
	public void updateIDs(Map mapIDs) {
		// Only new objects are remapped. An ID that is absent from the map is kept.
		if (!isNew()) return;
    	String sNewID = (String)mapIDs.get(getID());
    	if (sNewID != null) setID(sNewID);
	}
	
	/**
	 * Returns always <code>null</code>, i.e. indicating that after a save-cycle no objects
	 * should be refreshed.
	 */
	public List getRefreshObjects() {
		return null;
	}
    
	/**
	 * 
	 * Provides undo/redo support for changing the responsibility.
	 *
	 */
	private class SetResponsibilityUndoable extends AbstractUndoableEdit
	{
		private String m_sOldResponsibility;
		private String m_sNewResponsibility;

		/**
		 * Constructor.
		 * @param sOldResponsibility the old responsibility
		 * @param sNewResponsibility the new responsibility
		 */
		public SetResponsibilityUndoable(String sOldResponsibility, String sNewResponsibility)
		{
			m_sOldResponsibility = sOldResponsibility;
			m_sNewResponsibility = sNewResponsibility;
		}

		/**
		 * Undo this edit.
		 */
		public void undo()
		{
			super.undo();
			// Undo and redo go through setResponsibility, so they throw once the object is no
			// longer new.
			setResponsibility(m_sOldResponsibility);
		}

		/**
		 * Redo this edit.
		 */
		public void redo()
		{
			super.redo();
			setResponsibility(m_sNewResponsibility);
		}
	}
}
