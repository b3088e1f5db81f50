// Stand-in for the maker's com.ralnoro.metadata.remote.UniqueKey (not available here).
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface UniqueKey extends Root {
    List getForeignKeys(boolean b) throws MdException, RemoteException;

    int getIsPrimary() throws MdException, RemoteException;

    List getKeyedColumns() throws MdException, RemoteException;

    List getKeyedColumns(boolean b) throws MdException, RemoteException;

    void setIsPrimary(int i) throws MdException, RemoteException;
}
