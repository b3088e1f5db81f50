// Stand-in for the maker's com.ralnoro.metadata.remote.UniqueKey (not available here): a key of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface UniqueKey extends Root {
    /** @return 1 for a primary key, else 0 */
    int getIsPrimary() throws MdException, RemoteException;
    void setIsPrimary(int i) throws MdException, RemoteException;
    List getKeyedColumns() throws MdException, RemoteException;
    List getKeyedColumns(boolean b) throws MdException, RemoteException;
    List getForeignKeys(boolean b) throws MdException, RemoteException;
}
