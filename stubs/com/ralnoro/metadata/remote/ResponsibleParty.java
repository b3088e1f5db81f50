// Stand-in for the maker's com.ralnoro.metadata.remote.ResponsibleParty (not available here).
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface ResponsibleParty extends Root {
    String getName() throws MdException, RemoteException;

    List getPersons() throws MdException, RemoteException;

    String getRole() throws MdException, RemoteException;

    void setName(String name, int i) throws MdException, RemoteException;

    void setRole(String role, int i) throws MdException, RemoteException;
}
