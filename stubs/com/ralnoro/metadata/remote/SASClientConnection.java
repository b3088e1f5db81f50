// Stand-in for the maker's com.ralnoro.metadata.remote.SASClientConnection (not available here): a client connection of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface SASClientConnection extends Connection {
    /** @return the port, 0 when unset */
    int getPort() throws MdException, RemoteException;
    String getRemoteAddress() throws MdException, RemoteException;
    String getService() throws MdException, RemoteException;
    String getServerShortName() throws MdException, RemoteException;
    List getScriptFiles() throws MdException, RemoteException;
}
