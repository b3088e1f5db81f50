package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import java.net.URL;

public class PhysicalTablePromptModel {
    public PhysicalTablePromptModel(IModel model, IObject table) {
        
    }

    public PromptGroupInterface createPromptGroup(URL template) {
        return null;
    }

    public void setPromptGroup(PromptGroupInterface group) {
        
    }

    public void setSetRole(String sRole) {
        
    }

    public void setUsePropertySet(boolean b) {
        
    }
}
