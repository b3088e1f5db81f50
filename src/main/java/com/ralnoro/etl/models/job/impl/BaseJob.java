package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.IJob;

public class BaseJob extends AbstractPersistableObject implements IJob {
    public BaseJob(String sID, IModel model) {
        super(sID, model);
    }

    public ILibrary getAlternateTemporaryLibrary() {
        return null;
    }
}
