/*
 * Holds one table's options for a transform in one of two forms. Before the option pages exist,
 * the values sit in a plain name-to-value map. Once built, they live in the option model, which
 * getOptionModel creates lazily from the table's DBMS type and seeds from that map. setOptionTable
 * and loadFromOMR take the model's values back into the map and drop the model, so the next
 * getOptionModel rebuilds it for the current table. saveToOMR writes whichever form is current as
 * Property objects. getTableOptions turns the model into option text and appends any extra text
 * given by the caller.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.dbmstypes.BaseDBMSType;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A table's options inside one transform, built from the option pages of the table's DBMS type.
 * Saved as a property set with role "TransformTableOptions" among the owner's property sets: its
 * name is the display name, its "AssociatedObjects" hold the table and its properties the option
 * values by prompt name.
 */
public class BaseTransformTableOptions extends AbstractPersistableObject implements ITransformTableOptions
{
    private static final String SET_ROLE = "TransformTableOptions";
    private static final String TABLE_ASSOCIATION = "AssociatedObjects";

    private IPhysicalTable m_table;
    private boolean m_bInput;
    private String m_sDisplayName = "";
    /**
     * Null until getOptionModel first builds it, and set back to null whenever the table or the
     * stored values change.
     */
    private PhysicalTablePromptModelCollection m_optionModel;
    /** Values read from the repository or kept from the last pages; put into the pages when built. */
    private Map m_mapValues = new HashMap();

    public BaseTransformTableOptions(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "PropertySet";
    }

    /**
     * Sets the table; the option pages are built again for its DBMS type, keeping the values.
     */
    public void setOptionTable(IPhysicalTable table)
    {
        // The built pages' values are taken back into the map first, so they carry over to the
        // pages of the new table.
        if (m_optionModel != null)
            m_mapValues = m_optionModel.getValues();
        m_table = table;
        m_optionModel = null;
    }

    public void setAccessTypeInput(boolean bInput)
    {
        m_bInput = bInput;
    }

    /**
     * Names the options (no undo edit: the name follows the table or alias it shows).
     */
    public void setDisplayName(String sName)
    {
        m_sDisplayName = sName;
        fireModelChangedEvent("TransformTableOptions:DisplayNameChanged", sName);
    }

    public String getDisplayName()
    {
        return m_sDisplayName;
    }

    public PhysicalTablePromptModelCollection getOptionModel()
    {
        // Nothing is built without a table, and a null result then means no options. After a
        // successful build, later calls return the same model.
        if (m_optionModel == null && m_table != null)
        {
            try
            {
                // The DBMS type is cast to BaseDBMSType, and any failure here, that cast included,
                // becomes an IllegalStateException naming the table.
                PhysicalTablePromptModelCollection optionModel =
                    ((BaseDBMSType) m_table.getDBMSType()).getTableOptionCollection(getModel(), m_table);
                for (Iterator it = m_mapValues.entrySet().iterator(); it.hasNext();)
                {
                    Map.Entry entry = (Map.Entry) it.next();
                    // A value of a prompt the table's type does not have (any more) is dropped.
                    if (optionModel.findDefinition((String) entry.getKey()) != null)
                        optionModel.setOptionValue((String) entry.getKey(), (String) entry.getValue());
                }
                // The model is stored only after all values are in, so a failed build leaves it
                // null and the next call tries again.
                m_optionModel = optionModel;
            }
            catch (Exception e)
            {
                throw new IllegalStateException("Table options of " + m_table.getName() + " cannot be built", e);
            }
        }
        return m_optionModel;
    }

    public String getTableOptions(boolean bPassThru, String sOptions, IServer server)
    {
        PhysicalTablePromptModelCollection optionModel = getOptionModel();
        StringBuffer text = new StringBuffer();
        if (optionModel != null)
        {
            IPromptDefinitionValue[] aDefinitions = null;
            // In pass-through mode only the additional-options prompt is written, or nothing if
            // the type has no such prompt. Otherwise null is passed on in place of a definition
            // list.
            if (bPassThru)
            {
                IPromptDefinitionValue definition = optionModel.findDefinition(PhysicalTablePromptModelCollection.ADDITIONAL_OPTIONS);
                aDefinitions = (definition == null) ? new IPromptDefinitionValue[0] : new IPromptDefinitionValue[] {definition};
            }
            try
            {
                text.append(optionModel.getOptionsString(aDefinitions, server, null).toString().trim());
            }
            catch (Exception e)
            {
                throw new IllegalStateException("Table options of " + m_table.getName() + " cannot be written", e);
            }
        }
        // Caller text is trimmed and joined with one space. For example, model text "a=1" and
        // sOptions " b=2 " give "a=1 b=2". Blank or null sOptions add nothing.
        if (sOptions != null && sOptions.trim().length() > 0)
            text.append(text.length() > 0 ? " " : "").append(sOptions.trim());
        return text.toString();
    }

    public String getTableOptions(IServer server)
    {
        return getTableOptions(false, "", server);
    }

    public IPhysicalTable loadAssociatedObject(OMRAdapter omr, String sID) throws MdException, RemoteException
    {
        // Only the first associated object is used as the table, and an empty association sets the
        // table to null, which also clears any built pages.
        List lTables = omr.getOMRStore().getObject(sID).getAssociation(TABLE_ASSOCIATION);
        setOptionTable(lTables.isEmpty() ? null : (IPhysicalTable) omr.acquireObject((Root) lTables.get(0)));
        return m_table;
    }

    /**
     * Writes the option set (always: the option values keep no changed state of their own).
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        PropertySet set = (PropertySet) omr.acquireOMRObject(this);
        set.setSetRole(SET_ROLE);
        set.setPropertySetName(m_sDisplayName);
        // The set is linked into the owner's property sets only once, so saving again does not add
        // it twice.
        if (getOwner() instanceof IOMRPersistable)
        {
            List lSets = omr.acquireOMRObject((IOMRPersistable) getOwner()).getPropertySets();
            if (!lSets.contains(set))
                lSets.add(set);
        }
        List lTables = set.getAssociation(TABLE_ASSOCIATION);
        // The table association is rebuilt from scratch, so a null table saves the set with no
        // table.
        lTables.clear();
        if (m_table != null)
            lTables.add(omr.acquireOMRObject(m_table));
        // Old Property objects are deleted before new ones are created, so the stored values
        // always match exactly the current map or pages.
        deleteProperties(omr, set);
        // Built pages win over the map because edits made on the pages never reach the map until
        // the table changes.
        Map mapValues = (m_optionModel != null) ? m_optionModel.getValues() : m_mapValues;
        List lProperties = set.getSetProperties();
        for (Iterator it = mapValues.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            Property property = (Property) omr.getOMRStore().createObject("Property");
            property.setPropertyName((String) entry.getKey());
            property.setDefaultValue((String) entry.getValue());
            lProperties.add(property);
        }
        // Saving always writes the whole set and then clears the changed flag.
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        PropertySet set = (PropertySet) omr.acquireOMRObject(this);
        m_sDisplayName = set.getPropertySetName();
        // The table is read from the repository only when none is set yet. Reloading an object
        // that already has a table keeps that table.
        if (m_table == null)
            loadAssociatedObject(omr, getID());
        // The stored properties replace the map completely, and values of the old pages are not
        // merged in.
        m_mapValues.clear();
        List lProperties = set.getSetProperties();
        for (int i = 0; i < lProperties.size(); i++)
        {
            Property property = (Property) lProperties.get(i);
            m_mapValues.put(property.getPropertyName(), property.getDefaultValue());
        }
        // Dropping the pages makes the next getOptionModel rebuild them from the values just
        // loaded.
        m_optionModel = null;
        setChanged(false);
    }

    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // An object never saved has nothing in the repository, so deletion stops here.
        if (isNew())
            return;
        deleteProperties(omr, (PropertySet) omr.acquireOMRObject(this));
        super.deleteFromOMR(omr);
    }

    private static void deleteProperties(OMRAdapter omr, PropertySet set) throws MdException, RemoteException
    {
        List lProperties = set.getSetProperties();
        // Each stored Property is removed by its id, and then the set's own list is emptied, so a
        // later save starts from an empty list.
        Root[] aProperties = (Root[]) lProperties.toArray(new Root[lProperties.size()]);
        for (int i = 0; i < aProperties.length; i++)
            omr.deleteOMRObject(aProperties[i].getId(), "Property");
        lProperties.clear();
    }
}
