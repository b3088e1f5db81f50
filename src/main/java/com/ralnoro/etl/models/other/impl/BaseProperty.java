package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.other.IProperty;

public class BaseProperty extends AbstractPersistableObject implements IProperty {
    public BaseProperty(String sID, IModel model) {
        super(sID, model);
    }

    public String getDefaultValue() {
        return null;
    }

    public String getDelimiter() {
        return null;
    }

    public String getPropertyName() {
        return null;
    }

    public String getPropertyRole() {
        return null;
    }

    public boolean getUseValueOnly() {
        return false;
    }
}
