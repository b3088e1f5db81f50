package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.data.IFolder;

public class BaseFolder extends AbstractPersistableObject implements IFolder {
    public BaseFolder(String sID, IModel model) {
        super(sID, model);
    }

    public String getURLtoFolder() {
        return null;
    }
}
