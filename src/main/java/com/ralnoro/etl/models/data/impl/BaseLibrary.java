package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.data.ILibrary;

public class BaseLibrary extends AbstractPersistableObject implements ILibrary {
    public BaseLibrary(String sID, IModel model) {
        super(sID, model);
    }

    public String getLibref() {
        return null;
    }
}
