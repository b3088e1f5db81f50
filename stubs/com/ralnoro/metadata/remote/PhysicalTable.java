// Stand-in for the maker's com.ralnoro.metadata.remote.PhysicalTable (not available here): a physical table of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface PhysicalTable extends DataTable {
    /** @return the SAS table name, "" when unset */
    String getSASTableName() throws MdException, RemoteException;
    void setSASTableName(String sName) throws MdException, RemoteException;
}
