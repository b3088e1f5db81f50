package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.data.IDatabaseSchema;

public class BaseDatabaseSchema extends AbstractPersistableObject implements IDatabaseSchema {
    public BaseDatabaseSchema(String sID, IModel model) {
        super(sID, model);
    }

    public String getSchemaName() {
        return null;
    }
}
