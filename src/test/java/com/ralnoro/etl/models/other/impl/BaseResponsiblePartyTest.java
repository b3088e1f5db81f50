/*
 * Checks that BaseResponsibleParty name and responsibility edits undo one at a time, and that
 * saving finds an existing party by person name and role or creates a party with a person. It also
 * checks that a saved party refuses edits and that loading takes the first person and the role.
 */
package com.ralnoro.etl.models.other.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;

import org.junit.Test;

public class BaseResponsiblePartyTest
{
    @Test
    public void newPartyTakesNameAndResponsibilityWithUndo()
    {
        BaseModel model = new BaseModel();
        BaseResponsibleParty party = new BaseResponsibleParty(null, model);
        party.setName("Ann");
        party.setResponsibility("STEWARD");
        // Each setter is its own undo step: the first undo brings back the default OWNER, the
        // second the empty name.
        model.undo();
        assertEquals("OWNER", party.getResponsibility());
        assertEquals("Ann", party.getName());
        model.undo();
        assertEquals("", party.getName());
        assertThrows(IllegalArgumentException.class, () -> party.setResponsibility(null));
        assertThrows(IllegalArgumentException.class, () -> party.setResponsibility(""));
    }

    /**
     * Saves a new party through an adapter on its own model, then checks that it is neither new
     * nor changed and that both setters throw.
     */
    private static BaseResponsibleParty saved(String sName, String sRole) throws Exception
    {
        BaseModel model = new BaseModel();
        BaseResponsibleParty party = new BaseResponsibleParty(null, model);
        party.setName(sName);
        party.setResponsibility(sRole);
        party.saveToOMR(Md.adapter(model));
        assertFalse(party.isNew() || party.isChanged());
        assertThrows(UnsupportedOperationException.class, () -> party.setName("Other"));
        assertThrows(UnsupportedOperationException.class, () -> party.setResponsibility("OWNER"));
        return party;
    }

    @Test
    public void saveFindsThePartyByItsPersonOrCreatesBoth() throws Exception
    {
        // The nanoTime suffix keeps these names apart from parties already in the repository.
        String sIngrid = "Ingrid Halvorsen " + System.nanoTime(), sTomas = "Tomas Reyes " + System.nanoTime();
        Root site = Md.add(Md.obj("ResponsibleParty", "Data steward", "Role", "STEWARD"), "Persons", Md.obj("Person", sIngrid));
        // A saved party whose person and role match an existing one takes that object's FQID as
        // its ID.
        assertEquals(site.getFQID(), saved(sIngrid, "STEWARD").getID());
        String sID = saved(sTomas, "OWNER").getID();
        assertEquals(sID, saved(sTomas, "OWNER").getID());
        // The same name with another role gives a different party.
        assertFalse(sID.equals(saved(sTomas, "STEWARD").getID()));
        Root mdo = Workspace.getMdFactory().getOMRStore().getObject(sID);
        assertEquals(sTomas, ((Root) mdo.getAssociation("Persons").get(0)).getName());
        for (Root party : new Root[] {site, mdo})
        {
            BaseResponsibleParty loaded = (BaseResponsibleParty) Md.load(party);
            assertEquals(party == site ? sIngrid : sTomas, loaded.getName());
            assertEquals(party == site ? "STEWARD" : "OWNER", loaded.getResponsibility());
        }
    }

    @Test
    public void loadTakesFirstPersonAndRole() throws Exception
    {
        Root mdo = Md.obj("ResponsibleParty", "rp", "Role", "OWNER");
        Md.add(mdo, "Persons", Md.obj("Person", "Bob"), Md.obj("Person", "Eve"));
        BaseResponsibleParty party = (BaseResponsibleParty) Md.load(mdo);
        assertEquals("Bob", party.getName());
        assertEquals("OWNER", party.getResponsibility());
        assertFalse(party.isChanged());

        party = (BaseResponsibleParty) Md.load(Md.obj("ResponsibleParty", "Carl"));
        assertEquals("Carl", party.getName());
        // Without persons or role, both name and responsibility fall back to the object's name.
        assertEquals("Carl", party.getResponsibility());
    }
}
