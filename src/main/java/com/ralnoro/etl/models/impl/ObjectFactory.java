package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.other.IExtendedAttribute;

public class ObjectFactory implements IObjectFactory {

    public IExtendedAttribute createNewExtendedAttribute(String ownerId) {
        return null;
    }

    public IWorkTable createNewWorkTable(String containerId) {
        return null;
    }
}
