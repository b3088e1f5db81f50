/*
 * Keeps the bookkeeping every data object shares: two lists of the transforms that read and write
 * it, an undoable list of extended attributes, its folder and its architecture version. Transforms
 * register themselves through the add and remove methods, and subclasses react through the
 * post-add hooks. BasePhysicalTable walks both transform lists to refresh table options when its
 * DBMS type changes. Saving and loading call the superclass first and then write or read the
 * extended attributes through the repository association. This class writes only the extended
 * attributes; it does not save the transform lists, the folder or the version.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.util.UsageVersion;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the data objects (tables, decision flows): the transforms that read (consumers) and
 * write (producers) the object, its extended attributes (saved in the association "Extensions"),
 * its folder and its architecture version.
 */
public abstract class AbstractDataObject extends AbstractPersistableObject implements IDataObject
{
    /**
     * Kept in insertion order; a transform appears at most once, because addConsumerTransform
     * checks contains first.
     */
    private final List<IDataTransform> m_lConsumers = new ArrayList<IDataTransform>();
    private final List<IDataTransform> m_lProducers = new ArrayList<IDataTransform>();
    /**
     * Adds and removes through this list fire the two named events, and saveToOMR and loadFromOMR
     * sync this list with the Extensions association.
     */
    private final ModelList m_lExtendedAttributes = new ModelList(this,
        new String[] {"DataObject:ExtendedAttributeAdded", "DataObject:ExtendedAttributeRemoved"},
        2, IExtendedAttribute.class);
    private IFolder m_folder;
    private UsageVersion m_architectureVersion;

    public AbstractDataObject(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Registers a transform that reads this object, then calls postAddConsumerTransform. The
     * transform records the undo edit of the change; this records none.
     */
    public void addConsumerTransform(IDataTransform transform)
    {
        // Duplicates are dropped by equals, so the hook runs only for the first registration of a
        // transform.
        if (!m_lConsumers.contains(transform))
        {
            m_lConsumers.add(transform);
            postAddConsumerTransform(transform);
        }
    }

    public void removeConsumerTransform(IDataTransform transform)
    {
        // Removing an unregistered transform does nothing, and no hook runs on removal.
        m_lConsumers.remove(transform);
    }

    /** Registers a transform that writes this object, then calls postAddProducerTransform. */
    public void addProducerTransform(IDataTransform transform)
    {
        if (!m_lProducers.contains(transform))
        {
            m_lProducers.add(transform);
            postAddProducerTransform(transform);
        }
    }

    public void removeProducerTransform(IDataTransform transform)
    {
        m_lProducers.remove(transform);
    }

    /** Hook called after a consumer transform is added. */
    protected void postAddConsumerTransform(IDataTransform transform)
    {
    }

    /** Hook called after a producer transform is added. */
    protected void postAddProducerTransform(IDataTransform transform)
    {
    }

    public IDataTransform[] getConsumerTransforms()
    {
        // Returns a new array, so callers may change it without touching the registrations; an
        // object with no consumers gives an empty array.
        return m_lConsumers.toArray(new IDataTransform[m_lConsumers.size()]);
    }

    public IDataTransform[] getProducerTransforms()
    {
        return m_lProducers.toArray(new IDataTransform[m_lProducers.size()]);
    }

    public IExtendedAttribute[] getExtendedAttributes()
    {
        return m_lExtendedAttributes.toArray(
            new IExtendedAttribute[m_lExtendedAttributes.size()]);
    }

    /** @return the live list of extended attributes; adding and removing are undoable */
    public List getExtendedAttributesList()
    {
        // Callers get the list itself, not a copy, so edits made through it go through ModelList
        // and its events.
        return m_lExtendedAttributes;
    }

    /** @return the folder the object is kept in, or null */
    public IFolder getFolder()
    {
        return m_folder;
    }

    public void setFolder(IFolder folder)
    {
        m_folder = folder;
    }

    public UsageVersion getArchitectureVersionNumber()
    {
        // Null until a subclass sets it; only subclasses can, since the setter is protected.
        return m_architectureVersion;
    }

    protected void setArchitectureVersionNumber(UsageVersion version)
    {
        m_architectureVersion = version;
    }

    /** @return the model's object factory */
    public IObjectFactory getObjectFactory()
    {
        return getModel().getObjectFactory();
    }

    /** @return the type users see; the base uses the repository type */
    public String getPublicType()
    {
        return getOMRType();
    }

    /**
     * Writes the code that gives the object's parameters their default values; a data object
     * without parameters writes nothing.
     */
    public ICodeSegment getGeneratedDefaultParameterCode(ICodeSegment codeSegment) throws CodegenException, MdException,
        RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        // Returned unchanged so callers can chain segment calls whether or not a subclass writes
        // code.
        return codeSegment;
    }

    /** Prints the object's type, ID and name. */
    public void dump(PrintStream strm)
    {
        // For example, <PhysicalTable ID="A1" Name="Sales"/>.
        strm.println("<" + getOMRType() + " ID=\"" + getID() + "\" Name=\"" + getName() + "\"/>");
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The base state is saved first, then the extended-attribute list is written to the
        // Extensions association of the same repository object.
        super.saveToOMR(omr);
        m_lExtendedAttributes.saveToOMR(omr, omr.acquireOMRObject(this).getAssociation("Extensions"));
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // Mirrors saveToOMR: base state first, then the attributes read back from Extensions.
        super.loadFromOMR(omr);
        m_lExtendedAttributes.loadFromOMR(omr, omr.acquireOMRObject(this).getAssociation("Extensions"));
    }
}
