// Stand-in for the maker's com.ralnoro.metadata.remote.File (not available here): a file of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface File extends Root {
    /** @return the file name, "" when unset */
    String getFileName() throws MdException, RemoteException;
    AssociationList getFileRefs() throws MdException, RemoteException;
}
