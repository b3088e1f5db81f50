/*
 * Stores a source's parent clause. When the clause changes, it moves the source out of the old
 * FromClause and into the new one, and records one undoable edit on the source.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.impl.BaseObject;
import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;

/**
 * Keeps a source's parent clause, and keeps the source lists of the old and the new from clause
 * in step with it. A change is an undoable edit of the source.
 */
public class SetSQLSourceParentHelper
{
    private ISQLSource m_source;
    private IClause m_parent;

    /**
     * @param source the source whose parent this helper keeps
     */
    public SetSQLSourceParentHelper(ISQLSource source)
    {
        m_source = source;
    }

    /**
     * @return the parent clause, or null
     */
    public Object get()
    {
        return m_parent;
    }

    /**
     * Moves the source from its old clause to the given one.
     * @param parent the new clause, or null
     */
    public void set(IClause parent)
    {
        // If the clause is the same, it returns early, so the source is never added to the same
        // list twice.
        if (m_parent == parent)
            return;
        IClause oldParent = m_parent;
        BaseObject source = (BaseObject) m_source;
        // The source must be a BaseObject; undo and redo replay set with the captured old and new
        // clauses.
        if (source.isUndoSupported())
            source.undoableEditHappened(BaseObject.undoable(() -> set(oldParent), () -> set(parent)));
        m_parent = parent;
        // Clauses other than FromClause are stored, but no source list is updated for them.
        if (oldParent instanceof FromClause)
            ((FromClause) oldParent).removeSource(m_source);
        if (parent instanceof FromClause)
            ((FromClause) parent).addSource(m_source);
    }
}
