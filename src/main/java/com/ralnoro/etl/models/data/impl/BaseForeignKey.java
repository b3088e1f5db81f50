package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.data.IForeignKey;

public class BaseForeignKey extends AbstractPersistableObject implements IForeignKey {
    public BaseForeignKey(String sID, IModel model) {
        super(sID, model);
    }
}
