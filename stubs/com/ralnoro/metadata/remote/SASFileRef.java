// Stand-in for the maker's com.ralnoro.metadata.remote.SASFileRef (not available here).
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface SASFileRef extends Root {
    String getAccessMethod() throws MdException, RemoteException;

    String getFileref() throws MdException, RemoteException;

    List getProperties() throws MdException, RemoteException;
}
