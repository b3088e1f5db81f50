package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.IMapping;

public class BaseMapping extends AbstractPersistableObject implements IMapping {
    public BaseMapping(String sID, IModel model) {
        super(sID, model);
    }

    public boolean containsInSources(IColumn column) {
        return false;
    }

    public boolean containsInTargets(IColumn column) {
        return false;
    }
}
