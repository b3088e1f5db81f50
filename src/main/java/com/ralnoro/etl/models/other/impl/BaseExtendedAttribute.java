package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.other.IExtendedAttribute;

public class BaseExtendedAttribute extends AbstractPersistableObject implements IExtendedAttribute {
    public BaseExtendedAttribute(String sID, IModel model) {
        super(sID, model);
    }

    public String getValue() {
        return null;
    }
}
