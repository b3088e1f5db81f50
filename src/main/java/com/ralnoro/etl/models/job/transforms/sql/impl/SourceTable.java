/*
 * Models one table in the FROM list of an SQL transform. It wraps the aliased physical table and
 * owns one transform table options object. It also holds upload settings: target library, bulkload
 * flag, bulkload options, pre-upload action and extra upload options. Each setter records an
 * undoable edit and fires a model event, and undo or redo replays that setter. moveTable and
 * moveTableToUploadLibrary point the aliased table at the upload library after saving its library,
 * case-sensitivity and special-character flags, and resetAttributes restores them. Code generation
 * emits the table name, its options and an alias, while the OMR load, save and delete methods
 * store the upload settings and carry legacy option properties into the option model.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.SASSPDSType;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.BaseTransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * <p>
 * Represents the source table in a from list in a sql step.
 */
public class SourceTable extends AliasTable implements ISourceTable
   {
   /**
    * Property set role under which every upload setting and every legacy option property of this
    * class is stored on the OMR object.
    */
   private static final String PROPERTY_SET_ROLE = "SourceTableOptions";
   /**
    * idxwhere, firstobs, obs and readbuff are legacy properties. loadTransformTableOptionsFromOMR
    * copies their values into the option model, and saveToOMR records their FQIDs so deleteFromOMR
    * can remove them.
    */
   private static final String PROPERTY_NAME_IDXWHERE = "idxwhere";
   private static final String PROPERTY_NAME_FIRSTOBS = "firstobs";
   private static final String PROPERTY_NAME_OBS = "obs";
   private static final String PROPERTY_NAME_READBUFF = "readbuff";
   /**
    * Used as the property name and also as the three name arguments of saveObjectListPropertyToOMR
    * when the upload library is stored.
    */
   private static final String PROPERTY_NAME_DBMS_LIBRRARY = "dbmsLibrary";
   private static final String PROPERTY_NAME_PREUPLOAD_ACTION = "preUploadAction";
   private static final String PROPERTY_NAME_UPLOAD_BULKLOAD = "bulkload";
   private static final String PROPERTY_NAME_BULKLOAD_OPTIONS = "bl_options";
   private static final String PROPERTY_NAME_ADDITIONAL_UPLOAD_OPTIONS = "uploadOptions";
   /**
    * Serves both as a legacy OMR property name and as the prompt definition name looked up in the
    * option model by getAdditionalOptions.
    */
   private static final String PROPERTY_NAME_ADDITIONAL_OPTIONS = "AdditionalOptions";
   /**
    * Stored form of the bulkload flag; on load, only a case-insensitive match of YES turns the
    * flag on.
    */
   private static final String DEFAULT_VALUE_YES = "YES";
   private static final String DEFAULT_VALUE_NO = "NO";

   /**
    * The single options object owned by this source table. setTransformSourceTableOption replaces
    * it and queues the outgoing one as a deleted object.
    */
   private ITransformTableOptions m_sourceTableOptions;
   private boolean m_bUploadUsingBulkload = false;
   /**
    * A null value means no upload; isMoveTableToUploadLibrary is false until this is set and the
    * aliased table is physical.
    */
   private ILibrary m_uploadLibrary;
   /**
    * setPreUploadAction keeps this value to "delete" or "truncate", in any letter case.
    */
   private String m_sPreUploadAction = "delete";
   private String m_sBulkloadOptions = "";
   private String m_sAdditionalUploadOptions = "";
   /**
    * True while the aliased table has been redirected to the upload library. moveTable and
    * moveTableToUploadLibrary set it, and resetAttributes clears it.
    */
   private boolean m_bTableMoved = false;
   /**
    * The snapshot held here and in the next two fields is taken just before a move, so
    * resetAttributes can put the table back exactly as it was.
    */
   private ILibrary m_oldLibrary;
   private boolean m_bOldCaseSensitive;
   private boolean m_bOldSpecialCharacters;
   /**
    * Holds the FQIDs of legacy properties found during the last saveToOMR. It stays null until a
    * save runs, and deleteFromOMR deletes each entry.
    */
   private List m_lOldProperties;
   /**
    * Holds the parent clause for setParent and getParent.
    */
   private SetSQLSourceParentHelper m_setParentHelper = new SetSQLSourceParentHelper(this);

   /**
    * Constructor
    * 
    * @param sID The SAS metadata identifier of the underlying object.
    * @param model The owning model.
    */
   public SourceTable(String sID, IModel model)
      {
      super(sID, model);
      }

   /**
    * Creates the transform table options for the given table.
    * 
    * @param table the table
    * 
    * @return the new transform table options owned by this source table.
    */
   protected ITransformTableOptions createTransformTableOption(IPhysicalTable table)
      {
      // The new options get a fresh ID, are marked as input access, are owned by this object and
      // are labelled with the alias-or-table-name display name.
      ITransformTableOptions optionSet = new BaseTransformTableOptions(createIDForNewObject(), getModel());
      optionSet.setOptionTable(table);
      optionSet.setAccessTypeInput(true);
      optionSet.setOwner(this);
      optionSet.setDisplayName(getOptionDisplayName());
      return optionSet;
      }

   /**
    * Gets the display name for the option. 
    * If aliased table use it.
    * If not aliased table use the table name.
    * @return string display name.
    */
   private String getOptionDisplayName()
      {
      String sAlias = "";
      // The cast succeeds for null or an IPhysicalTable; any other aliased table type throws
      // ClassCastException here.
      IPhysicalTable table = (IPhysicalTable) getAliasedTable();
      if (table != null)
         {
         sAlias = getAliasName();
         // An empty alias falls back to getTableName(false). For example, alias "a" gives "a",
         // while alias "" on table CUSTOMERS gives "CUSTOMERS". With no aliased table the result
         // stays "".
         if (sAlias.length() == 0)
            {
            sAlias = table.getTableName(false);
            }
         }
      return sAlias;      
      }
   
   /** {@inheritDoc} */
   public void setTransformSourceTableOption(ITransformTableOptions tableOptions)
      {
      // The check compares identity, so passing the current instance does nothing and fires no
      // event.
      if (tableOptions == m_sourceTableOptions)
         {
         return;
         }
      if (m_sourceTableOptions != null)
         {
         // The outgoing options are queued into the deleted objects list.
         addToDeletedObjects(m_sourceTableOptions);
         }
      if (isUndoSupported())
         {
         // The edit is recorded before the field changes so it captures the outgoing object; undo
         // hands that object back through this same method.
         undoableEditHappened(new SetTransformSourceTableOptionUndoable(m_sourceTableOptions, tableOptions));
         }
      m_sourceTableOptions = tableOptions;
      if (m_sourceTableOptions != null)
         {
         // This takes the incoming object back out of the deleted list. That matters when undo
         // restores an object that step 131 queued earlier.
         removeFromDeletedObjects(m_sourceTableOptions);
         m_sourceTableOptions.setOwner(this);
         }
      // The event fires even when the new options are null.
      fireModelChangedEvent("DataTransform.TransformTableOptionAddded", m_sourceTableOptions);
      }

   /** {@inheritDoc} */
   public ITransformTableOptions getTransformSourceTableOption()
      {
      return m_sourceTableOptions;
      }

   /** {@inheritDoc} */
   public void setAdditionalUploadOptions(String sOptions)
      {
      // The comparison ignores case, so changing only the letter case (e.g. "x=1" to "X=1") is
      // ignored. Null never matches here; it is turned into "" just below, so the field never
      // holds null.
      if (m_sAdditionalUploadOptions.equalsIgnoreCase(sOptions))
         {
         return;
         }
      if (sOptions == null)
         {
         sOptions = "";
         }
      if (isUndoSupported())
         {
         undoableEditHappened(new SetAdditionalUploadOptionsUndoable(m_sAdditionalUploadOptions, sOptions));
         }
      m_sAdditionalUploadOptions = sOptions;
      fireModelChangedEvent("SQLSourceTable:UploadOptionsChanged", null);
      }
   
   /**
    * Replays an upload-options change through the public setter, so the equality check and the
    * change event run again on undo and redo.
    */
   private class SetAdditionalUploadOptionsUndoable extends AbstractUndoableEdit
      {
      private String m_oldAdditionalUploadOptions;
      private String m_newAdditionalUploadOptions;
      
      /**
       * Constructor
       * 
       * @param oldUploadOptions option values before changed
       * @param newUploadOptions option values after changed
       */
      public SetAdditionalUploadOptionsUndoable(String oldUploadOptions, String newUploadOptions)
         {
         super();
         m_oldAdditionalUploadOptions = oldUploadOptions;
         m_newAdditionalUploadOptions = newUploadOptions;
         }

      /**
       * Undoes the change
       */
      @Override
      public void undo()
         {
         // AbstractUndoableEdit.undo throws CannotUndoException when the edit cannot be undone, so
         // the setter runs only in a valid state.
         super.undo();
         setAdditionalUploadOptions(m_oldAdditionalUploadOptions);
         }
      
      /**
       * Redoes the change
       */
      @Override
      public void redo()
         {
         // super.redo performs the matching state check before the new value is reapplied.
         super.redo();
         setAdditionalUploadOptions(m_newAdditionalUploadOptions);
         }
      }

   /** {@inheritDoc} */
   public String getAdditionalUploadOptions()
      {
      return m_sAdditionalUploadOptions;
      }
   
   /** {@inheritDoc} */
   public void setBulkloadOptions(String sOptions)
      {
      // Follows the same rules as setAdditionalUploadOptions: a case-insensitive no-op check, null
      // stored as "", then an undo record and an event.
      if (m_sBulkloadOptions.equalsIgnoreCase(sOptions))
         {
         return;
         }
      if (sOptions == null)
         {
         sOptions = "";
         }
      if (isUndoSupported())
         {
         undoableEditHappened(new SetBulkloadOptionsUndoable(m_sBulkloadOptions, sOptions));
         }
      m_sBulkloadOptions = sOptions;
      fireModelChangedEvent("SQLSourceTable:BulkloadOptionsChanged", null);
      }
   
   /**
    * Undo and redo route through setBulkloadOptions, so the stored value is normalized the same
    * way as a direct call.
    */
   private class SetBulkloadOptionsUndoable extends AbstractUndoableEdit
      {
      private String m_oldBulkloadOptions;
      private String m_newBulkloadOptions;
      
      /**
       * Constructor
       * 
       * @param oldBulkloadOptions option values before changed
       * @param newBulkloadOptions option values after changed
       */
      public SetBulkloadOptionsUndoable(String oldBulkloadOptions, String newBulkloadOptions)
         {
         super();
         m_oldBulkloadOptions = oldBulkloadOptions;
         m_newBulkloadOptions = newBulkloadOptions;
         }

      /**
       * Undoes the change
       */
      @Override
      public void undo()
         {
         super.undo();
         setBulkloadOptions(m_oldBulkloadOptions);
         }
      
      /**
       * Redoes the change
       */
      @Override
      public void redo()
         {
         super.redo();
         setBulkloadOptions(m_newBulkloadOptions);
         }
      }

   /** {@inheritDoc} */
   public String getBulkloadOptions()
      {
      return m_sBulkloadOptions;
      }

   /** {@inheritDoc} */
   public ISourceTable moveTable()
      {
      // A move happens only once: later calls while moved, or calls with no upload library or no
      // physical table, return without effect. The method returns this for chaining.
      if (isMoveTableToUploadLibrary() && !m_bTableMoved)
         {
         IPhysicalTable table = (IPhysicalTable) getAliasedTable();
         IModel model = getModel();
         boolean oldUndo = model.isUndoSupported();
         // Undo recording is switched off and the table's changed flag is restored afterwards, so
         // the temporary move adds no undo step and does not mark the table dirty.
         model.setUndoSupported(false);
         boolean oldChanged = table.isChanged();
         try
            {
            // The snapshot and the moved flag are set before the table is altered, so
            // resetAttributes can restore it even if a setter below throws.
            m_oldLibrary = table.getLibrary();
            m_bOldSpecialCharacters = table.isSpecialCharacters();
            m_bOldCaseSensitive = table.isCaseSensitive();
            m_bTableMoved = true;
            table.setLibrary(m_uploadLibrary);
            // While moved, the table takes this source table's own special-character and
            // case-sensitivity settings.
            table.setSpecialCharacters(isSpecialCharacters());
            table.setCaseSensitive(isCaseSensitive());
            }
         finally
            {
            // This runs in finally so the dirty flag and undo setting come back even on an
            // exception.
            table.setChanged(oldChanged);
            model.setUndoSupported(oldUndo);
            }
         }
      return this;
      }

   /** {@inheritDoc} */
   public boolean isMoved()
      {
      return m_bTableMoved;
      }
   
   /** {@inheritDoc} */
   public boolean isPassThruSupported()
      {
      // The table is moved temporarily so the DBMS type is read with the upload library in place.
      // It is moved back only if this call did the move. For example, when unmoved and an upload
      // library is set, moveTable sets moved, moveBack becomes true and resetAttributes runs. With
      // no upload library, moveBack stays false.
      boolean supported = true;
      boolean moveBack = false;
      if (!isMoved())
         {
         moveTable();
         moveBack = isMoved();
         }
      try
         {
         ITable table = getAliasedTable();
         // A null or non-physical aliased table leaves the result at true.
         if (table != null && table instanceof IPhysicalTable)
            {
            if (!((IPhysicalTable)table).getDBMSType().isPassThroughSupported())
               {
               supported = false;
               }
            }
         }
      finally
         {
         if (moveBack)
            {
            // Runs in finally so the move is undone even if getDBMSType throws.
            resetAttributes();
            }
         }
      return supported;
      }

   /** {@inheritDoc} */
   public boolean isSPDSTable()
      {
      // Uses the same move-then-restore pattern as isPassThruSupported. The answer is true unless
      // a physical aliased table's DBMS type is not a SASSPDSType.
      boolean spds = true;
      boolean moveBack = false;
      if (!isMoved())
         {
         moveTable();
         moveBack = isMoved();
         }
      try
         {
         ITable table = getAliasedTable();
         if (table != null && table instanceof IPhysicalTable)
            {
            if (!(((IPhysicalTable)table).getDBMSType() instanceof SASSPDSType))
               {
               spds = false;
               }
            }
         }
      finally
         {
         if (moveBack)
            {
            resetAttributes();
            }
         }
      return spds;
      }
   
   /** {@inheritDoc} */
   public boolean isMoveTableToUploadLibrary()
      {
      ITable table = getAliasedTable();
      // Both conditions are required; a non-physical or null aliased table never moves, whatever
      // library is set.
      return (table instanceof IPhysicalTable) && (m_uploadLibrary != null);
      }

   /** {@inheritDoc} */
   public void moveTableToUploadLibrary(ICodeSegment codeSegment)
         throws BadLibraryDefinitionException, MdException, BadServerDefinitionException, RemoteException,
         CodegenException, ServerException
      {
      if (!isMoved() && isMoveTableToUploadLibrary())
         {
         // "delete", in any case as setPreUploadAction accepts it, asks moveTableToLibrary to
         // drop the table first.
         boolean deleteTableAction = "delete".equalsIgnoreCase(m_sPreUploadAction);
         IPhysicalTable table = (IPhysicalTable) getAliasedTable();
         // The same snapshot as moveTable is taken. Here the table's attributes are changed inside
         // moveTableToLibrary, which also receives this object's case-sensitivity and
         // special-character settings.
         m_oldLibrary = table.getLibrary();
         m_bOldSpecialCharacters = table.isSpecialCharacters();
         m_bOldCaseSensitive = table.isCaseSensitive();
         // The flag is set before the call so the catch blocks below can restore the snapshot
         // through resetAttributes.
         m_bTableMoved = true;
         // Builds the upload options. For example, bulkload on, bulkload options "X=1" and
         // additional options "" gives ["bulkload = yes", "bl_options = X=1"]. Whitespace-only
         // strings are skipped, but the untrimmed value is the one appended.
         List optionList = new ArrayList();
         if (m_bUploadUsingBulkload)
            {
            optionList.add("bulkload = yes");
            }
         if (m_sBulkloadOptions.trim().length() > 0)
            {
            optionList.add("bl_options = " + m_sBulkloadOptions);
            }
         if (m_sAdditionalUploadOptions.trim().length() > 0)
            {
            optionList.add(m_sAdditionalUploadOptions);
            }
         try
            {
            // Each of the five caught exception types restores the table through resetAttributes
            // and then rethrows the same exception object.
            table.moveTableToLibrary(codeSegment, m_uploadLibrary, deleteTableAction, optionList, isCaseSensitive(), isSpecialCharacters());
            }
         catch(BadLibraryDefinitionException e)
            {
            resetAttributes();
            throw e;
            }
         catch(MdException e)
            {
            resetAttributes();
            throw e;
            }
         catch (BadServerDefinitionException e)
            {
            resetAttributes();
            throw e;
            }
         catch(RemoteException e)
            {
            resetAttributes();
            throw e;
            }
         catch(CodegenException e)
            {
            resetAttributes();
            throw e;
            }
         }
      }
   
   /** {@inheritDoc} */
   public void resetAttributes()
      {
      // Does nothing unless moved. The flag is cleared first, so if the aliased table is no longer
      // physical only the flag is reset.
      if (m_bTableMoved)
         {
         m_bTableMoved = false;
         if (getAliasedTable() instanceof IPhysicalTable)
            {
            IPhysicalTable table = (IPhysicalTable) getAliasedTable();
            // Undo recording and the changed flag are handled as in moveTable, so restoring leaves
            // no undo step or dirty mark.
            boolean oldUndo = getModel().isUndoSupported();
            getModel().setUndoSupported(false);
            boolean bChanged = table.isChanged();
            try
               {
               table.setLibrary(m_oldLibrary);
               table.setSpecialCharacters(m_bOldSpecialCharacters);
               table.setCaseSensitive(m_bOldCaseSensitive);
               }
            finally
               {
               table.setChanged(bChanged);
               getModel().setUndoSupported(oldUndo);
               }
            }
         }
      }
   
   /** {@inheritDoc} */
   public ICodeSegment genCleanUpMovedTableCode(ICodeSegment codeSegment) throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException
      {
      // Nothing is generated when the parent query's target table is a view. Otherwise "delete"
      // (any case) emits a drop of the aliased table as it currently stands, and any other value
      // emits a delete of all rows. The parent chain must be non-null.
      if (!getParent().getParentQuery().getTargetTable().isView() && getAliasedTable() instanceof IPhysicalTable)
         {
         IPhysicalTable table = (IPhysicalTable) getAliasedTable();
         if ("delete".equalsIgnoreCase(m_sPreUploadAction))
            {
            table.getDBMSType().drop(codeSegment, table, false); 
            }
         else
            {
            table.getDBMSType().deleteAllRows(codeSegment, table, true);
            }
         }
      return codeSegment;
      }

   /** {@inheritDoc} */
   public void setPreUploadAction(String sAction)
      {
      // The check ignores case, so "DELETE" when the current value is "delete" changes nothing.
      // Null becomes "delete". A value that is neither delete nor truncate is logged and forced to
      // "delete". For example, current "truncate" with input "purge" becomes "delete" with an undo
      // record, while current "delete" with input "purge" returns here unchanged.
      if (m_sPreUploadAction.equalsIgnoreCase(sAction))
         {
         return;
         }
      if (sAction == null)
         {
         sAction = "delete";
         }
      if (!(sAction.equalsIgnoreCase("delete") || sAction.equalsIgnoreCase("truncate")))
         {
         ModelLogger.getDefaultLogger().debug("Invalid value has been given, " + sAction + ", forcing the value to be the default.");
         if (m_sPreUploadAction.equalsIgnoreCase("delete"))
            {
            return;
            }
         sAction = "delete";
         }
      if (isUndoSupported())
         {
         undoableEditHappened(new SetPreUploadActionUndoable(m_sPreUploadAction, sAction));
         }
      // The action is stored in the letter case it was given; every reader compares it ignoring
      // case.
      m_sPreUploadAction = sAction;
      fireModelChangedEvent("SQLSourceTable:PreUploadActionChanged", null);
      }

   /**
    * Undo and redo go through setPreUploadAction, so the restored value is validated again.
    */
   private class SetPreUploadActionUndoable extends AbstractUndoableEdit
      {
      private String m_oldPreUploadAction;
      private String m_newPreUploadAction;
      
      /**
       * Constructor
       * 
       * @param oldPreUploadAction option values before changed
       * @param newPreUploadAction option values after changed
       */
      public SetPreUploadActionUndoable(String oldPreUploadAction, String newPreUploadAction)
         {
         super();
         m_oldPreUploadAction = oldPreUploadAction;
         m_newPreUploadAction = newPreUploadAction;
         }

      /**
       * Undoes the change
       */
      @Override
      public void undo()
         {
         super.undo();
         setPreUploadAction(m_oldPreUploadAction);
         }
      
      /**
       * Redoes the change
       */
      @Override
      public void redo()
         {
         super.redo();
         setPreUploadAction(m_newPreUploadAction);
         }
      }
   
   /** {@inheritDoc} */
   public String getPreUploadAction()
      {
      return m_sPreUploadAction;
      }

   /** {@inheritDoc} */
   public void setUploadLibrary(ILibrary library)
      {
      // Libraries are compared by identity, not equality.
      if (m_uploadLibrary == library)
         {
         return;
         }
      if (isUndoSupported())
         {
         undoableEditHappened(new SetUploadLibraryUndoable(m_uploadLibrary, library));
         }
      m_uploadLibrary = library;
      fireModelChangedEvent("SQLSourceTable:DbmsLibraryChanged", null);
      }
   
   /**
    * Replays an upload-library change through setUploadLibrary, so the change event fires again.
    */
   private class SetUploadLibraryUndoable extends AbstractUndoableEdit
      {
      private ILibrary m_oldUploadLibrary;
      private ILibrary m_newUploadLibrary;
      
      /**
       * Constructor
       * 
       * @param oldUploadLibrary option values before changed
       * @param newUploadLibrary option values after changed
       */
      public SetUploadLibraryUndoable(ILibrary oldUploadLibrary, ILibrary newUploadLibrary)
         {
         super();
         m_oldUploadLibrary = oldUploadLibrary;
         m_newUploadLibrary = newUploadLibrary;
         }

      /**
       * Undoes the change
       */
      @Override
      public void undo()
         {
         super.undo();
         setUploadLibrary(m_oldUploadLibrary);
         }
      
      /**
       * Redoes the change
       */
      @Override
      public void redo()
         {
         super.redo();
         setUploadLibrary(m_newUploadLibrary);
         }

      /**
       * Deletes this undoable.
       */
      @Override
      public void die()
         {
         // After super.die the edit can no longer be undone or redone, so its library references
         // are dropped.
         super.die();
         m_newUploadLibrary = null;
         m_oldUploadLibrary = null;
         }
      }

   /** {@inheritDoc} */
   public ILibrary getUploadLibrary()
      {
      return m_uploadLibrary;
      }

   /** {@inheritDoc} */
   public void setUploadUsingBulkload(boolean bBulkload)
      {
      // Setting the current value is a no-op with no undo record and no event.
      if (m_bUploadUsingBulkload == bBulkload)
         {
         return;
         }
      if (isUndoSupported())
         {
         undoableEditHappened(new SetUploadUsingBulkloadUndoable(m_bUploadUsingBulkload, bBulkload));
         }
      m_bUploadUsingBulkload = bBulkload;
      fireModelChangedEvent("SQLSourceTable:AdditionalUploadBulkloadChanged", null);
      }

   private class SetUploadUsingBulkloadUndoable extends AbstractUndoableEdit
      {
      private boolean m_oldUploadUsingBulkload;
      private boolean m_newUploadUsingBulkload;
      
      /**
       * Constructor
       * 
       * @param oldUploadUsingBulkload option values before changed
       * @param newUploadUsingBulkload option values after changed
       */
      public SetUploadUsingBulkloadUndoable(boolean oldUploadUsingBulkload, boolean newUploadUsingBulkload)
         {
         super();
         m_oldUploadUsingBulkload = oldUploadUsingBulkload;
         m_newUploadUsingBulkload = newUploadUsingBulkload;
         }

      /**
       * Undoes the change
       */
      @Override
      public void undo()
         {
         super.undo();
         setUploadUsingBulkload(m_oldUploadUsingBulkload);
         }
      
      /**
       * Redoes the change
       */
      @Override
      public void redo()
         {
         super.redo();
         setUploadUsingBulkload(m_newUploadUsingBulkload);
         }
      }

   /** {@inheritDoc} */
   public boolean isUploadUsingBulkload()
      {
      return m_bUploadUsingBulkload;
      }

   /** {@inheritDoc} */
   public boolean hasOpenPorts()
      {
      // A plain table is a leaf in the FROM tree. It has no open ports, offers only itself as
      // source table and input table, and contains no subqueries.
      return false;
      }

   /** {@inheritDoc} */
   public ISQLSource[] getObjectsWithOpenPorts()
      {
      return new ISQLSource[0];
      }

   /** {@inheritDoc} */
   public ISourceTable[] getSQLSourceTables()
      {
      // A new single-element array is returned on each call.
      return new ISourceTable[] { this };
      }

   /** {@inheritDoc} */
   public ITable[] getInputTables()
      {
      return new ITable[] { this };
      }

   /** {@inheritDoc} */
   public ISubquery[] getSQLSourceSubqueries()
      {
      return new ISubquery[0];
      }

   /** {@inheritDoc} */
   public void setAliasedTable(ITable table)
      {
      // Passing the current table returns at once. Otherwise the alias change, the copied flags
      // and the new options object are grouped into one compound undo step, which finally closes
      // even on failure.
      if (getAliasedTable() == table)
         {
         return;
         }
      startCompoundUndoable();
      try
         {
         super.setAliasedTable(table);
         if (table != null)
            {
            // The new table's special-character and case-sensitivity settings are copied onto this
            // source table.
            setSpecialCharacters(table.isSpecialCharacters());
            setCaseSensitive(table.isCaseSensitive());
            }

         // A new options object is created even for a null table, with a null option table. The
         // previous object is queued as deleted by setTransformSourceTableOption. A non-physical
         // table throws ClassCastException here.
         setTransformSourceTableOption(createTransformTableOption((IPhysicalTable) table));
         }
      finally
         {
         endCompoundUndoable();
         }
      }

   /** {@inheritDoc} */
   public void setAliasName(String sName)
      {
      // The options display name is derived from the alias, so it is refreshed after the alias
      // changes.
      super.setAliasName(sName);
      // Need to update the option name
      if (m_sourceTableOptions != null)
         {
         m_sourceTableOptions.setDisplayName(getOptionDisplayName());
         }
      }

   /** {@inheritDoc} */
   public void replaceColumn(IColumn oldColumn, IColumn newColumn)
      {
      // do nothing since there are no columns in the from list
      }

   /** {@inheritDoc} */
   public boolean containsRememberedColumn(IColumn column)
      {
      return false;
      }

   /** {@inheritDoc} */
   public List getPortDescriptions()
      {
      // Returns one port entry: a four-element list indexed by name, this object, parent clause
      // and join side. The join side is "".
      int iName = 0;
      int iObject = 1;
      int iContainer = 2;
      int iJoinSide = 3;

      List list = new ArrayList();
      List lObjects = new ArrayList();
      lObjects.add(iName, getName());
      lObjects.add(iObject, this);
      IClause parent = getParent();
      lObjects.add(iContainer, parent);
      lObjects.add(iJoinSide, "");
      list.add(lObjects);

      return list;
      }

   /** {@inheritDoc} */
   public List getAllJoins()
      {
      return new ArrayList();
      }

   /** {@inheritDoc} */
   public boolean hasImplicitJoin()
      {
      return false;
      }

   /** {@inheritDoc} */
   public void setParent(IClause clause)
      {
      // The parent is kept in the helper; getParent casts whatever it holds back to IClause.
      m_setParentHelper.set(clause);
      }

   /** {@inheritDoc} */
   public IClause getParent()
      {
      return (IClause) m_setParentHelper.get();
      }

   /**
    * Determines whether there are table options to generate for this source table.
    * 
    * @param codeSegment the code segment being generated
    * 
    * @return <code>true</code> if there are table options.
    */
   public boolean hasTableOptions(ICodeSegment codeSegment)
      {
      // Requires a parent with a parent query. Outside pass-through the full option string for the
      // current server is used; in pass-through only the AdditionalOptions prompt counts. A null
      // aliased table yields "" outside pass-through, hence false.
      ISQLTransform model = getParent().getParentQuery().getTransformModel();
      boolean passthru = model.isPassThru();
      IPhysicalTable realTable = (IPhysicalTable) getAliasedTable();
      String allTableOptions = null;
      if (!passthru)
         {
         // Calls m_sourceTableOptions without a null check; a non-null aliased table is expected
         // to have options.
         allTableOptions = (realTable != null) ? m_sourceTableOptions.getTableOptions(false, "", codeSegment.getCurrentServer()) : "";
         }
      else
         {
        StringBuffer additionalOpts = getAdditionalOptions();
         allTableOptions = additionalOpts != null ? additionalOpts.toString() : null;
         }

      if (allTableOptions != null && allTableOptions.length() > 0)
         {
         return true;
         }
      return false;
      }

   private StringBuffer getAdditionalOptions()
   {
      IPhysicalTable realTable = (IPhysicalTable) getAliasedTable();
      // Returns the formatted AdditionalOptions prompt value alone. It returns null when there is
      // no aliased table, no option model or no such definition, or when any listed exception is
      // caught and logged.
      PhysicalTablePromptModelCollection optionModel = (realTable != null) ? m_sourceTableOptions.getOptionModel() : null;
      if (optionModel != null)
         {
         IPromptDefinitionValue definition = optionModel.findDefinition(PROPERTY_NAME_ADDITIONAL_OPTIONS); 
         if (definition != null)
            {
            try
               {
               // Only this one definition is passed, so other table options never appear in the
               // result.
               return optionModel.getOptionsString(new IPromptDefinitionValue[] {definition}, null, null);
               }
            catch (RemoteException e)
               {
               ModelLogger.getDefaultLogger().error("", e);
               }
            catch (ServerConnectionException e)
               {
               ModelLogger.getDefaultLogger().error("", e);
               }
            catch (ServiceException e)
               {
               ModelLogger.getDefaultLogger().error("", e);
               }
            catch (MdException e)
               {
               ModelLogger.getDefaultLogger().error("", e);
               }
            catch (BadLibraryDefinitionException e)
               {
               ModelLogger.getDefaultLogger().error("", e);
               }
            catch (BadServerDefinitionException e)
               {
               ModelLogger.getDefaultLogger().error("", e);
               }
            catch (CodegenException e)
               {
               ModelLogger.getDefaultLogger().error("", e);
               }
            catch (ServerException e)
               {
               ModelLogger.getDefaultLogger().error("", e);
               }
            }
         }
      return null;
      }

   /** 
    * Generates the table options code.
    * 
    * @param codeSegment list to add the generated code
    */
   public void genTableOptions(ICodeSegment codeSegment)
      {
      // Outside pass-through, the options are wrapped on new lines in indented parentheses, e.g.
      // "\n(\n  opts\n)". In pass-through the additional options are emitted raw with no
      // parentheses or newline. The option string is computed again after hasTableOptions has
      // computed it.
      if (hasTableOptions(codeSegment))
         {
         ISQLTransform model = getParent().getParentQuery().getTransformModel();
         boolean passthru = model.isPassThru();
         if (!passthru)
            {
            codeSegment.addSourceCode("\n");
            codeSegment.addSourceCode("(\n");
            codeSegment.indent();
            }
         
         IPhysicalTable realTable = (IPhysicalTable) getAliasedTable();
         if (!passthru)
            {
            String allTableOptions = (realTable != null) ? m_sourceTableOptions.getTableOptions(false, "", codeSegment.getCurrentServer()) : "";
   
            if (allTableOptions.length() > 0)
               {
               codeSegment.addSourceCode(allTableOptions).addSourceCode("\n");
               }
            }
         else
            {
            StringBuffer additionalOpts = getAdditionalOptions();
            if (additionalOpts != null && additionalOpts.length() > 0)
               {
               codeSegment.addSourceCode(additionalOpts);
               }
            }
         
         if (!passthru)
            {
            codeSegment.unIndent();
            codeSegment.addSourceCode(")");
            }
         }
      }

   /** {@inheritDoc} */
   public ICodeSegment getGeneratedCode(ICodeSegment codeSegment, 
                                        boolean passthru) 
         throws CodegenException, 
                MdException, 
                RemoteException,
                BadServerDefinitionException,
                BadLibraryDefinitionException,
                ServerException
      {
      // Without a parent or an aliased table the segment is returned untouched. Otherwise the
      // output is name, then options, then the alias keyword and alias.
      if (getParent() == null)
         {
         return codeSegment;
         }
      ISQLTransform model = getParent().getParentQuery().getTransformModel();
      ITable table = getAliasedTable();
      if (table == null)
         {
         return codeSegment;
         }

      
      if (table instanceof IPhysicalTable)
         {
         // Only physical tables contribute a name; for other aliased table types only the options
         // and alias are emitted.
         codeSegment.addSourceCode(((IPhysicalTable) table).getFullNameQuotedAsNeeded(codeSegment, passthru));
         }
      genTableOptions(codeSegment);
      
      // Pass-through always emits an alias. For example, an unaliased table ORDERS in pass-through
      // gets the keyword from the transform's DBMS type, if non-empty, followed by ORDERS. Outside
      // pass-through an alias appears only when one is set.
      if (isAliased() || passthru)
         {
         String aliasWord = model.getDBMSType().getTableAliasKeyword(passthru);
         if (aliasWord != null && aliasWord.length() > 0)
            {
            codeSegment.addSourceCode(aliasWord);
            }
         codeSegment.addSourceCode(passthru && !isAliased() ? getTableName(false) : getAliasName());
         }
      return codeSegment;
      }

   /**
    * Determines if this object has changes that have not been saved.
    * 
    * @return <code>true</code> if this object as changes that have not been saved.
    */
   public boolean isChanged()
      {
      // Returns exactly super.isChanged(); this class adds no dirty condition of its own.
      if (super.isChanged())
         {
         return true;
         }

      return false;
      }

   /**
    * Saves the object to the OMR.
    * 
    * @param omr The OMR request.
    * @throws MdException if an error occurs during OMR processing
    * @throws RemoteException if a communication error occurs
    */
   public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
      {
      // An unchanged object skips the whole save, including the refresh of m_lOldProperties.
      if (!isChanged())
         {
         return;
         }

      super.saveToOMR(omr);

      // Save upload information
      saveStringOptionToOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_UPLOAD_BULKLOAD, isUploadUsingBulkload() ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO);
      // The bulkload flag above is written as YES or NO; these string options are written as
      // currently held, with nulls already normalized to "" by their setters.
      saveStringOptionToOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_BULKLOAD_OPTIONS, getBulkloadOptions());
      saveStringOptionToOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_PREUPLOAD_ACTION, getPreUploadAction());
      saveStringOptionToOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_ADDITIONAL_UPLOAD_OPTIONS, getAdditionalUploadOptions());
      ILibrary uploadLibrary = getUploadLibrary();
      // The upload library is stored as a list of zero or one object.
      IPersistableObject[] aObjects = (uploadLibrary == null) ? new IPersistableObject[0] : new IPersistableObject[] { uploadLibrary };
      saveObjectListPropertyToOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_DBMS_LIBRRARY, PROPERTY_NAME_DBMS_LIBRRARY, PROPERTY_NAME_DBMS_LIBRRARY, aObjects, 2000, 0);

      // Remember the old properties so they can be deleted
      Root mdo = omr.acquireOMRObject(this);
      // A fresh list is built on each save. Each legacy property still present is located and its
      // FQID kept, so deleteFromOMR can remove it; loadTransformTableOptionsFromOMR has already
      // moved its value into the option model.
      m_lOldProperties = new ArrayList();
      Property property = findProperty(omr, mdo, PROPERTY_SET_ROLE, PROPERTY_NAME_ADDITIONAL_OPTIONS, 0);
      if (property != null)
         {
         m_lOldProperties.add(property.getFQID());
         }
      property = findProperty(omr, mdo, PROPERTY_SET_ROLE, PROPERTY_NAME_FIRSTOBS, 0);
      if (property != null)
         {
         m_lOldProperties.add(property.getFQID());
         }
      property = findProperty(omr, mdo, PROPERTY_SET_ROLE, PROPERTY_NAME_IDXWHERE, 0);
      if (property != null)
         {
         m_lOldProperties.add(property.getFQID());
         }
      property = findProperty(omr, mdo, PROPERTY_SET_ROLE, PROPERTY_NAME_OBS, 0);
      if (property != null)
         {
         m_lOldProperties.add(property.getFQID());
         }
      property = findProperty(omr, mdo, PROPERTY_SET_ROLE, PROPERTY_NAME_READBUFF, 0);
      if (property != null)
         {
         m_lOldProperties.add(property.getFQID());
         }

      // Clears the dirty flag only after every property has been written and the legacy lookup has
      // finished.
      setChanged(false);
      }

   /**
    * Save the table options if needed.
    * 
    * @param omr The OMR request.
    * @throws MdException If there are errors
    * @throws RemoteException If there are errors
    */
   protected void saveTransformTableOptions(OMRAdapter omr) throws MdException, RemoteException
      {
      // Saving is delegated to the options object when one exists; no options means nothing is
      // written.
      if (m_sourceTableOptions != null)
         {
         m_sourceTableOptions.saveToOMR(omr);
         }
      }

   /**
    * Deletes the objects in the OMR, if necessary.
    * 
    * @param omr The OMR request.
    * @throws MdException if an error occurs during OMR processing
    * @throws RemoteException if a communication error occurs
    */
   public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
      {
      // A new object has nothing stored in OMR, so neither the legacy properties nor the inherited
      // data are deleted.
      if (isNew())
         {
         return;
         }

      if (m_lOldProperties != null)
         {
         for (int i = 0; i < m_lOldProperties.size(); i++)
            {
            // Each recorded FQID is deleted as a "Property" object before the inherited delete
            // runs.
            omr.deleteOMRObject((String) m_lOldProperties.get(i), "Property");
            }
         }

      super.deleteFromOMR(omr);
      }

   /**
    * Loads this object from OMR.
    * 
    * @param omr OMR adapter.
    * @throws MdException if load fails from OMR.
    * @throws RemoteException if remote exception occurs in communication.
    */
   public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
      {
      // The values are applied through the public setters, so their rules hold: a missing or
      // invalid pre-upload action becomes "delete", and missing option strings become "".
      super.loadFromOMR(omr);

      // Load Bulkload information
      setUploadUsingBulkload(loadStringOptionFromOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_UPLOAD_BULKLOAD, DEFAULT_VALUE_NO).equalsIgnoreCase(DEFAULT_VALUE_YES));
      // The bulkload flag just above is on only for a case-insensitive YES; a missing property
      // defaults to NO.
      setBulkloadOptions(loadStringOptionFromOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_BULKLOAD_OPTIONS, ""));
      setPreUploadAction(loadStringOptionFromOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_PREUPLOAD_ACTION, "delete"));
      setAdditionalUploadOptions(loadStringOptionFromOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_ADDITIONAL_UPLOAD_OPTIONS, ""));
      IPersistableObject[] aObjects = loadObjectListPropertyFromOMR(omr, omr.acquireOMRObject(this), PROPERTY_SET_ROLE, PROPERTY_NAME_DBMS_LIBRRARY, 0);
      // Only the first stored object is used as the upload library; an empty list gives null.
      ILibrary uploadLibrary = (aObjects.length > 0) ? (ILibrary) aObjects[0] : null;
      setUploadLibrary(uploadLibrary);

      // Migrated or discarded options leave the object dirty, so the next save writes the new
      // state and records the legacy properties for deletion.
      boolean isChanged = loadTransformTableOptionsFromOMR(omr);
      setChanged(isChanged);
      }

   /**
    * Loads the options from the PropertySet.
    * 
    * @param omr OMR adapter.
    * @return <code>true</code> if changed or <code>false</code> otherwise.
    * @throws MdException if load fails from OMR.
    * @throws RemoteException if remote exception occurs in communication.
    */
   protected boolean loadTransformTableOptionsFromOMR(OMRAdapter omr) throws MdException, RemoteException
      {
      // Scans every property set with role TransformTableOptions. A set whose associated table is
      // the current aliased table, compared by identity, is loaded and adopted. Any other set is
      // queued as deleted and marks a change. If several sets match, each is adopted in turn, and
      // the earlier ones are queued as deleted by setTransformSourceTableOption.
      Root mdAnchor = omr.acquireOMRObject(this);
      boolean changed = false;
      List propertySets = mdAnchor.getPropertySets();
      for (int i = 0; i < propertySets.size(); i++)
         {
         PropertySet pSet = (PropertySet) propertySets.get(i);
         if ("TransformTableOptions".equals(pSet.getSetRole()))
            {
            ITransformTableOptions transformOpts = new BaseTransformTableOptions(pSet.getFQID(), getModel());
            IPhysicalTable table = transformOpts.loadAssociatedObject(omr, pSet.getFQID());
            if (getAliasedTable() == table)
               {
               removeFromDeletedObjects(transformOpts);
               transformOpts.setOwner(this);
               transformOpts.loadFromOMR(omr);
               setTransformSourceTableOption(transformOpts);
               }
            else
               {
               addToDeletedObjects(transformOpts);
               transformOpts.delete();
               changed = true;
               }

            }

         }

      IPhysicalTable table = (IPhysicalTable) getAliasedTable();
      // A physical aliased table with no stored options gets a new options object, which counts as
      // a change.
      if (table != null && m_sourceTableOptions == null)
         {
         setTransformSourceTableOption(createTransformTableOption(table));
         changed = true;
         }

      if (m_sourceTableOptions != null)
         {
         try
            {
            PhysicalTablePromptModelCollection optionModel = m_sourceTableOptions.getOptionModel();

            // Move the old stored options into the option model
            String s = loadStringOptionFromOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_IDXWHERE, DEFAULT_VALUE_NO);
            if (s.equalsIgnoreCase(DEFAULT_VALUE_YES))
               {
               optionModel.setOptionValue("IDXWHERE", "YES");
               changed = true;
               }
            
            String sAdditionalOptions = loadStringOptionFromOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_ADDITIONAL_OPTIONS, "");
            if (sAdditionalOptions.length() > 0)
               {
               optionModel.setOptionValue(PROPERTY_NAME_ADDITIONAL_OPTIONS, sAdditionalOptions);
               changed = true;
               }
            
            String sFirstObs = loadStringOptionFromOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_FIRSTOBS, "");
            if (sFirstObs.length() > 0)
               {
               optionModel.setOptionValue("FIRSTOBS", sFirstObs);
               changed = true;
               }
            
            String sObs = loadStringOptionFromOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_OBS, "");
            if (sObs.length() > 0)
               {
               optionModel.setOptionValue("OBS", sObs);
               changed = true;
               }
            
            String sReadBuffer = loadStringOptionFromOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_READBUFF, "");
            if (sReadBuffer.length() > 0)
               {
               optionModel.setOptionValue("READBUFF", sReadBuffer);
               changed = true;
               }
            }
         catch (IllegalStateException e)
            {
            ModelLogger.getDefaultLogger().error("IllegalStateException", e);
            }
         catch (ServiceException e)
            {
            ModelLogger.getDefaultLogger().error("ServiceException", e);
            }
         catch (ServerConnectionException e)
            {
            ModelLogger.getDefaultLogger().error("ServerConnectionException", e);
            }
         }
      return changed;
      }

   /**
    * Records a swap of options objects; undo and redo call setTransformSourceTableOption, which
    * also moves objects in and out of the deleted list.
    */
   private class SetTransformSourceTableOptionUndoable extends AbstractUndoableEdit
      {
      private ITransformTableOptions m_oldObject;
      private ITransformTableOptions m_newObject;

      public SetTransformSourceTableOptionUndoable(ITransformTableOptions oldObject,
            ITransformTableOptions newObject)
         {
         super();
         m_oldObject = oldObject;
         m_newObject = newObject;
         }

      @Override
      public void undo()
         {
         super.undo();
         setTransformSourceTableOption(m_oldObject);
         }

      @Override
      public void redo()
         {
         super.redo();
         setTransformSourceTableOption(m_newObject);
         }

      @Override
      public void die()
         {
         // The references to both options objects are dropped once the edit is dead.
         super.die();
         m_oldObject = null;
         m_newObject = null;
         }
      }
   }
