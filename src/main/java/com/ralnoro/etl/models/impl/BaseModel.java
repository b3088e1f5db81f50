package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;

public class BaseModel implements IModel {

    public void endCompoundUndoable() {
        
    }

    public IObjectFactory getObjectFactory() {
        return null;
    }

    public boolean isUndoSupported() {
        return false;
    }

    public void setUndoSupported(boolean bUndoSupported) {
        
    }

    public void startCompoundUndoable() {
        
    }
}
