package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IUIPlacement;

public class UIPlacement implements IUIPlacement {
    public UIPlacement() {
        
    }

    public boolean isChanged() {
        return false;
    }

    public void setChanged(boolean bChanged) {
        
    }

    public void setNodeId(String nodeId) {
        
    }
}
