// Stand-in for the maker's com.ralnoro.metadata.remote.Root (not available here).
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface Root {
    String getFQID() throws MdException, RemoteException;

    List getPropertySets() throws MdException, RemoteException;
}
