/*
 * Name and description changes all go through setText, which records an undo edit that replays by
 * calling the public setter again, updates the field, and fires a change event to the model's
 * listeners and to notify listeners plus the owner. Persistence reads and writes only the name and
 * description of the repository object the adapter returns for this object. The ID is temporary
 * ("$" plus a process-wide counter) until updateIDs puts in the repository's ID, and isNew depends
 * only on that prefix.
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Base of the model objects: ID, name, description, changed flag, change events, undo through the
 * model, notify listeners and owner. New objects have a temporary ID starting with "$" until the
 * repository gives the real one (updateIDs).
 */
public class BaseObject implements IPersistableObject {
    /**
     * Shared by all instances and only changed inside the synchronized createNewID, so temporary
     * IDs are unique within one process, e.g. "$1", "$2", "$3" for the first three.
     */
    private static int s_iNextID;

    private String m_sID;
    private final IModel m_model;
    private String m_sName = "";
    private String m_sDescription = "";
    /**
     * Set by every fired change event; only setChanged clears it.
     */
    private boolean m_bChanged;
    /**
     * Also receives every notify event when it implements INotifyListener, without having to be
     * registered as a listener.
     */
    private IObject m_owner;
    private final Set<INotifyListener> m_notifyListeners = new LinkedHashSet<INotifyListener>();

    /**
     * @param sID the repository ID, or null for a new object (it gets a temporary ID)
     * @param model the model holding the object
     */
    public BaseObject(String sID, IModel model) {
        m_sID = (sID != null) ? sID : createNewID();
        m_model = model;
    }

    /** @return a new temporary ID, unique in this process */
    static synchronized String createNewID() {
        return "$" + (++s_iNextID);
    }

    /** Detaches the object from its owner and listeners. */
    public void delete() {
        // Only the links are cleared; ID, name and model stay, and the repository object is
        // removed separately through deleteFromOMR.
        m_notifyListeners.clear();
        m_owner = null;
    }

    /** Deletes the repository object of this object; a new object has none. */
    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        // A temporary "$" ID has no repository object, so nothing is sent to the adapter.
        if (!isNew()) {
            omr.deleteOMRObject(getID(), getOMRType());
        }
    }

    public void fireModelChangedEvent(String sType, Object data) {
        fireModelChangedEvent(sType, data, null);
    }

    /**
     * Marks the object changed, passes a ModelEvent to the model's listeners and a NotifyEvent of
     * type 1 to the notify listeners and the owner.
     */
    public void fireModelChangedEvent(String sType, Object data, Object oldData) {
        // The flag is set before any listener runs, so listeners already see isChanged() as true.
        m_bChanged = true;
        ModelEvent ev = new ModelEvent(sType, this, data, oldData);
        if (m_model != null) {
            m_model.fireModelEvent(ev);
        }
        fireNotifyEvent(1, ev);
    }

    /** Sends a NotifyEvent with this object as source to the notify listeners and the owner. */
    public void fireNotifyEvent(int iType, ModelEvent ev) {
        NotifyEvent nev = new NotifyEvent(this, iType, ev);
        // A copy lets listeners register or unregister during delivery; being a set, it gives the
        // owner the event only once even when it is also registered.
        Set<INotifyListener> listeners = new LinkedHashSet<INotifyListener>(m_notifyListeners);
        if (m_owner instanceof INotifyListener) {
            listeners.add((INotifyListener) m_owner);
        }
        for (INotifyListener listener : listeners) {
            listener.notify(nev);
        }
    }

    public void addNotifyListener(INotifyListener listener) {
        m_notifyListeners.add(listener);
    }

    public void removeNotifyListener(INotifyListener listener) {
        m_notifyListeners.remove(listener);
    }

    public IObject getOwner() {
        return m_owner;
    }

    public void setOwner(IObject owner) {
        m_owner = owner;
    }

    public String getDescription() {
        return m_sDescription;
    }

    public String getID() {
        return m_sID;
    }

    public IModel getModel() {
        return m_model;
    }

    public String getName() {
        return m_sName;
    }

    /** @return the repository type; subclasses return theirs, the base the generic "Root" */
    public String getOMRType() {
        return "Root";
    }

    public boolean isChanged() {
        return m_bChanged;
    }

    /** @return true while the object has a temporary ID, i.e. it is not in the repository yet */
    public boolean isNew() {
        // Depends only on the prefix: once updateIDs installs a repository ID without "$", the
        // object no longer counts as new.
        return m_sID.startsWith("$");
    }

    public boolean isUndoSupported() {
        // Undo needs both a model and the model's switch; an object without a model never records
        // edits.
        return m_model != null && m_model.isUndoSupported();
    }

    /** Reads the name and description from the repository object. */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        Root mdo = omr.acquireOMRObject(this);
        // A null name or description from the repository becomes "", so the getters do not return
        // null after a load.
        m_sName = nonNull(mdo.getName());
        m_sDescription = nonNull(mdo.getDesc());
    }

    /** Writes the name and description to the repository object. */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
        Root mdo = omr.acquireOMRObject(this);
        mdo.setName(m_sName);
        mdo.setDesc(m_sDescription);
    }

    private static String nonNull(String s) {
        return (s == null) ? "" : s;
    }

    public void setChanged(boolean bChanged) {
        m_bChanged = bChanged;
    }

    public void setDescription(String sDescription) {
        setText(false, sDescription);
    }

    protected void setID(String sID) {
        m_sID = sID;
    }

    public void setName(String sName) {
        setText(true, sName);
    }

    /**
     * Sets the name (bName) or description, records an undoable edit that replays through the
     * setters and fires "Object:NameChanged" or "Object:DescriptionChanged"; an equal value does
     * nothing.
     */
    private void setText(final boolean bName, final String sValue) {
        final String sOld = bName ? m_sName : m_sDescription;
        if (ObjectComparator.isEqual(sOld, sValue)) {
            return;
        }
        // The edit replays through setName/setDescription, so an undo fires a change event again;
        // BaseModel drops the edit that this replay reports.
        if (isUndoSupported()) {
            undoableEditHappened(bName ? undoable(() -> setName(sOld), () -> setName(sValue))
                : undoable(() -> setDescription(sOld), () -> setDescription(sValue)));
        }
        if (bName) {
            m_sName = sValue;
        } else {
            m_sDescription = sValue;
        }
        // Example: renaming "A" to "B" fires Object:NameChanged with data "B" and old data "A".
        fireModelChangedEvent(bName ? "Object:NameChanged" : "Object:DescriptionChanged", sValue, sOld);
    }

    /** @return an undoable edit whose undo and redo run the given actions */
    public static UndoableEdit undoable(final Runnable undo, final Runnable redo) {
        return new AbstractUndoableEdit() {
            public void undo() {
                // super.undo() and super.redo() check and flip the AbstractUndoableEdit state,
                // throwing CannotUndoException or CannotRedoException when called out of turn,
                // before the action runs.
                super.undo();
                undo.run();
            }

            public void redo() {
                super.redo();
                redo.run();
            }
        };
    }

    public void undoableEditHappened(UndoableEdit edit) {
        if (m_model != null) {
            m_model.undoableEditHappened(edit);
        }
    }

    /** Takes the new ID that the map holds for this object's ID, if any. */
    public void updateIDs(Map mapIDs) {
        // The map is keyed by the old ID; an object whose ID is absent keeps it, e.g. {"$4" ->
        // "A5XYZ"} changes only the object whose ID is "$4".
        String sNewID = (String) mapIDs.get(m_sID);
        if (sNewID != null) {
            setID(sNewID);
        }
    }
}
