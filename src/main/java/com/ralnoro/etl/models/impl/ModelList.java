/*
 * Keeps a typed list of model objects for one owner and turns each change to the list into effects
 * on the owner. All adds funnel into add(int, Object) and all removes into remove(int), which do
 * the type check, undo, listener, hook and event work. move, delete and the repository load and
 * save call ArrayList directly, so their effects are narrower.
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of model objects held by an owner. add, remove and move each record one undoable edit;
 * add and remove call the addTo/removeFrom hooks. They fire the owner's change event named by the
 * constructor: names[0] on add, names[1] on remove, names[2] (when given) on move, with the
 * element as data. With setOwnerNotified(true) the owner is a notify listener of every element.
 */
public class ModelList extends ArrayList<Object> {
    private final BaseObject m_owner;
    private final String[] m_asEventTypes;
    private final Class m_elementType;
    private boolean m_bOwnerNotified;

    /**
     * @param owner the object holding the list (a BaseObject)
     * @param asEventTypes the added, removed and (optional) moved event names
     * @param iEventCount the callers' count of event names; the array decides which events fire
     * @param elementType the element type; add rejects other objects
     */
    public ModelList(IObject owner, String[] asEventTypes, int iEventCount, Class elementType) {
        // The owner must be a BaseObject, or the cast throws ClassCastException.
        m_owner = (BaseObject) owner;
        m_asEventTypes = asEventTypes;
        m_elementType = elementType;
    }

    /** Hook called after an element is added. */
    protected void addTo(Object listElement) {
    }

    /** Hook called after an element is removed. */
    protected void removeFrom(Object listElement) {
    }

    /** When set, element change notifications go to the owner's notify(NotifyEvent). */
    protected void setOwnerNotified(boolean bNotified) {
        // listen reads m_bOwnerNotified, so the flag is stored before the existing elements are
        // visited.
        m_bOwnerNotified = bNotified;
        for (Object element : this) {
            listen(element, bNotified);
        }
    }

    private void listen(Object element, boolean bOn) {
        // Listening needs notification on, a BaseObject element and an owner that is an
        // INotifyListener; otherwise it is skipped.
        if (m_bOwnerNotified && element instanceof BaseObject && m_owner instanceof INotifyListener) {
            if (bOn) {
                ((BaseObject) element).addNotifyListener((INotifyListener) m_owner);
            } else {
                ((BaseObject) element).removeNotifyListener((INotifyListener) m_owner);
            }
        }
    }

    /** Records the undo of an add (bAdded) or remove at an index; it replays through add/remove. */
    private void edit(boolean bAdded, final Object element, final int iIndex) {
        // For an add, undo is remove(iIndex) and redo is add(iIndex, element); for a remove the
        // pair is swapped, so both replay through the public methods and fire the same events
        // again.
        if (m_owner.isUndoSupported()) {
            Runnable add = () -> add(iIndex, element);
            Runnable remove = () -> remove(iIndex);
            m_owner.undoableEditHappened(bAdded ? BaseObject.undoable(remove, add) : BaseObject.undoable(add, remove));
        }
    }

    public boolean add(Object element) {
        add(size(), element);
        return true;
    }

    public void add(int iIndex, Object element) {
        // The type check runs before insertion, so a rejected element leaves the list unchanged;
        // null is never an instance and is rejected too.
        if (!m_elementType.isInstance(element)) {
            throw new ClassCastException(element + " is not a " + m_elementType.getName());
        }
        super.add(iIndex, element);
        edit(true, element, iIndex);
        listen(element, true);
        addTo(element);
        m_owner.fireModelChangedEvent(m_asEventTypes[0], element);
    }

    public Object remove(int iIndex) {
        Object element = super.remove(iIndex);
        edit(false, element, iIndex);
        listen(element, false);
        removeFrom(element);
        m_owner.fireModelChangedEvent(m_asEventTypes[1], element);
        return element;
    }

    public boolean remove(Object element) {
        int iIndex = indexOf(element);
        if (iIndex < 0) {
            return false;
        }
        remove(iIndex);
        return true;
    }

    /**
     * Moves the element to index iTo; does nothing when it is not in the list or already there. The
     * move is one undoable edit, which moves the element back.
     */
    public void move(Object element, int iTo) {
        int iFrom = indexOf(element);
        if (iFrom < 0 || iFrom == iTo) {
            return;
        }
        // iTo is an index into the list after the element is taken out: moving a in [a, b, c] to 2
        // leaves [b, c] and then inserts at 2, giving [b, c, a]; undo moves it from 2 back to 0.
        super.remove(iFrom);
        super.add(iTo, element);
        if (m_owner.isUndoSupported()) {
            m_owner.undoableEditHappened(BaseObject.undoable(() -> move(element, iFrom), () -> move(element, iTo)));
        }
        // A move fires an event only when a third event name was given.
        if (m_asEventTypes.length > 2) {
            m_owner.fireModelChangedEvent(m_asEventTypes[2], element);
        }
    }

    /** Deletes every element and empties the list, without events or undo. */
    public void delete() {
        // element.delete() must not change this list while the loop runs, or the ArrayList
        // iterator fails.
        for (Object element : this) {
            listen(element, false);
            ((IObject) element).delete();
        }
        super.clear();
    }

    /** Saves every element and makes lMdObjects hold their repository objects in list order. */
    public void saveToOMR(OMRAdapter omr, List lMdObjects) throws MdException, RemoteException {
        // The repository list is rebuilt from scratch, so its order follows this list and dropped
        // elements leave it.
        lMdObjects.clear();
        for (Object element : this) {
            IOMRPersistable object = (IOMRPersistable) element;
            object.saveToOMR(omr);
            lMdObjects.add(omr.acquireOMRObject(object));
        }
    }

    /** Replaces the elements by the model objects of lMdObjects, without events or undo. */
    public void loadFromOMR(OMRAdapter omr, List lMdObjects) throws MdException, RemoteException {
        for (Object element : this) {
            listen(element, false);
        }
        super.clear();
        for (Object mdo : lMdObjects) {
            // acquireObject returns the same model instance for the same repository ID within one
            // adapter, so shared objects are not duplicated.
            Object element = omr.acquireObject((Root) mdo);
            super.add(element);
            listen(element, true);
            addTo(element);
        }
    }
}
