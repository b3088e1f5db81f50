package com.ralnoro.etl.models.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.job.transforms.sql.impl.SetOperator;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;
import org.junit.Test;

public class AbstractPersistableObjectTest {
    @Test
    public void threeArgumentOptionsAreStoredInTheOptionsSetAndLoadBack() throws Exception {
        SetOperator op = new SetOperator(null, new BaseModel());
        op.setType("Intersect");
        op.setMatchColumnsByName(true);
        op.saveToOMR(new OMRAdapter(op.getModel(), Workspace.getMdFactory(), "save"));
        Root mdo = Workspace.getMdFactory().getOMRStore().getObject(op.getID());
        PropertySet set = (PropertySet) mdo.getPropertySets().get(0);
        assertEquals("OPTIONS", set.getSetRole());
        assertEquals(3, set.getSetProperties().size());
        assertEquals("Intersect", ((Property) set.getSetProperties().get(2)).getDefaultValue());

        SetOperator loaded = (SetOperator) new OMRAdapter(new BaseModel(), Workspace.getMdFactory(), "load").acquireObject(mdo);
        assertEquals("Intersect", loaded.getType());
        assertTrue(loaded.useIncludeDuplicates());
        assertTrue(loaded.useMatchColumnsByName());
        assertFalse(loaded.isChanged());
    }
}
