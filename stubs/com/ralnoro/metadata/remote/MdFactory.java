// Stand-in for the maker's com.ralnoro.metadata.remote.MdFactory (not available here): the entry to one in-memory OMRStore.
package com.ralnoro.metadata.remote;

public class MdFactory {
    private final OMRStore m_store;
    private final MdOMIUtil m_util = new MdOMIUtil();

    public MdFactory(OMRStore store) {
        m_store = store;
    }

    public OMRStore getOMRStore() {
        return m_store;
    }

    public MdOMIUtil getOMIUtil() {
        return m_util;
    }
}
