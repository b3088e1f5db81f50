// Stand-in for the maker's com.ralnoro.metadata.remote.MdOMIUtil (not available here): finds or creates objects in an OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.Objects;

public class MdOMIUtil {
    /**
     * @return the ResponsibleParty of the store with that name and role; a new one when there
     *         is none
     */
    public ResponsibleParty getResponsibleParty(OMRStore store, String sName, String sRole)
        throws MdException, RemoteException {
        for (Root mdo : store.getObjects("ResponsibleParty")) {
            if (Objects.equals(sName, mdo.getName()) && Objects.equals(sRole, mdo.getAttribute("Role"))) {
                return (ResponsibleParty) mdo;
            }
        }
        ResponsibleParty rp = (ResponsibleParty) store.createObject("ResponsibleParty");
        rp.setName(sName, 2);
        rp.setRole(sRole, 2);
        return rp;
    }
}
