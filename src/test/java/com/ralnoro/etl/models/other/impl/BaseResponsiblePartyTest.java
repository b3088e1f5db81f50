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
        model.undo();
        assertEquals("OWNER", party.getResponsibility());
        assertEquals("Ann", party.getName());
        model.undo();
        assertEquals("", party.getName());
        assertThrows(IllegalArgumentException.class, () -> party.setResponsibility(null));
        assertThrows(IllegalArgumentException.class, () -> party.setResponsibility(""));
    }

    @Test
    public void saveFindsOrCreatesThePartyAndFreezesIt() throws Exception
    {
        String sName = "Saver" + System.nanoTime();
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++)
        {
            BaseModel model = new BaseModel();
            BaseResponsibleParty party = new BaseResponsibleParty(null, model);
            party.setName(sName);
            party.setResponsibility("STEWARD");
            party.saveToOMR(Md.adapter(model));
            ids[i] = party.getID();
            assertFalse(party.isNew());
            assertFalse(party.isChanged());
            assertThrows(UnsupportedOperationException.class, () -> party.setName("Other"));
            assertThrows(UnsupportedOperationException.class, () -> party.setResponsibility("OWNER"));
        }
        assertEquals(ids[0], ids[1]);
        Root mdo = Workspace.getMdFactory().getOMRStore().getObject(ids[0]);
        assertEquals(sName, mdo.getName());
        assertEquals("STEWARD", mdo.getAttribute("Role"));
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
        assertEquals("Carl", party.getResponsibility());
    }
}
