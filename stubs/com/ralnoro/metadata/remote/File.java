// Stand-in for the maker's com.ralnoro.metadata.remote.File (not available here).
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface File extends Root {
    String getFileName() throws MdException, RemoteException;

    AssociationList getFileRefs() throws MdException, RemoteException;
}
