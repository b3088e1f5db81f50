package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.data.IRole;

public class BaseRole extends AbstractPersistableObject implements IRole {
    public BaseRole(String sID, IModel model) {
        super(sID, model);
    }
}
