// Stand-in for the maker's com.ralnoro.metadata.remote.Connection (not available here): a connection of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface Connection extends Root {
    String getApplicationProtocol() throws MdException, RemoteException;
    String getAuthenticationType() throws MdException, RemoteException;
    String getCommunicationProtocol() throws MdException, RemoteException;
    /** @return the first object of association "Domain", or null */
    AuthenticationDomain getDomain() throws MdException, RemoteException;
    List getProperties() throws MdException, RemoteException;
    void setApplicationProtocol(String s) throws MdException, RemoteException;
    void setAuthenticationType(String s) throws MdException, RemoteException;
    void setCommunicationProtocol(String s) throws MdException, RemoteException;
}
