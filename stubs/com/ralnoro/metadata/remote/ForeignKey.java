// Stand-in for the maker's com.ralnoro.metadata.remote.ForeignKey (not available here): a foreign key of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface ForeignKey extends Root {
    /** @return the first object of association "Table", or null */
    Root getTable() throws MdException, RemoteException;
}
