/*
 * An immutable event for notify listeners. The sender is kept as the EventObject source, and the
 * type and the model event are fixed at construction.
 */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;
import java.util.EventObject;

/**
 * Tells a notify listener (an owner or parent) that one of its elements changed. The source is
 * the object that sent it; type 1 means "an element changed" and carries the element's ModelEvent.
 */
public class NotifyEvent extends EventObject {
    private final int m_iType;
    /**
     * The element's own event for type 1; the constructor does not check it, so it may be null.
     */
    private final ModelEvent m_modelEvent;

    public NotifyEvent(Object source, int iType, ModelEvent ev) {
        super(source);
        m_iType = iType;
        m_modelEvent = ev;
    }

    public ModelEvent getModelEvent() {
        return m_modelEvent;
    }

    public int getType() {
        return m_iType;
    }
}
