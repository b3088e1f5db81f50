// Stand-in for the maker's com.ralnoro.metadata.remote.PropertySet (not available here): a property set of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface PropertySet extends Root {
    String getPropertySetName() throws MdException, RemoteException;
    void setPropertySetName(String sName) throws MdException, RemoteException;
    String getSetRole() throws MdException, RemoteException;
    void setSetRole(String sRole) throws MdException, RemoteException;
    List getSetProperties() throws MdException, RemoteException;
}
