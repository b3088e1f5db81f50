/*
 * Holds a query's sources in order and ties each source's notifications to the query that owns it.
 * Only package code adds or removes sources, through SetSQLSourceParentHelper. Each change fires
 * an event through the query.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.impl.BaseObject;
import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The from clause of a query: its sources in order. A source joins it through
 * ISQLSource.setParent(clause) and leaves it through setParent(null); each change, and each change
 * of a source while in the clause, is a change of the query.
 */
public class FromClause implements IClause
{
    /**
     * The query is both this clause's parent and the listener for every source in the clause.
     */
    private BaseQuery m_query;
    private List m_lSources = new ArrayList();

    /**
     * @param query the query this clause belongs to
     */
    public FromClause(BaseQuery query)
    {
        m_query = query;
    }

    public IQuery getParentQuery()
    {
        return m_query;
    }

    /**
     * @return the sources, in order
     */
    public ISQLSource[] getSources()
    {
        // Returns a fresh array, so callers can loop over it while sources are added or removed.
        return (ISQLSource[]) m_lSources.toArray(new ISQLSource[m_lSources.size()]);
    }

    void addSource(ISQLSource source)
    {
        m_lSources.add(source);
        ((BaseObject) source).addNotifyListener(m_query);
        m_query.fireModelChangedEvent("Query:SourceAdded", source);
    }

    void removeSource(ISQLSource source)
    {
        // Removes the first equal entry; a source that is not in the list still fires
        // SourceRemoved.
        m_lSources.remove(source);
        ((BaseObject) source).removeNotifyListener(m_query);
        m_query.fireModelChangedEvent("Query:SourceRemoved", source);
    }
}
