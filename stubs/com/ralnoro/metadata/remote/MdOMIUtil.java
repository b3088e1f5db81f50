// Stand-in for the maker's com.ralnoro.metadata.remote.MdOMIUtil (not available here).
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdOMIUtil {
    ResponsibleParty getResponsibleParty(OMRStore store, String name, String role) throws MdException, RemoteException;
}
