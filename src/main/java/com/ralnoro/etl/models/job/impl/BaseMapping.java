/*
 * Holds the source and target columns of one mapping in two insertion-ordered lists, and fires a
 * model-changed event for each column added to either side. The containsIn methods answer by
 * equals against those lists.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.IMapping;
import java.util.ArrayList;
import java.util.List;

/**
 * A column mapping of a transform: the source columns a target column (or several) is made from.
 */
public class BaseMapping extends AbstractPersistableObject implements IMapping
{
    /**
     * Duplicates are kept, and nothing stops one column from being on both sides, so the contains
     * checks are linear scans that report the first equal entry.
     */
    private final List<IColumn> m_lSources = new ArrayList<IColumn>();
    private final List<IColumn> m_lTargets = new ArrayList<IColumn>();

    public BaseMapping(String sID, IModel model)
    {
        super(sID, model);
    }

    public void addSourceColumn(IColumn column)
    {
        m_lSources.add(column);
        fireModelChangedEvent("Mapping:SourceColumnAdded", column);
    }

    public void addTargetColumn(IColumn column)
    {
        m_lTargets.add(column);
        fireModelChangedEvent("Mapping:TargetColumnAdded", column);
    }

    public boolean containsInSources(IColumn column)
    {
        return m_lSources.contains(column);
    }

    public boolean containsInTargets(IColumn column)
    {
        return m_lTargets.contains(column);
    }
}
