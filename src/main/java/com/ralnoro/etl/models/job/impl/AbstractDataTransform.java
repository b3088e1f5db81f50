/*
 * Holds the state shared by data transforms and keeps it consistent with the data objects they
 * touch. All source and target changes go through changeDataObject, which records one undo step,
 * updates the list, sets the back-link on the data object and fires an event; undo replays the
 * same method with the opposite flag. Saving writes the transform, then each source and target
 * with its table options. Loading reads sources and targets before the option sets, because each
 * option's input flag depends on the loaded sources. Subclasses supply the role, the code and the
 * option model.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.AbstractDataObject;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * Base of the transforms of a job that read data objects (sources) and write data objects
 * (targets). It tells each data object when it becomes a source or a target of this transform,
 * keeps the column mappings, the job, one table option object per table and the DBMS the
 * generated code runs in. Saved as a "ClassifierMap" with attribute TransformRole, the sources and
 * targets in associations "ClassifierSources" and "ClassifierTargets" and their table options
 * among its property sets.
 */
public abstract class AbstractDataTransform extends AbstractPersistableObject implements IDataTransform
{
    /** Event types fired when a source or target is added or removed. */
    public static final String SOURCE_ADDED = "DataTransform:SourceAdded",
        SOURCE_REMOVED = "DataTransform:SourceRemoved",
        TARGET_ADDED = "DataTransform:TargetAdded",
        TARGET_REMOVED = "DataTransform:TargetRemoved",
        MAPPING_ADDED = "DataTransform:MappingAdded";
    /**
     * Association names shared by saving and loading; both sides must use the same ones, or loaded
     * transforms come back without sources or targets.
     */
    private static final String SOURCES = "ClassifierSources", TARGETS = "ClassifierTargets";

    /**
     * Changed only through changeDataObject, which keeps the data objects' consumer and producer
     * links in step with these lists.
     */
    private final List<IDataObject> m_lSources = new ArrayList<IDataObject>();
    private final List<IDataObject> m_lTargets = new ArrayList<IDataObject>();
    private final List<IMapping> m_lMappings = new ArrayList<IMapping>();
    /**
     * An IdentityHashMap matches tables by reference, so two distinct but equal table objects each
     * get their own options.
     */
    private final Map<IPhysicalTable, ITransformTableOptions> m_mapTableOptions =
        new IdentityHashMap<IPhysicalTable, ITransformTableOptions>();
    private IJob m_job;
    private int m_iDBMSExecutionType;
    private String m_sDBMSExecutionTypeName;
    private boolean m_bExplicitOn;
    private IPromptModel m_optionModel;

    public AbstractDataTransform(String sID, IModel model)
    {
        super(sID, model);
    }

    /** @return the repository type transforms are saved as */
    public String getOMRType()
    {
        return "ClassifierMap";
    }

    /** @return the role the transform is saved and loaded by; the base has none */
    protected String getTransformRole()
    {
        // The base saves a null role; ObjectFactory loads a ClassifierMap whose role is not the
        // LASR loader's as a SetOperator.
        return null;
    }

    /** @return the class of the transform; the base has none */
    protected String getTransformClass()
    {
        return null;
    }

    /** Saves the transform with its role, its sources and targets and their table options. */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        // The cast relies on getOMRType being "ClassifierMap"; a subclass with another type would
        // fail here.
        ClassifierMap mdo = (ClassifierMap) omr.acquireOMRObject(this);
        mdo.setTransformRole(getTransformRole());
        saveDataObjects(omr, m_lSources, mdo.getAssociation(SOURCES));
        saveDataObjects(omr, m_lTargets, mdo.getAssociation(TARGETS));
    }

    private void saveDataObjects(OMRAdapter omr, List<IDataObject> lDataObjects, List lMdObjects)
        throws MdException, RemoteException
    {
        // Clearing first makes the association hold exactly the current sources or targets, in
        // order; objects no longer used are only dropped from it, not deleted.
        lMdObjects.clear();
        for (IDataObject dataObject : lDataObjects)
        {
            dataObject.saveToOMR(omr);
            lMdObjects.add(omr.acquireOMRObject(dataObject));
            // Only tables that got an options object through getTableOptionObject or loading have
            // one; other data objects return null.
            ITransformTableOptions options = m_mapTableOptions.get(dataObject);
            if (options != null)
                options.saveToOMR(omr);
        }
    }

    /** Loads the transform, its sources and targets and their table options; it is unchanged then. */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        // The loaded transform already has a repository ID, so this looks it up and throws
        // MdException if it is gone.
        Root mdo = omr.acquireOMRObject(this);
        // Loading reuses addSource and addTarget, so back-links and events happen as they do for
        // an edit; when loaded through acquireObject undo is off, so no edits are recorded, and a
        // repeated entry is added once.
        for (Object mdoSource : mdo.getAssociation(SOURCES))
            addSource((IDataObject) omr.acquireObject((Root) mdoSource));
        for (Object mdoTarget : mdo.getAssociation(TARGETS))
            addTarget((IDataObject) omr.acquireObject((Root) mdoTarget));
        for (Object o : mdo.getPropertySets())
        {
            PropertySet set = (PropertySet) o;
            // Only property sets with this role hold table options; other sets are skipped here.
            if ("TransformTableOptions".equals(set.getSetRole()))
            {
                ITransformTableOptions options = new BaseTransformTableOptions(set.getFQID(), getModel());
                IPhysicalTable table = options.loadAssociatedObject(omr, set.getFQID());
                options.setOwner(this);
                options.loadFromOMR(omr);
                // Sources were loaded above, so contains tells whether the table is read; a table
                // that is only a target is marked as output.
                options.setAccessTypeInput(m_lSources.contains(table));
                m_mapTableOptions.put(table, options);
            }
        }
        // Cleared last, after the adds and the option loading, so a freshly loaded transform does
        // not count as edited.
        setChanged(false);
    }

    public IDataObject[] getDataSources()
    {
        return m_lSources.toArray(new IDataObject[m_lSources.size()]);
    }

    public int getDataSourcesCount()
    {
        return m_lSources.size();
    }

    public IDataObject[] getDataTargets()
    {
        return m_lTargets.toArray(new IDataObject[m_lTargets.size()]);
    }

    public int getDataTargetsCount()
    {
        return m_lTargets.size();
    }

    /** Adds a source; the data object learns that this transform consumes it. */
    public void addSource(IDataObject source)
    {
        changeDataObject(true, source, true);
    }

    public void removeSource(IDataObject source)
    {
        changeDataObject(true, source, false);
    }

    /** Adds a target; the data object learns that this transform produces it. */
    public void addTarget(IDataObject target)
    {
        changeDataObject(false, target, true);
    }

    /**
     * Adds or removes a source or target, recording an undoable edit; no-op changes do nothing. The
     * edits the data object records on joining (a work table takes the job's library) are part of
     * the same undo step.
     */
    private void changeDataObject(boolean bSource, IDataObject dataObject, boolean bAdd)
    {
        List<IDataObject> list = bSource ? m_lSources : m_lTargets;
        // Null and no-op calls return at once: a second addSource(x) finds x already listed
        // (contains is true and bAdd is true) and records nothing; contains compares by equals.
        if (dataObject == null || list.contains(dataObject) == bAdd)
            return;
        // The edit below and any edits the data object records in its add or remove callbacks form
        // one undo step; finally closes the step even when a callback throws.
        startCompoundUndoable();
        try
        {
            // The edit is recorded before the change, and its undo replays this method with the
            // flag reversed.
            if (isUndoSupported())
                undoableEditHappened(new DataObjectUndoable(bSource, dataObject, bAdd));
            if (bAdd)
                list.add(dataObject);
            else
                list.remove(dataObject);
            // Back-links exist only on AbstractDataObject; other data objects are only added to or
            // removed from the list.
            if (dataObject instanceof AbstractDataObject)
            {
                AbstractDataObject data = (AbstractDataObject) dataObject;
                if (bSource && bAdd)
                    data.addConsumerTransform(this);
                else if (bSource)
                    data.removeConsumerTransform(this);
                else if (bAdd)
                    data.addProducerTransform(this);
                else
                    data.removeProducerTransform(this);
            }
            fireModelChangedEvent(bSource ? (bAdd ? SOURCE_ADDED : SOURCE_REMOVED)
                : (bAdd ? TARGET_ADDED : TARGET_REMOVED), dataObject);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public void addMapping(IMapping mapping)
    {
        // Mappings take no undo and no duplicate check; each call adds another entry and fires an
        // event.
        m_lMappings.add(mapping);
        fireModelChangedEvent(MAPPING_ADDED, mapping);
    }

    public IMapping[] getMappings()
    {
        return m_lMappings.toArray(new IMapping[m_lMappings.size()]);
    }

    public IJob getJob()
    {
        return m_job;
    }

    public void setJob(IJob job)
    {
        // A job change makes no event and no undo edit.
        m_job = job;
    }

    /**
     * Returns the options this transform uses for a table, created on first use: owned by this
     * transform, reading from the table, as input when the table is a source.
     */
    public ITransformTableOptions getTableOptionObject(IPhysicalTable table, boolean bSource)
    {
        // bSource is used only when the options are first created: a later call for the same table
        // with another flag returns the existing options unchanged.
        ITransformTableOptions options = m_mapTableOptions.get(table);
        if (options == null)
        {
            options = new BaseTransformTableOptions(createIDForNewObject(), getModel());
            options.setOwner(this);
            options.setOptionTable(table);
            options.setAccessTypeInput(bSource);
            // saveDataObjects saves these options only while the table is a source or target of
            // this transform.
            m_mapTableOptions.put(table, options);
        }
        return options;
    }

    public int getDBMSExecutionType()
    {
        return m_iDBMSExecutionType;
    }

    protected void setDBMSExecutionType(int iType)
    {
        m_iDBMSExecutionType = iType;
    }

    public String getDBMSExecutionTypeName()
    {
        return m_sDBMSExecutionTypeName;
    }

    protected void setDBMSExecutionTypeName(String sName)
    {
        m_sDBMSExecutionTypeName = sName;
    }

    /** @return true when the code runs explicitly in the DBMS (pass-through) */
    public boolean isExplicitOn()
    {
        return m_bExplicitOn;
    }

    protected void setExplicitOn(boolean bOn)
    {
        m_bExplicitOn = bOn;
    }

    /** Generates the transform's code into the segment and returns it. */
    public ICodeSegment generateCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        // Subclasses override getGeneratedCode rather than this method; the base returns the
        // segment untouched.
        return getGeneratedCode(codeSegment);
    }

    /** Subclasses add their code to the segment; the base adds nothing. */
    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        return codeSegment;
    }

    /** @return whether a transform without mappings is incomplete; subclasses may say no */
    public boolean doesNoMappingsMeanIncomplete()
    {
        return true;
    }

    /** A transform is complete when it has a source, a target and (unless not needed) a mapping. */
    public boolean isComplete()
    {
        // Example: one source, one target and no mappings is complete only when
        // doesNoMappingsMeanIncomplete returns false.
        return super.isComplete() && getDataSourcesCount() > 0 && getDataTargetsCount() > 0
            && (!m_lMappings.isEmpty() || !doesNoMappingsMeanIncomplete());
    }

    public List getReasonsIncomplete()
    {
        // The superclass's reasons come first; each check here mirrors one condition of isComplete
        // and adds its own message.
        List l = super.getReasonsIncomplete();
        if (getDataSourcesCount() == 0)
            l.add(RB.getStringResource("AbstractDataTransform.NoSource.txt"));
        if (getDataTargetsCount() == 0)
            l.add(RB.getStringResource("AbstractDataTransform.NoTarget.txt"));
        if (m_lMappings.isEmpty() && doesNoMappingsMeanIncomplete())
            l.add(RB.getStringResource("AbstractDataTransform.NoMapping.txt"));
        return l;
    }

    /** Creates the model of the transform's options; the base has none. */
    protected IPromptModel createOptionModel() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        return null;
    }

    /** @return the option model, created on first use */
    public IPromptModel getOptionModel() throws IOException, ParserConfigurationException, SAXException, ServerConnectionException, ServiceException, MdException
    {
        // A null result, as the base gives, is not cached, so createOptionModel runs again on the
        // next call; an exception also leaves the field null.
        if (m_optionModel == null)
            m_optionModel = createOptionModel();
        return m_optionModel;
    }

    /**
     * Undoes or redoes one source or target change by calling changeDataObject again, so the list,
     * the back-link and the event are restored together.
     */
    private class DataObjectUndoable extends AbstractUndoableEdit
    {
        private final boolean m_bSource;
        private final IDataObject m_dataObject;
        private final boolean m_bAdded;

        DataObjectUndoable(boolean bSource, IDataObject dataObject, boolean bAdded)
        {
            m_bSource = bSource;
            m_dataObject = dataObject;
            m_bAdded = bAdded;
        }

        public void undo()
        {
            // super.undo runs first, so an edit that cannot be undone throws CannotUndoException
            // before the list changes.
            super.undo();
            changeDataObject(m_bSource, m_dataObject, !m_bAdded);
        }

        public void redo()
        {
            super.redo();
            changeDataObject(m_bSource, m_dataObject, m_bAdded);
        }
    }
}
