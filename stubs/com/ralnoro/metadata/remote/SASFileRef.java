// Stand-in for the maker's com.ralnoro.metadata.remote.SASFileRef (not available here): a file reference of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface SASFileRef extends Root {
    String getFileref() throws MdException, RemoteException;
    String getAccessMethod() throws MdException, RemoteException;
    List getProperties() throws MdException, RemoteException;
}
