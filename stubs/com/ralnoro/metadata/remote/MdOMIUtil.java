// Stand-in for the maker's com.ralnoro.metadata.remote.MdOMIUtil (not available here): finds or creates objects in an OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Objects;

public class MdOMIUtil {
    /**
     * @return the ResponsibleParty of the store with that role whose first person has that name (a
     *         party without persons by its own name); else a new party with that role holding the
     *         Person of that name, which is created when the store has none
     */
    public ResponsibleParty getResponsibleParty(OMRStore store, String sName, String sRole)
        throws MdException, RemoteException {
        for (Root mdo : store.getObjects("ResponsibleParty")) {
            List persons = ((ResponsibleParty) mdo).getPersons();
            String sPartyName = persons.isEmpty() ? mdo.getName() : ((Root) persons.get(0)).getName();
            if (Objects.equals(sName, sPartyName) && Objects.equals(sRole, mdo.getAttribute("Role"))) {
                return (ResponsibleParty) mdo;
            }
        }
        Root person = null;
        for (Root mdo : store.getObjects("Person")) {
            if (person == null && Objects.equals(sName, mdo.getName())) {
                person = mdo;
            }
        }
        if (person == null) {
            person = store.createObject("Person");
            person.setName(sName);
        }
        ResponsibleParty rp = (ResponsibleParty) store.createObject("ResponsibleParty");
        rp.setName(sName, 2);
        rp.setRole(sRole, 2);
        rp.getPersons().add(person);
        return rp;
    }
}
