// Stand-in for the maker's com.ralnoro.metadata.remote.DataTable (not available here): a table of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface DataTable extends Root {
    List getColumns() throws MdException, RemoteException;
    List getColumns(boolean b) throws MdException, RemoteException;
    List getRoles() throws MdException, RemoteException;
    List getRoles(boolean b) throws MdException, RemoteException;
    void setTableName(String sName) throws MdException, RemoteException;
}
