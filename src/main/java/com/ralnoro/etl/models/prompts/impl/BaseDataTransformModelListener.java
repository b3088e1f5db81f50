package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.job.IDataTransform;

public class BaseDataTransformModelListener implements IModelListener {
    public BaseDataTransformModelListener(IDataTransform transform, BaseDataTransformPromptModel promptModel) {
        
    }

    public Object getModelObject() {
        return null;
    }

    public BaseDataTransformPromptModel getPromptModel() {
        return null;
    }

    public void modelChanged(ModelEvent ev) {
        
    }
}
