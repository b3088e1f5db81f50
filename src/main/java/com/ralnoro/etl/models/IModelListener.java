/*
 * A callback that receives each event the model broadcasts through fireModelEvent.
 */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;

public interface IModelListener {
    void modelChanged(ModelEvent ev);
}
