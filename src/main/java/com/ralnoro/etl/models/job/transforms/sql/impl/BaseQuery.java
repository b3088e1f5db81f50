/*
 * Models one select of an SQL transform: a FromClause holding its sources, a target table, and a
 * back-link to the owning transform. The query's source tables are each source's tables flattened
 * in from-list order, and code generation writes them after "select * from". Saving writes each
 * SourceTable before linking it, and loading rebuilds the sources into the from clause. Both
 * delete and deleteFromOMR handle the sources before the query itself.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A select of an SQL transform: a from clause of source tables and the table the rows go to.
 * Saved as a "Select" whose ClassifierSources are the source tables and whose ClassifierTargets
 * hold the target table. Every change reaches the notify listeners as a NotifyEvent of type 1.
 */
public class BaseQuery extends AbstractPersistableObject implements IQuery
{
    /**
     * Created together with the query and never replaced; it points back at this query so that
     * source changes reach the query.
     */
    private FromClause m_fromClause = new FromClause(this);
    private ITable m_targetTable;
    /**
     * SQLSetOperatorsTransformModel sets this when it collects source tables and clears it when
     * the query leaves its list.
     */
    private ISQLTransform m_transform;

    public BaseQuery(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * @return the from clause; a source joins it through setParent(getFromClause())
     */
    public FromClause getFromClause()
    {
        return m_fromClause;
    }

    public ISourceTable[] getQuerySourceTables()
    {
        // A source may contribute several tables; for example, sources giving [A] and [B, C] yield
        // [A, B, C].
        List lTables = new ArrayList();
        ISQLSource[] aSources = m_fromClause.getSources();
        for (int i = 0; i < aSources.length; i++)
            lTables.addAll(Arrays.asList(aSources[i].getSQLSourceTables()));
        return (ISourceTable[]) lTables.toArray(new ISourceTable[lTables.size()]);
    }

    public ITable getTargetTable()
    {
        return m_targetTable;
    }

    /**
     * Sets the table the query's rows go to (undoable).
     * @param table the target table
     */
    public void setTargetTable(ITable table)
    {
        // If the table is the same, it returns early without an undo edit or an event.
        if (m_targetTable == table)
            return;
        ITable oldTable = m_targetTable;
        if (isUndoSupported())
            undoableEditHappened(undoable(() -> setTargetTable(oldTable), () -> setTargetTable(table)));
        m_targetTable = table;
        fireModelChangedEvent("Query:TargetTableChanged", table);
    }

    public ISQLTransform getTransformModel()
    {
        return m_transform;
    }

    /**
     * @param transform the SQL transform the query belongs to
     */
    public void setTransformModel(ISQLTransform transform)
    {
        // Not undoable and fires no event, because the owning transform keeps this back-link
        // itself.
        m_transform = transform;
    }

    /**
     * A query is complete when its from clause has a source table.
     */
    public boolean isComplete()
    {
        // Counts tables, not sources, so a from clause whose sources give no tables still leaves
        // the query incomplete.
        return getQuerySourceTables().length > 0;
    }

    public List getReasonsIncomplete()
    {
        List reasons = new ArrayList();
        // There is at most one reason, read from this package's bundle; a complete query returns
        // an empty list.
        if (!isComplete())
            reasons.add(RB.getStringResource("BaseQuery.ReasonIncomplete.NoSourceTable.txt"));
        return reasons;
    }

    public String getOMRType()
    {
        return "Select";
    }

    /**
     * Writes "select * from " and the from list, followed by a new line.
     * @param codeSegment the segment to write to
     * @param isPassThru true for explicit pass-through code
     * @return the segment
     */
    public ICodeSegment getGeneratedQuery(ICodeSegment codeSegment, boolean isPassThru)
        throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
        BadLibraryDefinitionException, ServerException
    {
        codeSegment.addSourceCode("select * from ");
        ISQLSource[] aSources = m_fromClause.getSources();
        for (int i = 0; i < aSources.length; i++)
        {
            // The separator goes before every source except the first, so two sources give "select
            // * from ", the first, ", ", the second, then a newline; with no sources only "select
            // * from " and the newline are written.
            if (i > 0)
                codeSegment.addSourceCode(", ");
            aSources[i].getGeneratedCode(codeSegment, isPassThru);
        }
        return codeSegment.addSourceCode("\n");
    }

    public boolean isChanged()
    {
        if (super.isChanged())
            return true;
        ISQLSource[] aSources = m_fromClause.getSources();
        for (int i = 0; i < aSources.length; i++)
            if (((SourceTable) aSources[i]).isChanged())
                return true;
        return false;
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The whole save is skipped when neither the query nor any of its source tables has
        // changed.
        if (!isChanged())
            return;
        super.saveToOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        List lSources = mdo.getAssociation("ClassifierSources");
        // The association is cleared and rebuilt in from-list order, so removed sources drop out
        // of it.
        lSources.clear();
        ISQLSource[] aSources = m_fromClause.getSources();
        for (int i = 0; i < aSources.length; i++)
        {
            SourceTable table = (SourceTable) aSources[i];
            // Each source table saves itself and its transform table options before it is added to
            // ClassifierSources.
            table.saveToOMR(omr);
            table.saveTransformTableOptions(omr);
            lSources.add(omr.acquireOMRObject(table));
        }
        List lTargets = mdo.getAssociation("ClassifierTargets");
        lTargets.clear();
        if (m_targetTable != null)
            lTargets.add(omr.acquireOMRObject(m_targetTable));
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        List lSources = mdo.getAssociation("ClassifierSources");
        // Source tables are rebuilt in their stored order, so the from list keeps the order it was
        // saved in.
        for (int i = 0; i < lSources.size(); i++)
        {
            // Source tables belong to this query alone, so they are made here, not by the factory.
            SourceTable table = new SourceTable(((Root) lSources.get(i)).getId(), getModel());
            table.loadFromOMR(omr);
            table.setParent(m_fromClause);
        }
        List lTargets = mdo.getAssociation("ClassifierTargets");
        // Only the first ClassifierTargets entry is used; if there is none, the target stays null.
        setTargetTable(lTargets.isEmpty() ? null : (ITable) omr.acquireObject((Root) lTargets.get(0)));
        // Loading went through setters that fire events, so this marks the freshly loaded query as
        // unchanged.
        setChanged(false);
    }

    public void delete()
    {
        ISQLSource[] aSources = m_fromClause.getSources();
        // The source tables are deleted before the query itself.
        for (int i = 0; i < aSources.length; i++)
            ((SourceTable) aSources[i]).delete();
        super.delete();
    }

    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // For a new query this returns at once, and its source tables are not removed from the
        // repository either.
        if (isNew())
            return;
        ISQLSource[] aSources = m_fromClause.getSources();
        for (int i = 0; i < aSources.length; i++)
            ((SourceTable) aSources[i]).deleteFromOMR(omr);
        super.deleteFromOMR(omr);
    }
}
