/*
 * Checks two BaseModel rules: compound undoable edits nest, so that one undo reverts the whole
 * outermost group, and loading through OMRAdapter records no undo while returning one instance per
 * stored ID.
 */
package com.ralnoro.etl.models.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.data.impl.BaseKey;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;
import org.junit.Test;

public class BaseModelTest {
    @Test
    public void nestedCompoundEditsUndoAsOneStep() {
        BaseModel model = new BaseModel();
        // Undo is off while the source key is set up, so those edits leave nothing to undo and
        // only the edits between start and end count.
        model.setUndoSupported(false);
        BaseKey source = new BaseKey(null, model);
        source.setName("K");
        source.setPrimary(true);
        BaseKey copy = new BaseKey(null, model);
        model.setUndoSupported(true);
        model.startCompoundUndoable();
        source.copy(copy); // opens and closes its own compound edit inside the outer one
        copy.setDescription("after");
        model.endCompoundUndoable();
        // One undo reverts both the copy and the later description, leaving the undo stack empty.
        model.undo();
        assertEquals("", copy.getName());
        assertEquals("", copy.getDescription());
        assertFalse(copy.isPrimary());
        assertFalse(model.canUndo());
    }

    @Test
    public void loadingRecordsNoUndoAndGivesOneInstancePerID() throws Exception {
        BaseModel model = new BaseModel();
        BasePhysicalTable table = new BasePhysicalTable(null, model);
        table.setCaseSensitive(true);
        table.saveToOMR(new OMRAdapter(model, Workspace.getMdFactory(), "save"));
        Root mdo = Workspace.getMdFactory().getOMRStore().getObject(table.getID());
        BaseModel loadModel = new BaseModel();
        OMRAdapter omr = new OMRAdapter(loadModel, Workspace.getMdFactory(), "load");
        Object loaded = omr.acquireObject(mdo);
        // Acquiring the same store object twice from one adapter returns the identical instance,
        // and the load leaves undo supported but empty.
        assertSame(loaded, omr.acquireObject(mdo));
        assertFalse(loadModel.canUndo());
        assertTrue(loadModel.isUndoSupported());
    }
}
