// Stand-in for the maker's com.ralnoro.metadata.remote.SASClientConnection (not available here).
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface SASClientConnection extends Connection {
    String getId() throws MdException, RemoteException;

    int getPort() throws MdException, RemoteException;

    String getRemoteAddress() throws MdException, RemoteException;

    List getScriptFiles() throws MdException, RemoteException;

    String getServerShortName() throws MdException, RemoteException;

    String getService() throws MdException, RemoteException;
}
