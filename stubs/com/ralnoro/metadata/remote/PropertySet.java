// Stand-in for the maker's com.ralnoro.metadata.remote.PropertySet (not available here).
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface PropertySet extends Root {
    String getPropertySetName() throws MdException, RemoteException;

    List getSetProperties() throws MdException, RemoteException;

    String getSetRole() throws MdException, RemoteException;
}
