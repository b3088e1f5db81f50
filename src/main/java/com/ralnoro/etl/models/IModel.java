/*
 * Defines the editing model's contract: undo and redo with nesting compound edits, listener
 * registration with event broadcast, and access to the object factory. Objects record their edits
 * through undoableEditHappened and announce changes through fireModelEvent.
 */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;
import javax.swing.undo.UndoableEdit;

/**
 * The model holds the objects a designer edits: it keeps their undo history, passes their change
 * events to its listeners and creates new objects through its object factory.
 */
public interface IModel {
    /** Ends a compound edit; the edits between the outermost start/end pair undo as one step. */
    void endCompoundUndoable();

    IObjectFactory getObjectFactory();

    /** @return true while edits are recorded for undo */
    boolean isUndoSupported();

    /** Switches the recording of undoable edits on or off. */
    void setUndoSupported(boolean bUndoSupported);

    /** Starts a compound edit; calls nest. */
    void startCompoundUndoable();

    /** Records an edit, into the open compound edit if there is one. */
    void undoableEditHappened(UndoableEdit edit);

    /**
     * Takes back the last recorded edit, or a whole compound edit when edits were grouped; canUndo
     * tells whether one exists.
     */
    void undo();

    void redo();

    boolean canUndo();

    boolean canRedo();

    void addModelListener(IModelListener listener);

    void removeModelListener(IModelListener listener);

    /** Passes the event to every model listener. */
    void fireModelEvent(ModelEvent ev);
}
