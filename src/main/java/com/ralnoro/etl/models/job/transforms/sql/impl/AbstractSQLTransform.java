/*
 * Provides shared pass-through state for SQL transforms: whether pass-through is requested,
 * whether it is currently allowed, and the DBMS type. Together these decide whether execution is
 * explicit in the database or falls back to SAS. Each setter ignores an unchanged value, records
 * an undoable edit when undo is supported, and fires a model-changed event. It then calls the
 * abstract hook updateDBMSType. The two inner edits undo and redo by calling the same setters, so
 * they follow the same path.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.data.dbmstypes.SASBaseType;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.workspace.Workspace;

import javax.swing.undo.AbstractUndoableEdit;

public abstract class AbstractSQLTransform extends AbstractDataTransform
{
    // house keeping data
    protected static final String AUTOMATIC_PASSTHRU = "DiagramPanel.AutomaticPassThru";
    /**
     * Passed as the fallback value to getPropertyBoolean in the constructor.
     */
    protected static final boolean DEFAULT_PASSTHRU = false;

    // transform's data
    private IDBMSType m_dbmsType;
    /**
     * Starts false as a Java field default, so the constructor's setPassThru call only changes
     * anything when the workspace default is true.
     */
    private boolean m_bPassThru;
    /**
     * Changed through the protected setPassThruEnabled, and needed together with m_bPassThru for
     * explicit execution.
     */
    private boolean m_bPassThruEnabled;

    public AbstractSQLTransform(String id, IModel model)
    {
        super(id, model);
        // With a default of false this call returns at once, because m_bPassThru is already false,
        // so no event or undo edit is produced.
        setPassThru(Workspace.getWorkspace().getAppDefaultsFile().getPropertyBoolean(AUTOMATIC_PASSTHRU, DEFAULT_PASSTHRU));
    }

    protected abstract void updateDBMSType();

    public boolean isPassThruEnabled()
    {
        return m_bPassThruEnabled;
    }

    protected void setPassThruEnabled(boolean enabled)
    {
        // Returning on an unchanged value keeps no-op changes out of the undo history and away
        // from listeners.
        if (m_bPassThruEnabled == enabled)
            return;

        // The edit is built before the field is overwritten so it captures the old value.
        if (isUndoSupported())
            undoableEditHappened(new SetPassThruEnabledUndoable(m_bPassThruEnabled, enabled));

        m_bPassThruEnabled = enabled;
        fireModelChangedEvent("SQLJoinTransformModel:PassThruEnabledChanged", null);

        // Runs after the flag is set so that the recomputation sees the new value.
        updateDBMSType();
    }

    protected void setDBMSType( IDBMSType dbmsType )
    {
        m_dbmsType = dbmsType;

        // Both flags must be true for explicit DBMS execution; for example, pass-through requested
        // but not enabled takes the SAS branch. dbmsType is only dereferenced in this first
        // branch, so a null type is stored without error only when falling back to SAS.
        if(isPassThru() && isPassThruEnabled())
        {
            setDBMSExecutionType(dbmsType.getDBMSTypeID());
            setDBMSExecutionTypeName(dbmsType.getDBMSTypeName());
            setExplicitOn(true);
        }
        else
        {
            // fall back to SAS execution
            setDBMSExecutionType(SASBaseType.TYPE_ID);
            setDBMSExecutionTypeName("SAS");
            setExplicitOn(false);
        }
    }

    /**
     * Returns the stored type even when execution fell back to SAS, so it does not show where the
     * job actually runs.
     */
    public IDBMSType getDBMSType()
    {
        return m_dbmsType;
    }

    // To be overridden by subclasses
    protected void updateSourceTableTypesAttributes()
    {
    }

    // To be overridden by subclasses
    protected void updateTargetTableTypesAttributes()
    {
    }

    public void setPassThru(boolean bPassThru)
    {
        if(m_bPassThru == bPassThru)
            return;

        if(isUndoSupported())
            undoableEditHappened(new SetPassThruUndoable(m_bPassThru, bPassThru));

        m_bPassThru = bPassThru;
        fireModelChangedEvent("SQLJoinTransformModel:PassThroughChanged", null);

        // Refresh table type attributes
        updateSourceTableTypesAttributes();
        updateTargetTableTypesAttributes();
        
        // Called last, after both table type refreshes, so the DBMS type is recomputed from the
        // updated state.
        updateDBMSType();
    }

    public boolean isPassThru()
    {
        return m_bPassThru;
    }
    
    // Inner classes
    private class SetPassThruEnabledUndoable extends AbstractUndoableEdit
    {
        private boolean m_oldPassThruEnabled ;
        private boolean m_newPassThruEnabled;

        public SetPassThruEnabledUndoable(boolean oldPassThruEnabled, boolean newPassThruEnabled)
        {
            m_oldPassThruEnabled = oldPassThruEnabled;
            m_newPassThruEnabled = newPassThruEnabled;
        }

        public void undo()
        {
            // super.undo() throws CannotUndoException when the edit cannot be undone, which stops
            // the old value from being restored twice.
            super.undo();
            setPassThruEnabled(m_oldPassThruEnabled );
        }

        public void redo()
        {
            super.redo();
            setPassThruEnabled(m_newPassThruEnabled);
        }
    }

    private class SetPassThruUndoable extends AbstractUndoableEdit
    {
        private boolean m_oldPassThru;
        private boolean m_newPassThru;

        public SetPassThruUndoable(boolean oldPassThru, boolean newPassThru)
        {
            m_oldPassThru = oldPassThru;
            m_newPassThru = newPassThru;
        }

        public void undo()
        {
            super.undo();
            setPassThru(m_oldPassThru);
        }

        public void redo()
        {
            super.redo();
            setPassThru(m_newPassThru);
        }
    }
}
