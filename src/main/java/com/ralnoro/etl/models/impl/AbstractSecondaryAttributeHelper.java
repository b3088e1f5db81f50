package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IObject;

public abstract class AbstractSecondaryAttributeHelper {
    public AbstractSecondaryAttributeHelper(IObject owner) {
        
    }

    protected abstract void addTo(IObject primary);

    public IObject get() {
        return null;
    }

    protected abstract void removeFrom(IObject primary);

    public void set(IObject primary) {
        
    }
}
