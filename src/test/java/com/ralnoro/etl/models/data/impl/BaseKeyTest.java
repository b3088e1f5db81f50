package com.ralnoro.etl.models.data.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.OMRStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;
import org.junit.Test;

public class BaseKeyTest {
    private final BaseModel m_model = new BaseModel();

    @Test
    public void j5TableAssociationMoves() {
        BaseKey key = new BaseKey(null, m_model);
        BasePhysicalTable t1 = new BasePhysicalTable(null, m_model);
        BasePhysicalTable t2 = new BasePhysicalTable(null, m_model);
        key.setTable(t1);
        assertTrue(t1.getKeysList().contains(key));
        key.setTable(t2);
        assertFalse(t1.getKeysList().contains(key));
        assertTrue(t2.getKeysList().contains(key));
    }

    @Test
    public void emptyKeyIsIncompleteWithBothReasons() {
        BaseKey key = new BaseKey(null, m_model);
        assertFalse(key.isComplete());
        assertEquals(2, key.getReasonsIncomplete().size());
    }

    @Test
    public void foreignKeysFromRepositoryThenPendingOnes() throws Exception {
        BaseKey key = new BaseKey(null, m_model);
        key.setName("PK");
        key.saveToOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "save"));
        OMRStore store = Workspace.getMdFactory().getOMRStore();
        Root stored = store.createObject("ForeignKey");
        stored.setName("FK1");
        store.getObject(key.getID()).getAssociation("ForeignKeys").add(stored);
        BaseForeignKey pending = new BaseForeignKey(null, m_model);
        key.addForeignKeyToAddedList(pending);

        IForeignKey[] aKeys = key.loadForeignKeysFromOMR();
        assertEquals(2, aKeys.length);
        assertEquals("FK1", aKeys[0].getName());
        assertSame(pending, aKeys[1]);
    }

    @Test
    public void copyIsOneUndoStep() {
        BaseKey key = new BaseKey(null, m_model);
        key.setName("K");
        key.setDescription("D");
        key.setPrimary(true);
        BaseKey copy = new BaseKey(null, m_model);
        key.copy(copy);
        assertEquals("K", copy.getName());
        assertEquals("D", copy.getDescription());
        assertTrue(copy.isPrimary());
        m_model.undo();
        assertEquals("", copy.getName());
        assertFalse(copy.isPrimary());
    }
}
