package com.ralnoro.etl.models.impl;

public class ModelEvent {
    public Object getData() {
        return null;
    }

    public Object getModelObject() {
        return null;
    }

    public String getType() {
        return null;
    }
}
