// Stand-in for the maker's com.ralnoro.metadata.remote.PhysicalTable (not available here).
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface PhysicalTable extends DataTable {
    String getSASTableName() throws MdException, RemoteException;
}
