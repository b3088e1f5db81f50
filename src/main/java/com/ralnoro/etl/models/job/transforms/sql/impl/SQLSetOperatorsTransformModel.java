/*
 * Keeps the transform's own queries and its set operators in two observed lists. It recomputes the
 * DBMS type and the pass-through setting whenever either list, or any element in them, changes.
 * Adding or removing an element runs as one compound undo step, so the recomputed settings undo
 * together with it. notify turns undo off while it recomputes. Each recomputation gathers the
 * source tables from both lists and moves each table into the library it is read from to judge it,
 * then restores it.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSetOperatorsTransform;
import com.ralnoro.etl.models.job.transforms.sql.ISetOperator;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SQL transform of the library: queries (a from clause of source tables and a target table)
 * combined by set operators. It runs its SQL where its source tables live: the DBMS type comes
 * from their libraries, and explicit pass-through is enabled when they allow it.
 */
public class SQLSetOperatorsTransformModel extends AbstractSQLTransform implements ISQLSetOperatorsTransform
{
    // Not initialised in their declarations: the base constructor already calls updateDBMSType,
    // and an initialiser would run after it.
    private ModelList m_lQueries;
    /**
     * Initialised in the same way as m_lQueries, so it is still null during the base constructor's
     * updateDBMSType call.
     */
    private ModelList m_lSetOperators;

    public SQLSetOperatorsTransformModel(String sID, IModel model)
    {
        super(sID, model);
        // The event names are passed along with their count; the queries list has no move event,
        // while the set-operators list has one.
        m_lQueries = new ElementList(new String[] {"SQLSetOperatorsTransform:QueryAdded",
            "SQLSetOperatorsTransform:QueryRemoved"}, IQuery.class);
        m_lSetOperators = new ElementList(new String[] {"SQLSetOperatorsTransform:SetOperatorAdded",
            "SQLSetOperatorsTransform:SetOperatorRemoved", "SQLSetOperatorsTransform:SetOperatorMoved"},
            ISetOperator.class);
        // Runs again now that both lists exist; the base constructor's call saw them null, found
        // no tables, and left pass-through off and the type null.
        updateDBMSType();
    }

    /**
     * @return the transform's own queries (those not yet taken by a set operator); add and remove
     * are undoable
     */
    public List getQueries()
    {
        return m_lQueries;
    }

    /**
     * @return the set operators in the order of operations; add, remove and move are undoable
     */
    public List getSetOperators()
    {
        return m_lSetOperators;
    }

    /**
     * Collects the source tables of the transform's queries and of its set operators' queries,
     * and makes this transform the transform model of each of those queries.
     */
    private ISourceTable[] collectSourceTables()
    {
        List lQueries = new ArrayList();
        // These null checks cover the call made from the base constructor, before the lists exist.
        if (m_lQueries != null)
            lQueries.addAll(m_lQueries);
        for (int i = 0; m_lSetOperators != null && i < m_lSetOperators.size(); i++)
        {
            ISetOperator setOperator = (ISetOperator) m_lSetOperators.get(i);
            // A set operator may lack either query; null queries are skipped below.
            lQueries.add(setOperator.getFirstQuery());
            lQueries.add(setOperator.getSecondQuery());
        }
        List lTables = new ArrayList();
        for (int i = 0; i < lQueries.size(); i++)
        {
            BaseQuery query = (BaseQuery) lQueries.get(i);
            if (query != null)
            {
                // Side effect: every collected query's back-link is reset to this transform on
                // each recomputation.
                query.setTransformModel(this);
                lTables.addAll(Arrays.asList(query.getQuerySourceTables()));
            }
        }
        return (ISourceTable[]) lTables.toArray(new ISourceTable[lTables.size()]);
    }

    /**
     * Takes the DBMS type of the source tables' library (the first table's when they differ), each
     * table judged in the library it is read from: its upload library when it has one. Pass-through
     * is enabled when there are source tables, all of one DBMS type, and each supports it there.
     */
    protected void updateDBMSType()
    {
        ISourceTable[] aTables = collectSourceTables();
        IDBMSType dbmsType = null;
        // With no source tables, pass-through stays disabled and the DBMS type stays null.
        boolean bEnabled = aTables.length > 0;
        for (int i = 0; i < aTables.length; i++)
        {
            SourceTable table = (SourceTable) aTables[i];
            // A table that was already moved stays moved; only tables moved here are reset
            // afterwards.
            boolean bMoved = table.isMoved();
            table.moveTable();
            try
            {
                ITable aliased = table.getAliasedTable();
                IDBMSType tableType =
                    (aliased instanceof IPhysicalTable) ? ((IPhysicalTable) aliased).getDBMSType() : null;
                // dbmsType becomes the first non-null table type, so table types [null, X, Y] give
                // X, with pass-through off.
                if (dbmsType == null)
                    dbmsType = tableType;
                // tableType != null is tested before the IDs are compared, and when it holds,
                // dbmsType is non-null too. For example, two tables of type ID 5 that both support
                // pass-through keep it enabled, while a second table of ID 7 turns it off.
                bEnabled = bEnabled && tableType != null && dbmsType.getDBMSTypeID() == tableType.getDBMSTypeID()
                    && table.isPassThruSupported();
            }
            finally
            {
                // The reset sits in finally, so a table moved here is restored even when the
                // lookup throws.
                if (!bMoved)
                    table.resetAttributes();
            }
        }
        setPassThruEnabled(bEnabled);
        setDBMSType(dbmsType);
    }

    /**
     * A change of one of the queries or set operators may change the source tables. The
     * pass-through settings that follow from it record no undo edit of their own: undoing or
     * redoing the change comes here again, so the change stays one undo step.
     */
    public void notify(NotifyEvent ev)
    {
        // The model's own undo flag is saved and restored, so a caller that had undo off keeps it
        // off.
        boolean bUndo = getModel().isUndoSupported();
        getModel().setUndoSupported(false);
        try
        {
            updateDBMSType();
        }
        finally
        {
            getModel().setUndoSupported(bUndo);
        }
        // The base notify runs after the settings are updated and after undo is switched back on.
        super.notify(ev);
    }

    public void addToTransformsDeletedObjects(IPersistableObject object)
    {
        addToDeletedObjects(object);
    }

    public void removeFromTransformsDeletedObjects(IPersistableObject object)
    {
        removeFromDeletedObjects(object);
    }

    /**
     * The list of queries or of set operators. Their changes reach notify. Adding or removing an
     * element and the pass-through change it brings are one undo step.
     */
    private class ElementList extends ModelList
    {
        public ElementList(String[] asEventTypes, Class elementType)
        {
            super(SQLSetOperatorsTransformModel.this, asEventTypes, asEventTypes.length, elementType);
            setOwnerNotified(true);
        }

        public void add(int iIndex, Object element)
        {
            // Opens a compound undo so the add and any pass-through edits made by updateDBMSType
            // in addTo form one step; finally closes it even if the add throws.
            startCompoundUndoable();
            try
            {
                super.add(iIndex, element);
            }
            finally
            {
                endCompoundUndoable();
            }
        }

        public Object remove(int iIndex)
        {
            // Like add: the removal and the recomputation in removeFrom become one undo step,
            // closed even on failure.
            startCompoundUndoable();
            try
            {
                return super.remove(iIndex);
            }
            finally
            {
                endCompoundUndoable();
            }
        }

        protected void addTo(Object element)
        {
            // A set operator gets its owner before the recomputation reads its queries.
            if (element instanceof ISetOperator)
                ((ISetOperator) element).setOwner(SQLSetOperatorsTransformModel.this);
            updateDBMSType();
        }

        protected void removeFrom(Object element)
        {
            if (element instanceof ISetOperator)
                ((ISetOperator) element).setOwner(null);
            else
                ((BaseQuery) element).setTransformModel(null);
            updateDBMSType();
        }
    }
}
