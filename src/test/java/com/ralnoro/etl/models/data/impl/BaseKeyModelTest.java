/*
 * Checks how a BaseKey records its edits in the model: the event that setPrimary fires and its
 * undo and redo, that nothing is recorded when undo is off, and that an undone table move lists
 * the key once. It also checks that a saved key loads unchanged and is not rewritten when nothing
 * has changed.
 */
package com.ralnoro.etl.models.data.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class BaseKeyModelTest {
    @Test
    public void setPrimaryFiresRecordsUndoAndRedo() {
        BaseModel model = new BaseModel();
        List<String> events = new ArrayList<String>();
        // The listener collects event type strings so the test can compare the exact sequence.
        model.addModelListener(ev -> events.add(ev.getType()));
        BaseKey key = new BaseKey(null, model);
        key.setPrimary(true);
        assertEquals(List.of("Key:PrimaryChanged"), events);
        assertTrue(key.isChanged());
        model.undo();
        assertFalse(key.isPrimary());
        model.redo();
        assertTrue(key.isPrimary());
        // Redoing the only undone step leaves the redo stack empty.
        assertFalse(model.canRedo());
    }

    @Test
    public void nothingIsRecordedWithUndoSwitchedOff() {
        BaseModel model = new BaseModel();
        // With undo support off, the edit still applies but leaves nothing to undo.
        model.setUndoSupported(false);
        BaseKey key = new BaseKey(null, model);
        key.setPrimary(true);
        assertTrue(key.isPrimary());
        assertFalse(model.canUndo());
    }

    @Test
    public void undoneTableMoveLeavesTheKeyOnceInTheOldTable() {
        BaseModel model = new BaseModel();
        BaseKey key = new BaseKey(null, model);
        BasePhysicalTable t1 = new BasePhysicalTable(null, model), t2 = new BasePhysicalTable(null, model);
        key.setTable(t1);
        key.setTable(t2);
        model.undo();
        assertSame(t1, key.getTable());
        // Undoing the move back to t1 must re-add the key to t1's list exactly once and take it
        // out of t2's list.
        assertEquals(List.of(key), t1.getKeysList());
        assertTrue(t2.getKeysList().isEmpty());
    }

    @Test
    public void savedPrimaryKeyLoadsUnchangedAndIsNotWrittenAgain() throws Exception {
        BaseKey key = new BaseKey(null, new BaseModel());
        key.setName("PK_" + System.nanoTime());
        BaseColumn column = new BaseColumn(null, key.getModel());
        column.setName("ID");
        key.getColumnsList().add(column);
        key.setPrimary(true);
        // A key counts as new until its first save.
        assertTrue(key.isNew());
        key.saveToOMR(new OMRAdapter(key.getModel(), Workspace.getMdFactory(), "save"));
        assertFalse(key.isNew());
        Root mdo = Workspace.getMdFactory().getOMRStore().getObject(key.getID());

        // Loading through a new model gives a separate instance, so the checks compare stored
        // values and not the same object.
        BaseKey loaded = (BaseKey) new OMRAdapter(new BaseModel(), Workspace.getMdFactory(), "load").acquireObject(mdo);
        assertNotSame(key, loaded);
        assertTrue(loaded.isPrimary());
        assertEquals(key.getName(), loaded.getName());
        assertEquals("ID", loaded.getColumns()[0].getName());
        assertFalse(loaded.isChanged());

        // IsPrimary is changed straight in the store; since the loaded key has no edits, saving it
        // leaves the stored 0 in place.
        mdo.setAttribute("IsPrimary", "0");
        loaded.saveToOMR(new OMRAdapter(loaded.getModel(), Workspace.getMdFactory(), "again"));
        assertEquals("0", mdo.getAttribute("IsPrimary"));
    }
}
