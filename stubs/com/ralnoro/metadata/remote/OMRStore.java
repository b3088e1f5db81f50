// Stand-in for the maker's com.ralnoro.metadata.remote.OMRStore (not available here): an in-memory repository of metadata objects.
package com.ralnoro.metadata.remote;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory repository. Each store has its own number; IDs look like "A5000001.CO00000C":
 * "A5", the store number, ".", the first two letters of the type and a counter of the store.
 */
public class OMRStore {
    private static int s_iStores;

    private final String m_sPrefix;
    private int m_iCounter;
    private final Map<String, MdObject> m_mObjects = new LinkedHashMap<>();

    public OMRStore() {
        m_sPrefix = String.format("A5%06X.", ++s_iStores);
    }

    /** Creates and keeps a new object of that metadata type. */
    public Root createObject(String sType) {
        String sID = m_sPrefix + sType.substring(0, Math.min(2, sType.length())).toUpperCase()
            + String.format("%06X", ++m_iCounter);
        MdObject mdo = new MdObject(sID, sType);
        m_mObjects.put(sID, mdo);
        return mdo;
    }

    /** @return the object with that ID, or null */
    public Root getObject(String sID) {
        return m_mObjects.get(sID);
    }

    /** Removes the object from the store and from every association list that holds it. */
    public void deleteObject(String sID) {
        MdObject mdo = m_mObjects.remove(sID);
        if (mdo != null) {
            for (MdObject other : m_mObjects.values()) {
                other.removeFromAssociations(mdo);
            }
        }
    }

    /** @return the objects of that metadata type, in order of creation */
    public List<Root> getObjects(String sType) {
        List<Root> l = new ArrayList<>();
        for (MdObject mdo : m_mObjects.values()) {
            if (mdo.getMetadataType().equals(sType)) {
                l.add(mdo);
            }
        }
        return l;
    }
}
