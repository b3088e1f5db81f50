/*
 * Edits go into the UndoManager, grouped into one CompoundEdit while
 * startCompoundUndoable/endCompoundUndoable calls are open; only the outermost pair creates and
 * closes the group, so nested pairs merge into it. undo and redo set a replay flag, so that the
 * edits the setters report again during replay are dropped. Listeners get every model event in
 * registration order.
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObjectFactory;
import java.util.ArrayList;
import java.util.List;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The model that callers create: undo history (javax.swing.undo), nested compound edits, the undo
 * switch, model listeners and the object factory. Edits reported while an undo or redo is being
 * replayed are ignored, because the replayed setters report their changes again.
 */
public class BaseModel implements IModel {
    private final UndoManager m_undoManager = new UndoManager();
    private final List<IModelListener> m_lListeners = new ArrayList<IModelListener>();
    private final IObjectFactory m_factory = new ObjectFactory(this);
    private CompoundEdit m_compound;
    private int m_iCompoundDepth;
    private boolean m_bUndoSupported = true;
    private boolean m_bReplaying;

    public void startCompoundUndoable() {
        // Depth counting: only the call that takes the depth from 0 to 1 starts a group, e.g.
        // start, start, end, end gives a single compound edit.
        if (m_iCompoundDepth++ == 0) {
            m_compound = new CompoundEdit();
        }
    }

    public void endCompoundUndoable() {
        // An extra end at depth 0 is ignored; otherwise only the end that brings the depth back to
        // 0 closes the group.
        if (m_iCompoundDepth == 0 || --m_iCompoundDepth > 0) {
            return;
        }
        CompoundEdit compound = m_compound;
        m_compound = null;
        compound.end();
        // A CompoundEdit is significant only when one of its edits is, so an empty group with
        // nothing between start and end adds nothing to the history.
        if (compound.isSignificant()) {
            m_undoManager.addEdit(compound);
        }
    }

    public IObjectFactory getObjectFactory() {
        return m_factory;
    }

    public boolean isUndoSupported() {
        return m_bUndoSupported;
    }

    public void setUndoSupported(boolean bUndoSupported) {
        m_bUndoSupported = bUndoSupported;
    }

    public void undoableEditHappened(UndoableEdit edit) {
        // With undo switched off or during a replay the edit is discarded, not kept for later.
        if (!m_bUndoSupported || m_bReplaying) {
            return;
        }
        if (m_compound != null) {
            m_compound.addEdit(edit);
        } else {
            m_undoManager.addEdit(edit);
        }
    }

    public void undo() {
        replay(m_undoManager::undo);
    }

    public void redo() {
        replay(m_undoManager::redo);
    }

    /** Runs an undo or redo; the edits its setters report meanwhile are not recorded. */
    private void replay(Runnable action) {
        m_bReplaying = true;
        try {
            action.run();
        } finally {
            m_bReplaying = false;
        }
    }

    public boolean canUndo() {
        return m_undoManager.canUndo();
    }

    public boolean canRedo() {
        return m_undoManager.canRedo();
    }

    public void addModelListener(IModelListener listener) {
        m_lListeners.add(listener);
    }

    public void removeModelListener(IModelListener listener) {
        m_lListeners.remove(listener);
    }

    public void fireModelEvent(ModelEvent ev) {
        // Iterating over a copy lets a listener add or remove listeners while the event is
        // delivered without a ConcurrentModificationException.
        for (IModelListener listener : new ArrayList<IModelListener>(m_lListeners)) {
            listener.modelChanged(ev);
        }
    }
}
