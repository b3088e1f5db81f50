/*
 * Checks that choosing Outer Union turns duplicate inclusion off, and that one undo restores
 * Union, duplicates included and the Union description together.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.impl.BaseModel;
import org.junit.Test;

public class SetOperatorUndoTest {
    @Test
    public void outerUnionUndoesInOneStep() {
        BaseModel model = new BaseModel();
        SetOperator op = new SetOperator(null, model);
        op.setType("Outer Union");
        assertFalse(op.useIncludeDuplicates());
        model.undo();
        assertEquals("Union", op.getType());
        assertTrue(op.useIncludeDuplicates());
        assertEquals(RB.getStringResource("SetOperator.UnionDescription.txt"), op.getDescription());
    }
}
