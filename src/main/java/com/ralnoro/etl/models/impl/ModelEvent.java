/*
 * Holds one change of a model object as an immutable value: the event type, the changed object,
 * and the new and old data, all fixed by the constructor and read back through getters.
 */
package com.ralnoro.etl.models.impl;

/**
 * A change of a model object: the event type (e.g. "Key:PrimaryChanged"), the changed object,
 * the event data (the new value where one is given) and the old data.
 */
public class ModelEvent {
    private final String m_sType;
    private final Object m_modelObject;
    private final Object m_data;
    private final Object m_oldData;

    public ModelEvent(String sType, Object modelObject, Object data, Object oldData) {
        m_sType = sType;
        m_modelObject = modelObject;
        m_data = data;
        m_oldData = oldData;
    }

    public Object getData() {
        return m_data;
    }

    public Object getOldData() {
        return m_oldData;
    }

    public Object getModelObject() {
        return m_modelObject;
    }

    public String getType() {
        return m_sType;
    }
}
