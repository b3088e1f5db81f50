/*
 * Holds the reference together with the owner it belongs to; set() is the only way to change it,
 * and it wraps the undo record, the assignment and both hooks in one compound edit of the owner's
 * model. Subclasses supply addTo and removeFrom.
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;

/**
 * Holds one reference from an owner to a primary object (e.g. a key's table). set() calls
 * removeFrom(old) and addTo(new), so the primary's list follows; the change, with the list edits
 * the hooks record, is one undo step.
 */
public abstract class AbstractSecondaryAttributeHelper {
    private final BaseObject m_owner;
    private IObject m_primary;

    public AbstractSecondaryAttributeHelper(IObject owner) {
        // The owner must be a BaseObject, because its model and undo methods are used; any other
        // IObject makes the cast throw.
        m_owner = (BaseObject) owner;
    }

    /** Adds the owner to the new primary object. */
    protected abstract void addTo(IObject primary);

    /** Removes the owner from the old primary object. */
    protected abstract void removeFrom(IObject primary);

    public IObject get() {
        return m_primary;
    }

    public void set(final IObject primary) {
        final IObject old = m_primary;
        // Identity comparison: setting the same object again records no undo step and calls no
        // hook.
        if (old == primary) {
            return;
        }
        IModel model = m_owner.getModel();
        if (model != null) {
            model.startCompoundUndoable();
        }
        try {
            if (m_owner.isUndoSupported()) {
                // Only the reference: the primaries' list edits of this step undo themselves.
                m_owner.undoableEditHappened(BaseObject.undoable(() -> m_primary = old, () -> m_primary = primary));
            }
            // The field is assigned before the hooks run, so removeFrom and addTo already see
            // get() returning the new primary.
            m_primary = primary;
            if (old != null) {
                removeFrom(old);
            }
            if (primary != null) {
                addTo(primary);
            }
        } finally {
            // Ending in finally keeps the model's nesting count balanced even when a hook throws.
            if (model != null) {
                model.endCompoundUndoable();
            }
        }
    }
}
