/*
 * Tests BaseKey's link to its table, its completeness check, saving keys together with their
 * table, its foreign-key lists and copying. Foreign keys come from two places: those stored under
 * the key's ForeignKeys association, and those waiting in the key's added list. Saving the key
 * applies both the added and the removed lists to the store.
 */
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
    public void tableAssociationMoves() {
        BaseKey key = new BaseKey(null, m_model);
        BasePhysicalTable t1 = new BasePhysicalTable(null, m_model);
        BasePhysicalTable t2 = new BasePhysicalTable(null, m_model);
        // Setting a table adds the key to that table's key list; moving the key to another table
        // takes it out of the first list.
        key.setTable(t1);
        assertTrue(t1.getKeysList().contains(key));
        key.setTable(t2);
        assertFalse(t1.getKeysList().contains(key));
        assertTrue(t2.getKeysList().contains(key));
    }

    @Test
    public void emptyKeyIsIncompleteWithBothReasons() {
        BaseKey key = new BaseKey(null, m_model);
        // A key with nothing set is incomplete and gives exactly two reasons.
        assertFalse(key.isComplete());
        assertEquals(2, key.getReasonsIncomplete().size());
    }

    /**
     * Acquires the stored object in a new model, so the caller gets a loaded copy rather than the
     * saved instance.
     */
    private static Object load(String sID) throws Exception {
        return new OMRAdapter(new BaseModel(), Workspace.getMdFactory(), "load")
            .acquireObject(Workspace.getMdFactory().getOMRStore().getObject(sID));
    }

    /**
     * Columns are picked by index in the table's current order, for example 0 and 1 are A and B.
     */
    private BaseKey key(String sName, BasePhysicalTable table, boolean bPrimary, int... aiColumns) {
        BaseKey key = new BaseKey(null, m_model);
        key.setName(sName);
        key.setPrimary(bPrimary);
        for (int i : aiColumns)
            key.getColumnsList().add(table.getColumns()[i]);
        key.setTable(table);
        return key;
    }

    @Test
    public void tableSavesItsKeysAndGivesLoadedKeysTheirTable() throws Exception {
        BasePhysicalTable table = new BasePhysicalTable(null, m_model);
        for (String sName : new String[] {"A", "B", "C"}) {
            BaseColumn column = new BaseColumn(null, m_model);
            column.setName(sName);
            table.addColumn(column);
        }
        key("PK", table, true, 0, 1);
        key("UK", table, false, 2);
        // Saving the table alone must also save its two keys, since they are read back from the
        // loaded table.
        table.saveToOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "save"));

        BasePhysicalTable loaded = (BasePhysicalTable) load(table.getID());
        assertEquals(2, loaded.getKeysList().size());
        // Keys load in the order they were added: PK, then UK.
        BaseKey pk = (BaseKey) loaded.getKeysList().get(0), uk = (BaseKey) loaded.getKeysList().get(1);
        assertEquals("PK", pk.getName());
        assertTrue(pk.isPrimary() && !uk.isPrimary());
        assertSame(loaded, pk.getTable());
        assertSame(loaded, uk.getTable());
        assertTrue(pk.isComplete());
        // Loaded keys point at the loaded table's own column objects: PK's second column is B and
        // UK's only column is C.
        assertSame(loaded.getColumns()[1], pk.getColumns()[1]);
        assertSame(loaded.getColumns()[2], uk.getColumns()[0]);
        // Loading the table with its keys and columns leaves nothing marked as changed.
        assertFalse(loaded.isChanged());
    }

    @Test
    public void foreignKeysFromRepositoryThenPendingOnesWhichSavingApplies() throws Exception {
        BaseKey key = new BaseKey(null, m_model);
        key.setName("PK");
        // The key is saved first so that it has a store object to which FK1 can be attached
        // directly.
        key.saveToOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "save"));
        OMRStore store = Workspace.getMdFactory().getOMRStore();
        Root stored = store.createObject("ForeignKey");
        stored.setName("FK1");
        store.getObject(key.getID()).getAssociation("ForeignKeys").add(stored);
        BaseForeignKey pending = new BaseForeignKey(null, m_model);
        pending.setName("FK2");
        BasePhysicalTable orders = new BasePhysicalTable(null, m_model);
        orders.setName("ORDERS");
        pending.setTable(orders);
        // FK2 sits only in the key's added list and is not yet in any store object.
        key.addForeignKeyToAddedList(pending);

        // Stored foreign keys come first, then pending ones, and the pending entry is the same
        // instance that was added.
        IForeignKey[] aKeys = key.loadForeignKeysFromOMR();
        assertEquals(2, aKeys.length);
        assertEquals("FK1", aKeys[0].getName());
        assertSame(pending, aKeys[1]);

        // ORDERS is saved before the key, and after the key is saved the loaded FK2 refers to that
        // table by name.
        orders.saveToOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "orders"));
        key.saveToOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "save"));
        BaseKey loaded = (BaseKey) load(key.getID());
        aKeys = loaded.loadForeignKeysFromOMR();
        assertEquals(2, aKeys.length);
        assertEquals("FK2", aKeys[1].getName());
        assertEquals("ORDERS", ((BaseForeignKey) aKeys[1]).getTable().getName());
        assertFalse(loaded.isChanged());

        loaded.addForeignKeyToRemovedList(new BaseForeignKey(null, m_model)); // never stored: not listed
        assertEquals(2, loaded.loadForeignKeysFromOMR().length);
        // Putting FK1 on the removed list and saving drops it from the store, leaving only FK2.
        loaded.addForeignKeyToRemovedList(aKeys[0]);
        loaded.saveToOMR(new OMRAdapter(loaded.getModel(), Workspace.getMdFactory(), "save"));
        aKeys = ((BaseKey) load(key.getID())).loadForeignKeysFromOMR();
        assertEquals(1, aKeys.length);
        assertEquals("FK2", aKeys[0].getName());
    }

    @Test
    public void copyIsOneUndoStep() {
        BaseKey key = new BaseKey(null, m_model);
        key.setName("K");
        key.setDescription("D");
        key.setPrimary(true);
        BaseKey copy = new BaseKey(null, m_model);
        // copy carries over the name, description and primary flag, and a single undo reverts all
        // three.
        key.copy(copy);
        assertEquals("K", copy.getName());
        assertEquals("D", copy.getDescription());
        assertTrue(copy.isPrimary());
        m_model.undo();
        // After the undo the name reads as an empty string, not null.
        assertEquals("", copy.getName());
        assertFalse(copy.isPrimary());
    }
}
