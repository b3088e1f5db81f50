package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.prompts.PromptValueChangeEventInterface;

public class BaseDataTransformValueChangedListener implements IPromptValueChangeListener {
    public BaseDataTransformValueChangedListener(IDataTransform transform, BaseDataTransformPromptModel promptModel) {
        
    }

    protected BaseDataTransformPromptModel m_model;

    public IDataTransform getOwner() {
        return null;
    }

    public boolean isListeningForChanges() {
        return false;
    }

    public void promptValueChanged(PromptValueChangeEventInterface event) {
        
    }
}
