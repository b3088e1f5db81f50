package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;

public class BaseIndex extends AbstractPersistableObject implements IIndex {
    public BaseIndex(String sID, IModel model) {
        super(sID, model);
    }

    public IPhysicalTable getTable() {
        return null;
    }
}
