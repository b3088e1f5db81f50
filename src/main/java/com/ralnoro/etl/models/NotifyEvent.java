package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;
import java.util.EventObject;

public class NotifyEvent extends EventObject {
    public ModelEvent getModelEvent() {
        return null;
    }

    public Object getSource() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public NotifyEvent(Object source) {
        super(source);
    }
}
