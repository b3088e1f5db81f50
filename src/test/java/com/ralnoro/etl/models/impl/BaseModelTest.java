package com.ralnoro.etl.models.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.data.impl.BaseKey;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;
import org.junit.Test;

public class BaseModelTest {
    @Test
    public void nestedCompoundEditsUndoAsOneStep() {
        BaseModel model = new BaseModel();
        model.setUndoSupported(false);
        BaseKey source = new BaseKey(null, model);
        source.setName("K");
        source.setPrimary(true);
        BaseKey copy = new BaseKey(null, model);
        model.setUndoSupported(true);
        model.startCompoundUndoable();
        copy.setDescription("first");
        source.copy(copy); // opens and closes its own compound edit inside the outer one
        model.endCompoundUndoable();
        assertEquals("K", copy.getName());
        model.undo();
        assertEquals("", copy.getName());
        assertEquals("", copy.getDescription());
        assertFalse(copy.isPrimary());
        assertFalse(model.canUndo());
    }

    @Test
    public void adapterGivesOneInstancePerID() throws Exception {
        Root mdo = Workspace.getMdFactory().getOMRStore().createObject("UniqueKey");
        OMRAdapter omr = new OMRAdapter(new BaseModel(), Workspace.getMdFactory(), "identity");
        Object first = omr.acquireObject(mdo);
        assertSame(first, omr.acquireObject(mdo));
        assertNotSame(first, new OMRAdapter(new BaseModel(), Workspace.getMdFactory(), "other").acquireObject(mdo));
    }
}
