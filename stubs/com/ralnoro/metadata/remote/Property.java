// Stand-in for the maker's com.ralnoro.metadata.remote.Property (not available here): a property of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Property extends Root {
    String getPropertyName() throws MdException, RemoteException;
    void setPropertyName(String sName) throws MdException, RemoteException;
    String getDefaultValue() throws MdException, RemoteException;
    void setDefaultValue(String sValue) throws MdException, RemoteException;
    String getDelimiter() throws MdException, RemoteException;
    int getUseValueOnly() throws MdException, RemoteException;
    String getPropertyRole() throws MdException, RemoteException;
    void setPropertyRole(String sRole) throws MdException, RemoteException;
}
