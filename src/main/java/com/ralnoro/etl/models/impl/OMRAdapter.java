/*
 * Maps model objects to repository objects and back for one save or load run. Saving calls
 * acquireOMRObject, which creates repository objects for new model objects and records them.
 * Loading calls acquireObject, which builds each model object once per FQID and loads it with undo
 * switched off. The map is shared by both paths and lives until dispose.
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.OMRStore;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * One save or load session between a model and the repository. It maps model objects to their
 * repository objects (creating one for a new object, which then takes the real ID) and
 * repository objects to model objects: the same instance for the same ID within one adapter.
 */
public class OMRAdapter {
    private final IModel m_model;
    private final MdFactory m_factory;
    private final String m_sName;
    /**
     * Keys are repository FQIDs; entries come from new objects created in acquireOMRObject and
     * from objects built in acquireObject.
     */
    private final Map<String, IOMRPersistable> m_mObjects = new HashMap<String, IOMRPersistable>();

    /**
     * @param model the model that loaded objects belong to
     * @param factory the repository
     * @param sName the name of the session, for messages
     */
    public OMRAdapter(IModel model, MdFactory factory, String sName) {
        m_model = model;
        m_factory = factory;
        m_sName = sName;
    }

    /**
     * @return the repository object of a model object; for a new object one of its getOMRType()
     * is created and the object takes its ID through updateIDs
     * @throws MdException when the repository has no object with the object's ID
     */
    public Root acquireOMRObject(IOMRPersistable object) throws MdException, RemoteException {
        BaseObject obj = (BaseObject) object;
        OMRStore store = getOMRStore();
        // A new object gets a repository object of its own type; updateIDs then maps its temporary
        // ID to the new FQID, and the map entry lets acquireObject return this same instance.
        if (obj.isNew()) {
            Root mdo = store.createObject(obj.getOMRType());
            Map<String, String> mapIDs = new HashMap<String, String>();
            mapIDs.put(obj.getID(), mdo.getFQID());
            obj.updateIDs(mapIDs);
            m_mObjects.put(mdo.getFQID(), object);
            return mdo;
        }
        // An existing object is looked up by its ID and is not added to the map.
        Root mdo = store.getObject(obj.getID());
        if (mdo == null) {
            throw new MdException(m_sName + ": no repository object " + obj.getID());
        }
        return mdo;
    }

    /**
     * @return the model object for a repository object, made by the object factory and loaded
     * once; loading records no undo, as it is no edit
     */
    public IOMRPersistable acquireObject(Root mdo) throws MdException, RemoteException {
        String sID = mdo.getFQID();
        IOMRPersistable object = m_mObjects.get(sID);
        // The object is put in the map before loadFromOMR, so a reference back to it during
        // loading gets this instance instead of a new one.
        if (object == null) {
            object = ((ObjectFactory) m_model.getObjectFactory()).createObject(mdo);
            m_mObjects.put(sID, object);
            boolean bUndo = m_model.isUndoSupported();
            m_model.setUndoSupported(false);
            try {
                object.loadFromOMR(this);
            } finally {
                // Restored in finally, so a failed load still leaves undo as it was.
                m_model.setUndoSupported(bUndo);
            }
        }
        return object;
    }

    /** Loads the model object of a repository object ahead of the objects that refer to it. */
    public void acquireObjectUsingTemplate(Root mdo) throws MdException, RemoteException {
        acquireObject(mdo);
    }

    /**
     * Deletes a repository object; an unknown ID is ignored.
     * @param sType its metadata type (the in-memory repository finds objects by ID alone)
     */
    public void deleteOMRObject(String sID, String sType) throws MdException, RemoteException {
        getOMRStore().deleteObject(sID);
        // Dropping the entry makes a later acquireObject for the ID build a fresh object.
        m_mObjects.remove(sID);
    }

    /** Ends the session: forgets the objects acquired so far. */
    public void dispose() {
        m_mObjects.clear();
    }

    public MdFactory getOMRFactory() {
        return m_factory;
    }

    public OMRStore getOMRStore() {
        return m_factory.getOMRStore();
    }
}
