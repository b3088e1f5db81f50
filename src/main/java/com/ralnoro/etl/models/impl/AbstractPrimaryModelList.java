package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IObject;

public abstract class AbstractPrimaryModelList extends ModelList {
    public AbstractPrimaryModelList(IObject owner, String[] asEventTypes, int iEventCount, Class elementType) {
        super(owner, asEventTypes, iEventCount, elementType);
    }

    protected void addTo(Object listElement) {
        
    }

    protected void removeFrom(Object listElement) {
        
    }

    protected void setOwnerNotified(boolean bNotified) {
        
    }
}
