/*
 * Adds repository persistence on top of BaseObject: saveToOMR first writes name and description,
 * then deletes the repository objects of every queued deleted object and empties the queue. The
 * option and property helpers all go through one private lookup, property(), which picks a
 * property set either by its SetRole or by its PropertySetName attribute, then a property by name,
 * creating both when saving. Loading never creates anything and falls back to the caller's
 * default. Compound undo and notifications are passed on to the model and the inherited event
 * handling.
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the persistable model objects: compound undo through the model, the deleted-objects
 * list (deleted from the repository when this object is saved), completeness, notify handling and
 * the repository property helpers.
 * <p>
 * Options are stored as Property objects (PropertyName, value in DefaultValue) in a PropertySet
 * of the object's repository object. The 3-argument option helpers use the set with role
 * "OPTIONS", the 4-argument ones the set with the given role; savePropertyToOMR and
 * loadPropertyFromOMR find the set by its PropertySetName. A missing set or property is created
 * on save. Booleans are stored as "true"/"false". The int arguments are flags and sizes of the
 * metadata API that the in-memory repository has no use for.
 */
public abstract class AbstractPersistableObject extends BaseObject implements INotifyListener {
    private static final String OPTIONS = "OPTIONS";
    private static final String SET_ROLE = "SetRole";
    private static final String SET_NAME = "PropertySetName";
    private static final String ASSOCIATED_OBJECTS = "AssociatedObjects";

    /**
     * Insertion-ordered and free of duplicates, so an object queued twice is deleted once and
     * deletions run in queue order; removeFromDeletedObjects takes an object back out before the
     * save.
     */
    private final Set<IPersistableObject> m_deletedObjects = new LinkedHashSet<IPersistableObject>();

    public AbstractPersistableObject(String sID, IModel model) {
        super(sID, model);
    }

    /** Queues an object whose repository object is deleted when this object is saved. */
    protected void addToDeletedObjects(IPersistableObject object) {
        m_deletedObjects.add(object);
    }

    protected void removeFromDeletedObjects(IPersistableObject object) {
        m_deletedObjects.remove(object);
    }

    /** @return a new temporary ID, for an object this one creates */
    protected String createIDForNewObject() {
        // Comes from BaseObject.createNewID, so the ID starts with "$" and the new object counts
        // as new until updateIDs gives it a repository ID.
        return createNewID();
    }

    public void startCompoundUndoable() {
        // Without a model there is no undo history and both start and end are skipped; with a
        // model the calls must be paired, since the model counts nesting depth.
        if (getModel() != null) {
            getModel().startCompoundUndoable();
        }
    }

    public void endCompoundUndoable() {
        if (getModel() != null) {
            getModel().endCompoundUndoable();
        }
    }

    /** @return the name a new object of this kind gets; the base uses the repository type */
    public String getDefaultName() {
        return getOMRType();
    }

    /** @return a new map holding a new, modifiable list of associations under getOMRType() */
    public Map getOMRLoadTemplateMap() {
        // A fresh map and list on each call, so a caller may add association names to the list
        // without affecting later calls.
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        map.put(getOMRType(), new ArrayList<String>());
        return map;
    }

    /** @return a new modifiable list; the base has no reasons */
    public List getReasonsIncomplete() {
        return new ArrayList();
    }

    /** @return true; subclasses add their conditions */
    public boolean isComplete() {
        return true;
    }

    /** Passes an element's notification on to this object's notify listeners and owner. */
    public void notify(NotifyEvent ev) {
        // Fires again with this object as the source, keeping the event type and the wrapped
        // ModelEvent, so a change in an element travels up the owner chain one level per object.
        fireNotifyEvent(ev.getType(), ev.getModelEvent());
    }

    /** Saves name and description, then deletes the queued deleted objects from the repository. */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
        super.saveToOMR(omr);
        // Iterating over a copy keeps a deleteFromOMR that queues or removes objects from
        // disturbing the loop; the queue is cleared only after every delete has returned, so after
        // an exception it is still there for the next save.
        for (IPersistableObject object : new ArrayList<IPersistableObject>(m_deletedObjects)) {
            object.deleteFromOMR(omr);
        }
        m_deletedObjects.clear();
    }

    protected Property findProperty(OMRAdapter omr, Root mdo, String sSetRole, String sName, int i)
        throws MdException, RemoteException {
        // Looks up by SetRole and never creates; the result is null when the set or the property
        // is missing.
        return property(omr, mdo, SET_ROLE, sSetRole, sName, false);
    }

    protected void saveStringOptionToOMR(OMRAdapter omr, String sName, String sValue) throws MdException, RemoteException {
        saveStringOptionToOMR(omr, OPTIONS, sName, sValue);
    }

    protected void saveStringOptionToOMR(OMRAdapter omr, String sSetRole, String sName, String sValue)
        throws MdException, RemoteException {
        // The property's DefaultValue on this object's repository object, as returned by the
        // adapter, holds the option value as text.
        property(omr, omr.acquireOMRObject(this), SET_ROLE, sSetRole, sName, true).setDefaultValue(sValue);
    }

    protected String loadStringOptionFromOMR(OMRAdapter omr, String sName, String sDefault) throws MdException, RemoteException {
        return loadStringOptionFromOMR(omr, OPTIONS, sName, sDefault);
    }

    protected String loadStringOptionFromOMR(OMRAdapter omr, String sSetRole, String sName, String sDefault)
        throws MdException, RemoteException {
        // Example: when no set has the given role, the set has no such property, or the property's
        // DefaultValue is null, sDefault is returned.
        return value(property(omr, omr.acquireOMRObject(this), SET_ROLE, sSetRole, sName, false), sDefault);
    }

    protected void saveBooleanOptionToOMR(OMRAdapter omr, String sName, boolean bValue) throws MdException, RemoteException {
        saveStringOptionToOMR(omr, sName, String.valueOf(bValue));
    }

    protected boolean loadBooleanOptionFromOMR(OMRAdapter omr, String sName, boolean bDefault) throws MdException, RemoteException {
        // Boolean.parseBoolean ignores case and reads any other text as false, so a stored "TRUE"
        // gives true and a stored "yes" gives false; the default applies only when nothing is
        // stored.
        return Boolean.parseBoolean(loadStringOptionFromOMR(omr, sName, String.valueOf(bDefault)));
    }

    /** Saves a property with role, description and value into the set named sSetName. */
    protected void savePropertyToOMR(OMRAdapter omr, String sSetName, String sName, String sRole, String sDescription,
        String sValue, int i1, int i2) throws MdException, RemoteException {
        // Found by PropertySetName rather than role; a set created here gets sSetName as both its
        // role and its name, so later lookups find it either way.
        Property property = property(omr, omr.acquireOMRObject(this), SET_NAME, sSetName, sName, true);
        property.setPropertyRole(sRole);
        property.setDesc(sDescription);
        property.setDefaultValue(sValue);
    }

    protected String loadPropertyFromOMR(OMRAdapter omr, String sSetName, String sName, String sDefault, int i)
        throws MdException, RemoteException {
        return value(property(omr, omr.acquireOMRObject(this), SET_NAME, sSetName, sName, false), sDefault);
    }

    /**
     * Saves a list of model objects as the associated objects of a property (role sRole, description
     * sDescription) in the set with role sSetRole; the list replaces the earlier one.
     */
    protected void saveObjectListPropertyToOMR(OMRAdapter omr, String sSetRole, String sName, String sRole, String sDescription,
        IPersistableObject[] aObjects, int i1, int i2) throws MdException, RemoteException {
        Property property = property(omr, omr.acquireOMRObject(this), SET_ROLE, sSetRole, sName, true);
        property.setPropertyRole(sRole);
        property.setDesc(sDescription);
        AssociationList lObjects = property.getAssociation(ASSOCIATED_OBJECTS);
        // Clearing first makes the saved list replace the earlier associations instead of
        // extending them; an empty array leaves the property with no associated objects.
        lObjects.clear();
        for (IPersistableObject object : aObjects) {
            lObjects.add(omr.acquireOMRObject(object));
        }
    }

    /** @return the model objects of the property's associated objects; empty when there is none */
    protected IPersistableObject[] loadObjectListPropertyFromOMR(OMRAdapter omr, Root mdo, String sSetRole, String sName,
        int i) throws MdException, RemoteException {
        Property property = property(omr, mdo, SET_ROLE, sSetRole, sName, false);
        List<IPersistableObject> lObjects = new ArrayList<IPersistableObject>();
        if (property != null) {
            for (Object mdoObject : property.getAssociation(ASSOCIATED_OBJECTS)) {
                // Each associated repository object is mapped back to its model object through the
                // adapter, which must be an IPersistableObject or the cast throws.
                lObjects.add((IPersistableObject) omr.acquireObject((Root) mdoObject));
            }
        }
        return lObjects.toArray(new IPersistableObject[lObjects.size()]);
    }

    private static String value(Property property, String sDefault) throws MdException, RemoteException {
        // A property that exists but has no DefaultValue counts as missing and gives sDefault,
        // just like an absent property.
        String sValue = (property == null) ? null : property.getDefaultValue();
        return (sValue == null) ? sDefault : sValue;
    }

    /**
     * Finds the property sName in the property set of mdo whose attribute sSetAttr is sSetKey;
     * creates the set and the property when bCreate, else returns null when missing.
     */
    private static Property property(OMRAdapter omr, Root mdo, String sSetAttr, String sSetKey, String sName,
        boolean bCreate) throws MdException, RemoteException {
        List lSets = mdo.getPropertySets();
        PropertySet set = null;
        for (Object o : lSets) {
            // sSetKey.equals is used, so a set lacking the attribute (null) never matches; the
            // first matching set in list order wins.
            if (sSetKey.equals(((Root) o).getAttribute(sSetAttr))) {
                set = (PropertySet) o;
                break;
            }
        }
        if (set == null) {
            if (!bCreate) {
                return null;
            }
            // The new set gets the key as both SetRole and PropertySetName, whichever attribute
            // was searched, and is added to the list that getPropertySets returned.
            set = (PropertySet) omr.getOMRStore().createObject("PropertySet");
            set.setSetRole(sSetKey);
            set.setPropertySetName(sSetKey);
            lSets.add(set);
        }
        List lProperties = set.getSetProperties();
        for (Object o : lProperties) {
            if (sName.equals(((Property) o).getPropertyName())) {
                return (Property) o;
            }
        }
        if (!bCreate) {
            return null;
        }
        // A new property gets sName as both PropertyName and Name; the search above matches on
        // PropertyName only.
        Property property = (Property) omr.getOMRStore().createObject("Property");
        property.setPropertyName(sName);
        property.setName(sName);
        lProperties.add(property);
        return property;
    }
}
