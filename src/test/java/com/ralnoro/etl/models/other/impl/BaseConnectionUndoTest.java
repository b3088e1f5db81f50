/*
 * Checks that setter calls between startCompoundUndoable and endCompoundUndoable undo as a single
 * step and redo together.
 */
package com.ralnoro.etl.models.other.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.impl.BaseModel;
import org.junit.Test;

public class BaseConnectionUndoTest {
    @Test
    public void compoundEditUndoesAsOneStep() {
        BaseModel model = new BaseModel();
        BaseConnection c = new BaseConnection(null, model);
        model.startCompoundUndoable();
        c.setHostName("host");
        c.setPort(7551);
        c.setUserId("user");
        model.endCompoundUndoable();
        model.undo();
        // A new connection holds an empty host and user id and port -1, which the undo must bring
        // back.
        assertEquals("", c.getHostName());
        assertEquals(-1, c.getPort());
        assertEquals("", c.getUserid());
        assertFalse(model.canUndo());
        model.redo();
        assertEquals("host", c.getHostName());
        assertEquals(7551, c.getPort());
    }
}
