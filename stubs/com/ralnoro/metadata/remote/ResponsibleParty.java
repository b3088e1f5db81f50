// Stand-in for the maker's com.ralnoro.metadata.remote.ResponsibleParty (not available here): a responsible party of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface ResponsibleParty extends Root {
    /** The int argument is accepted and ignored. */
    void setName(String sName, int i) throws MdException, RemoteException;
    /** @return the role, "" when unset */
    String getRole() throws MdException, RemoteException;
    /** The int argument is accepted and ignored. */
    void setRole(String sRole, int i) throws MdException, RemoteException;
    /** @return association "Persons" (Identity objects) */
    List getPersons() throws MdException, RemoteException;
}
