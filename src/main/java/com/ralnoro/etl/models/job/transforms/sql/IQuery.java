/*
 * Declares one select of an SQL transform: its source tables, its target table, the transform that
 * owns it, whether it is complete, and how listeners register for its change notifications.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.ITable;

import java.util.List;

/**
 * A select of an SQL transform. Its notify listeners get a NotifyEvent of type 1 whenever the
 * query changes.
 */
public interface IQuery extends IPersistableObject
{
    void addNotifyListener(INotifyListener listener);

    void removeNotifyListener(INotifyListener listener);

    /**
     * @return the source tables of the query's from clause, in order
     */
    ISourceTable[] getQuerySourceTables();

    /**
     * @return the table the query's rows go to
     */
    ITable getTargetTable();

    /**
     * @return the SQL transform the query belongs to
     */
    ISQLTransform getTransformModel();

    boolean isComplete();

    /**
     * A raw List of the reasons isComplete returns false; callers cast its elements themselves.
     */
    List getReasonsIncomplete();
}
