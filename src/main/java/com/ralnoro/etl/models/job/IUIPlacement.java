package com.ralnoro.etl.models.job;

public interface IUIPlacement {
    boolean isChanged();

    void setChanged(boolean bChanged);

    void setNodeId(String nodeId);
}
