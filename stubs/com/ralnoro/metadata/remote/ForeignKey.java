// Stand-in for the maker's com.ralnoro.metadata.remote.ForeignKey (not available here).
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface ForeignKey extends Root {
    Root getTable() throws MdException, RemoteException;
}
