package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.AbstractSecondaryAttributeHelper;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.ForeignKey;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.UniqueKey;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * BaseKey is the base implementation of a key, persisted as a UniqueKey.
 */
public class BaseKey extends AbstractPersistableObject 
	implements IKey
{
	// The columns that make up this key.
	private ModelList m_lColumns = new ModelList(this, 
		new String[] {"Key:ColumnAdded", "Key:ColumnRemoved"},
		1,
		IColumn.class);

	// Is this the primary key for a table?
	private boolean m_bPrimary;
	
	// Collections that contain IForeignKeys that are either to be added
	// to the list of ForeignKeys in ths UniqueKeys ForeignKeys collection
	// or removed from it.
	private List m_lAddedForeignKeys;
	private List m_lRemovedForeignKeys;

	// Table for the key.
	private SetTableHelper m_helper = new SetTableHelper();

	// ---------------------------------------------------------------------
	// Constructor(s).
	// ---------------------------------------------------------------------

	public BaseKey(String sID, IModel model)
	{
		super(sID, model);
		m_lAddedForeignKeys = new ArrayList();
		m_lRemovedForeignKeys = new ArrayList();
	}

	// ---------------------------------------------------------------------
	// Implementation of IKey interface.
	// ---------------------------------------------------------------------

	public void setPrimary(boolean bPrimary)
	{
		// Setting the current value records no undo edit and fires no event.
		if (m_bPrimary == bPrimary)
			return;

		// The edit captures the old value, so it is recorded before the field is overwritten.
		if(isUndoSupported())
		{
			undoableEditHappened(
					new SetPrimaryUndoable(m_bPrimary, bPrimary));
		}
		

		m_bPrimary = bPrimary;

		fireModelChangedEvent("Key:PrimaryChanged", null);
	}

	public boolean isPrimary()
	{
		return m_bPrimary;
	}

	public void setTable(IPhysicalTable table)
	{
		m_helper.set(table);
	}

	public IPhysicalTable getTable()
	{
		return (IPhysicalTable)m_helper.get();
	}

	public IColumn[] getColumns()
	{
		return
			m_lColumns.toArray(new IColumn[m_lColumns.size()]);
	}
	
	public List getColumnsList()
	{
		// Returns the live column list, not a copy, while getColumns returns a new array.
		return m_lColumns;
	}

	/**
	 * Adds IForeignKeys to the list of IForeignKeys that must be added
	 * to the list of IForiegnKeys that <code>ForeignKeys</code> property of a
	 * <code>DataTable</code> will contain.
	 * 
	 * @param fKey the foreign key
	 */
	public void addForeignKeyToAddedList( IForeignKey fKey ) {
		// Cancels a pending removal of the same key, so it is not left in both pending lists.
		if(m_lRemovedForeignKeys.contains(fKey)) {
			m_lRemovedForeignKeys.remove(fKey);
		}
		m_lAddedForeignKeys.add(fKey);
	}

	/**
	 * Adds IForeignKeys to the list of IForeignKeys that must be removed
	 * from the list of IForiegnKeys that <code>ForeignKeys</code> property of a
	 * <code>DataTable</code> will contain.
	 * 
	 * @param fKey the foreign key
	 */
	public void addForeignKeyToRemovedList( IForeignKey fKey ) {
		// Cancels a pending addition of the same key, so it is not left in both pending lists.
		if(m_lAddedForeignKeys.contains(fKey)) {
			m_lAddedForeignKeys.remove(fKey);
		}
		m_lRemovedForeignKeys.add(fKey);
	}
	
	/**
	 * Loads the IForeignKeys associated with the <code>UniqueKey</code>
	 * represented by this BaseKey instance from the OMR
	 * 
	 * @return An array of IForeignKeys that are associated with the
	 *  UniqueKey this object represents.
	 */
	public IForeignKey[] loadForeignKeysFromOMR() throws MdException, RemoteException
	{
		List lForeignKeys = new ArrayList();

		OMRAdapter omr = new OMRAdapter(
			getModel(),
			Workspace.getMdFactory(),
			"loadForeignKeysFromOMR"); //$NON-NLS-1$
		
		try{
			// get the underlying metadata object
			UniqueKey mdoUK = (UniqueKey)omr.acquireOMRObject(this);

			List alKeys = mdoUK.getForeignKeys(true);
			for(int iKey = 0; iKey < alKeys.size(); iKey++)
			{
				ForeignKey mdoFK = (ForeignKey)alKeys.get(iKey);
				
				DataTable mdoTable = (DataTable)mdoFK.getTable();
				// The owning table is loaded by template before the foreign key is acquired. A
				// foreign key with no table skips this.
				if(mdoTable != null)
				{
					omr.acquireObjectUsingTemplate(mdoTable);
				}

				IForeignKey fKey = (IForeignKey)omr.acquireObject(mdoFK);
				lForeignKeys.add(fKey);
			}
		}
		finally
		{
			// Runs even when acquisition throws, so the adapter is released on every path.
			omr.dispose();
		}
		
		// Pending additions are appended only when metadata did not already return them, so a
		// saved key is not listed twice.
		for(int iKey = 0; iKey < m_lAddedForeignKeys.size(); iKey++)
		{
			if(!lForeignKeys.contains(m_lAddedForeignKeys.get(iKey)))
			{
				lForeignKeys.add(m_lAddedForeignKeys.get(iKey));
			}
		}
		
		// Pending removals are taken out, after the additions. Both merges use only
		// the in-memory lists, after the adapter is disposed.
		for(int iKey = 0; iKey < m_lRemovedForeignKeys.size(); iKey++)
		{
			lForeignKeys.remove(m_lRemovedForeignKeys.get(iKey));
		}

		return (IForeignKey[]) lForeignKeys.toArray(new IForeignKey[0]);
	}

	// ---------------------------------------------------------------------
	// Helper classes.
	// ---------------------------------------------------------------------

	/**
	 * Undoable edits.
	 */
	private class SetPrimaryUndoable extends AbstractUndoableEdit
	{
		private boolean m_oldPrimary;
		private boolean m_newPrimary;
		
		public SetPrimaryUndoable(boolean oldPrimary, boolean newPrimary)
		{
			m_oldPrimary = oldPrimary;
			m_newPrimary = newPrimary;			
		}
		
		public void undo()
		{
			super.undo();
			// Undo and redo go back through setPrimary so listeners get the change event.
			setPrimary(m_oldPrimary);
		}

		public void redo()
		{
			super.redo();
			setPrimary(m_newPrimary);
		}
	}

	/**
	 * SetTableHelper handles a table's association with the key.
	 */
	private class SetTableHelper 
		extends AbstractSecondaryAttributeHelper
	{
		public SetTableHelper()
		{
			super(BaseKey.this);
		}

		/**
		 * Keeps the table's key list in step as the key is attached to or detached from a table.
		 */
		protected void addTo(IObject primary)
		{
			((IPhysicalTable)primary).getKeysList().add(BaseKey.this);
		}

		protected void removeFrom(IObject primary)
		{
			((IPhysicalTable)primary).getKeysList().remove(BaseKey.this);
		}
	}
	
	// ---------------------------------------------------------------------
	// Simple obvious overrides of IPersistableObject methods.
	// ---------------------------------------------------------------------

	public boolean isComplete()
	{
		// A key is complete only with at least one column and an owning table.
		return super.isComplete()
			&& !m_lColumns.isEmpty()
			&& getTable() != null;
	}
	
	public List getReasonsIncomplete()
	{
		List lReasons = super.getReasonsIncomplete();
		if(m_lColumns.isEmpty())
		{
			lReasons.add(
				RB.getStringResource("BaseKey.IncompleteMissingColumns.msg.txt")); //$NON-NLS-1$
		}
		if(getTable() == null)
		{
			lReasons.add(
				RB.getStringResource("BaseKey.IncompleteMissingTable.msg.txt")); //$NON-NLS-1$
		}
		return lReasons;
	}

	public String getOMRType()
	{
		return "UniqueKey";
	}

	public void saveToOMR(OMRAdapter omr) 
		throws MdException, RemoteException
	{
		// An unchanged key is skipped entirely, including the superclass save.
		if (!isChanged())
			return;

		super.saveToOMR(omr);

		UniqueKey mdoKey = (UniqueKey)omr.acquireOMRObject(this);

		// Stored as 1 or 0. Loading treats only 1 as primary.
		mdoKey.setIsPrimary(m_bPrimary ? 1 : 0);

		m_lColumns.saveToOMR(omr,mdoKey.getKeyedColumns(false));

		// The pending foreign keys are applied to the UniqueKey's ForeignKeys, then forgotten.
		List lForeignKeys = mdoKey.getForeignKeys(false);
		for (Object fKey : m_lRemovedForeignKeys)
			lForeignKeys.remove(omr.getOMRStore().getObject(((IForeignKey) fKey).getID()));
		for (Object fKey : m_lAddedForeignKeys)
		{
			((IForeignKey) fKey).saveToOMR(omr);
			Root mdoFK = omr.acquireOMRObject((IForeignKey) fKey);
			if (!lForeignKeys.contains(mdoFK))
				lForeignKeys.add(mdoFK);
		}
		m_lAddedForeignKeys.clear();
		m_lRemovedForeignKeys.clear();
	}

	/** Pending foreign keys make the key changed too, as saving applies them. */
	public boolean isChanged()
	{
		return super.isChanged() || !m_lAddedForeignKeys.isEmpty() || !m_lRemovedForeignKeys.isEmpty();
	}
	
	public void loadFromOMR(OMRAdapter omr) 
		throws MdException, RemoteException
	{
		super.loadFromOMR(omr);

		UniqueKey mdoKey = (UniqueKey)omr.acquireOMRObject(this);

		m_bPrimary = (mdoKey.getIsPrimary() == 1);

		m_lColumns.loadFromOMR(omr, mdoKey.getKeyedColumns());

		// Loading must not leave the key marked changed, or the next save would write it again.
		setChanged(false);
	}

	public Map getOMRLoadTemplateMap()
	{
		Map map = super.getOMRLoadTemplateMap();

		// Relies on the superclass map holding a list under "UniqueKey". Adding KeyedColumns loads
		// the key's columns with it.
		List lAssociations = (List)map.get("UniqueKey");
		lAssociations.add("KeyedColumns");

		return map;
	}

	public void copy(IKey key)
	{
		// One compound edit, so a single undo reverts the whole copy. Columns and table are not
		// copied.
		startCompoundUndoable();

		try
		{
			key.setDescription(getDescription());
			key.setName(getName());
			key.setPrimary(isPrimary());
		}
		finally
		{
			endCompoundUndoable();
		}
	}
}
