package com.ralnoro.etl.models.job.transforms.hpa;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.dbmstypes.SASIOLAType;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.ILASRServer;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Model for the SAS LASR Analytic Server Loader transform.
 *
 */
public class LASRLoaderTransformModel extends AbstractDataTransform {

   /**
    * Event type when table metadata update method changed
    */
   public static final String UPDATE_TABLE_METADATA_CHANGED =
      "GeneratedTransformModel:UpdateTableMetadataChanged";

   /**
    * The class and role share one string, and getTransformTypeID returns the same value.
    */
   private static final String TRANSFORMATION_CLASS = "LASRLoader";
   private static final String TRANSFORMATION_ROLE = "LASRLoader";

   private static final String ARM_DISPLAY_NAME = "SAS LASR Analytic Server Loader";

   private static final String DELETE_TARGETS = "DELETE_TARGETS";

   /** Event type when the Delete Targets setting is changed. */
   public static final String DELETE_TARGETS_CHANGED =
      "LASRLoaderTransformModel:DeleteTargetsChanged";

   /** Event Type used when the "use SASIOLA loading method" setting is changed.*/
   public static final String USE_SASIOLA_CHANGED =
      "LASRLoaderTransformModel:UseSASIOLA";

   /** stores the state of delete target setting */
   private boolean m_bDeleteTargets;

   private static final String
      ADDITIONAL_PROC_OPTIONS = "ADDITIONAL_PROC_OPTIONS",
      ADDITIONAL_PROC_OPTIONS_CHANGED = "LasrLoaderTransformModel:ADDITIONAL_PROC_OPTIONS_CHANGED";

   /** the string contents of the "additional PROC options" property*/
   private String m_additionalProcOpts;

   // Private constants
   private static final String
      SASIOLA_METHOD = "SASIOLA_METHOD";

   /**
    * Starts true in the constructor. loadFromOMR sets it to false when no SASIOLA_METHOD property
    * is stored.
    */
   private boolean m_bUseSASIOLA;

   /** controls the value of the UPDATE_TABLE_METADATA_PROMPT_NAME from the target table's model*/
   private boolean m_bUpdateTableMetadata;

   /** The prompt definition name that controls how table metadata is updated **/
   static final String UPDATE_TABLE_METADATA_PROMPT_NAME = "UpdateTargetMetadata";

   /**
    * Create a new LASRLoaderTransformModel given the model which
    * owns the new model
    *
    * @param sID
    * @param model
    */
   public LASRLoaderTransformModel( String sID, IModel model) {
      super(sID, model);
      // The field starts false, so this goes through the setter's change path, undo check and
      // change event included. The two fields below are assigned directly and fire nothing.
      setDeleteTargets(true);
      m_bUseSASIOLA = true;
      m_bUpdateTableMetadata = true;
   }

   /**
    * @see AbstractTransform#getDefaultName
    */
   public String getDefaultName() {
      return RB.getStringResource("LASRLoaderTransformModel.Name.txt");
   }

   /**
    * @see IModel#getDisplayType
    */
   public String getDisplayType() {
      return RB.getStringResource("LASRLoaderTransformModel.DisplayType.txt");
   }

   /**
    * @see AbstractTransform#getAbsoluteName
    */
   public String getAbsoluteName() {
      return ARM_DISPLAY_NAME;
   }

   /**
    * @see com.ralnoro.etl.models.job.impl.AbstractTransform#getTransformRole
    */
   protected String getTransformRole() { return TRANSFORMATION_ROLE; }

   /**
    * @see com.ralnoro.etl.models.job.impl.AbstractTransform#getTransformClass
    */
   protected String getTransformClass() { return TRANSFORMATION_CLASS; }

   /**
    * The transform type ID for this transform.
    *
    * @return the transform type ID.
    */
   public static String getTransformTypeID() {
      return TRANSFORMATION_CLASS;
   }

   /** override to prevent model being marked incomplete when no mappings exist */
   public boolean doesNoMappingsMeanIncomplete() { return false; }
   /** We do not support add work table with HPA */
   public boolean isAddWorkTableAvailable() { return false; }

   /**
    * @return true if SASIOLA is the load method.
    */
   public boolean isSASIOLALoadMethod()  {
      return m_bUseSASIOLA;
   }

   /**
    * Set whether SASIOLA is the load method.
    * @param useSASIOLA true to load with the SASIOLA method.
    */
   public void setSASIOLALoadMethod(boolean useSASIOLA) {
      // Returning on an unchanged value means no undo edit and no event. Undo, redo and prompt
      // round-trips that set the same value therefore stop here.
      if (useSASIOLA == m_bUseSASIOLA) return;

      // The edit is recorded before the field changes so it captures the old value.
      if (isUndoSupported()) {
         undoableEditHappened(new SetSASIOLAUndoable( m_bUseSASIOLA, useSASIOLA));
      }

      m_bUseSASIOLA = useSASIOLA;
      fireModelChangedEvent(USE_SASIOLA_CHANGED, Boolean.valueOf(useSASIOLA));
   }

   /**
    * Return true if the target tables should be deleted.
    */
   public boolean isDeleteTargets() {
      return m_bDeleteTargets;
   }

   /**
    * Turn delete targets on or off
    */
   public void setDeleteTargets(boolean deleteTargets) {
      if (deleteTargets == m_bDeleteTargets) return;

      if (isUndoSupported()) {
         undoableEditHappened(new SetDeleteTargetsUndoable( m_bDeleteTargets, deleteTargets));
      }
      
      m_bDeleteTargets = deleteTargets;
      fireModelChangedEvent(DELETE_TARGETS_CHANGED, Boolean.valueOf(deleteTargets));
   }

   /**
    * @return the additional contents of the "additional PROC options" property
    */
   public String getAdditionalProcOptions() {
      return m_additionalProcOpts;
   }

   /**
    * Change the additional contents of the "additional PROC options" property
    */
   public void setAdditionalProcOptions(String opts) {
      if (ObjectComparator.isEqual(opts, m_additionalProcOpts)) return;
      // The old value is kept because the change event carries both the new and the old value, and
      // the prompt listener uses the new one.
      String old = m_additionalProcOpts;

      if (isUndoSupported()) {
         undoableEditHappened(new SetAdditionalProcOptionsUndoable( m_additionalProcOpts, opts));
      }
      
      m_additionalProcOpts = opts;
      fireModelChangedEvent(ADDITIONAL_PROC_OPTIONS_CHANGED,
         m_additionalProcOpts,
         old);
   }


   /**
    * Return true if the target tables should have their
    * metadata updated.
    */
   public boolean isUpdateTableMetadata() {
      return m_bUpdateTableMetadata;
   }


   /**
    * Turn updating of the target table metadata on or off
    */
   public void setUpdateTableMetadata(boolean doUpdate) {
      if (doUpdate == m_bUpdateTableMetadata) return;

      if (isUndoSupported()) {
         undoableEditHappened(new SetUpdateTableMetadataUndoable( m_bUpdateTableMetadata, doUpdate));
      }

      m_bUpdateTableMetadata = doUpdate;
      // No data travels with this event. Listeners re-read isUpdateTableMetadata().
      fireModelChangedEvent(UPDATE_TABLE_METADATA_CHANGED, null);
   }


   /**
    * Saves the transform and its options to OMR.
    */
   public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
      // Nothing is written when the model is unchanged. The flag is cleared only after every
      // option has been saved.
      if (!isChanged()) return;

      super.saveToOMR(omr);
      // Stored as the string "YES" or "NO" rather than as a boolean, matching the prompt value.
      // loadFromOMR reads it back by comparing against "YES".
      saveStringOptionToOMR(omr, UPDATE_TABLE_METADATA_PROMPT_NAME, isUpdateTableMetadata() ? "YES" : "NO");
      saveBooleanOptionToOMR(omr, DELETE_TARGETS, isDeleteTargets());
      saveStringOptionToOMR(omr, ADDITIONAL_PROC_OPTIONS, getAdditionalProcOptions() );
      saveBooleanOptionToOMR(omr, SASIOLA_METHOD, isSASIOLALoadMethod());

      setChanged(false);
   }

   /**
    * Loads the transform and its options from OMR.
    */
   public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
      super.loadFromOMR(omr);
      setDeleteTargets( loadBooleanOptionFromOMR(omr, DELETE_TARGETS, true));
      setAdditionalProcOptions( loadStringOptionFromOMR(omr, ADDITIONAL_PROC_OPTIONS, null) );

      //Options that were never saved default to false.
      if (null == findProperty(omr, omr.acquireOMRObject(this), "OPTIONS", SASIOLA_METHOD, 0)) {
          setSASIOLALoadMethod(false);
       } else {
          setSASIOLALoadMethod(loadBooleanOptionFromOMR(omr, SASIOLA_METHOD, true));
       }

       // As with SASIOLA_METHOD, a missing property means false here, although the constructor
       // starts new transforms at true.
       if (null == findProperty(omr, omr.acquireOMRObject(this), "OPTIONS", UPDATE_TABLE_METADATA_PROMPT_NAME, 0))
       {
          setUpdateTableMetadata(false);
       }
       else
       {
          // The comparison is exact, so any stored value other than "YES", for example "NO" or
          // "yes", turns the update off.
          setUpdateTableMetadata( "YES".equals(loadStringOptionFromOMR(omr, UPDATE_TABLE_METADATA_PROMPT_NAME, "YES"))); 
       }
       // The setters above fire change events while loading. Clearing the flag stops freshly
       // loaded values from counting as unsaved edits, which would make saveToOMR write them
       // again.
       setChanged(false);
   }

   /**
    * Only the first target is examined. Returns null when there are no targets, when the first
    * target is not a SASIOLA table, or when its server is not a LASR server.
    */
   public ILASRServer getLASRServer() {
      if (this.getDataTargetsCount() > 0) {
         IPhysicalTable target = (IPhysicalTable)this.getDataTargets()[0];
         if(target.getDBMSType() instanceof SASIOLAType) {
            IServer server = target.getDatabaseServer();
            if (server instanceof ILASRServer) {
               return (ILASRServer)server;
            }
         }
      }
      return null;
   }

   /**
    * Generates the code that loads the source table into the LASR server,
    * either with a SASIOLA data step or with PROC LASR, followed by the
    * optional target table metadata update code.
    *
    * @return the code segment
    */
   protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment)
      throws CodegenException,
      MdException,
      RemoteException,
      BadServerDefinitionException,
      BadLibraryDefinitionException,
      ServerException
   {
      super.getGeneratedCode(codeSegment);

      // Only the first source and the first target take part in the generated code.
      IPhysicalTable sourceTable = (IPhysicalTable) getDataSources()[0];
      IPhysicalTable targetTable = (IPhysicalTable) getDataTargets()[0];

      // delete the target table first
      if (isDeleteTargets()) {
         targetTable.genTableDelete(codeSegment);
      }

      //Method 1: Using the SASIOLA method    
      if (isSASIOLALoadMethod()) {
         //Data statement
         //Get the table options
         ITransformTableOptions sourceOptions = this.getTableOptionObject(sourceTable,true);
         ITransformTableOptions targetOptions = this.getTableOptionObject(targetTable,false);
         
         // Emits a data step like "data tgt(opts) ;", then "set src(opts) ;", then "run;". The
         // parenthesised options appear only when non-empty.
         codeSegment.addSourceCode("data ").
                     addSourceCode(targetTable.getFullNameQuotedAsNeeded(codeSegment)); 

         String sTableOptions = targetOptions.getTableOptions(codeSegment.getCurrentServer());
         // A null or empty options string emits nothing, which avoids an empty "()".
         if ((sTableOptions != null) && (sTableOptions.length() > 0)) {
            codeSegment.indent().addSourceCode("(" + sTableOptions + ") \n").unIndent();
         }
         codeSegment.addSourceCode(";").newLine();
         
         codeSegment.addSourceCode("set ").
                     addSourceCode(sourceTable.getFullNameQuotedAsNeeded(codeSegment));

         sTableOptions = sourceOptions.getTableOptions(codeSegment.getCurrentServer());
         if ((sTableOptions != null) && (sTableOptions.length() > 0)) {
            codeSegment.indent().addSourceCode("(" + sTableOptions + ") \n").unIndent();
         }

         codeSegment.addSourceCode(";").newLine();
         codeSegment.addSourceCode("run;").newLine();
      
      }
      //Method 2: otherwise use the PROC LASR method 
      else {
   	  //-----------------------------------------------------------
   	  // generate a PROC lasr command with port and server information
         codeSegment.addSourceCode("proc lasr port = ");
         codeSegment.addSourceCode(Integer.toString(this.getLASRServer().getPort()));
         codeSegment.addSourceCode(" data = ");
   	  
         // generate the code for the source table
         codeSegment.addSourceCode(sourceTable.getFullNameQuotedAsNeeded(codeSegment));

         //Get the table options
         ITransformTableOptions sourceOptions = this.getTableOptionObject(sourceTable,true);

         String sTableOptions = sourceOptions.getTableOptions(codeSegment.getCurrentServer());
         if ((sTableOptions != null) && (sTableOptions.length() > 0)) {
            codeSegment.indent().addSourceCode("(" + sTableOptions + ") \n").unIndent();
         }
         
         // "add" follows the source table and its options. Any additional PROC options come after
         // it, separated by a space.
         codeSegment.addSourceCode(" add");
         
         String procOpt = this.getAdditionalProcOptions();
         if (procOpt != null && procOpt.length() > 0)
            codeSegment.addSourceCode(" ").addSourceCode(procOpt);

         codeSegment.addSourceCode(";");
         codeSegment.newLine();
         codeSegment.indent();

         //build up a string-of-strings containing column formatting
         StringBuffer sbColFormats = new StringBuffer();
         // Only target columns with a non-empty format contribute, each as a "name format" line.
         // Columns without one keep no format entry.
         for (IColumn col : targetTable.getColumns()) {
            String fmt = col.getValidFormat();
            if (fmt != null && fmt.length() > 0) {
               sbColFormats
               .append(col.getColumnName(codeSegment)).append(" ") // column name
               .append(fmt).append("\n");  // column format
            }
         }
         
         // The format statement is written only when at least one column has a format, so there is
         // never an empty "format ;".
         if (sbColFormats.length() > 0) {
            codeSegment.addSourceCode("format\n")
   		       .indent()
   		       .addSourceCode(sbColFormats)
   		       .unIndent()
   		       .addSourceCode(";\n");
         }
         
         // The host name is written inside double quotes.
         codeSegment.addSourceCode("performance host = \"");
         codeSegment.addSourceCode(this.getLASRServer().getHost());
         codeSegment.addSourceCode("\"\n");
         codeSegment.addSourceCode(";");
         codeSegment.newLine();
         codeSegment.unIndent();
         codeSegment.addSourceCode("run;\n");
      }
      codeSegment.newLine();
      // The target's metadata update code always follows the load step, whichever method was used.
      if(isUpdateTableMetadata())
      {
         codeSegment.addSourceCode( targetTable.getUpdateTableMetadataCode()).addSourceCode("\n");
      }
      return codeSegment;
   }

   /**
    * Tests to see if this model is in a completed state. This is used to make
    * sure the transform can be run. The target must be a SASIOLA table and the
    * source and target table names must match.
    *
    * @return true if job node is complete; otherwise false.
    */
   public boolean isComplete() {
      // Evaluation short-circuits, so the target type and name checks run only after the base
      // class reports the transform complete.
      return super.isComplete()
            && ((IPhysicalTable)getDataTargets()[0]).getDBMSType() instanceof SASIOLAType
            && doSourceAndTargetNamesMatch();
   }

   private boolean doSourceAndTargetNamesMatch()
   {
      // With no source or no target this counts as a match, so no name-mismatch reason is reported
      // then. The comparison ignores case, so "Sales" and "SALES" match.
      if (getDataSourcesCount() > 0 && getDataTargetsCount() > 0) {
         IPhysicalTable sourceTable = (IPhysicalTable) getDataSources()[0];
         IPhysicalTable targetTable = (IPhysicalTable) getDataTargets()[0];
         if( !sourceTable.getTableName().equalsIgnoreCase( targetTable.getTableName()))
           return false;
      }
      return true;
   }


   /**
    * Returns a list of strings with descriptive text as to why this is not a
    * complete node. If this node is complete, this will return an empty list.
    */
   public List getReasonsIncomplete() {
      // LASR-specific reasons are appended to the base class's list. An empty list still means
      // complete.
      List l = super.getReasonsIncomplete();

      if (getDataTargetsCount() > 0) {

         IPhysicalTable targetTbl = (IPhysicalTable) getDataTargets()[0];

         if (!(targetTbl.getDBMSType() instanceof SASIOLAType)) {
            l.add(RB.getStringResource("LASRLoaderTransformModel.TargetTableError.txt"));
         }
      }
      if( !doSourceAndTargetNamesMatch()) {
         l.add(RB.getStringResource("LASRLoaderTransformModel.SourceTargetNameMatchError.txt"));
      }

      return l;
   }


   /**
    * @see com.ralnoro.etl.models.job.impl.AbstractTransform#createOptionModel()
    */
   protected IPromptModel createOptionModel()
      throws IOException,
      ParserConfigurationException,
      SAXException,
      FileNotFoundException,
      ServerConnectionException,
      ServiceException,
      MdException
   {
      return new OptionModel();
   }

   /**
    * OptionModel for use with the dropdown panel.
    */
   protected class OptionModel extends BaseDataTransformPromptModel implements IPromptModel {

      /**
       * OptionModel constructor
       */
      public OptionModel()
         throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
      {
         super( LASRLoaderTransformModel.this.getModel(), LASRLoaderTransformModel.this);
      }

      /**
       * Returns the base prompt group combined with the LASR loader options.
       */
      protected PromptGroupInterface getPromptGroup()
         throws
         IOException,
         ParserConfigurationException,
         SAXException,
         FileNotFoundException
      {
         PromptGroupInterface baseGroup = super.getPromptGroup();
         // The LASR template group is combined with the base group, and the LASR group is passed
         // first.
         PromptGroupInterface lasrGroup = createPromptGroup( LASRLoaderTransformModel.class.getResource("res/Options_LASR_Loader_Template.xml") );
         return combinePromptGroups( lasrGroup, baseGroup);
      }

      /**
       * Assign the values to the prompts that are stored in the model.
       */
      protected void setValuesFromModel()
         throws RemoteException, MdException, ServiceException, ServerConnectionException
      {
         super.setValuesFromModel();
         // Booleans become "YES"/"NO" prompt values. PromptChangeListener maps them back with
         // "YES".equals.
         setOptionValue(DELETE_TARGETS, isDeleteTargets() ? "YES" : "NO");
         setOptionValue( ADDITIONAL_PROC_OPTIONS, LASRLoaderTransformModel.this.getAdditionalProcOptions());
         setOptionValue( SASIOLA_METHOD, isSASIOLALoadMethod() ? "YES" : "NO");

         //propagate the UPDATE_TABLE_METADATA_PROMPT_NAME to the prompt model
         setOptionValue( UPDATE_TABLE_METADATA_PROMPT_NAME, isUpdateTableMetadata() ? "YES" : "NO");

      }


      /**
       * @see com.ralnoro.etl.models.job.impl.AbstractTransform.OptionModel#createModelListener()
       */
      protected IModelListener createModelListener()
      {
         return new PromptModelListener();
      }

      /**
       * @see com.ralnoro.etl.models.job.impl.AbstractTransform.OptionModel#createChangeListener()
       */
      protected IPromptValueChangeListener createChangeListener()
      {
         return new PromptChangeListener();
      }

      /**
       * Model listener for the edit transform option prompt dialog.
       */
      private class PromptModelListener extends BaseDataTransformModelListener {

         public PromptModelListener() {
            super(LASRLoaderTransformModel.this, OptionModel.this);
         }

         public void modelChanged( ModelEvent ev)
         {
            // Events about other model objects are ignored.
            if( ev.getModelObject() != this.getModelObject())
               return;

            super.modelChanged(ev);

            // Prompt listening is turned off while model values are pushed into the prompts, so
            // PromptChangeListener (which checks isListeningForChanges) does not write them back
            // into the model. The finally block turns listening back on even when setting a prompt
            // value throws.
            this.getPromptModel().setListeningForChanges(false);
            try
            {

               String type = ev.getType();

               // Reflect the change to delete targets
               if( type.equals(DELETE_TARGETS_CHANGED))
               {
                  OptionModel.this.setOptionValue(DELETE_TARGETS, isDeleteTargets() ? "YES" : "NO");
               }

               // reflect the change to additional proc options
               else if( ADDITIONAL_PROC_OPTIONS_CHANGED.equals(type))
               {
                  // The event data is the new value, because setAdditionalProcOptions fires the
                  // new value before the old one.
                  OptionModel.this.setOptionValue(ADDITIONAL_PROC_OPTIONS, ev.getData());
               }

               // Reflect the changed "use SASIOLA" setting
               else if (USE_SASIOLA_CHANGED.equals(type)) {
                  OptionModel.this.setOptionValue( SASIOLA_METHOD, isSASIOLALoadMethod() ? "YES" : "NO");
               }

               // Reflect the changed "update table metadata" setting
               else if ( UPDATE_TABLE_METADATA_CHANGED.equals(type)) {
                  OptionModel.this.setOptionValue( UPDATE_TABLE_METADATA_PROMPT_NAME, isUpdateTableMetadata() ? "YES" : "NO");                  
               }

            }
            catch ( RemoteException exc)
            {
               ModelLogger.getDefaultLogger().error("RemoteException", exc);
            }
            catch ( MdException exc)
            {
               ModelLogger.getDefaultLogger().error("MdException", exc);
            }
            catch ( ServerConnectionException exc)
            {
               ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);
            }
            catch ( ServiceException exc)
            {
               ModelLogger.getDefaultLogger().error("ServiceException", exc);
            }
            finally
            {
               this.getPromptModel().setListeningForChanges(true);
            }
         }
      }

      /**
       * The actual changed listener for the prompts.
       *
       */
      private class PromptChangeListener extends BaseDataTransformValueChangedListener
      {
         public PromptChangeListener() {
            super( LASRLoaderTransformModel.this, OptionModel.this);
         }

         public void promptValueChanged(PromptValueChangeEventInterface event) {

            if( !isListeningForChanges())
               return;

            // Groups the base-class handling and the setter call below into one undo step.
            // endCompoundUndoable sits in finally so the group is always closed, even if a setter
            // throws.
            getOwner().getModel().startCompoundUndoable();
            try
            {
               super.promptValueChanged(event);

               PromptDefinitionInterface def = event.getPromptDefinition();
               String optionName = def.getPromptName();
               // The value is read from the prompt model by name. For the boolean options,
               // anything other than "YES", null included, means false.
               Object value = m_model.getOptionValue( def.getPromptName());

               // set the delete targets setting to match
               if( optionName.equals( DELETE_TARGETS))
               {
                  setDeleteTargets("YES".equals(value));
               }

               // set additional proc options to match
               else if( ADDITIONAL_PROC_OPTIONS.equals( optionName))
               {
                  // A null prompt value stays null rather than becoming the text "null".
                  setAdditionalProcOptions( value != null ? value.toString() : null);
               }

               //Set the SASIOLA option
               else if( SASIOLA_METHOD.equals( optionName)) {
                  setSASIOLALoadMethod("YES".equals(value));            
               }

               else if( UPDATE_TABLE_METADATA_PROMPT_NAME.equals( optionName)) {
                  setUpdateTableMetadata("YES".equals(value));            
               }
            }
            finally
            {
               getOwner().getModel().endCompoundUndoable();
            }
         }
      }
   }

   /**
    * Undo and redo go through the public setter, so the change event fires and open prompts are
    * updated. super.undo() and super.redo() throw CannotUndoException or CannotRedoException when
    * the edit is not in a state that allows it.
    */
   private class SetDeleteTargetsUndoable extends AbstractUndoableEdit
   {
      private boolean m_old;
      private boolean m_new;

      public SetDeleteTargetsUndoable(boolean bOld, boolean bNew) {
         m_old = bOld;
         m_new = bNew;
      }

      public void undo() {
         super.undo();
         setDeleteTargets(m_old);
      }

      public void redo() {
         super.redo();
         setDeleteTargets(m_new);
      }
   }

   /**
    * Restores the load method through the setter so listeners see USE_SASIOLA_CHANGED.
    */
   private class SetSASIOLAUndoable extends AbstractUndoableEdit
   {
      private boolean m_old;
      private boolean m_new;

      public SetSASIOLAUndoable(boolean bOld, boolean bNew) {
         m_old = bOld;
         m_new = bNew;
      }

      public void undo() {
         super.undo();
         setSASIOLALoadMethod(m_old);
      }

      public void redo() {
         super.redo();
         setSASIOLALoadMethod(m_new);
      }
   }

   /**
    * Holds the old and new option strings, either of which may be null.
    */
   private class SetAdditionalProcOptionsUndoable extends AbstractUndoableEdit
   {
      private String m_old;
      private String m_new;

      public SetAdditionalProcOptionsUndoable(String sOld, String sNew) {
         m_old = sOld;
         m_new = sNew;
      }

      public void undo() {
         super.undo();
         setAdditionalProcOptions(m_old);
      }

      public void redo() {
         super.redo();
         setAdditionalProcOptions(m_new);
      }
   }

   /**
    * Restores the flag through the setter, which fires UPDATE_TABLE_METADATA_CHANGED with no data.
    */
   private class SetUpdateTableMetadataUndoable extends AbstractUndoableEdit {
      private boolean m_oldUpdateTableMetadata;
      private boolean m_newUpdateTableMetadata;


      public SetUpdateTableMetadataUndoable(boolean oldUpdateTableMetadata, boolean newUpdateTableMetadata) {
         m_oldUpdateTableMetadata = oldUpdateTableMetadata;
         m_newUpdateTableMetadata = newUpdateTableMetadata;
      }

      public void undo() {
         super.undo();
         setUpdateTableMetadata(m_oldUpdateTableMetadata);
      }

      public void redo() {
         super.redo();
         setUpdateTableMetadata(m_newUpdateTableMetadata);
      }

   }

}
