/*
 * Models a physical table that normally lives in the alternate temporary library of the job using
 * it. Adding a producer or consumer transform copies that job's library into the table, and the
 * location type decides whether getLibraryForUseInJob returns that library, the table's own
 * library, or nothing. An empty SAS table name is replaced with a generated work table name at
 * construction, on load, on read and on paste. The UI placement is kept as an XML option, and its
 * changed flag counts toward the table's own.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.entities.GUID;
import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPasteModify;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSTypeFactory;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IUIPlacement;
import com.ralnoro.etl.models.job.impl.UIPlacement;
import com.ralnoro.etl.models.job.impl.UIPlacementUtil;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * BaseWorkTable represents a work table.  The default location
 * is the job's alternate temporary library.
 */
public class BaseWorkTable extends BasePhysicalTable implements IWorkTable
{

	// Default location containing the work table.
	private ILibrary m_alternateJobLibrary;
	
	// UI placement information.
	private IUIPlacement m_UIPlacement;
	
	// Property Key for Lineage Layout info
	protected static final String UI_PROPERTY = "UI_PLACEMENT";

	// ---------------------------------------------------------------------
	// Constructor(s).
	// ---------------------------------------------------------------------

	public BaseWorkTable(String sID, IModel model)
	{
		// The generated name is set right after the superclass constructor, so a new table never
		// starts without a SAS table name.
		super(sID, model);
		// Initialize sas table name when registering new table.
		setSASTableName(createWorkTableName());
	}

	// ---------------------------------------------------------------------
	// ITable hook implementation.
	// ---------------------------------------------------------------------

	protected void postAddConsumerTransform(IDataTransform transform)
	{
		// A null transform or a transform with no job leaves the library as it was; otherwise each
		// added transform overwrites it, so the last transform added decides.
		if(transform != null && transform.getJob() != null)
		{
			setAlternateJobLibrary(transform.getJob().getAlternateTemporaryLibrary());
		}
	}

	protected void postAddProducerTransform(IDataTransform transform)
	{
		if(transform != null && transform.getJob() != null)
		{
			setAlternateJobLibrary(transform.getJob().getAlternateTemporaryLibrary());
		}
	}

	// ---------------------------------------------------------------------
	// Simple obvious implementations of IObject interface.
	// ---------------------------------------------------------------------
	
	public boolean isChanged()
	{
		// getUIPlacement creates the placement on demand, so a moved node alone marks the table as
		// changed.
		return super.isChanged() || getUIPlacement().isChanged();
	}
	
	public String getPublicType()
	{
		return "WorkTable";
	}

	public boolean isPublicObject()
	{
		return false;
	}

	// ---------------------------------------------------------------------
	// Simple obvious implementations of IOMRPersistable i/f.
	// ---------------------------------------------------------------------

	public String getOMRType()
	{
		return "WorkTable";
	}

	public Map getOMRCheckOutTemplateMap() 
	{
		return null; // do not check out worktables
	}

	// ---------------------------------------------------------------------
	// Simple obvious implementations of IPhysicalTable i/f.
	// ---------------------------------------------------------------------

	public String[] getLocationTypes()
	{
		return new String[] { "JobAlternate", "None", "Physical" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	protected String getDefaultLocationType()
	{
		return "JobAlternate";
	}

	/**
	 * When the location is "JobAlternate", the library comes from the job, not from the table.
	 */
	public String getSASTableName()
	{
		// A null or empty name is replaced and stored, so a second call returns the same generated
		// name rather than a new one.
		String tableName = super.getSASTableName();
		// If no SASTableName is set, generate a work table name.
		if ((null == tableName) || (0 == tableName.length()))
		{
			setSASTableName(tableName = createWorkTableName());
		}
		return tableName;
	}

	public boolean doesNoLibraryMeanIncomplete()
	{
		return false; // work tables can have no library
	}


	// ---------------------------------------------------------------------
	// Simple obvious implementations of IWorkTable i/f.
	// ---------------------------------------------------------------------
	
	public void setAlternateJobLibrary(ILibrary library)
	{
		// Objects are compared by reference, so setting the same library returns early with no
		// undo record and no events.
		if (library == m_alternateJobLibrary)
			return;

		if (isUndoSupported())
		{
			undoableEditHappened(new SetAlternateJobLibraryUndoable(m_alternateJobLibrary,
					library));
		}

		// The DBMS type is read before and after the assignment so updateTableOptionModel receives
		// both the old and the new type.
		IDBMSType oldType = getDBMSType();

		m_alternateJobLibrary = library;

		updateTableOptionModel(oldType, getDBMSType());

		fireModelChangedEvent("IWorkTable:AlternateJobLibraryChanged", library); //$NON-NLS-1$
		
		// If the location is JobAlternate, the table's library changed as well.
		if("JobAlternate".equals(getLocationType())) { //$NON-NLS-1$
			fireModelChangedEvent(
					"PhysicalTable:LibraryChanged", library);//$NON-NLS-1$
		}
	}

	public ILibrary getAlternateJobLibrary()
	{
		return m_alternateJobLibrary;
	}

	/**
	 * If the location of this table is "JobAlternate", return the alternate
	 * job library.
	 */
	public ILibrary getLibraryForUseInJob() {
		String location = getLocationType();
		
		// Any location string other than the three handled ones falls through to null, the same as
		// "None".
		if("None".equals(location)) { //$NON-NLS-1$
			return null;
		}
		else if("Physical".equals(location)) { //$NON-NLS-1$
			return getLibrary();
		}
		else if("JobAlternate".equals(location)) { //$NON-NLS-1$
			return getAlternateJobLibrary();
		}
		
		return null;
	}	
	
	public String getDBMSProductName() throws BadLibraryDefinitionException
	{
		return DBMSTypeFactory.getInstance().getDBMSProductName(getLibraryForUseInJob());
	}

	// ---------------------------------------------------------------------
	// Simple obvious overrides of IPersistableObject methods.
	// ---------------------------------------------------------------------

	public void saveToOMR(OMRAdapter omr) 
		throws MdException, RemoteException
	{
		super.saveToOMR(omr);

		// The location and the placement XML are written as options, and both changed flags are
		// then cleared so isChanged reports false after a save.
		saveStringOptionToOMR(omr, "Location", "LOCATION_TYPE", getLocationType());
		saveStringOptionToOMR(omr, UI_PROPERTY, UIPlacementUtil.createXMLFromUIPlacement(getUIPlacement()));
		getUIPlacement().setChanged(false);
		setChanged(false);
	}

	public void loadFromOMR(OMRAdapter omr)
		throws MdException, RemoteException
	{
		super.loadFromOMR(omr);		
		// A missing option yields "", which is what createUIPlacementFromXML receives.
		setUIPlacement(UIPlacementUtil.createUIPlacementFromXML(
				loadStringOptionFromOMR(omr, UI_PROPERTY, "")));		
		setChanged(false);
	}
	
	protected void loadSASTableName(OMRAdapter omr) 
	throws MdException, RemoteException
    {
        // use work table name
        PhysicalTable mdoTable = 
            (PhysicalTable)omr.acquireOMRObject(this);

        String sTableName = mdoTable.getSASTableName();
        // A stored name of length zero is replaced with a generated one, the same rule
        // getSASTableName applies.
        if(sTableName.length() == 0) {
        	sTableName = createWorkTableName();
        }

        setSASTableName(sTableName);
    }

	public String getSBIPUrl() throws MdException {
		String url = ""; //$NON-NLS-1$
		IFolder folder = this.getFolder();
		if (folder != null) {
			// With a folder, a table named T1 gives the folder URL + "/T1(WorkTable)"; with no
			// folder and ID A5 it gives "/T1_A5(WorkTable)".
			url = folder.getURLtoFolder() + "/" + getName() + "(" + this.getOMRType() + ")";  //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			url = "/" + getName() + "_" + this.getID() + "(" + this.getOMRType() + ")";  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		return url;
	}	
	
	// ============================================================
	// Inner Classes
	// ============================================================
	private class SetAlternateJobLibraryUndoable extends AbstractUndoableEdit
	{
		private ILibrary m_oldAlternateJobLibrary;
		private ILibrary m_newAlternateJobLibrary;

		public SetAlternateJobLibraryUndoable(ILibrary oldAlternateJobLibrary,
				ILibrary newAlternateJobLibrary)
		{
			m_oldAlternateJobLibrary = oldAlternateJobLibrary;
			m_newAlternateJobLibrary = newAlternateJobLibrary;
		}

		public void undo()
		{
			super.undo();
			// Undo and redo go through the setter, so the table option model update and the change
			// events run again for the restored library.
			setAlternateJobLibrary(m_oldAlternateJobLibrary);
		}

		public void redo()
		{
			super.redo();
			setAlternateJobLibrary(m_newAlternateJobLibrary);
		}

		/**
		 * Dies.  Releases all references to library.
		 */
		public void die()
		{
			// Clearing both references lets the libraries be released once the edit can no longer
			// be undone or redone.
			m_oldAlternateJobLibrary = null;
			m_newAlternateJobLibrary = null;
			super.die();
		}
	}

	public List<IPasteModify> getPasteChildObjects(){	
		return null;
	}
	
	public List<IObject> pasteAction() throws MdException, RemoteException {
		// A pasted copy gets a new generated table name and a new node id, so it shares neither
		// with its source, and no further objects are returned.
		setSASTableName(createWorkTableName());
		getUIPlacement().setNodeId(GUID.newGUID());
		return new ArrayList<IObject>();
	}
	
	public IUIPlacement getUIPlacement() {
		// Created on first use, so callers never receive null even before a load or when none was
		// set.
		if (m_UIPlacement == null) {
			m_UIPlacement = new UIPlacement();
		}
		return m_UIPlacement;
	}
	private void setUIPlacement(IUIPlacement placement) {
		m_UIPlacement = placement;
	}	
}
